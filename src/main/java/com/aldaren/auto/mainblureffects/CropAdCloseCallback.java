package com.aldaren.auto.mainblureffects;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Callback implementation for handling interstitial ad dismissal in the cropping functionality.
 * Reinitializes the ad system and proceeds with the image crop operation after an ad is shown.
 */
class CropAdCloseCallback implements InterstitialManager.InterstitialDismissCallback {
  /** Reference to the parent click listener that initiated the ad */
  final CropAct.CropConfirmClickListener owner;
  
  CropAdCloseCallback(CropAct.CropConfirmClickListener owner) {
    this.owner = owner;
  }
  
  /**
   * owner.owner is the CropAct instance. Ads are re-initialized first so a new interstitial can
   * load, and then the crop runs.
   */
  @Override
  public void onDismissed() {
    // Reinitialize ads for future use
    InterstitialManager.initAds(owner.owner);
    
    // Proceed with the requested crop operation
    owner.owner.cropAndContinue();
  }
}
