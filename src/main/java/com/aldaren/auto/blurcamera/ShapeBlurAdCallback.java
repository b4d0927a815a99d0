/*
 * Runs after an interstitial is dismissed: reloads interstitials for the landing activity, then
 * opens ShapeBlurActivity in a new task.
 */
package com.aldaren.auto.blurcamera;

import android.content.Intent;

import com.aldaren.auto.ads.InterstitialManager;
import com.aldaren.auto.blurcamera.shapeblur.activity.ShapeBlurActivity;

class ShapeBlurAdCallback implements InterstitialManager.InterstitialDismissCallback {
	final LandingActivity activity;

	ShapeBlurAdCallback(LandingActivity landingActivity) {
		this.activity = landingActivity;
	}

	@Override
	public void onDismissed() {
		// Loading again here gives the next ad trigger a chance to find a fresh ad ready.
		InterstitialManager.initAds(this.activity);
		this.activity.startActivity(new Intent(this.activity, ShapeBlurActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
