/*
 * Creates an h_2 view with the banner unit id from resources and adds it to the activity's
 * bannerContainer FrameLayout. A BannerVisibilityListener then shows or hides that container as
 * callbacks arrive. The newest view is kept in a static field so destroyBanner can call a() on it
 * later.
 */
package com.aldaren.auto.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.aldaren.auto.blurcamera.R;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.h_2;

public class BannerAds {

    /**
     * The banner loadBanner built last; destroyBanner acts only when this is non-null.
     */
    public static h_2 bannerAd;

    public static void loadBanner(Activity activity) {
        h_2 adView = new h_2(activity);
        bannerAd = adView;
        adView.setAdSize(f_2.a);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));

        // The activity's layout must contain a FrameLayout with id bannerContainer, or addView
        // runs on null.
        FrameLayout adContainerView = activity.findViewById(R.id.bannerContainer);
        adContainerView.addView(adView);

        adView.a(new e_2.a_2().a());

        // Add visibility observer to control banner visibility
        adView.setAdListener(new BannerVisibilityListener(adContainerView, adView));
    }

    public static void destroyBanner() {
        // Only the newest banner is reached, because each loadBanner call overwrites bannerAd.
        if (bannerAd != null) {
            bannerAd.a();
        }
    }
}
