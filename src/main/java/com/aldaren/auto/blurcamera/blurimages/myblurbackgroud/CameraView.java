package com.aldaren.auto.blurcamera.blurimages.myblurbackgroud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.aldaren.auto.blurcamera.BlurState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import imaging.BitmapBlender;

/**
 * Shows the live camera or a loaded picture with the tilt-shift effect, computed in plain Java.
 * Units shared with MainActivity.updateControls and OverlayView: focusPosition runs from -1 (top
 * of the picture) to 1 (bottom), focusWidth is the half-width of the sharp band in the same units,
 * and the blur is full 0.05/gradient beyond the band, where OverlayView draws its outer markers.
 * In BlurState.circleMode the same distances are measured along the radius of the circles
 * OverlayView draws instead of down the picture.
 */
public class CameraView extends View implements Camera.PreviewCallback {
	/** Longest side of the working copy while limitSize is on. */
	public static int maxSize = 1024;
	/** Where the picture is drawn inside the view; OverlayView draws its markers in this rectangle. */
	public static int viewLeft, viewTop, viewWidth, viewHeight;

	public Bitmap sourceBitmap;
	public Bitmap scaledBitmap;
	public Camera camera;
	/** Quarter turns (in degrees) applied to camera frames and taken pictures. */
	public int cameraRotation = 90;
	public boolean touchActive = false;
	public boolean limitSize = true;
	public float focusPosition;
	public float focusWidth;
	public float gradient;
	public float contrast = 1.0f;

	Bitmap blurredBitmap;
	Bitmap frameBitmap;
	Bitmap blurredFrame;
	Bitmap renderedBitmap;
	SurfaceTexture previewTexture;
	final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	final Rect destRect = new Rect();

