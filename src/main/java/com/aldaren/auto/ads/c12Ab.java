/*
 * Start-screen activity. onCreate inflates activity_start, starts the interstitial load, binds
 * views, creates the reward ad, asks NativeAdLoader for a native ad and wires the click listeners.
 * The listener classes in this package reach back into its package-private fields. onDestroy
 * destroys the native ad view, which also has NativeAdLoader replace any cached ad.
 */
package com.aldaren.auto.ads;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aldaren.auto.blurcamera.R;
import com.google.android.gms.ads.e_2;

import rewards.RewardAd;

public class c12Ab extends AppCompatActivity {

    RelativeLayout startLayout;
    /**
     * Shown in place of the native ad view whenever the native load fails.
     */
    RelativeLayout placeholderLayout;
    ImageView animatedImage, landingButton;
    RewardAd rewardAd;
    okioAdBIgView nativeAdView;

    /**
     * Must run before loadNativeAd: a cached ad makes requestNativeAd call onLoaded at once, and
     * that callback reads nativeAdView and placeholderLayout.
     */
    private void bindViews() {
        startLayout = findViewById(R.id.startLayout);
        animatedImage = findViewById(R.id.animatedImage);
        placeholderLayout = findViewById(R.id.placeholderLayout);
        landingButton = findViewById(R.id.landingButton);
         nativeAdView = findViewById(R.id.nativeAdBig);
    }


    private void loadNativeAd() {
        NativeAdLoader.requestNativeAd(this, new NativeAdShowListener(this));
    }

    private void setupViews() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pulse);
        animatedImage.startAnimation(anim);

        startLayout.setOnClickListener(new AdButtonClickListener(this));

        landingButton.setOnClickListener(new LandingClickListener(this));
    }

    private void loadRewardAd() {
        rewardAd = new RewardAd(this, getString(R.string.admob_reward_id));
        rewardAd.load(new e_2.a_2().a(), new RewardLoadListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Called before anything else so the interstitial load starts as early as possible for
        // later showInterstitial calls.
        InterstitialManager.initAds(this);
        bindViews();
        // Assigns the rewardAd field, which AdButtonClickListener dereferences on every click.
        loadRewardAd();
        loadNativeAd();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // nativeAdView is null when the layout lacks nativeAdBig. destroy also calls
        // NativeAdLoader.refreshNativeAd.
        if (nativeAdView != null)
            nativeAdView.destroy(this);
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
}
