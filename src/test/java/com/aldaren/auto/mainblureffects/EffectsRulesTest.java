/*
 * Checks the rules under the effects screen with Robolectric. It tests which effect preview and
 * opacity bar come back on a new start after a tab click, and how each tool's undo and redo
 * buttons move its step counts and the eraser mask. It also tests when a tool's hint dialog shows
 * again. Each test starts from EffectsFlowTest's reset and gets its activity from that class's
 * effects(). The static helpers touch, stroke, step and alpha drive the views and read the
 * results.
 */
package com.aldaren.auto.mainblureffects;

import static com.aldaren.auto.mainblureffects.EffectsFlowTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules beneath the effects screen. */
@RunWith(RobolectricTestRunner.class)
public class EffectsRulesTest {
    /**
     * Opened in mode 0 (private); the tests read stored choices from it, and reset fetches it anew
     * before every test.
     */
    SharedPreferences prefs;

    @Before
    public void reset() {
        // Runs first, so prefs is read only after the shared reset has run.
        new EffectsFlowTest().reset();
        prefs = app.getSharedPreferences("MY_PREFS_NAME", 0);
    }

    /** The stored choice is rendered first on the next start and its opacity bar is shown. */
    @Test
    public void effectChoiceOrder() throws Exception {
        // A first start with no tab clicked: glass is expected stored as yes and shown in
        // mainPreview.
        EffectsActivity fx = effects();
        assertEquals("yes", prefs.getString("glass", ""));
        assertSame(shown(fx, R.id.previewGlass), shown(fx, R.id.mainPreview));
        assertEquals(View.VISIBLE, fx.findViewById(R.id.barGlass).getVisibility());
        fx.findViewById(R.id.tabPixel).performClick();
        // A new activity after the pixel tab click shows the choice outlived the old one, with
        // only the pixel bar left visible.
        fx = effects();
        assertSame(shown(fx, R.id.previewPixel), shown(fx, R.id.mainPreview));
        assertEquals(View.VISIBLE, fx.findViewById(R.id.barPixel).getVisibility());
        assertEquals(View.GONE, fx.findViewById(R.id.barGlass).getVisibility());
        fx.findViewById(R.id.tabLine).performClick();
        fx = effects();
        assertSame(shown(fx, R.id.previewLine), shown(fx, R.id.mainPreview));
        assertEquals(View.VISIBLE, fx.findViewById(R.id.barLine).getVisibility());
    }

