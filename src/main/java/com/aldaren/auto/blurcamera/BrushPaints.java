/*
 * Holds the paints and the path used to draw a circular brush marker: a black 8-pixel stroke for
 * the border, a grey fill whose alpha can change, and one reusable circle path.
 */
package com.aldaren.auto.blurcamera;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public class BrushPaints {

    private Paint borderPaint = new Paint();
    Shader shader = new Shader();
    private Paint fillPaint;
    private Path circlePath;

    public BrushPaints() {
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(8.0f);
        borderPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStrokeWidth(8.0f);
        fillPaint.setStyle(Paint.Style.FILL);

        circlePath = new Path();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * The path is reset first, so each call leaves exactly one circle instead of adding to earlier
     * ones.
     */
    public void buildCirclePath(float x, float y, float radius, Path.Direction dir) {
        circlePath.reset();
        circlePath.addCircle(x, y, radius, dir);
    }

    /**
     * Only the fill paint's alpha changes; the border stays fully opaque black.
     */
    public void setFillAlpha(int value) {
        fillPaint.setAlpha(value);
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public Path getCirclePath() {
        return circlePath;
    }
}
