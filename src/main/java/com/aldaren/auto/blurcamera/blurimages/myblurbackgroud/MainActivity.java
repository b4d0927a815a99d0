/*
 * Runs a tilt-shift blur camera screen. Four seek bars set focus position, gradient, focus width
 * and contrast on cameraView through updateControls, which also picks which buttons show depending
 * on whether a still image is loaded. Touches on the preview show the guide overlay and fade it
 * out on release. A gallery pick, sometimes shown after an interstitial, returns through
 * onActivityResult with request code 7 and loads an image or video into cameraView. saveImage
 * writes BlurState.cachedBitmap as a JPEG, and onPause and onResume drive the camera and the
 * rate-prompt timing through shared preferences.
 */
package com.aldaren.auto.blurcamera.blurimages.myblurbackgroud;

import app.tiltshift.SaveToast;
import app.tiltshift.SeekBarListener;
import app.tiltshift.ScaleTouchListener;
import app.tiltshift.ControlsToggleListener;
import app.tiltshift.FadeOutListener;
import app.tiltshift.RateNeverClickListener;
import app.tiltshift.DismissClickListener;
import app.tiltshift.RateYesClickListener;
import tiltshift.SeekBarGestureListener;
import app.tiltshift.ConsumeTouchListener;
import app.tiltshift.ShutterClickListener;
import app.tiltshift.ProcessClickListener;
import app.tiltshift.BlurScrollListener;
import app.tiltshift.PinchWidthListener;
import app.tiltshift.RotateClickListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.aldaren.auto.ads.InterstitialManager;
import com.aldaren.auto.blurcamera.BlurState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivity extends Activity {
	public CameraView cameraView ;
	public OverlayView overlayView ;
	public SeekBar focusBar ;
	public SeekBar gradientBar ;
	public SeekBar blurAmountBar ;
	public SeekBar contrastBar ;
	public AlphaAnimation fadeAnimation;
	ImageView captureButton;
	ImageView shutterButton;
	MediaActionSound mediaActionSound;
	public ImageView editIcon;
	public ImageView rotateIcon;
	public ImageView downloadIcon;
	public ImageView mirrorIcon;
	/**
	 * Default save folder under external storage; reset restores outputDir to it.
	 */
	public File blurCameraDir = new File(Environment.getExternalStorageDirectory().toString() + "/Blur Camera");
	/**
	 * Replaced by the folder of a picked image when that folder exists and is writable, and put
	 * back to blurCameraDir on reset or a new pick.
	 */
	public File outputDir = blurCameraDir;
	/**
	 * Base name, without extension, of the picked image file; null when it is unknown or in live
	 * camera mode.
	 */
	public String lastImageName = null;
	public boolean pickVideo = false;
	
	/**
	 * Adds a MediaStore images row with the file's absolute path and a JPEG MIME type; any failure
	 * is ignored.
	 */
	private void insertMediaRecord(File file) {
        try {
            ContentValues values = new ContentValues();
            
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            
        }
    }
	
	/**
	 * Resolves a picked content URI to a file path in two queries: column 0 of the picked row is
	 * read as a document id, and the text after its last colon is kept (for example "image:42"
	 * gives "42"). That id is then looked up in the external images table and its DATA column is
	 * returned. Exceptions propagate; onActivityResult catches them.
	 */
	public String  getPathFromUri(Uri uri) {
		
		Cursor cursor =  getContentResolver().query(uri, null,null, null, null);
		cursor.moveToFirst();
		 
		String documentId = cursor.getString(0);
		documentId = documentId.substring(documentId.lastIndexOf(":")+1);
		cursor.close();
		 
		cursor =  getContentResolver().query(
		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		null, MediaStore.Images.Media._ID + " = ? ", new String[]{documentId}, null);
		cursor.moveToFirst();
		try {
			return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	 }  
	 
	/**
	 * With a still loaded (both bitmaps non-null), rotates the source bitmap 90 degrees clockwise
	 * into a new bitmap and reloads it. Otherwise only the live preview's rotation grows by 90.
	 */
	public void rotateImage(){
    	if (cameraView.scaledBitmap != null && cameraView.sourceBitmap != null)
        {
	    	Matrix matrix = new Matrix();
		 	matrix.postRotate(90);
		 	Bitmap rotated = Bitmap.createBitmap(cameraView.sourceBitmap, 0, 0, cameraView.sourceBitmap.getWidth(), cameraView.sourceBitmap.getHeight(), matrix, false);
		 	cameraView.setBitmap(rotated);
        }else{
        	cameraView.cameraRotation = cameraView.cameraRotation + 90;
        }
    }
	 /**
	  * Only full-action DOWN and UP are handled; moves leave the overlay as it is.
	  */
	 @SuppressLint("WrongConstant") 
	 public void handleTouch(MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				if (fadeAnimation != null) {
					// The listener is cleared before cancel so the old fade's callback cannot act
					// on the new touch.
					fadeAnimation.setAnimationListener(null);
					fadeAnimation.cancel();
					fadeAnimation = null;
				}
				overlayView.clearAnimation();
				overlayView.setAlpha(0.5f);
				overlayView.setVisibility(View.VISIBLE);
				cameraView.touchActive = true;
			}
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (fadeAnimation != null) {
					fadeAnimation.setAnimationListener(null);
					fadeAnimation.cancel();
					fadeAnimation = null;
				}
				overlayView.clearAnimation();
				// Fades from the 0.5 alpha set on DOWN to fully transparent over 500 ms.
				fadeAnimation = new AlphaAnimation(0.5f, 0.0f);
				fadeAnimation.setDuration(500);
				fadeAnimation.setStartOffset(0);
				fadeAnimation.setAnimationListener(new FadeOutListener(this));
				overlayView.startAnimation(fadeAnimation);
			}
		}

		public void logDebug(String message) {
			Log.i("TiltShiftCam", message);
		}
	 /**
	  * Maps bar progress into cameraView parameters. With the onCreate defaults, focus 450 gives
	  * 0.45*2-1 = -0.1, gradient 500 gives 0.5/4 = 0.125, width 100 gives 0.1, and contrast 500
	  * gives 1.0.
	  */
	 @SuppressLint("WrongConstant") 
	public  void updateControls() {
			cameraView.focusPosition = (focusBar.getProgress() * 0.001f) * 2.0f - 1.0f;
			cameraView.gradient = (gradientBar.getProgress() * 0.001f) / 4.0f;
			cameraView.focusWidth = blurAmountBar.getProgress() * 0.001f;
			cameraView.contrast = (contrastBar.getProgress() * 0.001f) * 2.0f;
			overlayView.invalidate();
			// Still-image mode shows reset, process and capture buttons; live mode shows only the
			// shutter.
			if (cameraView.scaledBitmap != null) {
				findViewById(R.id.resetButton).setVisibility(View.VISIBLE);
				findViewById(R.id.processButton).setVisibility(View.VISIBLE);
				// The size toggle only matters when the source exceeds CameraView.maxSize on
				// either side.
				if (cameraView.sourceBitmap.getWidth() > CameraView.maxSize || cameraView.sourceBitmap.getHeight() > CameraView.maxSize) {
					findViewById(R.id.sizeToggleButton).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.sizeToggleButton).setVisibility(View.GONE);
				}
				findViewById(R.id.captureButton).setVisibility(View.VISIBLE);
				findViewById(R.id.shutterButton).setVisibility(View.GONE);
			} else {
				findViewById(R.id.resetButton).setVisibility(View.GONE);
				findViewById(R.id.processButton).setVisibility(View.GONE);
				findViewById(R.id.sizeToggleButton).setVisibility(View.GONE);
				findViewById(R.id.shutterButton).setVisibility(View.VISIBLE);
				findViewById(R.id.captureButton).setVisibility(View.GONE);
			}
			if (cameraView.scaledBitmap != null) {
				cameraView.requestRender();
			}
			((ImageView) findViewById(R.id.sizeToggleButton)).setImageResource(cameraView.limitSize ? R.drawable.large : R.drawable.small);
		}

		/**
		 * Counts app starts and may show the rate dialog. onPause stamps starttime, so a resume
		 * within 600000 ms (10 minutes) of the last pause only re-stamps it and returns. Otherwise
		 * starts is incremented. The dialog shows once starts reaches 3, as long as the user
		 * neither rated nor chose never, and 43200000 ms (12 hours) have passed since the last
		 * prompt.
		 */
		public void checkRatePrompt() {
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			Log.i("rateme", "starts: " + prefs.getLong("starts", 0L));
			Log.i("rateme", "starttime: " + prefs.getLong("starttime", 0L));
			Log.i("rateme", "rated: " + prefs.getBoolean("rated", false));
			Log.i("rateme", "ratenever: " + prefs.getBoolean("ratenever", false));
			Log.i("rateme", "ratetime: " + prefs.getLong("ratetime", 0L));
			if (System.currentTimeMillis() < prefs.getLong("starttime", 0L) + 600000) {
				Log.i("rateme", "aborting: already tried less than " + 600000 + "ms ago");
				prefs.edit().putLong("starttime", System.currentTimeMillis()).apply();
				return;
			}
			prefs.edit().putLong("starttime", System.currentTimeMillis()).apply();
			// apply updates the in-memory values at once, so the starts check below sees the new
			// count.
			prefs.edit().putLong("starts", prefs.getLong("starts", 0L) + 1L).apply();
			if (prefs.getBoolean("rated", false)) {
				Log.i("rateme", "aborting: already rated");
				return;
			} else if (prefs.getBoolean("ratenever", false)) {
				Log.i("rateme", "aborting: user never wants to rate");
				return;
			} else if (prefs.getLong("starts", 0L) >= 3L && System.currentTimeMillis() > prefs.getLong("ratetime", 0L) + 43200000L) {
				showRateDialog();
			}
		}

		/**
		 * Stamps ratetime before showing, so the 12-hour gap counts from display whatever button
		 * is pressed.
		 */
		public void showRateDialog() {
			final SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			prefs.edit().putLong("ratetime", System.currentTimeMillis()).apply();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_rate_title).setMessage(R.string.dialog_rate_message)
					.setPositiveButton(R.string.dialog_rate_yes, new RateYesClickListener(this))
					.setNegativeButton(R.string.dialog_rate_no, new DismissClickListener(this))
					.setNeutralButton(R.string.dialog_rate_never, new RateNeverClickListener(this, prefs)).show();
		}
			   /**
			    * Sets rated before launching, so later prompts stop even if the launch fails.
			    */
			   @SuppressLint("WrongConstant") 
		public void openRateIntent() {
			 SharedPreferences prefs = getPreferences(MODE_PRIVATE);
	         //set rated in shared prefs
	         prefs.edit().putBoolean("rated", true).apply();

	         try {
	             Log.i("TiltShiftCam", "creating rate intent");
	             Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

	             //try to add the appstore package so it opens in the appstore directly

	             //go through all installed applications
	             // Pins the intent to the Play Store app only when it is installed. Otherwise any
	             // handler of the URL may open it.
	             for(ApplicationInfo otherApp : getPackageManager().getInstalledApplications(0)) {
	                 //look for Google Play application
	                 if(otherApp.packageName.equals("com.android.vending")){
	                     Log.i("TiltShiftCam", "added appstore package to intent");
	                     rateIntent.setPackage("com.android.vending");
	                     break;
	                 }
	             }

	             //start the intent
	             Log.i("TiltShiftCam", "starting rate intent");
	             startActivity(rateIntent);
	             Log.i("TiltShiftCam", "rate intent started");
	         }
	         catch (Throwable ex) {
	             Log.i("TiltShiftCam", "failed to create or start rate intent");
	             ex.printStackTrace();
	             // Any Throwable, including a missing handler for the URL, ends in a short toast.
	             Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show(); 
	         }
	    }


	/** Returns whether the picture was written; a failure is told with a toast. */
	public boolean saveImage() {
		File folder = new File(Environment.getExternalStorageDirectory().toString() + "/Blur Camera");

		folder.mkdirs();

		// The name is random in 0–9999; a name already taken is drawn again, so no earlier picture
		// is overwritten.
		File file = new File(folder, "Image-" + new Random().nextInt(10000) + ".jpg");
		while (file.exists()) {
			file = new File(folder, "Image-" + new Random().nextInt(10000) + ".jpg");
		}
		boolean saved = false;
		try (FileOutputStream out = new FileOutputStream(file)) {
		 
			Matrix matrix = new Matrix();
		 	matrix.postRotate(90);
		 	// The rotated copy replaces BlurState.cachedBitmap itself, so the shared bitmap stays
		 	// rotated after the call.
		 	BlurState.cachedBitmap = Bitmap.createBitmap(BlurState.cachedBitmap, 0, 0, BlurState.cachedBitmap.getWidth(), BlurState.cachedBitmap.getHeight(), matrix, false);
			
			BlurState.cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			MediaScannerConnection.scanFile(getApplicationContext(), new String[] { String.valueOf(file) }, null, new MediaScanCompletedListener());

			out.flush();
			out.close();
			// Set only after the stream is closed without error, so a thrown compress or write
			// returns false.
			saved = true;
			insertMediaRecord(file);

			// only announce the file when it was written
			try{
				Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				scanFileIntent.setData(Uri.fromFile(file));
				sendBroadcast(scanFileIntent);
			}catch(Exception e){
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.blur_editor_save_failed, Toast.LENGTH_SHORT).show();
		} 
		
		// Sent whether or not the write succeeded, asking for the whole folder to be rescanned;
		// failures are ignored.
		try{
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory()
							+ "/Blur Camera")));
		}catch(Exception e){
			
		}
		return saved;
	}

	/**
	 * Only logs the scanned path and resulting URI.
	 */
	class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

		@Override
		public void onScanCompleted(String path, Uri uri) {
			Log.i("ExternalStorage", "Scanned " + path + ":");
			Log.i("ExternalStorage", "-> uri=" + uri);
		}
	}

	/**
	 * Switches between limited and full resolution and rebuilds the scaled bitmap from the source.
	 * The button is visible only while a still is loaded, so scaledBitmap is set here. The toast
	 * reads, for example, "Full size" followed by "4000x3000".
	 */
	public class SizeToggleClickListener implements View.OnClickListener {
		final MainActivity activity;

		public SizeToggleClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			cameraView.limitSize = !cameraView.limitSize;
			cameraView.setBitmap(cameraView.sourceBitmap);
			updateControls();
			SaveToast.showSavedToast(MainActivity.this, (cameraView.limitSize ? "Limit size\n" : "Full size\n") + cameraView.scaledBitmap.getWidth() + "x" + cameraView.scaledBitmap.getHeight());
		}
	}

	/**
	 * Returns to live mode: clears the still, resets the output folder and name, lets
	 * updateControls show the shutter again, then restarts the camera.
	 */
	public class ResetClickListener implements View.OnClickListener {
		final MainActivity activity;

		public ResetClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			cameraView.setBitmap(null);
			outputDir = blurCameraDir;
			lastImageName = null;
			updateControls();
			cameraView.startCamera();
		}
	}

	/**
	 * When an interstitial is ready, the picker launch is deferred to PickAfterAdListener, which
	 * reads this listener's activity. Otherwise the camera is stopped and the picker starts at
	 * once. Both paths use request code 7.
	 */
	public class PickImageClickListener implements View.OnClickListener {
	    final MainActivity activity;
	    public PickImageClickListener(MainActivity activity) {
	        this.activity = activity;
	    }

	    @Override

		public void onClick(View view) {
			if (InterstitialManager.isInterstitialLoaded(MainActivity.this)) {
				InterstitialManager.showInterstitial(MainActivity.this, new PickAfterAdListener(this));
			} else {
				activity.cameraView.stopCamera();
			if (pickVideo) {
				Intent photoPicker = new Intent(Intent.ACTION_GET_CONTENT);
				photoPicker.setType("video/*");
				startActivityForResult(photoPicker, 7);
			} else {
				Intent photoPicker = new Intent(Intent.ACTION_GET_CONTENT);
				photoPicker.setType("image/*");
				startActivityForResult(photoPicker, 7);
			}
        }
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		Log.i("TiltShiftCam", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// A failed video load falls through to the image branch below, which then tries to decode
		// the same URI as an image.
		if (pickVideo && requestCode == 7 && resultCode == Activity.RESULT_OK) {
			try {
				cameraView.loadVideo(resultIntent.getData());
				updateControls();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
			try {
				Log.i("TiltShiftCam", "onActivityResult: " + resultIntent.getDataString());

				InputStream inputStream = getContentResolver().openInputStream(resultIntent.getData());

				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();

				// The bitmap is shown before the path lookup, so a failed lookup still leaves the
				// image loaded with the default folder.
				cameraView.setBitmap(bitmap);

				outputDir = blurCameraDir;
				lastImageName = null;

				try {
					logDebug(resultIntent.toString());

					Uri uri = resultIntent.getData();
					logDebug(uri.toString());

					File file = new File(getPathFromUri(uri));
					logDebug(file.toString());

					File dir = file.getParentFile();
					logDebug(dir.toString());

					// For example "/sdcard/DCIM/photo.jpg" sets outputDir to DCIM and
					// lastImageName to "photo". A name like ".hidden" is kept whole because its
					// dot index 0 is not greater than 0.
					if (file.exists() && dir.isDirectory() && dir.canWrite()) {
						outputDir = dir;
						String filename = file.getName();
						int index = filename.lastIndexOf(".");
						lastImageName = (index > 0) ? filename.substring(0, index) : filename;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs on every result, including cancelled picks, so the buttons match the current mode.
		updateControls();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Layout is only refreshed while a live camera is open.
		if (cameraView.camera != null) {
			cameraView.updateLayout();
		}
	}

	@Override
	@SuppressLint("WrongConstant") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		cameraView = findViewById(R.id.cameraView);
		overlayView = findViewById(R.id.overlayView);
		focusBar = findViewById(R.id.focusBar);
		gradientBar = findViewById(R.id.gradientBar);
		blurAmountBar = findViewById(R.id.blurAmountBar);
		contrastBar = findViewById(R.id.contrastBar);
		mirrorIcon = findViewById(R.id.mirrorButton);
		editIcon = findViewById(R.id.editButton);
		rotateIcon = findViewById(R.id.rotateButton);
		downloadIcon= findViewById(R.id.downloadButton);
		captureButton = findViewById(R.id.captureButton);
		shutterButton = findViewById(R.id.shutterButton);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		BlurState.displayWidth = metrics.widthPixels;
		BlurState.displayHeight = metrics.heightPixels;
		// Set before any change listener is attached, so updateControls below applies these
		// defaults directly.
		focusBar.setProgress(450);
		gradientBar.setProgress(500);
		blurAmountBar.setProgress(100);
		contrastBar.setProgress(500);
		
		InterstitialManager.initAds(this);

		for (SeekBar seekBar : new SeekBar[] {gradientBar, focusBar, blurAmountBar, contrastBar }) {
			seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		}
		updateControls();

		for (final SeekBar seekBar : new SeekBar[] {gradientBar, focusBar, blurAmountBar, contrastBar }) {
			// One-element array so the touch listener and the gesture listener share and update
			// the same flag. The gesture listener also receives the bar's default progress.
			final boolean[] consumed = { false };
			seekBar.setOnTouchListener(new ConsumeTouchListener(this, consumed, new GestureDetector(new SeekBarGestureListener(this, seekBar, seekBar.getProgress(), consumed))));
		}

		mediaActionSound = new MediaActionSound();
		mediaActionSound.load(MediaActionSound.SHUTTER_CLICK);
		// One listener serves both the shutter and capture buttons, with the click sound loaded in
		// advance.
		ShutterClickListener shutterListener = new ShutterClickListener(this, mediaActionSound, findViewById(R.id.topGradient));

		findViewById(R.id.shutterButton).setOnClickListener(shutterListener);
		findViewById(R.id.captureButton).setOnClickListener(shutterListener);
		findViewById(R.id.galleryButton).setOnClickListener(new PickImageClickListener(this));
		findViewById(R.id.resetButton).setOnClickListener(new ResetClickListener(this));
		findViewById(R.id.processButton).setOnClickListener(new ProcessClickListener(this));

		// Preview touches feed both a pinch detector and a scroll detector through one touch
		// listener.
		cameraView.setOnTouchListener(new ScaleTouchListener(this, new ScaleGestureDetector(this, new PinchWidthListener(this)), new GestureDetector(this, new BlurScrollListener(this))));

		findViewById(R.id.sizeToggleButton).setOnClickListener(new SizeToggleClickListener(this));
		rotateIcon.setOnClickListener(new RotateClickListener(this));

		// Hidden until handleTouch shows it on a touch.
		overlayView.setVisibility(View.INVISIBLE);

		findViewById(R.id.controlsToggleButton).setOnClickListener(new ControlsToggleListener(this));
	}

	@Override
	protected void onDestroy() {
		mediaActionSound.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.i("TiltShiftCam", "onPause");

		cameraView.stopCamera();
		// This stamp is what makes a resume within ten minutes skip the start count in
		// checkRatePrompt.
		getPreferences(MODE_PRIVATE).edit().putLong("starttime", System.currentTimeMillis()).apply();
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i("TiltShiftCam", "onResume");
		super.onResume();

		// The camera restarts only in live mode, so a loaded still survives pause and resume.
		if (cameraView.scaledBitmap == null) {
			cameraView.startCamera();
		}
		checkRatePrompt();

		if (cameraView.camera != null) {
			cameraView.updateLayout();
		}
	}
}
