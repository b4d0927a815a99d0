package com.aldaren.auto.mainblureffects;

import android.content.Intent;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Callback implementation that handles actions after an interstitial ad is dismissed
 * during the image sharing process.
 */
class ShareAfterAdCallback implements InterstitialManager.InterstitialDismissCallback {
  /** Reference to the parent dismiss listener */
  final ShareOnDismissListener owner;
  
  ShareAfterAdCallback(ShareOnDismissListener owner) {
    this.owner = owner;
  }
  
  /**
   * These steps repeat the no-ad branch of ShareOnDismissListener and run once the ad closes. Keep
   * the two in step.
   */
  @Override
  public void onDismissed() {
    // Reinitialize ads after dismissal
    InterstitialManager.initAds(owner.activity);
    
    // Create and configure the share activity after ad is shown
    Intent shareIntent = new Intent(owner.activity, PointBlurShareActivity.class);
    shareIntent.putExtra("uri", owner.activity.imagePath);
    shareIntent.putExtra("activity", "Effect");
    // Request code 3 is the same one the no-ad branch uses.
    owner.activity.startActivityForResult(shareIntent, 3);
    
    // Reset view state if conditions are met
    if (owner.activity.cutBlurView.getMODE() == DrarCutBlurView.MODE_CUT 
        && owner.activity.cutPasteEdited.equals("no")) {
      owner.activity.cutBlurView.setMODE(DrarCutBlurView.MODE_DRAW);
      owner.activity.cutBlurView.invalidate();
    }
  }
}
