/*
 * On click, sets the fifth option icon to the selected background and resets the second, third and
 * fourth icons; 200 ms later a SelectWIconRunnable updates the first icon.
 */
package com.aldaren.auto.blurcamera;

import android.os.Handler;
import android.view.View;

class SelectWIconClickListener implements View.OnClickListener {
	final LandingActivity activity;

	SelectWIconClickListener(LandingActivity landingActivity) {
		this.activity = landingActivity;
	}

	@Override
	public void onClick(View view) {
		// The Handler binds to the calling thread's looper, the main thread for a click, so the
		// runnable runs there after the resets below.
		new Handler().postDelayed(new SelectWIconRunnable(this), 200);
		this.activity.optionFiveIcon.setImageResource(R.drawable.selected_button_background);
		this.activity.optionTwoIcon.setImageResource(R.drawable.df_x);
		this.activity.optionThreeIcon.setImageResource(R.drawable.ic_launcher_background_y);
		this.activity.optionFourIcon.setImageResource(R.drawable.exit_back);
	}
}
