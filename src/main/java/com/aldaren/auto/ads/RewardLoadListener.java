/*
 * Load callback that c12Ab passes to RewardAd.load. Both methods are empty, so readiness is
 * checked only through isLoaded() on click.
 */
package com.aldaren.auto.ads;

import com.google.android.gms.ads.n_2;

import rewards.RewardLoadCallback;

class RewardLoadListener extends RewardLoadCallback {

    final c12Ab activity;
    RewardLoadListener(c12Ab activity){
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(n_2 error) {
    }

    @Override
    public void onLoaded() {
    }
}
