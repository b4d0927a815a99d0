/*
 * Handles a pick in the landing activity's image-source dialog by matching the chosen label:
 * camera and gallery store the choice in imageSource and start only with permissions granted, the
 * save-history label opens HistorySaveActivity in a new task, and Cancel dismisses.
 */
package com.aldaren.auto.blurcamera;

import android.content.DialogInterface;
import android.content.Intent;

import com.aldaren.auto.mainblureffects.HistorySaveActivity;

class ImageSourceDialogListener implements DialogInterface.OnClickListener {
	final LandingActivity activity;
	final CharSequence[] options;

	ImageSourceDialogListener(LandingActivity landingActivity, CharSequence[] options) {
		this.activity = landingActivity;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Permissions are checked before any match. The chosen source is stored in imageSource even
		// when the check fails.
		boolean granted = PermissionHelper.checkPermissions(this.activity);
		// Labels are matched by exact text, so the options array must hold these strings; a label
		// matching none of them does nothing.
		if (this.options[i].equals("Take Photo")) {
			this.activity.imageSource = "Take Photo";
			if (granted) {
				this.activity.captureImage();
			}
		} else if (this.options[i].equals("Choose from Gallery")) {
			this.activity.imageSource = "Choose from Gallery";
			if (granted) {
				this.activity.pickImageFromGallery();
			}
		} else if (this.options[i].equals("Check Save Image")) {
			this.activity.startActivity(new Intent(this.activity, HistorySaveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (this.options[i].equals("Cancel")) {
			dialogInterface.dismiss();
		}
	}
}
