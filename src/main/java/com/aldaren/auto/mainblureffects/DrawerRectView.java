package com.aldaren.auto.mainblureffects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Rectangle overlay, the counterpart of DraCircleView: a centre dot, a solid inner rectangle and a
 * dashed outer one. The picture stays sharp inside the inner rectangle and turns blurred beyond the
 * outer one, as targetView shows the effect with a soft rectangular hole. Touches inside move it,
 * touches on or outside the inner edge resize it, touches on the outer edge widen the blur edge.
 */
public class DrawerRectView extends View {
    /** The smallest gap between the rectangles, as DraCircleView keeps between its rings. */
    static final int MIN_GAP = 30;

    Context context;
    Bitmap sourceBitmap;
    ImageView targetView;
    ValueAnimator fadeAnimator;
    Paint fillPaint;
    Paint strokePaint;
    Paint dashPaint;
    float centerX;
    float centerY;
    int halfWidth;
    int halfHeight;
    int gap = MIN_GAP;
    boolean isMoving;
    boolean isResizingX;
    boolean isResizingY;
    boolean isResizingOuter;
    float grabX;
    float grabY;

    /** Fades all three paints together while the animator runs from 255 down to 0. */
    class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int alpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            fillPaint.setAlpha(alpha);
            strokePaint.setAlpha(alpha);
            dashPaint.setAlpha(alpha);
            invalidate();
        }
    }

    public DrawerRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(Color.GREEN);
        this.fillPaint.setStyle(Style.FILL);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(Color.GREEN);
        this.strokePaint.setStyle(Style.STROKE);
        this.dashPaint = new Paint();
        this.dashPaint.setAntiAlias(true);
        this.dashPaint.setColor(Color.GREEN);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 1.0f));
        this.dashPaint.setStyle(Style.STROKE);
        int lineWidth = DimensionUtils.dpToPx(context, 3);
        this.strokePaint.setStrokeWidth(lineWidth);
        this.dashPaint.setStrokeWidth(lineWidth);
    }

    /**
     * Same arguments as DraCircleView.setup: the inner rectangle starts as a square of half side
     * innerSize, the outer one MIN_GAP beyond it.
     */
    public void setup(int innerSize, Bitmap sourceBitmap, ImageView targetView, float scale, float viewWidth) {
        this.halfWidth = innerSize;
        this.halfHeight = innerSize;
        this.gap = MIN_GAP;
        this.sourceBitmap = sourceBitmap;
        this.targetView = targetView;
        invalidate();
    }

    public void setSourceBitmap(Bitmap bitmap) {
        // Only the source changes here; the blur is rebuilt on the next draw.
        this.sourceBitmap = bitmap;
        invalidate();
    }

    /**
     * Draws a blurred rectangle the size of the outer one, then the source with SRC_OUT, so the
     * source shows only outside it, fading over the gap. The result goes to targetView.
     */
    private void applyBlur() {
        Paint p = new Paint();
        p.setStyle(Style.FILL);
        p.setAntiAlias(true);
        p.setMaskFilter(new BlurMaskFilter(this.gap, Blur.NORMAL));
        Bitmap temp = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        canvas.drawRect(this.centerX - this.halfWidth - this.gap, this.centerY - this.halfHeight - this.gap,
                this.centerX + this.halfWidth + this.gap, this.centerY + this.halfHeight + this.gap, p);
        p.setXfermode(new PorterDuffXfermode(Mode.SRC_OUT));
        p.setMaskFilter(null);
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, p);
        this.targetView.setImageBitmap(temp);
    }

    private void startFadeAnimation() {
        this.fadeAnimator = ValueAnimator.ofInt(new int[]{255, 0});
        this.fadeAnimator.setDuration(2000);
        this.fadeAnimator.addUpdateListener(new AlphaUpdateListener());
        this.fadeAnimator.start();
    }

    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(this.centerX, this.centerY, DimensionUtils.dpToPx(this.context, 10), this.fillPaint);
        canvas.drawRect(this.centerX - this.halfWidth, this.centerY - this.halfHeight,
                this.centerX + this.halfWidth, this.centerY + this.halfHeight, this.strokePaint);
        canvas.drawRect(this.centerX - this.halfWidth - this.gap, this.centerY - this.halfHeight - this.gap,
                this.centerX + this.halfWidth + this.gap, this.centerY + this.halfHeight + this.gap, this.dashPaint);
        applyBlur();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = w / 2;
        this.centerY = h / 2;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float dx = Math.abs(x - this.centerX);
        float dy = Math.abs(y - this.centerY);
        int touchSlop = DimensionUtils.dpToPx(this.context, 10);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.fadeAnimator != null) {
                    this.fadeAnimator.cancel();
                }
                this.fillPaint.setAlpha(255);
                this.strokePaint.setAlpha(255);
                this.dashPaint.setAlpha(255);
                boolean nearOuterX = Math.abs(dx - this.halfWidth - this.gap) <= touchSlop && dy <= this.halfHeight + this.gap + touchSlop;
                boolean nearOuterY = Math.abs(dy - this.halfHeight - this.gap) <= touchSlop && dx <= this.halfWidth + this.gap + touchSlop;
                this.isMoving = dx < this.halfWidth - touchSlop && dy < this.halfHeight - touchSlop;
                this.isResizingOuter = !this.isMoving && (nearOuterX || nearOuterY);
                // Any other touch takes the nearest inner edges (or corner) to the finger.
                this.isResizingX = !this.isMoving && !this.isResizingOuter && dx >= this.halfWidth - touchSlop;
                this.isResizingY = !this.isMoving && !this.isResizingOuter && dy >= this.halfHeight - touchSlop;
                this.grabX = x - this.centerX;
                this.grabY = y - this.centerY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.isMoving) {
                    this.centerX = x - this.grabX;
                    this.centerY = y - this.grabY;
                } else if (this.isResizingOuter) {
                    this.gap = Math.max(MIN_GAP, (int) Math.max(dx - this.halfWidth, dy - this.halfHeight));
                } else {
                    if (this.isResizingX) {
                        this.halfWidth = Math.max(touchSlop, (int) dx);
                    }
                    if (this.isResizingY) {
                        this.halfHeight = Math.max(touchSlop, (int) dy);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                this.isMoving = false;
                this.isResizingOuter = false;
                this.isResizingX = false;
                this.isResizingY = false;
                startFadeAnimation();
                break;
        }
        return true;
    }
}
