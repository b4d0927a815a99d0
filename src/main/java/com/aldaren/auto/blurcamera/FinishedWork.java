/*
 * Result screen that loads the image file named by the imageSaveLocation extra, shows it, and
 * offers share, home and close actions. Sharing writes the bitmap as a new JPEG into the Blur
 * Image folder on external storage and hands its file Uri to a chooser, optionally limited to one
 * package. Close, share-all and the btn_whatsapp share first show an interstitial when one is
 * loaded and let a dismissal callback finish the job. The stored love and rate answers decide
 * whether back shows a love prompt, a rate prompt, or the interstitial-then-finish path.
 */
package com.aldaren.auto.blurcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldaren.auto.ads.BannerAds;
import com.aldaren.auto.ads.InterstitialManager;

import java.io.File;
import java.io.FileOutputStream;

public class FinishedWork extends Activity implements View.OnClickListener, Animation.AnimationListener {
	/**
	 * Bounce animation replayed on the image each time it is tapped.
	 */
	Animation imageAnimation;
	/**
	 * Computed when the activity object is built; shareImageTo writes into this folder, and
	 * nothing in this class creates it.
	 */
	String blurImageDirectory = (Environment.getExternalStorageDirectory().getPath() + "/Blur Image");
	/**
	 * Decoded in onCreate; stays null if loading fails, and shareImageTo then fails inside its try
	 * and only prints the error.
	 */
	Bitmap bitmap;
	Button instagramButton;
	ImageButton closeButton;
	Context context;
	String imagePath;
	ImageView imageView;
	ImageButton homeButton;
	ImageButton optionButton;
	/**
	 * Indeterminate "Loading..." dialog set up in onCreate and hidden whenever a started activity
	 * returns a result.
	 */
	ProgressDialog progressDialog;
	Button shareAllButton;
	Button twitterButton;
	Button whatsappButton;

	/**
	 * The "No" answer to the love prompt returns to LandingActivity with FLAG_ACTIVITY_CLEAR_TOP,
	 * closing the activities above an existing instance in the task; no answer is stored, so the
	 * next back press asks again.
	 */
	class LoveNoListener implements DialogInterface.OnClickListener {
		LoveNoListener() {
		}

