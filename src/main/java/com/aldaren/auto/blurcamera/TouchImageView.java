package com.aldaren.auto.blurcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The editing view: shows BlurMainActivtiy.sourceBitmap with BlurMainActivtiy.blurredBitmap painted
 * in through a mask. Brush strokes fill the mask, eraser strokes clear it; two fingers zoom.
 */
public class TouchImageView extends ImageView {
    /** Brush diameter in screen pixels, set by the brush size bar and previewed by BrushView. */
    public static float brushSize = 40.0F;

    int blurAmount = 20;
    float zoom = 1.0F;
    /** Set by the eraser tab; the blur and brush tabs paint. */
    boolean erasing;

    Bitmap mask;
    Bitmap composite;
    private Canvas maskCanvas;
    private final Matrix matrix = new Matrix();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private boolean drawing;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setScaleType(ScaleType.MATRIX);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1.0F, Math.min(5.0F, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Forgets pan and an unfinished stroke. */
    public void resetState() {
        matrix.reset();
        drawing = false;
    }

    /** Fits the picture into the view, then scales it by zoom about the view's centre. */
    public void applyZoom() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) return;
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        float scale = Math.min(width / dw, height / dh) * zoom;
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - dw * scale) / 2.0F, (height - dh * scale) / 2.0F);
        setImageMatrix(matrix);
    }

    /** A clear mask the size of the source: nothing blurred. */
    public void resetDrawing() {
        Bitmap source = BlurMainActivtiy.sourceBitmap;
        if (source == null) return;
        mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
    }

    /** Rebuilds the shown picture: the source, with the blurred copy drawn over it through the mask. */
    public void redraw() {
        Bitmap source = BlurMainActivtiy.sourceBitmap;
        Bitmap blurred = BlurMainActivtiy.blurredBitmap;
        if (source == null) return;
        if (mask == null || mask.getWidth() != source.getWidth() || mask.getHeight() != source.getHeight()) {
            resetDrawing();
        }
        if (composite == null || composite.getWidth() != source.getWidth()
                || composite.getHeight() != source.getHeight()) {
            composite = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        composite.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(composite);
        // Drawn into explicit bounds, so that no bitmap density can rescale one against another.
        Rect bounds = new Rect(0, 0, source.getWidth(), source.getHeight());
        canvas.drawBitmap(source, null, bounds, null);
        if (blurred != null) {
            canvas.saveLayer(null, null);
            canvas.drawBitmap(blurred, null, bounds, null);
            canvas.drawBitmap(mask, null, bounds, maskPaint);
            canvas.restore();
        }
        // refreshImage shows the bare source first; from then on the composite is shown.
        if (!(getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) getDrawable()).getBitmap() != composite) {
            setImageBitmap(composite);
        } else {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (mask == null || getDrawable() == null) return true;
        // A second finger means zoom: the stroke in progress ends there.
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            drawing = false;
            return true;
        }
        // Screen to picture coordinates, through the inverse of the image matrix.
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float ratio = mask.getWidth() / (float) getDrawable().getIntrinsicWidth();
        inverse.postScale(ratio, ratio);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = point[0];
                lastY = point[1];
                drawing = true;
                stroke(inverse, point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) stroke(inverse, point[0], point[1]);
                break;
            default:
                drawing = false;
                break;
        }
        return true;
    }

    private void stroke(Matrix inverse, float x, float y) {
        brushPaint.setStrokeWidth(inverse.mapRadius(brushSize / 2.0F) * 2.0F);
        brushPaint.setXfermode(erasing ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        if (lastX == x && lastY == y) {
            // A round-capped line of no length draws nothing, so a tap is a filled dot.
            brushPaint.setStyle(Paint.Style.FILL);
            maskCanvas.drawCircle(x, y, brushPaint.getStrokeWidth() / 2.0F, brushPaint);
            brushPaint.setStyle(Paint.Style.STROKE);
        } else {
            maskCanvas.drawLine(lastX, lastY, x, y, brushPaint);
        }
        lastX = x;
        lastY = y;
        redraw();
    }
}
