/*
 * Glide target that receives a bitmap loaded at the width and height given to the constructor. It
 * stores a mutable ARGB_8888 copy as the shared source, derives the blurred bitmap from that copy,
 * resets the touch image view, and selects the blur tab.
 */
package com.aldaren.auto.blurcamera;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BlurLoadCallback extends SimpleTarget<Bitmap> {

    final BlurMainActivtiy activity;

    BlurLoadCallback(BlurMainActivtiy activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    // Called with the loaded bitmap
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The mutable copy keeps later edits off the bitmap Glide passed in.
        BlurMainActivtiy.sourceBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
        // Blurring uses the view's current blurAmount, so the blurred image matches whatever
        // amount is set at load time.
        BlurMainActivtiy.blurredBitmap = BlurMainActivtiy.blurBitmap(
                activity.getApplicationContext(),
                BlurMainActivtiy.sourceBitmap,
                BlurMainActivtiy.touchImageView.blurAmount
        );
        activity.refreshImage();
        BlurMainActivtiy.touchImageView.resetState();
        BlurMainActivtiy.touchImageView.zoom = 1.0F;
        BlurMainActivtiy.touchImageView.applyZoom();
        BlurMainActivtiy.touchImageView.resetDrawing();
        BlurMainActivtiy.touchImageView.redraw();
        // Tab colours are set last, after the view reset, so only the blur tab shows as selected.
        activity.brushTab.setBackgroundColor(activity.normalColor);
        activity.eraserTab.setBackgroundColor(activity.normalColor);
        activity.blurTab.setBackgroundColor(activity.selectedColor);
    }
}
