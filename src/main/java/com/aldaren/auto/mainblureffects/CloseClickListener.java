package com.aldaren.auto.mainblureffects;

import android.view.View;

import com.aldaren.auto.ads.InterstitialManager;

class CloseClickListener implements View.OnClickListener {
    final PointBlurShareActivity activity;

    CloseClickListener(PointBlurShareActivity activity) {
        this.activity = activity;
    }

    /**
     * With no interstitial loaded the activity finishes at once; otherwise closing is left to
     * AdClosedCallback.
     */
    public void onClick(View view) {
        if (InterstitialManager.isInterstitialLoaded(this.activity)) {
            InterstitialManager.showInterstitial(this.activity, new AdClosedCallback(this.activity));
        } else {
            this.activity.finish();
        }
    }
}