    /**
     * Dispatches the points as one gesture: the first is ACTION_DOWN, the last ACTION_UP and any
     * between ACTION_MOVE. With three points that gives DOWN, MOVE, UP. With a single point it is
     * only DOWN, because the i == 0 test comes first.
     */
    static void touch(View v, float[]... points) {
        idle();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points[i][0], points[i][1], 0));
        }
        // A frame, in which the eraser applies its strokes.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A straight horizontal stroke at height y from x 20 to x 140. Its middle, x 80, is where
     * alpha() probes afterwards.
     */
    static void stroke(View v, float y) {
        touch(v, new float[] {20, y}, new float[] {80, y}, new float[] {140, y});
    }

    /** Clicks a step button and waits for its task; returns the step count label then. */
    static void step(EffectsActivity fx, int button, int label, String count) throws Exception {
        fx.findViewById(button).performClick();
        // Taken right after the click, so the latest dialog is this step's progress dialog; the
        // wait ends once it is no longer showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(count, ((TextView) fx.findViewById(label)).getText().toString());
    }

    /**
     * Reads only the mask's alpha: 0 where a stroke erased the point, 255 where it is untouched.
     */
    static int alpha(DraBlurEraserView v, int x, int y) {
        return Color.alpha(v.maskBitmap.getPixel(x, y));
    }

    @Test
    public void undoRedoCounts() throws Exception {
        EffectsActivity fx = effects();
        // Erase: its undo (btnRedo) and redo (btnFirstAction) step the eraser's strokes.
        fx.findViewById(R.id.toolErase).performClick();
        stroke(fx.eraserView, 40);
        stroke(fx.eraserView, 120);
        assertEquals("2", ((TextView) fx.findViewById(R.id.eraseStepLabel)).getText().toString());
        // Nothing has been undone yet, so the redo button is still disabled.
        assertFalse(fx.findViewById(R.id.btnFirstAction).isEnabled());
        assertEquals(0, alpha(fx.eraserView, 80, 40));
        assertEquals(0, alpha(fx.eraserView, 80, 120));
        // Undoing one stroke drops the count to 1. The later stroke at y 120 becomes opaque (255)
        // again, y 40 stays erased, and blurStepLabel shows 1 step to redo.
        step(fx, R.id.btnRedo, R.id.eraseStepLabel, "1");
        assertEquals("1", ((TextView) fx.findViewById(R.id.blurStepLabel)).getText().toString());
        assertTrue(fx.findViewById(R.id.btnFirstAction).isEnabled());
        assertEquals(0, alpha(fx.eraserView, 80, 40));
        assertEquals(255, alpha(fx.eraserView, 80, 120));
        // Redo erases y 120 again and empties the redo count to 0.
        step(fx, R.id.btnFirstAction, R.id.blurStepLabel, "0");
        assertEquals(0, alpha(fx.eraserView, 80, 120));

        // Blur erase: btnUndo and btnSecondAction, counts in circleStepLabel and cutStepLabel.
        fx.findViewById(R.id.toolBlur).performClick();
        stroke(fx.blurEraserView, 60);
        assertEquals("1", ((TextView) fx.findViewById(R.id.circleStepLabel)).getText().toString());
        step(fx, R.id.btnUndo, R.id.cutStepLabel, "1");
        // With the only stroke undone, btnUndo has nothing left and is disabled.
        assertFalse(fx.findViewById(R.id.btnUndo).isEnabled());
        // Redo puts the stroke back, so circleStepLabel returns to 1.
        step(fx, R.id.btnSecondAction, R.id.circleStepLabel, "1");

        // Cut: one lasso, then btnReset takes it back and btnThirdAction brings it again.
        fx.findViewById(R.id.toolPaste).performClick();
        // The four corners of a square from 30 to 150 make one lasso. pixelStepLabel counts lassos
        // to take back, and rectStepLabel counts those to bring again.
        touch(fx.cutBlurView, new float[] {30, 30}, new float[] {150, 30}, new float[] {150, 150}, new float[] {30, 150});
        assertEquals("1", ((TextView) fx.findViewById(R.id.pixelStepLabel)).getText().toString());
        assertFalse(fx.cutBlurView.isSelectionEmpty());
        step(fx, R.id.btnReset, R.id.pixelStepLabel, "0");
        assertEquals("1", ((TextView) fx.findViewById(R.id.rectStepLabel)).getText().toString());
        assertTrue(fx.cutBlurView.isSelectionEmpty());
        step(fx, R.id.btnThirdAction, R.id.rectStepLabel, "0");
        // With the only lasso brought back, btnThirdAction has nothing more and is disabled.
        assertFalse(fx.findViewById(R.id.btnThirdAction).isEnabled());
    }

    /** A tool's hint shows until its own check box is ticked; an unticked box stores nothing. */
    @Test
    public void hintCheckBoxes() throws Exception {
        EffectsActivity fx = effects();
        fx.findViewById(R.id.toolRect).performClick();
        Dialog rect = ShadowDialog.getLatestDialog();
        // The rect hint dialog holds both check boxes, but only the rect tool's own box is
        // visible.
        assertEquals(View.VISIBLE, rect.findViewById(R.id.cbRect).getVisibility());
        assertEquals(View.GONE, rect.findViewById(R.id.cbCircle).getVisibility());
        ((CheckBox) rect.findViewById(R.id.cbRect)).setChecked(true);
        rect.findViewById(R.id.btnDialogOk).performClick();
        assertFalse(rect.isShowing());
        // Ticking the box and pressing OK closes the dialog and stores yes under the key ract.
        assertEquals("yes", prefs.getString("ract", ""));

        fx.findViewById(R.id.toolCircle).performClick();
        Dialog circle = ShadowDialog.getLatestDialog();
        // Each tool builds its own dialog, so the circle hint is a new one.
        assertNotSame(rect, circle);
        circle.findViewById(R.id.btnDialogOk).performClick();
        // OK with the box unticked leaves the circle key unset, so it reads back as the default
        // empty string.
        assertEquals("", prefs.getString("circle", ""));
        fx.findViewById(R.id.toolRect).performClick();
        // The rect hint is ticked, so clicking toolRect again opens no dialog, and the latest one
        // is still the circle hint.
        assertSame(circle, ShadowDialog.getLatestDialog());
        fx.findViewById(R.id.toolCircle).performClick();
        // The circle hint was left unticked, so it opens again as a new dialog that is showing.
        assertNotSame(circle, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
