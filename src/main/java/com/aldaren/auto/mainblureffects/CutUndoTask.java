package com.aldaren.auto.mainblureffects;

import android.app.ProgressDialog;

/**
 * Background task that runs an undo on the cut blur view behind a progress dialog
 */
class CutUndoTask implements Runnable {
	/** Reference to the effects activity */
	final EffectsActivity activity;
	/** Progress dialog to show processing state */
	final ProgressDialog dialog;
	
	CutUndoTask(EffectsActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	/**
	 * Posts the undo to the UI thread, then waits 500 ms and dismisses the dialog, even after an
	 * interruption.
	 */
	@Override
	public void run() {
		try {
			// Execute undo operation on UI thread
			activity.runOnUiThread(new UndoRunnable());
			// Keep the dialog shown briefly
			Thread.sleep(500);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		dialog.dismiss();
	}
	
	/**
	 * Inner runnable for UI thread operations
	 */
	class UndoRunnable implements Runnable {
		@Override
		public void run() {
			// Execute undo operation on cut blur view
			activity.cutBlurView.undo();
		}
	}
}
