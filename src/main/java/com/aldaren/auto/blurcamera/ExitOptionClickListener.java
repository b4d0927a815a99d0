package com.aldaren.auto.blurcamera;

import android.os.Handler;
import android.view.View;

class ExitOptionClickListener implements View.OnClickListener {
	final LandingActivity activity;

	ExitOptionClickListener(LandingActivity landingActivity) {
		this.activity = landingActivity;
	}

	@Override
	public void onClick(View view) {
		// As with the icon options, the change and the exit come 200 ms after the tap.
		new Handler().postDelayed(new ExitRunnable(this), 200);
	}
}
