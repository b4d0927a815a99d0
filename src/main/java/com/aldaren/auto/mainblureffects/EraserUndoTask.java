package com.aldaren.auto.mainblureffects;

import android.app.ProgressDialog;

/**
 * Background task that runs an undo on the eraser view behind a progress dialog
 */
class EraserUndoTask implements Runnable {
  /** Reference to the effects activity for UI operations */
  final EffectsActivity activity;
  /** Progress dialog to show loading state */
  final ProgressDialog dialog;
  
  EraserUndoTask(EffectsActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  /**
   * The undo is posted to the UI thread. This worker thread only waits 500 ms and then dismisses
   * the dialog, even if the sleep is interrupted.
   */
  @Override
  public void run() {
    try {
      // Call undo method on UI thread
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
      // Execute undo operation
      activity.eraserView.undo();
    }
  }
}
