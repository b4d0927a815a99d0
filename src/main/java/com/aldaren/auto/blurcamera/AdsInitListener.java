package com.aldaren.auto.blurcamera;

import com.google.android.gms.ads.OnInitializationCompleteListener;

/**
 * Empty, as the other ad callbacks: each screen starts its own loads.
 */
class AdsInitListener implements OnInitializationCompleteListener {
	final AppAnalytics application;

	AdsInitListener(AppAnalytics application) {
		this.application = application;
	}

	@Override
	public void onInitializationComplete() {
		// Empty
	}
}
