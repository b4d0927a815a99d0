package com.aldaren.auto.mainblureffects;

import android.widget.Button;
import android.widget.TextView;

/**
 * Task to update button and text view states on the UI thread.
 * Used for thread-safe UI updates from background operations.
 */
class ButtonUpdateTask implements Runnable {
  /** Reference to the parent activity */
  final EffectsActivity activity;
  /** Button to be updated */
  final Button button;
  /** New background resource ID for the button */
  final int backgroundRes;
  /** Whether the button should be enabled or disabled */
  final boolean enabled;
  /** TextView to be updated */
  final TextView label;
  /** New value to display in the text view */
  final int value;
  
  /**
   * Constructs a new button update task
   * @param activity Parent activity reference
   * @param button Button to update
   * @param backgroundRes New background resource ID
   * @param enabled Enable/disable state for button
   * @param label TextView to update
   * @param value New value for text view
   */
  ButtonUpdateTask(EffectsActivity activity, Button button, int backgroundRes, 
                   boolean enabled, TextView label, int value) {
    this.activity = activity;
    this.button = button;
    this.backgroundRes = backgroundRes;
    this.enabled = enabled;
    this.label = label;
    this.value = value;
  }
  
  /**
   * Must run on the UI thread. Background, enabled state and count are applied together; the count
   * is shown in decimal, so 3 shows as "3".
   */
  @Override
  public void run() {
    // Update button appearance and state
    button.setBackgroundResource(backgroundRes);
    button.setEnabled(enabled);
    
    // Update text view value
    label.setText(String.valueOf(value));
  }
}
