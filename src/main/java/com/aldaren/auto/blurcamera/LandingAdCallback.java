/*
 * Callback for the landing activity whose two overrides are both empty, so neither outcome changes
 * the activity.
 */
package com.aldaren.auto.blurcamera;

class LandingAdCallback extends Wa.d_2 {

    final LandingActivity landingActivity;

    LandingAdCallback(LandingActivity landingActivity) {
        this.landingActivity = landingActivity;
    }

    @Override
    public void a() {
        // Empty
    }

    @Override
    public void a(com.google.android.gms.ads.n_2 loadError) {
        // Empty
    }
}
