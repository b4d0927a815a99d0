/*
 * Posted task that switches the fourth option icon of the listener's activity to its exit image,
 * then closes that activity; from Jelly Bean on, finishAffinity also closes the activities below
 * it in the task that share its affinity.
 */
package com.aldaren.auto.blurcamera;

import android.os.Build;

class FinishActivityRunnable implements Runnable {
	final FinishActivityClickListener listener;

	FinishActivityRunnable(FinishActivityClickListener finishActivityClickListener) {
		this.listener = finishActivityClickListener;
	}

	@Override
	public void run() {
		this.listener.activity.optionFourIcon.setImageResource(R.drawable.exit_fore);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.listener.activity.finishAffinity();
		} else {
			this.listener.activity.finish();
		}
	}
}
