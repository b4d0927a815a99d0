/*
 * On click, sets the fifth option icon to the selected background and resets the first, third and
 * fourth icons; 200 ms later a SelectXIconRunnable updates the second icon.
 */
package com.aldaren.auto.blurcamera;

import android.os.Handler;
import android.view.View;

class SelectXIconClickListener implements View.OnClickListener {
	final LandingActivity activity;

	SelectXIconClickListener(LandingActivity landingActivity) {
		this.activity = landingActivity;
	}

	@Override
	public void onClick(View view) {
		// Posted before the resets but runs after them, on the main thread's looper, because of
		// the 200 ms delay.
		new Handler().postDelayed(new SelectXIconRunnable(this), 200);
		this.activity.optionFiveIcon.setImageResource(R.drawable.selected_button_background);
		this.activity.optionOneIcon.setImageResource(R.drawable.feather_w_grandient);
		this.activity.optionThreeIcon.setImageResource(R.drawable.ic_launcher_background_y);
		this.activity.optionFourIcon.setImageResource(R.drawable.exit_back);
	}
}
