package app.tiltshift;

import android.view.View;
import android.widget.SeekBar;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Hides the four bars when they show, and shows them again on the next click.
 */
public class ControlsToggleListener implements View.OnClickListener {
    final MainActivity activity;

    public ControlsToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int visibility = activity.focusBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        for (SeekBar bar : new SeekBar[] {activity.focusBar, activity.gradientBar, activity.blurAmountBar, activity.contrastBar}) {
            bar.setVisibility(visibility);
        }
    }
}
