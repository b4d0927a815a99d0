/*
 * On click, sets the fifth option icon to the selected background and resets the second, first and
 * fourth icons; 200 ms later a SelectYIconRunnable updates the third icon.
 */
package com.aldaren.auto.blurcamera;

import android.os.Handler;
import android.view.View;

class SelectYIconClickListener implements View.OnClickListener {
	final LandingActivity activity;

	SelectYIconClickListener(LandingActivity landingActivity) {
		this.activity = landingActivity;
	}

	@Override
	public void onClick(View view) {
		// The delay lets the resets below apply first; the runnable then runs on the main thread's
		// looper.
		new Handler().postDelayed(new SelectYIconRunnable(this), 200);
		this.activity.optionFiveIcon.setImageResource(R.drawable.selected_button_background);
		this.activity.optionTwoIcon.setImageResource(R.drawable.df_x);
		this.activity.optionOneIcon.setImageResource(R.drawable.feather_w_grandient);
		this.activity.optionFourIcon.setImageResource(R.drawable.exit_back);
	}
}
