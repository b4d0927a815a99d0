/*
 * Delayed step for the Y option: sets the third option icon of the listener's activity to its
 * df_y_grandient image.
 */
package com.aldaren.auto.blurcamera;

class SelectYIconRunnable implements Runnable {
	final SelectYIconClickListener listener;

	SelectYIconRunnable(SelectYIconClickListener selectYIconClickListener) {
		this.listener = selectYIconClickListener;
	}

	@Override
	public void run() {
		this.listener.activity.optionThreeIcon.setImageResource(R.drawable.df_y_grandient);
	}
}
