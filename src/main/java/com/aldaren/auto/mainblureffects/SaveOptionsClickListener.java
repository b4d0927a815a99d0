package com.aldaren.auto.mainblureffects;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Click listener for save options dialog.
 * Handles user selection of which options to save persistently.
 */
class SaveOptionsClickListener implements View.OnClickListener {
    // Instance fields
    final EffectsActivity activity;
    final String label;
    final CheckBox cutCheck, circleCheck, rectCheck;
    final CheckBox pointFocusCheck, pointBlurCheck, blurTypeCheck;
    final Dialog dialog;

    /**
     * Constructs a new save options click listener.
     * @param activity Parent activity reference
     * @param label Dialog identifier
     * @param cutCheck Cut checkbox
     * @param circleCheck Circle checkbox
     * @param rectCheck Rectangle checkbox
     * @param pointFocusCheck Point focus checkbox
     * @param pointBlurCheck Point blur checkbox
     * @param blurTypeCheck Blur type checkbox
     * @param dialog Dialog to dismiss
     */
    SaveOptionsClickListener(
        EffectsActivity activity,
        String label,
        CheckBox cutCheck,
        CheckBox circleCheck,
        CheckBox rectCheck,
        CheckBox pointFocusCheck,
        CheckBox pointBlurCheck,
        CheckBox blurTypeCheck,
        Dialog dialog
    ) {
        this.activity = activity;
        this.label = label;
        this.cutCheck = cutCheck;
        this.circleCheck = circleCheck;
        this.rectCheck = rectCheck;
        this.pointFocusCheck = pointFocusCheck;
        this.pointBlurCheck = pointBlurCheck;
        this.blurTypeCheck = blurTypeCheck;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The "saveCheck" dialog only stops the shake animation; it writes no preferences.
        if (label.equals("saveCheck")) {
            activity.shakeAnimation.cancel();
        } else {
            // Each checked box sets its key to "yes". An unchecked box leaves its stored value as
            // it was, so this listener never turns a key back off.
            if (cutCheck.isChecked()) {
                // Key names are the names stored on disk. Renaming one here leaves earlier saved
                // values under the old name.
                activity.prefsEditor.putString("cut", "yes");
                // commit() writes synchronously, once for each checked box.
                activity.prefsEditor.commit();
            }
            if (circleCheck.isChecked()) {
                activity.prefsEditor.putString("circle", "yes");
                activity.prefsEditor.commit();
            }
            if (rectCheck.isChecked()) {
                activity.prefsEditor.putString("ract", "yes");
                activity.prefsEditor.commit();
            }
            if (pointFocusCheck.isChecked()) {
                activity.prefsEditor.putString("pfocus", "yes");
                activity.prefsEditor.commit();
            }
            if (pointBlurCheck.isChecked()) {
                activity.prefsEditor.putString("pblur", "yes");
                activity.prefsEditor.commit();
            }
            if (blurTypeCheck.isChecked()) {
                activity.prefsEditor.putString("blurtype", "yes");
                activity.prefsEditor.commit();
            }
        }
        // The dialog closes on both paths.
        dialog.dismiss();
    }
}
