package com.aldaren.auto.mainblureffects;

/**
 * Listener class to handle undo/redo events for the eraser tool
 */
class BlurEraserStateAdapter implements DraBlurEraserView.UndoRedoListener {
  /** Reference to the effects activity */
  final EffectsActivity activity;
  
  /**
   * Constructs a new BlurEraserStateAdapter
   * @param activity The effects activity instance
   */
  BlurEraserStateAdapter(EffectsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void setUndoEnabled(boolean isEnabled, int stepCount) {
    // Both branches make the same call and pass isEnabled on, so blurEraserUndoButton's enabled
    // state follows it. The undo count goes to blurEraserUndoCount.
    if (isEnabled) {
      // Update UI when undo is available
      activity.updateStepLabel(
          activity.blurEraserUndoCount,
          stepCount,
          activity.blurEraserUndoButton,
          R.drawable.effects_reload2,
          isEnabled
      );
    } else {
      // Update UI when undo is not available
      activity.updateStepLabel(
          activity.blurEraserUndoCount,
          stepCount,
          activity.blurEraserUndoButton,
          R.drawable.effects_reload2,
          isEnabled
      );
    }
  }

  @Override
  public void setRedoEnabled(boolean isEnabled, int stepCount) {
    // Both branches make the same call. blurEraserRedoButton's enabled state follows isEnabled, and
    // the redo count goes to blurEraserRedoCount.
    if (isEnabled) {
      // Update UI when redo is available
      activity.updateStepLabel(
          activity.blurEraserRedoCount,
          stepCount,
          activity.blurEraserRedoButton,
          R.drawable.effects_erase,
          isEnabled
      );
    } else {
      // Update UI when redo is not available
      activity.updateStepLabel(
          activity.blurEraserRedoCount,
          stepCount,
          activity.blurEraserRedoButton,
          R.drawable.effects_erase,
          isEnabled
      );
    }
  }
}
