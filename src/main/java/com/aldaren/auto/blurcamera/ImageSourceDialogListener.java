package com.aldaren.auto.blurcamera;

import android.content.DialogInterface;
import android.content.Intent;

import com.aldaren.auto.mainblureffects.HistorySaveActivity;

class ImageSourceDialogListener implements DialogInterface.OnClickListener {
	final LandingActivity activity;
	final CharSequence[] options;

	ImageSourceDialogListener(LandingActivity landingActivity, CharSequence[] charSequenceArr) {
		this.activity = landingActivity;
		this.options = charSequenceArr;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Permissions are checked before any match. The chosen source is stored in appUrl even
		// when the check fails.
		boolean checkPermissions = PermissionHelper.checkPermissions(this.activity);
		// Dispatch matches the option labels, so renaming a label breaks it. Unknown labels do
		// nothing.
		if (this.options[i].equals("Take Photo")) {
			this.activity.appUrl = "Take Photo";
			if (checkPermissions) {
				this.activity.captureImage();
			}
		} else if (this.options[i].equals("Choose from Gallery")) {
			this.activity.appUrl = "Choose from Gallery";
			if (checkPermissions) {
				this.activity.pickImageFromGallery();
			}
		} else if (this.options[i].equals("Check Save Image")) {
			LandingActivity landingActivity = this.activity;
			landingActivity.startActivity(new Intent(landingActivity, HistorySaveActivity.class).addFlags(268435456));
		} else if (this.options[i].equals("Cancel")) {
			dialogInterface.dismiss();
		}
	}
}
