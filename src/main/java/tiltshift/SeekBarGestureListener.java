package tiltshift;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * A double tap on a bar puts it back to its start value. consumed[0] tells the bar's
 * ConsumeTouchListener to keep the rest of that touch from the bar.
 */
public class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MainActivity activity;
    final SeekBar seekBar;
    final int startProgress;
    final boolean[] consumed;

    public SeekBarGestureListener(MainActivity activity, SeekBar seekBar, int startProgress, boolean[] consumed) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.startProgress = startProgress;
        this.consumed = consumed;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        seekBar.setProgress(startProgress);
        consumed[0] = true;
        return true;
    }
}
