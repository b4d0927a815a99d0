/*
 * Click handler that closes the landing activity's exitDialog and leaves the activity itself open.
 */
package com.aldaren.auto.blurcamera;

import android.view.View;

class DismissLandingListener implements View.OnClickListener {

    final LandingActivity landingActivity;

    DismissLandingListener(LandingActivity landingActivity) {
        this.landingActivity = landingActivity;
    }

    @Override
    public void onClick(View view) {
        landingActivity.exitDialog.dismiss();
    }
}
