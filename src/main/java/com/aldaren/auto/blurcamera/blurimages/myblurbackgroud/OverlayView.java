/*
 * Draws guide markers over the preview for the tilt-shift band, reading focusPosition, focusWidth
 * and gradient from the owning MainActivity's cameraView at each draw. In line mode each marker is
 * a translucent black line with a thinner white line on top. In circle mode only a white circle is
 * drawn, centred on the display. With the defaults (focus -0.1, width 0.1, gradient 0.125),
 * markers fall at -0.1, -0.2, 0.0, -0.6 and 0.4.
 */
package com.aldaren.auto.blurcamera.blurimages.myblurbackgroud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.aldaren.auto.blurcamera.BlurState;

public class OverlayView extends View {
	MainActivity activity;
	Paint linePaint = new Paint();

	Context context;
	float strokeWidthBase;

	public OverlayView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		// -1 marks the 2dp base stroke as not yet computed; drawMarker fills it in on first use.
		this.strokeWidthBase = -1.0f;
		if (context instanceof MainActivity)
			this.activity = (MainActivity) context;
	}

	private void drawMarker(Canvas canvas, float position, float weight) {
		if (this.strokeWidthBase < 0.0f) {
			this.strokeWidthBase = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());
		}
		// Maps position from -1..1 to the view's top..bottom. -0.1 lands 45% of the way down.
		float y = CameraView.viewTop + (CameraView.viewHeight * ((0.5f * position) + 0.5f));
		linePaint.setStrokeWidth((3.0f * this.strokeWidthBase) * weight);
		linePaint.setARGB(120, 0, 0, 0);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		// A wider translucent black line under the white one. It is skipped in circle mode.
		if(!BlurState.circleMode)
		canvas.drawLine(CameraView.viewLeft, y, CameraView.viewLeft + CameraView.viewWidth, y, linePaint);
		linePaint.setStrokeWidth(weight * this.strokeWidthBase);
		linePaint.setARGB(255, 255, 255, 255);
		if (BlurState.circleMode) {
			// In circle mode the marker's pixel offset y is used as the radius.
			canvas.drawCircle(BlurState.displayWidth/2, BlurState.displayHeight/2, y, linePaint);
		} else {
			canvas.drawLine(CameraView.viewLeft, y, CameraView.viewLeft + CameraView.viewWidth, y, linePaint);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawARGB(0, 0, 0, 0);
		if (activity != null) {
			CameraView cameraView = activity.cameraView;
			float focus = cameraView.focusPosition;
			float halfWidth = cameraView.focusWidth;
			float gradient = cameraView.gradient;
			drawMarker(canvas, focus, 1.0f);
			drawMarker(canvas, focus - halfWidth, 0.5f);
			drawMarker(canvas, focus + halfWidth, 0.5f);
			// The outer markers sit 0.05/gradient beyond the band edges, so a gentler gradient
			// pushes them further out, for example 0.4 at 0.125.
			drawMarker(canvas, (focus - halfWidth) - (0.05f / gradient), 0.25f);
			drawMarker(canvas, (0.05f / gradient) + (focus + halfWidth), 0.25f);
		}
	}
}
