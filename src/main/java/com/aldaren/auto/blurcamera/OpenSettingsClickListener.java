/*
 * Click handler that opens the system app-details settings page for this package and then closes
 * the dialog it came from.
 */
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
        // The package URI built from getPackageName() tells the settings screen which app to show.
        Intent intent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", landingActivity.getPackageName(), null)
        );
        // Request code 101 comes back with the result when the user returns from settings.
        landingActivity.startActivityForResult(intent, 101);
        dialog.dismiss();
    }
}
