/*
 * Moves focusBar by a vertical drag on the picture. onDown records the bar value and the finger
 * height, and each onScroll sets the bar from that start point, so the line follows the finger's
 * total travel instead of adding up per-event distances.
 */
package app.tiltshift;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.CameraView;
import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Dragging on the picture moves the focus line with the finger: the full picture height is
 * 1000 steps of focusBar.
 */
public class BlurScrollListener extends GestureDetector.SimpleOnGestureListener {
    final MainActivity activity;
    int startProgress;
    float startY;

    public BlurScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        startProgress = activity.focusBar.getProgress();
        startY = e.getY();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Example: on a 2000 px tall view, dragging 500 px down adds 500 × 1000 / 2000 = 250
        // steps. Math.max keeps a zero height from dividing by zero.
        float change = (e2.getY() - startY) * 1000.0f / Math.max(1, CameraView.viewHeight);
        activity.focusBar.setProgress(Math.round(startProgress + change));
        return true;
    }
}