		@Override
		@SuppressLint("WrongConstant")
		public void onClick(DialogInterface dialogInterface, int i) {
			dialogInterface.dismiss();
			Intent intent = new Intent(context, LandingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * Same navigation as LoveNoListener, used for "Later" on the rate prompt; this class stores no
	 * rate answer here.
	 */
	class LaterDialogListener implements DialogInterface.OnClickListener {
		LaterDialogListener() {
		}

		@Override
		@SuppressLint("WrongConstant")
		public void onClick(DialogInterface dialogInterface, int i) {
			dialogInterface.dismiss();
			Intent intent = new Intent(context, LandingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	class LoveYesListener implements DialogInterface.OnClickListener {
		LoveYesListener() {
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			dialogInterface.dismiss();
			// commit writes synchronously, so the love answer is saved before the rate prompt
			// opens and before the next back press reads it.
			PreferenceManager.getDefaultSharedPreferences(FinishedWork.this).edit().putString("BlurEffectLove", "yes").commit();
			showRateDialog();
		}
	}

	class ImageZoomClickListener implements View.OnClickListener {
		ImageZoomClickListener() {
		}

		@Override
		public void onClick(View view) {
			imageView.startAnimation(imageAnimation);
		}
	}

	/**
	 * Presence is tested by asking the package manager for the package's info;
	 * NameNotFoundException means not installed.
	 */
	private boolean isAppInstalled(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Shares the current bitmap; packageName is either an app package or the literal "all" from
	 * the share-all path.
	 */
	public void shareImageTo(String packageName) {
		// The millisecond timestamp name gives each share its own file, so earlier shared images
		// are not overwritten.
		File file = new File(this.blurImageDirectory, System.currentTimeMillis() + ".jpg");
		// try-with-resources closes the stream on every path; any failure, such as a missing
		// folder or null bitmap, is caught below and only printed, so the user sees nothing.
		try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("image/jpeg");
			// With "all", no package is set and the chooser lists every app that handles an image
			// send.
			if (packageName != "all") {
				intent.setPackage(packageName);
			}
			if (packageName.equals("com.twitter.android")) {
			}
			intent.putExtra("android.intent.extra.TEXT", "Using Auto Blur Camera - DSLR Camera App.https://play.google.com/store/apps/developer?id=Sample+Developer");
			// JPEG at quality 90, flushed and closed before the chooser starts so the file is
			// complete when the receiving app reads it.
			this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
			startActivity(Intent.createChooser(intent, "Share Image"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "Yes" stores the love answer and moves on to the rate prompt; "No" returns home without
	 * storing anything.
	 */
	public void showLoveDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("Love");
		dialog.setMessage("Do you love this app");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new LoveYesListener());
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new LoveNoListener());
		dialog.show();
	}

	/**
	 * The positive button hands off to RateAppDialogListener, given this activity as both
	 * arguments; "Later" returns home.
	 */
	public void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("WOW!");
		builder.setMessage("You love this app.Rate me 5 stars.");
		builder.setPositiveButton("Let's go!", new RateAppDialogListener(this, this));
		builder.setNegativeButton("Later", new LaterDialogListener());
		builder.create().show();
	}

	/**
	 * Runs for any returning activity, whatever the request or result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.progressDialog.hide();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animation = this.imageAnimation;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onBackPressed() {
		boolean isInterstitialLoaded;
		// Both answers read as "no" when nothing has been stored.
		String loveAnswer = PreferenceManager.getDefaultSharedPreferences(this).getString("BlurEffectLove", "no");
		String rateAnswer = PreferenceManager.getDefaultSharedPreferences(this).getString("BlurEffectRate", "no");
		// The rate answer leads to the interstitial-or-finish branch; otherwise the love answer
		// picks which prompt to show, and back does not leave the screen in those prompt cases.
		if (rateAnswer != "no") {
			isInterstitialLoaded = InterstitialManager.isInterstitialLoaded(this);
		} else if (loveAnswer == "no") {
			showLoveDialog();
			return;
		} else {
			showRateDialog();
			return;
		}
		// With a loaded ad, FinishAfterAdCallback takes over after it; without one the activity
		// finishes right away.
		if (isInterstitialLoaded) {
			InterstitialManager.showInterstitial(this, new FinishAfterAdCallback(this));
		} else {
			finish();
		}
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View view) {
		switch (view.getId()) {
			// With a loaded interstitial, FinishAdCallback handles what follows its dismissal;
			// otherwise the screen finishes at once.
			case R.id.btn_close:
				if (InterstitialManager.isInterstitialLoaded(this)) {
					InterstitialManager.showInterstitial(this, new FinishAdCallback(this));
					return;
				} else {
					finish();
					return;
				}
			// CLEAR_TOP brings an existing LandingActivity in the task forward and closes the
			// activities above it.
			case R.id.btn_home:
				Intent intent = new Intent(this, LandingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			// Single-app shares check installation first and only toast when the app is missing.
			case R.id.btn_insta:
				if (isAppInstalled("com.instagram.android")) {
					shareImageTo("com.instagram.android");
					return;
				} else {
					Toast.makeText(this.context, "Instagram App is not installed", Toast.LENGTH_LONG).show();
					return;
				}
			// With a loaded interstitial, ShareAllAdCallback takes over after the ad; otherwise
			// the unrestricted share starts at once.
			case R.id.btn_share_all:
				if (InterstitialManager.isInterstitialLoaded(this)) {
					InterstitialManager.showInterstitial(this, new ShareAllAdCallback(this));
					return;
				} else {
					shareImageTo("all");
					return;
				}
			case R.id.btn_twitter:
				if (isAppInstalled("com.twitter.android")) {
					shareImageTo("com.twitter.android");
					return;
				} else {
					Toast.makeText(this.context, "Twitter App is not installed", Toast.LENGTH_LONG).show();
					return;
				}
			case R.id.btn_whatsapp:
				// Installation is checked before the ad, so a missing app never triggers an
				// interstitial.
				if (!isAppInstalled("com.whatsapp")) {
					Toast.makeText(this.context, "WhatsApp App is not installed", Toast.LENGTH_LONG).show();
					return;
				} else if (InterstitialManager.isInterstitialLoaded(this)) {
					InterstitialManager.showInterstitial(this, new ShareWhatsAppAdCallback(this));
					return;
				} else {
					shareImageTo("com.whatsapp");
					return;
				}
			default:
				return;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.result);
		this.context = this;
		Bundle extras = getIntent().getExtras();
		// Without extras, imagePath stays null. The bitmap load below then fails, a toast says so,
		// and the view shows no image.
		if (extras != null) {
			this.imagePath = extras.getString("imageSaveLocation");
		}
		try {
			// The full-size file is decoded through the content resolver; any failure leaves
			// bitmap null.
			this.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(this.imagePath)));
		} catch (Exception unused) {
			Toast.makeText(this, R.string.blur_editor_load_failed, Toast.LENGTH_LONG).show();
		}
		this.imageView = (ImageView) findViewById(R.id.imgImage);
		this.whatsappButton = (Button) findViewById(R.id.btn_whatsapp);
		this.twitterButton = (Button) findViewById(R.id.btn_twitter);
		this.instagramButton = (Button) findViewById(R.id.btn_insta);
		this.shareAllButton = (Button) findViewById(R.id.btn_share_all);
		this.closeButton = (ImageButton) findViewById(R.id.btn_close);
		this.homeButton = (ImageButton) findViewById(R.id.btn_home);
		this.optionButton = (ImageButton) findViewById(R.id.btn_option);
		this.imageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
		// The activity is its own listener, and none of its three animation methods changes what
		// the animation does.
		this.imageAnimation.setAnimationListener(this);
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setMessage("Loading...");
		this.imageView.setImageBitmap(this.bitmap);
		this.imageView.setOnClickListener(new ImageZoomClickListener());
		this.twitterButton.setOnClickListener(this);
		this.whatsappButton.setOnClickListener(this);
		this.instagramButton.setOnClickListener(this);
		this.shareAllButton.setOnClickListener(this);
		this.homeButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
		// Interstitial and banner loading start on every creation of this screen.
		InterstitialManager.initAds(this);
		BannerAds.loadBanner(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The banner is released before the activity itself is torn down.
		BannerAds.destroyBanner();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The settings item is consumed with no action taken.
		if (menuItem.getItemId() == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
