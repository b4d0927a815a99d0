package app.tiltshift;

import android.content.DialogInterface;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * The rate dialog's no: closes it; the 12 h pause was already stamped.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
