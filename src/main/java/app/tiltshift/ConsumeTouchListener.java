package app.tiltshift;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Feeds a bar's touches to its gesture detector and shows the overlay while the bar is touched.
 * Once the detector has seen a double tap (consumed[0]), the rest of that touch is kept from the
 * bar, so the reset value is not overwritten by the tap position.
 */
public class ConsumeTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    final boolean[] consumed;
    final GestureDetector detector;

    public ConsumeTouchListener(MainActivity activity, boolean[] consumed, GestureDetector detector) {
        this.activity = activity;
        this.consumed = consumed;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        activity.handleTouch(event);
        if (consumed[0]) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                consumed[0] = false;
            }
            return true;
        }
        return false;
    }
}
