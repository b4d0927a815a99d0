/*
 * Lets the user crop a picture passed in by Uri and hands the result on to EffectsActivity.
 * onCreate loads the picture, scaled against the display size, into the static sharedBitmap and
 * shows it in the CropImageView. Confirming either shows a loaded interstitial and leaves the crop
 * to CropAdCloseCallback, or calls cropAndContinue at once. cropAndContinue overwrites
 * sharedBitmap with the cropped picture, starts the effects screen and finishes. The home controls
 * open LandingActivity without finishing this one.
 */
package com.aldaren.auto.mainblureffects;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.aldaren.auto.ads.BannerAds;
import com.aldaren.auto.ads.InterstitialManager;
import com.aldaren.auto.blurcamera.LandingActivity;
import com.edmodo.cropper.CropImageView;

import java.io.IOException;

import imaging.BitmapLoader;

public class CropAct extends Activity implements OnClickListener {
    RelativeLayout cropContainer;
    /**
     * Static, so the picture outlives this instance; it holds the loaded picture until a confirm
     * replaces it with the cropped one, and it is null after a failed load.
     */
    static Bitmap sharedBitmap;
    CropImageView cropView;
    int screenWidth;
    int screenHeight;
    float screenHeightFloat;
    float screenWidthFloat;
    LayoutParams cropLayoutParams;
    SharedPreferences prefs;
    ImageView confirmIcon;
    ImageView homeIcon;
    RelativeLayout confirmLayout;
    RelativeLayout homeLayout;

    /**
     * Starts LandingActivity but leaves this activity running.
     */
    private class CropHomeClickListener implements OnClickListener {
        public void onClick(View v) {
            Intent homeIntent = new Intent(CropAct.this, LandingActivity.class);
            CropAct.this.startActivity(homeIntent);
        }
    }

    class CropConfirmClickListener implements OnClickListener {
        final CropAct owner = CropAct.this;

        private CropConfirmClickListener() {}

         public void onClick(View v) {
            // With an ad ready the crop is not done here; it is left to the CropAdCloseCallback
            // built from this listener.
            if (InterstitialManager.isInterstitialLoaded(CropAct.this)) {
                InterstitialManager.showInterstitial(CropAct.this, new CropAdCloseCallback(this));
            } else {
                cropAndContinue();
            }
        }
    }

    private void initViews() {
        cropContainer = (RelativeLayout) findViewById(R.id.cropContainer);
        // Fills and centers in the parent; onCreate applies it to the crop view after the bitmap
        // is set.
        cropLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cropLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        measureScreen();
        cropView = (CropImageView) findViewById(R.id.cropimageView);
        confirmLayout = (RelativeLayout) findViewById(R.id.confirmbtnCrop);
        // The activity's own onClick does nothing, so these two registrations have no effect, and
        // the confirm area's listener is replaced further down.
        cropView.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        homeLayout = (RelativeLayout) findViewById(R.id.crophome);
        confirmLayout = (RelativeLayout) findViewById(R.id.confirmbtnCrop);
        confirmIcon = (ImageView) findViewById(R.id.cropIcon);
        homeIcon = (ImageView) findViewById(R.id.homeicon);
        confirmIcon.setOnClickListener(new CropConfirmClickListener());
        confirmLayout.setOnClickListener(new CropConfirmClickListener());
        homeLayout.setOnClickListener(new CropHomeClickListener());
        homeIcon.setOnClickListener(new CropHomeClickListener());
    }

    final void cropAndContinue() {
        // Without a loaded picture there is nothing to crop, and the load-failure toast shows.
        Bitmap croppedBitmap = sharedBitmap != null ? cropView.getCroppedImage() : null;
        if (croppedBitmap != null) {
            // Replaces the full picture in the static field with the cropped one before the
            // effects screen starts.
            sharedBitmap = Bitmap.createBitmap(croppedBitmap);
            startActivity(new Intent(this, EffectsActivity.class));
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.image_fail_load), Toast.LENGTH_LONG).show();
        }
        // Runs on both branches, so the crop screen closes whether the effects screen started or
        // the failure toast showed.
        finish();
    }

    /**
     * Fills both the float and the int screen fields from the same display pixel size; the int
     * ones are the same values cast, e.g. 1080.0f becomes 1080.
     */
    public void measureScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidthFloat = (float) displayMetrics.widthPixels;
        screenHeightFloat = (float) displayMetrics.heightPixels;
        screenWidth = (int) screenWidthFloat;
        screenHeight = (int) screenHeightFloat;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.crop_nige);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        BannerAds.loadBanner(this);
        InterstitialManager.initAds(this);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // These locals shadow the screenWidth and screenHeight fields, which measureScreen sets
        // from the same metrics inside initViews.
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // Must come before the load below, because it looks up cropView, which is used right
        // after.
        initViews();
        try {
            // Loads from the Uri in the starting intent, passing the display width and height as
            // the size bounds.
            sharedBitmap = BitmapLoader.loadBitmap(this, getIntent().getData(), screenWidth, screenHeight);
        } catch (IOException e) {
            e.printStackTrace();
            // No picture from an earlier run stays to be cropped; confirming shows the load failure.
            sharedBitmap = null;
        }
        cropView.setImageBitmap(sharedBitmap);
        cropView.setLayoutParams(cropLayoutParams);
    }

    protected void onDestroy() {
        // Releases the banner loaded in onCreate before the activity is torn down.
        BannerAds.destroyBanner();
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
