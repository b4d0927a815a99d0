package com.aldaren.auto.mainblureffects;

import android.app.Dialog;
import android.view.View;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Click listener for exit functionality with interstitial ad integration.
 * Handles exit confirmation and optional ad display before closing.
 */
class ExitClickListener implements View.OnClickListener {
	final EffectsActivity activity;
	final Dialog dialog;
	 
	/**
	 * Constructs a new exit click listener.
	 * @param activity Parent activity reference
	 * @param dialog Dialog to be dismissed on exit
	 */
	ExitClickListener(EffectsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	 
	/**
	 * With an ad ready, the activity stays open and the dialog stays shown until
	 * ExitAfterAdCallback runs.
	 */
	@Override
	public void onClick(View v) {
		if (InterstitialManager.isInterstitialLoaded(activity)) {
            InterstitialManager.showInterstitial(
                activity, 
                new ExitAfterAdCallback(this)
            );
        } else {
            activity.finish();
            dialog.dismiss();
        }
	}
}
