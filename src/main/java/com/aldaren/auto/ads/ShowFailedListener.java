/*
 * Show callback for the reward ad. Only onShowFailed acts: it toasts the same try-later message as
 * the not-loaded case, reaching the activity through the parent click listener. Closing, opening
 * and earned rewards are ignored.
 */
package com.aldaren.auto.ads;

import android.widget.Toast;

import rewards.EarnedReward;
import rewards.RewardShowCallback;

class ShowFailedListener extends RewardShowCallback {
    final AdButtonClickListener parent;

    ShowFailedListener(AdButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onShowFailed(com.google.android.gms.ads.a_2 adError)
    {
        Toast.makeText(parent.activity, "Wait for sometimes to load Advertise😅😅 , Please try again Later😴 ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClosed()
    {
    }

    @Override
    public void onOpened()
    {
    }

    @Override
    public void onRewardEarned(EarnedReward item)
    {
    }
}
