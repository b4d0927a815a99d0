/*
 * c_2 subclass that ties a banner's visibility to its callbacks. L() makes both the container and
 * the view visible, b() hides both, and the other overrides do nothing.
 */
package com.aldaren.auto.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h_2;

final class BannerVisibilityListener extends c_2 {
    final FrameLayout layout;
    final h_2 adView;

    BannerVisibilityListener(FrameLayout layout, h_2 adView) {
        this.layout = layout;
        this.adView = adView;
    }

    @Override
    public void L() {
        layout.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(int errorCode) {
        // GONE rather than INVISIBLE, so a banner that reported an error code takes no layout
        // space.
        adView.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void I() {
    }

    @Override
    public void K() {
    }

    @Override
    public void H() {
    }

    @Override
    public void M() {
    }
}
