/*
 * Sends every touch on the picture to a pinch detector, then a gesture detector, then the
 * activity's handleTouch. All three get each event, so a pinch, a drag and the overlay can all
 * follow the same touch.
 */
package app.tiltshift;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Touches on the picture: pinch and drag go to their detectors, and the overlay follows the touch.
 */
public class ScaleTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    final ScaleGestureDetector scaleDetector;
    final GestureDetector gestureDetector;

    public ScaleTouchListener(MainActivity activity, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
        this.activity = activity;
        this.scaleDetector = scaleDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        activity.handleTouch(event);
        // Returning true consumes every event, so the picture view's own touch handling never runs
        // and the rest of the gesture keeps coming here.
        return true;
    }
}
