package com.aldaren.auto.mainblureffects;

import android.app.ProgressDialog;

/**
 * Background task that runs a redo on the eraser view behind a progress dialog
 */
class EraserRedoTask implements Runnable {
	/** Reference to the effects activity for UI operations */
	final EffectsActivity activity;
	/** Progress dialog to show loading state */
	final ProgressDialog dialog;
	
	/**
	 * Constructs a new EraserRedoTask
	 * @param activity The effects activity instance
	 * @param dialog The progress dialog to show during processing
	 */
	EraserRedoTask(EffectsActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	/**
	 * The redo is posted to the UI thread because views may only be changed there. This thread
	 * just waits 500 ms and then dismisses the dialog.
	 */
	@Override
	public void run() {
		try {
			// Execute redo operation on UI thread
			activity.runOnUiThread(new RedoRunnable());
			// Keep the dialog shown briefly
			Thread.sleep(500);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Runs even if the sleep was interrupted.
		dialog.dismiss();
	}
	
	/**
	 * Inner runnable for UI thread operations
	 */
	class RedoRunnable implements Runnable {
		@Override
		public void run() {
			// Execute redo operation
			activity.eraserView.redo();
		}
	}
}
