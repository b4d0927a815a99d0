package app.tiltshift;

import android.view.View;
import android.view.animation.Animation;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Ends a touch: once the overlay has faded it is hidden and the touch is over.
 */
public class FadeOutListener implements Animation.AnimationListener {
    final MainActivity activity;

    public FadeOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.overlayView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
