package com.aldaren.auto.mainblureffects;

/**
 * Listener class to handle undo/redo events for cut blur view
 */
class CutStateAdapter implements DrarCutBlurView.CutUndoRedoListener {
  /** Reference to the effects activity */
  final EffectsActivity activity;
  
  /**
   * Constructs a new CutStateAdapter
   * @param activity The effects activity instance
   */
  CutStateAdapter(EffectsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void setUndoEnabled(boolean isEnabled, int stepCount) {
    // Both branches make the same call and pass isEnabled on, so lassoUndoButton's enabled state
    // follows it. The undo count goes to lassoUndoCount.
    if (isEnabled) {
      // Update UI when undo is available
      activity.updateStepLabel(
          activity.lassoUndoCount,
          stepCount,
          activity.lassoUndoButton,
          R.drawable.effects_reload2,
          isEnabled
      );
    } else {
      // Update UI when undo is not available
      activity.updateStepLabel(
          activity.lassoUndoCount,
          stepCount,
          activity.lassoUndoButton,
          R.drawable.effects_reload2,
          isEnabled
      );
    }
  }

  @Override
  public void setRedoEnabled(boolean isEnabled, int stepCount) {
    // Both branches make the same call. lassoRedoButton's enabled state follows isEnabled, and
    // the redo count goes to lassoRedoCount.
    if (isEnabled) {
      // Update UI when redo is available
      activity.updateStepLabel(
          activity.lassoRedoCount,
          stepCount,
          activity.lassoRedoButton,
          R.drawable.effects_erase,
          isEnabled
      );
    } else {
      // Update UI when redo is not available
      activity.updateStepLabel(
          activity.lassoRedoCount,
          stepCount,
          activity.lassoRedoButton,
          R.drawable.effects_erase,
          isEnabled
      );
    }
  }
}
