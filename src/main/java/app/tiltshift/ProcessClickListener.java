package app.tiltshift;

import android.view.View;

import com.aldaren.auto.blurcamera.BlurState;
import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Switches the sharp area between the band and the circle; updateControls redraws both views.
 */
public class ProcessClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ProcessClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BlurState.circleMode = !BlurState.circleMode;
        activity.updateControls();
    }
}
