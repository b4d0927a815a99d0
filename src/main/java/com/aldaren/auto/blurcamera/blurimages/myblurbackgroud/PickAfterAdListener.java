/*
 * Runs after the interstitial closes. It reinitialises ads, stops the camera and opens the same
 * image or video picker as PickImageClickListener with request code 7, so the result reaches
 * MainActivity.onActivityResult.
 */
package com.aldaren.auto.blurcamera.blurimages.myblurbackgroud;

import android.content.Intent;

import com.aldaren.auto.ads.InterstitialManager;

class PickAfterAdListener implements InterstitialManager.InterstitialDismissCallback {
    final MainActivity.PickImageClickListener pickListener;

    PickAfterAdListener(MainActivity.PickImageClickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override

	public void onDismissed() {
		InterstitialManager.initAds(pickListener.activity);
		pickListener.activity.cameraView.stopCamera();
		if (pickListener.activity.pickVideo) {
			Intent photoPicker = new Intent(Intent.ACTION_GET_CONTENT);
			photoPicker.setType("video/*");
			pickListener.activity.startActivityForResult(photoPicker, 7);
		} else {
			Intent photoPicker = new Intent(Intent.ACTION_GET_CONTENT);
			photoPicker.setType("image/*");
			pickListener.activity.startActivityForResult(photoPicker, 7);
		}
		
    }
}
