/*
 * Answers the rate dialog's never button by storing ratenever as true in the given preferences.
 */
package app.tiltshift;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * The rate dialog's never: checkRatePrompt stops asking once ratenever is stored.
 */
public class RateNeverClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final SharedPreferences prefs;

    public RateNeverClickListener(MainActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // a read of ratenever right after sees true.
        prefs.edit().putBoolean("ratenever", true).apply();
    }
}
