package com.aldaren.auto.mainblureffects;

import android.app.ProgressDialog;

/**
 * Background task that runs a redo on the blur eraser view behind a progress dialog.
 */
class BlurEraserRedoTask implements Runnable {
	/** Reference to the effects activity */
	final EffectsActivity activity;
	/** Progress dialog to show processing state */
	final ProgressDialog dialog;
	
	BlurEraserRedoTask(EffectsActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	/**
	 * The redo is posted to the UI thread. This worker waits 500 ms and then dismisses the dialog,
	 * even if the sleep is interrupted.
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
		dialog.dismiss();
	}
	
	/**
	 * Inner runnable for UI thread operations
	 */
	class RedoRunnable implements Runnable {
		@Override
		public void run() {
			// Execute redo operation on blur eraser view
			activity.blurEraserView.redo();
		}
	}
}
