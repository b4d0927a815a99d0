/*
 * Draws a circular brush preview centered in the view, with its radius taken from shapeRadiusRatio
 * times the shared TouchImageView.brushSize, stroked with the border paint and filled when filled
 * is true. Once the circle grows large, onDraw enlarges its own layout params so the preview still
 * fits.
 */
package com.aldaren.auto.blurcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BrushView extends View {
	BrushPaints shape;
	float shapeOpacity;
	float shapeRadiusRatio;
	boolean filled = true;

	public BrushView(Context context) {
		super(context);
		initShape();
	}

	public BrushView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initShape();
	}

	public BrushView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		initShape();
	}

	public void initShape() {
		this.shape = new BrushPaints();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Width or height is zero before layout, and drawing is skipped then.
		if (width != 0 && height != 0) {
			float centerX = width / 2.0f;
			float centerY = height / 2.0f;
			// Example: ratio 1.0 and brushSize 200 give r = 100.
			float r = (this.shapeRadiusRatio * TouchImageView.brushSize) / 2.0f;
			// Resizing starts once the truncated diameter exceeds 150 px; with r = 100 the
			// diameter is 200, so the view becomes 240 px square, a 20 px margin on each side.
			if (((int) r) * 2 > 150) {
				int value = ((int) (2.0f * r)) + 40;
				// The cast requires a RelativeLayout parent; any other parent type throws
				// ClassCastException here.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
				layoutParams.width = value;
				layoutParams.height = value;
				layoutParams.alignWithParent = true;
				setLayoutParams(layoutParams);
			}
			// The path is rebuilt on every draw so it follows the current size and brush radius.
			this.shape.buildCirclePath(centerX, centerY, r, Path.Direction.CCW);
			canvas.drawPath(this.shape.getCirclePath(), this.shape.getBorderPaint());
			if (this.filled) {
				canvas.drawPath(this.shape.getCirclePath(), this.shape.getFillPaint());
			}
		}
	}

	public void setShapeOpacity(float opacity) {
		this.shapeOpacity = opacity;
	}

	public void setShapeRadiusRatio(float ratio) {
		this.shapeRadiusRatio = ratio;
	}
}
