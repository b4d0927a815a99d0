package app.tiltshift;

import android.content.DialogInterface;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * The rate dialog's yes: marks the app rated and opens its store page.
 */
public class RateYesClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public RateYesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openRateIntent();
    }
}
