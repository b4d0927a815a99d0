/*
 * Click handler that c12Ab puts on its start layout. When the activity's RewardAd reports
 * isLoaded(), it shows the ad with a ShowFailedListener; otherwise a toast asks the user to try
 * again later.
 */
package com.aldaren.auto.ads;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class AdButtonClickListener implements View.OnClickListener {

    final c12Ab activity;
    AdButtonClickListener(c12Ab activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.w("msg","skcnsjicsi");
        // The rewardAd field is assigned in onCreate before the click listener is attached.
        if(activity.rewardAd.isLoaded()) {
            activity.rewardAd.show(activity, new ShowFailedListener(this));
        }
        else{
            Toast.makeText(activity, "Wait for sometimes to load Advertise😅😅 , Please try again Later😴 ", Toast.LENGTH_LONG).show();

        }
    }
}