	public CameraView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/** Null clears the picture; otherwise keeps it as the source and a working copy within maxSize when limitSize. */
	public void setBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
		scaledBitmap = null;
		blurredBitmap = null;
		renderedBitmap = null;
		frameBitmap = null;
		blurredFrame = null;
		if (bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int longest = Math.max(w, h);
			if (limitSize && longest > maxSize) {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, w * maxSize / longest), Math.max(1, h * maxSize / longest), true);
			} else {
				scaledBitmap = bitmap;
			}
			blurredBitmap = blur(scaledBitmap);
		}
		updateLayout();
		requestRender();
	}

	public void startCamera() {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				// No back-facing camera.
				return;
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Frames are read through the callback and drawn by this view, so the preview only
			// needs a texture that nobody displays.
			previewTexture = new SurfaceTexture(0);
			camera.setPreviewTexture(previewTexture);
			camera.setPreviewCallbackWithBuffer(this);
			camera.addCallbackBuffer(new byte[size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			// The camera is busy or not allowed: the view stays empty until a picture is picked.
			Log.i("TiltShiftCam", "camera not available: " + e);
			stopCamera();
		}
	}

	public void stopCamera() {
		if (camera != null) {
			camera.setPreviewCallbackWithBuffer(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (previewTexture != null) {
			previewTexture.release();
			previewTexture = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (cam != camera || scaledBitmap != null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		if (new YuvImage(data, ImageFormat.NV21, size.width, size.height, null).compressToJpeg(new Rect(0, 0, size.width, size.height), 80, jpeg)) {
			Bitmap frame = rotate(BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()), cameraRotation);
			if (frame != null) {
				boolean resized = frameBitmap == null || frameBitmap.getWidth() != frame.getWidth() || frameBitmap.getHeight() != frame.getHeight();
				frameBitmap = frame;
				blurredFrame = blur(frame);
				if (resized) {
					updateLayout();
				}
				requestRender();
			}
		}
		// The buffer is handed back only now, so frames arrive no faster than they are drawn.
		cam.addCallbackBuffer(data);
	}

	/** Shows the first frame of the video. */
	public void loadVideo(Uri uri) throws IOException {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(getContext(), uri);
			setBitmap(retriever.getFrameAtTime());
		} finally {
			retriever.release();
		}
	}

	/** Fits the shown picture (or camera frame) into the view, centred, and records where it lies. */
	public void updateLayout() {
		Bitmap shown = scaledBitmap != null ? scaledBitmap : frameBitmap;
		int w = getWidth();
		int h = getHeight();
		if (shown == null || w == 0 || h == 0) {
			viewLeft = 0;
			viewTop = 0;
			viewWidth = w;
			viewHeight = h;
		} else {
			float scale = Math.min((float) w / shown.getWidth(), (float) h / shown.getHeight());
			viewWidth = Math.round(shown.getWidth() * scale);
			viewHeight = Math.round(shown.getHeight() * scale);
			viewLeft = (w - viewWidth) / 2;
			viewTop = (h - viewHeight) / 2;
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateLayout();
		// The circle's distances depend on where the picture lies in the view.
		requestRender();
	}

	/** Recomputes the effect on the loaded picture, or else on the last camera frame. */
	public void requestRender() {
		if (scaledBitmap != null) {
			renderedBitmap = renderEffect(scaledBitmap, blurredBitmap);
		} else if (frameBitmap != null) {
			renderedBitmap = renderEffect(frameBitmap, blurredFrame);
		} else {
			renderedBitmap = null;
		}
		invalidate();
	}

	/** The effect on the full-size source, for saving; null without a picture. */
	public Bitmap renderFullSize() {
		if (sourceBitmap == null) {
			return null;
		}
		return renderEffect(sourceBitmap, sourceBitmap == scaledBitmap ? blurredBitmap : blur(sourceBitmap));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (renderedBitmap != null) {
			destRect.set(viewLeft, viewTop, viewLeft + viewWidth, viewTop + viewHeight);
			canvas.drawBitmap(renderedBitmap, null, destRect, paint);
		}
	}

	/** Blends sharp and blurred by the distance from the focus, then applies the contrast. */
	Bitmap renderEffect(Bitmap sharp, Bitmap blurred) {
		int w = sharp.getWidth();
		int h = sharp.getHeight();
		int[] sharpPixels = new int[w * h];
		int[] blurPixels = new int[w * h];
		sharp.getPixels(sharpPixels, 0, w, 0, 0, w, h);
		blurred.getPixels(blurPixels, 0, w, 0, 0, w, h);
		// Picture rows map linearly onto -1..1 as OverlayView maps its markers onto the view.
		float left = viewLeft, top = viewTop, width = viewWidth, height = viewHeight;
		if (width <= 0 || height <= 0) {
			left = 0;
			top = 0;
			width = w;
			height = h;
		}
		// Circle centre as OverlayView places it: half of the display size MainActivity stored.
		float cx = BlurState.displayWidth > 0 ? BlurState.displayWidth / 2 : left + width / 2;
		float cy = BlurState.displayHeight > 0 ? BlurState.displayHeight / 2 : top + height / 2;
		boolean circle = BlurState.circleMode;
		// Full blur is reached 0.05/gradient beyond the band; no gradient means no blur.
		float slope = gradient / 0.05f;
		for (int y = 0; y < h; y++) {
			float vy = top + (y + 0.5f) * height / h;
			float rowWeight = weight(((y + 0.5f) / h) * 2.0f - 1.0f, slope);
			for (int x = 0; x < w; x++) {
				float wgt = rowWeight;
				if (circle) {
					float dx = left + (x + 0.5f) * width / w - cx;
					float dy = vy - cy;
					float radius = (float) Math.sqrt(dx * dx + dy * dy);
					// The marker at f is drawn with radius top + height * (0.5f + 0.5), so invert that.
					wgt = weight(((radius - top) / height) * 2.0f - 1.0f, slope);
				}
				int i = y * w + x;
				int s = sharpPixels[i];
				int b = blurPixels[i];
				int r = applyContrast(mix((s >> 16) & 255, (b >> 16) & 255, wgt));
				int g = applyContrast(mix((s >> 8) & 255, (b >> 8) & 255, wgt));
				int bl = applyContrast(mix(s & 255, b & 255, wgt));
				sharpPixels[i] = (s & 0xff000000) | (r << 16) | (g << 8) | bl;
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(sharpPixels, 0, w, 0, 0, w, h);
		return out;
	}

	private float weight(float position, float slope) {
		float over = Math.abs(position - focusPosition) - focusWidth;
		return Math.max(0.0f, Math.min(1.0f, over * slope));
	}

	private static float mix(int sharp, int blurred, float wgt) {
		return sharp + (blurred - sharp) * wgt;
	}

	private int applyContrast(float c) {
		return Math.max(0, Math.min(255, Math.round((c - 128.0f) * contrast + 128.0f)));
	}

	/** Two rounds of a box blur whose radius follows the picture size, so every size looks alike. */
	static Bitmap blur(Bitmap bitmap) {
		int radius = Math.max(1, Math.round(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 60.0f));
		return BitmapBlender.blur(BitmapBlender.blur(bitmap, 1.0f, radius), 1.0f, radius);
	}

	static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}
}
