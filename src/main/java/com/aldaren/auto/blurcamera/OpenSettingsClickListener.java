package com.aldaren.auto.blurcamera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {

    final LandingActivity landingActivity;
    final Dialog dialog;

    OpenSettingsClickListener(LandingActivity landingActivity, Dialog dialog) {
        this.landingActivity = landingActivity;
        this.dialog = dialog;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", landingActivity.getPackageName(), null)
        );
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), so settings open in their own
        // task.
        intent.addFlags(268435456);
        // Request code 101 identifies the return from settings in onActivityResult.
        landingActivity.startActivityForResult(intent, 101);
        dialog.dismiss();
    }
}
