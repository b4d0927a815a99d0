package com.aldaren.auto.blurcamera;

import android.widget.Toast;

/**
 * Only the load-failure callback reacts. The others are empty.
 */
class ToastAdCallback extends Wa.c_2 {

    final AdShowClickListener owner;

    ToastAdCallback(AdShowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Empty
    }

    @Override
    public void a(Wa.a_2 ad) {
        // Empty
    }

    // Ad failed to load
    @Override
    public void a(com.google.android.gms.ads.a_2 adError) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(
                owner.activity,
                "Wait for sometimes to load Advertise\ud83d\ude05\ud83d\ude05 , Please try again Later\ud83d\ude34 ",
                1
        ).show();
    }

    @Override
    public void b() {
        // Empty
    }
}
