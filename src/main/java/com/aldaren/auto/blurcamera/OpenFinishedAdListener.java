/*
 * Once the interstitial is dismissed, re-initialises ads and starts FinishedWork. The activity's
 * imageSaveLocation is passed along as the "imageSaveLocation" extra.
 */
package com.aldaren.auto.blurcamera;

import android.content.Intent;

import com.aldaren.auto.ads.InterstitialManager;

class OpenFinishedAdListener implements InterstitialManager.InterstitialDismissCallback {

    final BlurMainActivtiy activity;

    OpenFinishedAdListener(BlurMainActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        InterstitialManager.initAds(activity);
        Intent intent = new Intent(activity, FinishedWork.class);
        intent.putExtra("imageSaveLocation", activity.imageSaveLocation);
        activity.startActivity(intent);
    }
}
