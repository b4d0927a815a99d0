package com.aldaren.auto.blurcamera;

import android.widget.Toast;

/**
 * Only the show-failure callback reacts. The others are empty.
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

    // Ad failed to show
    @Override
    public void a(com.google.android.gms.ads.a_2 adError) {
        Toast.makeText(
                owner.activity,
                "Wait for sometimes to load Advertise\ud83d\ude05\ud83d\ude05 , Please try again Later\ud83d\ude34 ",
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public void b() {
        // Empty
    }
}
