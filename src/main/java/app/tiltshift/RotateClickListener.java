package app.tiltshift;

import android.view.View;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Turns the picture (or the camera frames) a quarter turn.
 */
public class RotateClickListener implements View.OnClickListener {
    final MainActivity activity;

    public RotateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rotateImage();
        activity.updateControls();
    }
}
