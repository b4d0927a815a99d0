/*
 * Handles a click by showing the landing activity's rewarded ad, with a ToastAdCallback built from
 * this listener, when the ad reports it has loaded; otherwise it shows a long toast asking the
 * user to try again later.
 */
package com.aldaren.auto.blurcamera;

import android.view.View;
import android.widget.Toast;

class AdShowClickListener implements View.OnClickListener {
	final LandingActivity activity;

	AdShowClickListener(LandingActivity landingActivity) {
		this.activity = landingActivity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.rewardAd.isLoaded()) {
			this.activity.rewardAd.show(this.activity, new ToastAdCallback(this));
			return;
		}
		Toast.makeText(this.activity, "Wait for sometimes to load Advertise\ud83d\ude05\ud83d\ude05 , Please try again Later\ud83d\ude34 ", Toast.LENGTH_LONG).show();
	}
}
