package app.tiltshift;

import android.view.ScaleGestureDetector;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.CameraView;
import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Spreading or closing two fingers widens or narrows the sharp band by as many pixels as the
 * fingers moved, through blurAmountBar (progress p is a half-width of p/1000 of half the picture).
 */
public class PinchWidthListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final MainActivity activity;
    int startProgress;
    float startSpan;

    public PinchWidthListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        startProgress = activity.blurAmountBar.getProgress();
        startSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float change = (detector.getCurrentSpan() - startSpan) * 1000.0f / Math.max(1, CameraView.viewHeight);
        activity.blurAmountBar.setProgress(Math.round(startProgress + change));
        // Measured from the start of the pinch, so the detector's reference span is kept.
        return false;
    }
}
