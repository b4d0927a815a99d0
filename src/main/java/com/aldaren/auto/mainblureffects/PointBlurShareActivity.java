package com.aldaren.auto.mainblureffects;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldaren.auto.ads.BannerAds;
import com.aldaren.auto.ads.InterstitialManager;

import java.io.File;

/**
 * Activity responsible for handling image sharing functionality.
 * Displays a preview of the processed image and provides options to share or navigate back.
 * Supports navigation to home screen and implements interstitial ad display.
 */
public class PointBlurShareActivity extends Activity {
	
	// UI Components
	ImageView shareButton;
	ImageView homeButton;
	RelativeLayout backLayout;
	
	// Preferences and State
	SharedPreferences blurPrefs;
	private ImageView previewView;
	SharedPreferences prefs;
	String activityName, uriString;
	private Uri imageUri = null;
	
	/**
	 * Creates and launches a share intent to distribute the processed image.
	 * Includes both the image and promotional text with app link.
	 */
	final void shareImage() {
		Intent shareIntent = new Intent("android.intent.action.SEND");
		// For a plain path string passed as "uri", parse gives no scheme and getPath returns the
		// path unchanged.
		File imageFile = new File(imageUri.getPath());
		shareIntent.setType("image/*");
		
		// Add promotional text and app link
		shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name)); //Subject line
		// The body reads Share1, a space, the app name, ". ", Share2, a blank line, then a store
		// link built from this package name.
		shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.Share1) + " " +
			getResources().getString(R.string.app_name) + ". " +
			getResources().getString(R.string.Share2) +
			"\n" + "\n" +
			"https://play.google.com/store/apps/details?id=" +
			getPackageName());
		
		shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(imageFile));
		startActivity(
			Intent.createChooser(shareIntent,
				getString(R.string.Share3)));
	}
	
	/**
	 * Initializes UI components, loads the image, and sets up click listeners
	 */
	public void initViews() {
        // Callers put the saved file path under "uri" and a source tag under "activity", either
        // "Effect" or "HistoryActivity". Uri.parse throws if "uri" is absent.
        previewView = (ImageView) findViewById(R.id.imgPhoto);

        // Parse image URI from intent
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        uriString = getIntent().getStringExtra("uri");
        activityName = getIntent().getStringExtra("activity");
        
        // Load and display the image
        previewView.setImageURI(imageUri);
        homeButton = (ImageView) findViewById(R.id.imageButtonHOME);
        shareButton = (ImageView) findViewById(R.id.imageButtonShare);
        
        // Initialize ads
        BannerAds.loadBanner(PointBlurShareActivity.this);
        InterstitialManager.initAds(PointBlurShareActivity.this);
        
        // Set up share button with ad handling
        shareButton.setOnClickListener(new ShareClickListener(PointBlurShareActivity.this));

        // Set up back button with ad handling
        backLayout = (RelativeLayout) findViewById(R.id.backLin);
        // The back, home and share listeners each decide on their own whether an interstitial is
        // shown first.
        backLayout.setOnClickListener(new CloseClickListener(PointBlurShareActivity.this));
        
        // Set up home button with ad handling
        homeButton.setOnClickListener(new HomeClickListener(PointBlurShareActivity.this));
    }
	
	/**
	 * Handles results from other activities
	 * Currently no specific result handling implemented
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Handles back button clicks with optional interstitial ad display
	@Override
	public void onBackPressed() {
		if (InterstitialManager.isInterstitialLoaded(PointBlurShareActivity.this)) {
			InterstitialManager.showInterstitial(PointBlurShareActivity.this, new AdClosedCallback(this));
		} else {
			finish();
		}
	}
	
	/**
	 * Initializes the activity layout and loads preferences
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    // This runs after setContentView because it looks up views in the share layout.
	    this.initViews();
		blurPrefs = getSharedPreferences("BlurEffectsPref", MODE_PRIVATE);
	}
	
	// Clean up resources when activity is destroyed
	@Override
	protected void onDestroy() {
		// Releases the shared banner before teardown.
		BannerAds.destroyBanner();
		super.onDestroy();
	}

	// Handle activity pause state
	@Override
	public void onPause() {
		super.onPause();
	}

	// Handle activity resume state
	@Override
	public void onResume() {
		super.onResume();
	}
}
