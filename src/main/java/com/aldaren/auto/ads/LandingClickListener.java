/*
 * Click handler on c12Ab's landing button. It opens LandingActivity and finishes c12Ab, whose
 * onDestroy then destroys the native ad view.
 */
package com.aldaren.auto.ads;

import android.content.Intent;
import android.view.View;

import com.aldaren.auto.blurcamera.LandingActivity;

class LandingClickListener implements View.OnClickListener {

    final c12Ab activity;
    LandingClickListener(c12Ab activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.finish();
    }
}
