/*
 * Opens LandingActivity from the given PointBlurShareActivity on each click; unlike
 * CloseClickListener, it does not finish that activity, so the share screen is left running.
 */
package com.aldaren.auto.mainblureffects;

import android.content.Intent;
import android.view.View;

import com.aldaren.auto.blurcamera.LandingActivity;

    class HomeClickListener implements View.OnClickListener {

        final PointBlurShareActivity activity;

        HomeClickListener(PointBlurShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent landingIntent = new Intent(this.activity, LandingActivity.class);
            this.activity.startActivity(landingIntent);
        }
    }
