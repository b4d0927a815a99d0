package com.aldaren.auto.mainblureffects;

import android.content.DialogInterface;
import android.content.Intent;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Listener class that handles the dismissal of a dialog/action and determines
 * whether to show an interstitial ad or proceed directly to sharing functionality.
 */
class ShareOnDismissListener implements DialogInterface.OnDismissListener {
	/** Reference to the parent activity */
	final EffectsActivity activity;
	
	ShareOnDismissListener(EffectsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * When an ad is ready, the share screen opens only from ShareAfterAdCallback after the ad
	 * closes. Otherwise it opens immediately.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (InterstitialManager.isInterstitialLoaded(activity)) {
			InterstitialManager.showInterstitial(
				activity, 
				new ShareAfterAdCallback(this)
			);
		} else {
			// Proceed to share activity if no ad is available
			Intent shareIntent = new Intent(activity, PointBlurShareActivity.class);
			// imagePath must already hold the saved file path; the share screen parses it as
			// "uri".
			shareIntent.putExtra("uri", activity.imagePath);
			shareIntent.putExtra("activity", "Effect");
			activity.startActivityForResult(shareIntent, 3);
			
			// Reset view state if conditions are met
			if (activity.cutBlurView.getMODE() == DrarCutBlurView.MODE_CUT 
					&& activity.cutPasteEdited.equals("no")) {
				activity.cutBlurView.setMODE(DrarCutBlurView.MODE_DRAW);
				activity.cutBlurView.invalidate();
			}
		}
	}
}
