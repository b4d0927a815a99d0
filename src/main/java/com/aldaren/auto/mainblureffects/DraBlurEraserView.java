/*
 * Erases parts of a displayed picture with finger strokes and keeps an undo/redo history of them.
 * setImageBitmap keeps a copy of the picture as originalBitmap and shows a second bitmap,
 * maskBitmap, into which drawCanvas paints with a CLEAR-mode brush, so stroked pixels become
 * transparent. Each finished stroke is stored with its brush size at currentIndex + 1, and later
 * entries are dropped. Undo and redo restore the picture from originalBitmap and replay the
 * strokes that remain applied. An UndoRedoListener, if set, is told after each change whether undo
 * and redo apply and how many steps each holds.
 */
package com.aldaren.auto.mainblureffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class DraBlurEraserView extends ImageView {
    Context context;
    ImageView previewView;
    Paint strokePaint;
    Bitmap blurSource;
    Path fullPath;
    int firstX = 0;
    int firstY = 0;
    boolean isFirstMove = true;
    float brushScale;
    boolean isTouching = false;
    int defaultBrushSize = 5;
    /**
     * Brush size for each stroke, parallel to strokePaths; replay reads both lists at the same
     * index.
     */
    private ArrayList<Integer> brushSizes = new ArrayList<>();
    private ArrayList<Path> strokePaths;
    /**
     * Index of the last applied stroke, -1 when there is none; entries after it are the ones redo
     * can reapply.
     */
    private int currentIndex;
    private UndoRedoListener undoRedoListener;
    /**
     * One entry per recorded stroke, trimmed together with the other lists; only its size is read,
     * to count the steps redo could reapply.
     */
    private ArrayList<Integer> stepCounts;
    Canvas drawCanvas;
    Paint eraserPaint;
    Bitmap maskBitmap;
    int offsetX;
    int offsetY;
    Path currentPath;
    int brushSize;
    int touchX;
    int touchY;
    private Bitmap originalBitmap;

    public interface UndoRedoListener {
        void setUndoEnabled(boolean enabled, int count);

        void setRedoEnabled(boolean enabled, int count);
    }

    /**
     * Removes at the same index each time, since every removal shifts the rest down, until all
     * three lists end at currentIndex; e.g. with 4 strokes and currentIndex 1, entries 2 and 3 go.
     * It then reports undo enabled with currentIndex + 1 steps and redo disabled with a count of
     * 0.
     */
    private void trimRedoStack() {
        int size = this.strokePaths.size();
        Log.i("testings", " Curindx " + this.currentIndex + " Size " + size);
        for (int i = this.currentIndex + 1; size > i; ) {
            this.strokePaths.remove(i);
            this.brushSizes.remove(i);
            this.stepCounts.remove(i);
            size = this.strokePaths.size();
        }
        if (this.undoRedoListener != null) {
            this.undoRedoListener.setUndoEnabled(true, this.currentIndex + 1);
            int disabledCount = this.stepCounts.size() - (this.currentIndex + 1);
            this.undoRedoListener.setRedoEnabled(false, disabledCount);
        }
    }

    /**
     * Empties the history by trimming from index 0; pixels already cleared in the shown bitmap
     * stay cleared, as this method redraws nothing.
     */
    public void clearHistory() {
        this.currentIndex = -1;
        trimRedoStack();
    }

    public DraBlurEraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.brushSize = 5;
        this.strokePaths = new ArrayList<>();
        this.currentIndex = -1;
        this.fullPath = new Path();
        this.stepCounts = new ArrayList<>();
        this.offsetX = 0;
        this.offsetY = 0;
        this.currentPath = new Path();
        this.brushSize = 5;
        this.touchX = 0;
        this.touchY = 0;
        this.context = context;
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setColor(Color.GREEN);
        this.strokePaint.setStyle(Style.STROKE);
        this.strokePaint.setStrokeWidth((float) DimensionUtils.dpToPx(getContext(), 1));
        this.eraserPaint = new Paint();
        this.eraserPaint.setAlpha(0);
        this.eraserPaint.setColor(Color.TRANSPARENT);
        this.eraserPaint.setStyle(Style.STROKE);
        this.eraserPaint.setStrokeJoin(Join.ROUND);
        this.eraserPaint.setStrokeCap(Cap.ROUND);
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setStrokeWidth((float) DimensionUtils.dpToPx(getContext(), this.brushSize));
        // CLEAR mode makes every pixel this paint covers on drawCanvas fully transparent, which is
        // how strokes erase the picture.
        this.eraserPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
    }

    /**
     * mSize becomes the brush size from the next touch-down, when the eraser width is set from it.
     */
    public void setup(Bitmap blurSource, ImageView previewView, float brushScale, int mSize, int defaultBrushSize, boolean isClean) {
        this.blurSource = blurSource;
        this.previewView = previewView;
        this.brushScale = brushScale;
        this.brushSize = mSize;
        this.defaultBrushSize = defaultBrushSize;
        invalidate();
    }

    public void redo() {
        Log.e("redoChange", "" + this.strokePaths.size());
        // Only runs when a stroke beyond currentIndex is still kept. The picture is reset and
        // strokes 0 through currentIndex + 1 are replayed; e.g. from currentIndex 0 with 3 strokes
        // it replays 0 and 1 and leaves currentIndex at 1.
        if (this.currentIndex + 1 < this.strokePaths.size()) {
            setImageBitmap(this.originalBitmap);
            for (int j = 0; j <= this.currentIndex + 1; j++) {
                this.currentPath = new Path((Path) this.strokePaths.get(j));
                this.eraserPaint.setStrokeWidth((float) DimensionUtils.dpToPx(getContext(), ((Integer) this.brushSizes.get(j)).intValue()));
                this.drawCanvas.drawPath(this.currentPath, this.eraserPaint);
                this.currentPath.reset();
            }
            this.currentIndex++;
            if (this.undoRedoListener != null) {
                this.undoRedoListener.setUndoEnabled(true, this.currentIndex + 1);
                int disabledCount = this.stepCounts.size() - (this.currentIndex + 1);
                this.undoRedoListener.setRedoEnabled(true, disabledCount);
            }
            // Once the last kept stroke is applied, redo is reported as disabled.
            if (this.currentIndex + 1 >= this.strokePaths.size() && this.undoRedoListener != null) {
                int disabledCount = this.stepCounts.size() - (this.currentIndex + 1);
                this.undoRedoListener.setRedoEnabled(false, disabledCount);
            }
        }
    }

    public void undo() {
        // Resets the shown bitmap to the unerased picture; setImageBitmap also builds a new
        // maskBitmap and drawCanvas.
        setImageBitmap(this.originalBitmap);
        Log.e("undoChange", "" + this.currentIndex);
        int brushSizeIndex = 0;
        int j = this.currentIndex;
        // Replays the first currentIndex strokes, which is every applied stroke but the last; e.g.
        // currentIndex 2 replays strokes 0 and 1, and at -1 or 0 nothing is replayed.
        while (j > 0) {
            this.currentPath = new Path((Path) this.strokePaths.get(brushSizeIndex));
            this.eraserPaint.setStrokeWidth((float) DimensionUtils.dpToPx(getContext(), ((Integer) this.brushSizes.get(brushSizeIndex)).intValue()));
            this.drawCanvas.drawPath(this.currentPath, this.eraserPaint);
            this.currentPath.reset();
            Log.i("testings", j + "  " + brushSizeIndex + " " + String.valueOf(this.brushSizes.get(brushSizeIndex)));
            j--;
            brushSizeIndex++;
        }
        // At -1 there is nothing to undo, so the index and the listener are left as they are.
        if (this.currentIndex >= 0) {
            this.currentIndex--;
            if (this.undoRedoListener != null) {
                this.undoRedoListener.setUndoEnabled(true, this.currentIndex + 1);
                int disabledRedoCount = this.stepCounts.size() - (this.currentIndex + 1);
                this.undoRedoListener.setRedoEnabled(true, disabledRedoCount);
            }
            // Undoing the first stroke leaves currentIndex at -1 and reports undo disabled.
            if (this.currentIndex < 0 && this.undoRedoListener != null) {
                this.undoRedoListener.setUndoEnabled(false, this.currentIndex + 1);
            }
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // During a touch the stroke in progress is erased into maskBitmap on each frame, and a
        // circle marks the finger; brushSize / 2 is integer division, so size 5 passes 2 to
        // dpToPx.
        if (this.isTouching) {
            this.drawCanvas.drawPath(this.currentPath, this.eraserPaint);
            canvas.drawCircle((float) this.firstX, (float) this.firstY, (float) DimensionUtils.dpToPx(this.context, this.brushSize / 2), this.strokePaint);
        } else if (this.currentIndex >= 0) {
            for (int i = 0; i <= this.currentIndex; i++) {
                this.currentPath = new Path((Path) this.strokePaths.get(i));
                this.eraserPaint.setStrokeWidth((float) DimensionUtils.dpToPx(getContext(), ((Integer) this.brushSizes.get(i)).intValue()));
                this.drawCanvas.drawPath(this.currentPath, this.eraserPaint);
                this.currentPath.reset();
            }
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public boolean onTouchEvent(MotionEvent event) {
        float[] coords = new float[]{event.getX(), event.getY()};
        this.touchX = (int) event.getX();
        this.touchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The eraser width is taken from the current brush size at each touch-down,
                // because replays leave it set to the width of whichever stroke they drew last.
                this.isTouching = true;
                this.eraserPaint.setStrokeWidth((float) DimensionUtils.dpToPx(getContext(), this.brushSize));
                this.isFirstMove = true;
                this.currentPath = new Path();
                this.currentPath.moveTo((float) this.touchX, (float) this.touchY);
                this.fullPath.moveTo((float) this.touchX, (float) this.touchY);
                break;
            case MotionEvent.ACTION_UP:
                this.fullPath.lineTo((float) this.touchX, (float) this.touchY);
                this.currentPath.lineTo((float) this.touchX, (float) this.touchY);
                if (this.isFirstMove) {
                    this.firstX = (int) coords[0];
                    this.firstY = (int) coords[1];
                    this.isFirstMove = false;
                }
                // The redraw happens after this handler returns, when isTouching is already false,
                // so onDraw takes the replay branch and includes the new stroke.
                invalidate();
                // Inserting at currentIndex + 1 and then calling trimRedoStack means a new stroke
                // discards every stroke redo could have restored.
                this.strokePaths.add(this.currentIndex + 1, new Path(this.currentPath));
                this.brushSizes.add(this.currentIndex + 1, Integer.valueOf(this.brushSize));
                this.currentPath.reset();
                this.currentIndex++;
                this.isTouching = false;
                this.stepCounts.add(Integer.valueOf(this.currentIndex + 1));
                trimRedoStack();
                return true;
            case MotionEvent.ACTION_MOVE:
                // isFirstMove stays true for the whole gesture until touch-up, so the circle
                // position follows each move.
                if (this.isFirstMove) {
                    this.firstX = (int) coords[0];
                    this.firstY = (int) coords[1];
                }
                this.fullPath.lineTo((float) this.touchX, (float) this.touchY);
                this.currentPath.lineTo((float) this.touchX, (float) this.touchY);
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Keeps a mutable ARGB_8888 copy as the restore point for undo and redo, then paints
            // it into the fresh maskBitmap that the view actually shows; null is ignored.
            this.originalBitmap = bitmap.copy(Config.ARGB_8888, true);
            this.maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
            this.drawCanvas = new Canvas(this.maskBitmap);
            this.drawCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
            super.setImageBitmap(this.maskBitmap);
        }
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        this.undoRedoListener = listener;
    }
}
