package com.aldaren.auto.mainblureffects;

import android.app.ProgressDialog;
import imaging.BitmapBlender;

/** Background task that builds the output image and keeps its path. */
class SaveEffectTask implements Runnable {
  final EffectsActivity activity;
  final ProgressDialog dialog;
  
  /**
   * Constructs a new SaveEffectTask.
   * @param activity Parent activity reference
   * @param dialog Progress dialog to show during processing
   */
  SaveEffectTask(EffectsActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  /**
   * imagePath changes only if saveBitmap returns normally. On an exception it keeps its old value,
   * so the dismiss listener is taken off first and no share screen opens on that old path.
   */
  @Override
  public void run() {
    try {
      // Produce the output image from the edited bitmap in the background
      activity.imagePath = BitmapBlender.saveBitmap(activity, activity.maskedBitmap);
      // Keep the dialog shown briefly
      Thread.sleep(1000);
    } catch (Exception exception) {
      // A failed save only closes the dialog
      dialog.setOnDismissListener(null);
    }
    dialog.dismiss();
  }
}
