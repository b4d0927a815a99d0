package com.aldaren.auto.mainblureffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldaren.auto.ads.BannerAds;
import com.aldaren.auto.ads.InterstitialManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity responsible for displaying and navigating through saved photo history.
 * Provides grid view of recently saved images; clicking one opens it in the share screen.
 * Integrates with ad networks for banner and interstitial advertisements.
 */
public class HistorySaveActivity extends Activity {

	// UI Components
	GridView gridView;
	RelativeLayout bannerLayout;
	
	// Context and State
	Context context;
	
	// History Management
	File[] files;
	TextView emptyText;
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> filePaths = new ArrayList<String>(); // Full file paths
	HistoryAdapter adapter;
	SharedPreferences prefs;
	
	// Image Data for Display
	int currentPosition;
	ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();
	int fileCount = 0;
	Bitmap lastBitmap;
	
	/**
	 * Loads saved photo history from the app's storage directory.
	 * Creates thumbnails and tracks file paths for grid display.
	 */
	public void loadHistory() {
		// Thumbnails are built from every entry in this one folder. Each entry is decoded as an
		// image, whatever its type.
		String savePath = Environment.getExternalStorageDirectory().toString()
				+ "/DSLR Camera Blur Effects";
		File file = new File(savePath);
		
		// If the folder is missing, is not a directory or can't be listed, both lists stay empty
		// and fileCount stays 0, so the grid shows no items.
		if (file.isDirectory() && (files = file.listFiles()) != null) {
			// fileCount is what the adapter reports as its item count. It has to match the number
			// of entries added to thumbnails and filePaths below.
			fileCount = files.length;
			
			// Process files in reverse order
			for (int i = files.length - 1; i >= 0; i--) {
				// filePaths and thumbnails are filled in the same pass. Grid position n therefore
				// maps to the same file in both lists, running from the last array entry to the
				// first.
				filePaths.add(files[i].getAbsolutePath());
				Log.e("count =", fileCount + "");
				
				// Create small thumbnails for grid display
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The decoder rounds inSampleSize down to a power of two, so 5 acts as 4. A
				// 4000x3000 photo becomes a 1000x750 thumbnail.
				options.inSampleSize = 5;
				// decodeFile returns null for a file it cannot decode. That null is still added,
				// so its grid cell shows no image but keeps its place.
				lastBitmap = BitmapFactory.decodeFile(
						files[i].getAbsolutePath(), options);
				thumbnails.add(lastBitmap);
			}
		}
	}
	
	/**
	 * Handles back button press with optional interstitial ad display.
	 */
	@Override
	public void onBackPressed() {
		// When an ad is ready, finishing waits for HistoryExitAfterAdCallback after the ad closes.
		// Otherwise the screen closes at once.
		if (InterstitialManager.isInterstitialLoaded(HistorySaveActivity.this)) {
			InterstitialManager.showInterstitial(HistorySaveActivity.this, new HistoryExitAfterAdCallback(this));
		} else {
			finish();
		}
	}
	
	/**
	 * Initializes the history activity with UI components and loads saved photos.
	 * Uses a progress dialog while loading the photo history.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Configure full-screen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Initialize UI components
		emptyText = (TextView) findViewById(R.id.histtxt);
		bannerLayout = (RelativeLayout) findViewById(R.id.adView);
		
		// Initialize ad networks
		BannerAds.loadBanner(HistorySaveActivity.this);
		InterstitialManager.initAds(HistorySaveActivity.this);

		// Set up back button
		findViewById(R.id.backLin).setOnClickListener(new BackButtonClickListener());
		
		// Show progress dialog while loading history
		ProgressDialog progressDialog = ProgressDialog.show(
				HistorySaveActivity.this, "",
				getString(R.string.loading), true);
		// The dialog cannot be cancelled, so the only path to a dismissal, and to the grid setup,
		// runs through the loading thread.
		progressDialog.setCancelable(false);
		
		// Load history in background thread
		Thread historyLoadThread = new Thread(new HistoryLoadTask(
				HistorySaveActivity.this, progressDialog));
		historyLoadThread.start();
		// The adapter is attached only when the dialog is dismissed. The loader dismisses it after
		// loading finishes or fails.
		progressDialog.setOnDismissListener(new GridDismissListener());
	}
	
	// Clean up resources
	@Override
	protected void onDestroy() {
		// The shared banner is released before the activity is torn down.
		BannerAds.destroyBanner();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * ViewHolder pattern for efficient grid view recycling
	 */
	class ThumbnailHolder {
		ImageView thumbnail;
	}
	
	/**
	 * Custom adapter for displaying photo thumbnails in a grid
	 */
	class HistoryAdapter extends BaseAdapter {
		// Outer activity, used by the item click listeners
		final HistorySaveActivity owner = HistorySaveActivity.this;
		Context context;
		LayoutInflater layoutInflater;
		ArrayList<String> paths = new ArrayList<String>();

		public HistoryAdapter(Context applicationContext, ArrayList<String> paths) {
			context = applicationContext;
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.paths = paths;
		}

		@Override
		public int getCount() {
			// The count comes from fileCount, not paths.size(). Both are set by the same
			// loadHistory pass.
			return fileCount;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("WrongConstant")
		public View getView(final int position, View convertView, ViewGroup parent) {
			ThumbnailHolder thumbnailHolder = null;
			// This records the position most recently bound, not the one the user selected.
			currentPosition = position;

			if (convertView == null) {
				thumbnailHolder = new ThumbnailHolder();
				convertView = layoutInflater.inflate(R.layout.holder_history, null);
				thumbnailHolder.thumbnail = (ImageView) convertView
						.findViewById(R.id.imgPhoto);
				convertView.setTag(thumbnailHolder);
			} else {
				thumbnailHolder = (ThumbnailHolder) convertView.getTag();
			}

			thumbnailHolder.thumbnail.setId(position);
			Log.e("position =", position + "");
			
			// Handle visibility logic
			if (fileCount == 0) {
				bannerLayout.setVisibility(View.VISIBLE);
				Log.e("VISIBLE att ", position + "");
			} else {
				// Hidden whenever the grid has any items.
				bannerLayout.setVisibility(View.INVISIBLE);
				Log.e("INVISIBLE att ", position + "");
			}
			
			// Set thumbnail image and click handler
			thumbnailHolder.thumbnail.setImageBitmap(thumbnails.get(position));
			// A new listener is made on every bind, so a recycled cell opens the file for its
			// current position.
			thumbnailHolder.thumbnail.setOnClickListener(new HistoryItemClickListener(this, position));
			return convertView;
		}
	}
	
	// Handles grid view setup after loading completes
	class GridDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// This runs on the UI thread. If loading threw before the adapter was built, the
			// adapter is still null and the grid stays empty.
			gridView.setAdapter(adapter);
		}
	}

	// Handles back button clicks with optional ad display
	class BackButtonClickListener implements View.OnClickListener {
		// Outer activity, used by the after-ad callback
		final HistorySaveActivity owner = HistorySaveActivity.this;

		@Override
		public void onClick(View v) {
			if (InterstitialManager.isInterstitialLoaded(HistorySaveActivity.this)) {
				InterstitialManager.showInterstitial(HistorySaveActivity.this, new HistoryBackAfterAdCallback(this));
			} else {
				finish();
			}
		}
	}
}
