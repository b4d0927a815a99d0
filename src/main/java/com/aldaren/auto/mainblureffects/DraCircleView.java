/*
 * Draws an adjustable focus ring over an image and renders a matching cut-out of sourceBitmap into
 * targetView. Three green shapes share one center: a small filled dot, a solid ring at innerRadius
 * and a dashed ring at outerRadius. A touch-down near the center drags it, one on the outer ring
 * resizes the outer radius, and one anywhere else resizes the inner radius; moves then update the
 * radii and re-render the target. On release the overlay fades out over two seconds. setup must
 * run before the view first draws, because onDraw calls applyBlur, which reads sourceBitmap and
 * targetView.
 */
package com.aldaren.auto.mainblureffects;

import android.animation.Animator;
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
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DraCircleView extends View {
    float touchX;
    float touchY;
    /**
     * Set on touch-down and cleared on touch-up; after a touch-down at most one of these three
     * flags is true.
     */
    boolean isCenterDragging = false;
    boolean isMovingRing = false;
    boolean isResizingInner = false;
    Bitmap sourceBitmap;
    ValueAnimator fadeAnimator;
    ImageView targetView;
    Context context;
    int innerRadius;
    int outerRadius;
    float strokeWidth;
    float centerX = 0.0f;
    float centerY = 0.0f;
    Paint fillPaint;
    Paint dashPaint;
    Paint ringPaint;
    /**
     * Largest outer radius a move may set: the larger half of the view size minus the 10 dp
     * margin, recomputed in onSizeChanged.
     */
    int maxRadius;
    float blurAmount;
    Path path;
    Bitmap canvasBitmap;

    class EmptyAnimatorListener implements Animator.AnimatorListener {
        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
        }
    }

    /**
     * Applies the animated alpha to all three paints and redraws, so the overlay fades as a whole.
     */
    class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
       public void onAnimationUpdate(ValueAnimator valueAnimator) {
            DraCircleView.this.ringPaint.setAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
            DraCircleView.this.dashPaint.setAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
            DraCircleView.this.fillPaint.setAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
            DraCircleView.this.invalidate();
        }
    }

    public DraCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchX = 0.0f;
        this.touchY = 0.0f;
        this.context = context;
        this.path = new Path();
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setDither(true);
        this.fillPaint.setColor(Color.GREEN);
        this.fillPaint.setStyle(Style.FILL);
        this.ringPaint = new Paint();
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setDither(true);
        this.ringPaint.setColor(Color.GREEN);
        this.ringPaint.setStyle(Style.STROKE);
        this.dashPaint = new Paint();
        this.dashPaint.setAntiAlias(true);
        this.dashPaint.setDither(true);
        this.dashPaint.setColor(Color.GREEN);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 1.0f));
        this.dashPaint.setStyle(Style.STROKE);
        int dashStrokeWidth = DimensionUtils.dpToPx(context, 3);
        this.ringPaint.setStrokeWidth((float) dashStrokeWidth);
        this.dashPaint.setStrokeWidth((float) dashStrokeWidth);
        // getWidth and getHeight are still 0 while the constructor runs, so the center and
        // maxRadius computed here hold only until onSizeChanged recomputes them from the real
        // size.
        this.centerX = (float) (getWidth() / 2);
        this.centerY = (float) (getHeight() / 2);
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        if (halfWidth > halfHeight) {
            this.maxRadius = halfWidth - DimensionUtils.dpToPx(context, 10);
        } else {
            this.maxRadius = halfHeight - DimensionUtils.dpToPx(context, 10);
        }
    }

    /**
     * Builds a bitmap the size of sourceBitmap. It first draws a filled circle of outerRadius,
     * softened by a blur whose radius is the ring gap, then draws the source with SRC_OUT, which
     * keeps source pixels only where the circle is absent. The target therefore shows the source
     * outside the circle, fading in across the gap, and shows nothing inside it. The gap is at
     * least 30 px, so the blur radius stays positive.
     */
    private Bitmap applyBlur(float cX, float cY) {
        this.blurAmount = (float) (this.outerRadius - this.innerRadius);
        Paint p = new Paint();
        p.setStyle(Style.FILL);
        p.setMaskFilter(new BlurMaskFilter(this.blurAmount, Blur.NORMAL));
        p.setAntiAlias(true);
        Bitmap temp = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        Path path = new Path();
        path.addCircle(cX, cY, (float) this.outerRadius, Direction.CW);
        canvas.drawPath(path, p);
        p.setXfermode(new PorterDuffXfermode(Mode.SRC_OUT));
        p.setMaskFilter(null);
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, p);
        this.targetView.setImageBitmap(temp);
        return this.sourceBitmap;
    }

    private void startFadeAnimation() {
        // Alpha goes from 255 to 0 over 2000 ms; a new touch-down cancels the fade and restores
        // full alpha.
        this.fadeAnimator = ValueAnimator.ofInt(new int[]{255, 0});
        this.fadeAnimator.setDuration(2000);
        this.fadeAnimator.addUpdateListener(new AlphaUpdateListener());
        this.fadeAnimator.start();
        this.fadeAnimator.addListener(new EmptyAnimatorListener());
    }

    public void setup(int innerRadius, Bitmap sourceBitmap, ImageView targetView, float scale, float viewWidth) {
        this.innerRadius = innerRadius;
        // The outer ring starts 30 px beyond the inner one, the smallest gap the touch handling
        // keeps. The viewWidth argument is kept in strokeWidth. The blur radius always comes from
        // the ring gap.
        this.outerRadius = 30 + innerRadius;
        this.sourceBitmap = sourceBitmap;
        this.targetView = targetView;
        this.strokeWidth = viewWidth;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        // While the center is being dragged and a touch is recorded, the rings are drawn at the
        // finger; otherwise they are drawn at the stored center. The target is always re-rendered
        // around the stored center, which lags one event behind during a drag.
        if (!this.isCenterDragging || this.isResizingInner || this.isMovingRing || this.touchX == 0.0f || this.touchY == 0.0f) {
            canvas.drawCircle(this.centerX, this.centerY, (float) DimensionUtils.dpToPx(this.context, 10), this.fillPaint);
            canvas.drawCircle(this.centerX, this.centerY, (float) this.innerRadius, this.ringPaint);
            canvas.drawCircle(this.centerX, this.centerY, (float) this.outerRadius, this.dashPaint);
        } else {
            canvas.drawCircle(this.touchX, this.touchY, (float) DimensionUtils.dpToPx(this.context, 10), this.fillPaint);
            canvas.drawCircle(this.touchX, this.touchY, (float) this.innerRadius, this.ringPaint);
            canvas.drawCircle(this.touchX, this.touchY, (float) this.outerRadius, this.dashPaint);
        }
        applyBlur(this.centerX, this.centerY);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.canvasBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        // Centers the ring in the view; e.g. 1080 x 1920 gives a center of 540, 960 and a
        // maxRadius of 960 minus the 10 dp margin.
        this.centerX = (float) (getWidth() / 2);
        this.centerY = (float) (getHeight() / 2);
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        if (halfWidth > halfHeight) {
            this.maxRadius = halfWidth - DimensionUtils.dpToPx(this.context, 10);
        } else {
            this.maxRadius = halfHeight - DimensionUtils.dpToPx(this.context, 10);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // During a center drag the center jumps to the previous event's touch point before this
        // event is read, so it trails the finger by one event.
        if (!(this.touchX == 0.0f || this.touchY == 0.0f || !this.isCenterDragging)) {
            this.centerX = this.touchX;
            this.centerY = this.touchY;
        }
        this.touchX = event.getX();
        this.touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.fadeAnimator != null) {
                    this.fadeAnimator.cancel();
                }
                this.ringPaint.setAlpha(255);
                this.dashPaint.setAlpha(255);
                this.fillPaint.setAlpha(255);
                float dx = this.touchX - this.centerX;
                float dy = this.touchY - this.centerY;
                double distance = Math.sqrt((double) ((dx * dx) + (dy * dy)));
                // A touch counts as a center grab only when its distance lies strictly within 10
                // dp of 25 px; with 10 dp equal to 20 px, that is between 5 and 45 px from the
                // center. Closer or farther touches fall through to the ring checks.
                if (distance <= ((double) (25 - DimensionUtils.dpToPx(this.context, 10))) || distance >= ((double) (DimensionUtils.dpToPx(this.context, 10) + 25))) {
                    // Touch away from the inner ring but on the outer ring moves the outer ring
                    if ((distance <= ((double) (this.innerRadius - DimensionUtils.dpToPx(this.context, 10))) || distance >= ((double) (this.innerRadius + DimensionUtils.dpToPx(this.context, 10))))
                            && distance > ((double) (this.outerRadius - DimensionUtils.dpToPx(this.context, 10))) && distance < ((double) (this.outerRadius + DimensionUtils.dpToPx(this.context, 10)))) {
                        this.isCenterDragging = false;
                        this.isMovingRing = true;
                        this.isResizingInner = false;
                        break;
                    }
                    // Any touch not caught above resizes the inner ring.
                    this.isCenterDragging = false;
                    this.isResizingInner = true;
                } else {
                    this.centerX = this.touchX;
                    this.centerY = this.touchY;
                    this.isCenterDragging = true;
                    this.isResizingInner = false;
                }
                this.isMovingRing = false;
                break;
            case MotionEvent.ACTION_UP:
                if (this.isCenterDragging) {
                    this.isCenterDragging = false;
                }
                if (this.isResizingInner) {
                    this.isResizingInner = false;
                }
                if (this.isMovingRing) {
                    this.isMovingRing = false;
                }
                // The chosen mode ends and the overlay starts fading, while the target keeps the
                // same cut-out.
                startFadeAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                this.ringPaint.setAlpha(255);
                this.dashPaint.setAlpha(255);
                this.fillPaint.setAlpha(255);
                dx = this.touchX - this.centerX;
                dy = this.touchY - this.centerY;
                distance = Math.sqrt((double) ((dx * dx) + (dy * dy)));
                if (this.isResizingInner) {
                    // The inner radius stays more than 30 px inside the outer one; a move past
                    // that limit is ignored and nothing is redrawn.
                    if (this.outerRadius - 30 <= ((int) distance)) {
                        break;
                    }
                    this.innerRadius = (int) distance;
                } else if (this.isMovingRing || !this.isCenterDragging) {
                    if (this.maxRadius <= ((int) distance) || ((int) distance) <= this.innerRadius + 30) {
                        return true;
                    }
                    this.outerRadius = (int) distance;
                }
                // Center drags also reach this point and re-render the target at the stored
                // center.
                applyBlur(this.centerX, this.centerY);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Swaps the source that applyBlur reads; the target is re-rendered on the next draw.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        invalidate();
    }
}
