package com.aldaren.auto.mainblureffects;

import android.app.Dialog;
import android.view.View;

/**
 * Listener class that handles cancellation of the effects dialog
 */
class DialogCancelListener implements View.OnClickListener {
  /** Reference to the parent activity */
  final EffectsActivity activity;
  /** Dialog to be cancelled */
  final Dialog dialog;
  
  /**
   * Constructs a new dialog cancel listener
   * @param activity Parent activity reference
   * @param dialog Dialog to be managed
   */
  DialogCancelListener(EffectsActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  /**
   * cancel() fires the dialog's cancel listener and then its dismiss listener, where dismiss()
   * fires only the dismiss listener.
   */
  @Override
  public void onClick(View v) {
    // Cancel dialog when cancel button is clicked
    dialog.cancel();
  }
}
