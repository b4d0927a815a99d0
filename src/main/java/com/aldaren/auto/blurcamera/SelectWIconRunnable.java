/*
 * Delayed step for the W option: sets the first option icon of the listener's activity to the
 * feather_w image.
 */
package com.aldaren.auto.blurcamera;

class SelectWIconRunnable implements Runnable {
	final SelectWIconClickListener listener;

	SelectWIconRunnable(SelectWIconClickListener selectWIconClickListener) {
		this.listener = selectWIconClickListener;
	}

	@Override
	public void run() {
		this.listener.activity.optionOneIcon.setImageResource(R.drawable.feather_w);
	}
}
