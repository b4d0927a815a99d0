/*
 * Delayed step for the X option: sets the second option icon of the listener's activity to its
 * df_x_grandient image.
 */
package com.aldaren.auto.blurcamera;

class SelectXIconRunnable implements Runnable {
	final SelectXIconClickListener listener;

	SelectXIconRunnable(SelectXIconClickListener selectXIconClickListener) {
		this.listener = selectXIconClickListener;
	}

	@Override
	public void run() {
		this.listener.activity.optionTwoIcon.setImageResource(R.drawable.df_x_grandient);
	}
}
