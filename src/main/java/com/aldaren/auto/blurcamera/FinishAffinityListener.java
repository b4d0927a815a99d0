/*
 * Click handler that calls finishAffinity() on the landing activity, which closes it together with
 * the activities below it that share its affinity.
 */
package com.aldaren.auto.blurcamera;

import android.view.View;

class FinishAffinityListener implements View.OnClickListener {

    final LandingActivity landingActivity;

    FinishAffinityListener(LandingActivity landingActivity) {
        this.landingActivity = landingActivity;
    }

    @Override
    public void onClick(View view) {
        landingActivity.finishAffinity();
    }
}
