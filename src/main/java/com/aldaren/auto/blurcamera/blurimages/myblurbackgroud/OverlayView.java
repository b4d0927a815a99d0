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
		// Negative marks the base stroke width as not yet computed. It is filled on the first
		// draw.
		this.strokeWidthBase = -1.0f;
		if (context instanceof MainActivity)
			this.activity = (MainActivity) context;
	}

	private void drawMarker(Canvas canvas, float f, float f2) {
		if (this.strokeWidthBase < 0.0f) {
			this.strokeWidthBase = TypedValue.applyDimension(1, 2.0f, getResources().getDisplayMetrics());
		}
		CameraView cameraView = this.activity.cameraView;
		// Maps f from -1..1 to the view's top..bottom. f = -0.1 lands 45% of the way down.
		float f3 = (float) (CameraView.viewTop + (CameraView.viewHeight * ((0.5f * f) + 0.5f)));
		linePaint.setStrokeWidth((3.0f * this.strokeWidthBase) * f2);
		linePaint.setARGB(120, 0, 0, 0);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		// A wider translucent black line under the white one. It is skipped while processing.
		if(!BlurState.isProcessing)
		canvas.drawLine((float) CameraView.viewLeft, f3, (float) (CameraView.viewLeft + CameraView.viewWidth), f3, linePaint);
		linePaint.setStrokeWidth(f2 * this.strokeWidthBase);
		linePaint.setARGB(255, 255, 255, 255);
		if (BlurState.isProcessing) {
			// Centred on half the display size stored by MainActivity, with the marker's y as
			// radius.
			canvas.drawCircle(BlurState.lastIndex/2, BlurState.selectedIndex/2, f3, linePaint);
		} else {
			canvas.drawLine((float) CameraView.viewLeft, f3, (float) (CameraView.viewLeft + CameraView.viewWidth), f3, linePaint);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawARGB(0, 0, 0, 0);
		// Nothing is drawn when the view isn't hosted by MainActivity.
		if (activity != null) {
			CameraView cameraView = activity.cameraView;
			float f = cameraView.focusPosition;
			float f2 = cameraView.focusWidth;
			float f3 = cameraView.gradient;
			drawMarker(canvas, f, 1.0f);
			drawMarker(canvas, f - f2, 0.5f);
			drawMarker(canvas, f + f2, 0.5f);
			// The outer markers sit 0.05/gradient beyond the band; gradient 0.125 puts them 0.4
			// further out.
			drawMarker(canvas, (f - f2) - (0.05f / f3), 0.25f);
			drawMarker(canvas, (0.05f / f3) + (f + f2), 0.25f);
		}
	}
}
