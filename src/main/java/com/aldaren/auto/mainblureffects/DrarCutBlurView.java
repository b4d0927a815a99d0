package com.aldaren.auto.mainblureffects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Lasso cut over the sharp picture. Each finger stroke is one closed lasso. In MODE_DRAW (3) the
 * picture is shown with the lassos over it; in MODE_CUT (0) only the parts inside the lassos are
 * shown, so the effect below shows everywhere else. Strokes 0..applied-1 are applied, the rest are
 * redo steps.
 */
public class DrarCutBlurView extends ImageView {
    static final int MODE_CUT = 0;
    static final int MODE_DRAW = 3;

    public interface CutUndoRedoListener {
        void setUndoEnabled(boolean enabled, int count);

        void setRedoEnabled(boolean enabled, int count);
    }

    private final ArrayList<ArrayList<PointF>> strokes = new ArrayList<>();
    private ArrayList<PointF> currentStroke;
    /** Strokes in force; the ones after are redo steps. */
    private int applied;
    /** Points of the newest applied stroke that step() leaves in the lasso. */
    private int shownPoints;
    private int mode = MODE_DRAW;
    private boolean selecting;
    private int radius;
    private int offset;
    private CutUndoRedoListener undoRedoListener;
    private final Paint lassoPaint;
    private final Paint markerPaint;

    public DrarCutBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lassoPaint = new Paint();
        lassoPaint.setAntiAlias(true);
        lassoPaint.setColor(Color.GREEN);
        lassoPaint.setStyle(Style.STROKE);
        lassoPaint.setStrokeWidth(DimensionUtils.dpToPx(context, 2));
        lassoPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 5.0f}, 0.0f));
        markerPaint = new Paint(lassoPaint);
        markerPaint.setPathEffect(null);
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getMODE() {
        return mode;
    }

    /** Radius of the marker drawn at the finger. */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** Points are taken this many pixels above the finger, so the finger does not hide them. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setUndoRedoListener(CutUndoRedoListener listener) {
        this.undoRedoListener = listener;
    }

    /** True while no lasso is in force, so nothing is selected. */
    public boolean isSelectionEmpty() {
        return applied == 0;
    }

    /** Drops every lasso and its history. */
    public void reset() {
        strokes.clear();
        currentStroke = null;
        applied = 0;
        shownPoints = 0;
        report();
        invalidate();
    }

    /**
     * Moves the end of the newest lasso one point forward or back. Past either end, or with no
     * lasso, it throws IndexOutOfBoundsException.
     */
    public void step(boolean forward) {
        ArrayList<PointF> points = strokes.get(applied - 1);
        int next = forward ? shownPoints + 1 : shownPoints - 1;
        if (next < 1 || next > points.size()) {
            throw new IndexOutOfBoundsException("No lasso point " + next + " of " + points.size());
        }
        shownPoints = next;
        invalidate();
    }

    public void undo() {
        if (applied > 0) {
            applied--;
            shownPoints = applied > 0 ? strokes.get(applied - 1).size() : 0;
            report();
            invalidate();
        }
    }

    public void redo() {
        if (applied < strokes.size()) {
            applied++;
            shownPoints = strokes.get(applied - 1).size();
            report();
            invalidate();
        }
    }

    private void report() {
        if (undoRedoListener != null) {
            undoRedoListener.setUndoEnabled(applied > 0, applied);
            undoRedoListener.setRedoEnabled(applied < strokes.size(), strokes.size() - applied);
        }
    }

    /** The closed lasso of stroke i; the newest applied one ends at shownPoints. */
    private Path lassoPath(int i) {
        ArrayList<PointF> points = strokes.get(i);
        int count = i == applied - 1 ? shownPoints : points.size();
        Path path = new Path();
        for (int j = 0; j < count; j++) {
            PointF p = points.get(j);
            if (j == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == MODE_CUT) {
            for (int i = 0; i < applied; i++) {
                canvas.save();
                canvas.clipPath(lassoPath(i));
                super.onDraw(canvas);
                canvas.restore();
            }
            return;
        }
        super.onDraw(canvas);
        if (mode == MODE_DRAW) {
            for (int i = 0; i < applied; i++) {
                canvas.drawPath(lassoPath(i), lassoPaint);
            }
            if (currentStroke != null && !currentStroke.isEmpty()) {
                Path path = new Path();
                path.moveTo(currentStroke.get(0).x, currentStroke.get(0).y);
                for (PointF p : currentStroke) {
                    path.lineTo(p.x, p.y);
                }
                canvas.drawPath(path, lassoPaint);
                PointF last = currentStroke.get(currentStroke.size() - 1);
                canvas.drawCircle(last.x, last.y, radius, markerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!selecting) {
            return false;
        }
        PointF point = new PointF(event.getX(), event.getY() - offset);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new ArrayList<>();
                currentStroke.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.add(point);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.add(point);
                    // Fewer than three points enclose nothing and are not kept.
                    if (currentStroke.size() >= 3) {
                        // A new lasso after undo discards the redo steps.
                        while (strokes.size() > applied) {
                            strokes.remove(strokes.size() - 1);
                        }
                        strokes.add(currentStroke);
                        applied++;
                        shownPoints = currentStroke.size();
                        report();
                    }
                    currentStroke = null;
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
}
