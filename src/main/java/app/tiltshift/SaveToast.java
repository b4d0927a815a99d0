package app.tiltshift;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short notice after a save or a size change; the message may span two lines.
 */
public class SaveToast {

    public static void showSavedToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
