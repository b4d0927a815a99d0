/*
 * Style holder whose getBackground is read by applyStyles in okioAdBIgView and okioExitView.
 */
package com.aldaren.auto.ads;

import android.graphics.drawable.ColorDrawable;

public class NativeAdStyles {

    public ColorDrawable getBackground() {
        throw null;
    }

}
