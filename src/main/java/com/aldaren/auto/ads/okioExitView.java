/*
 * FrameLayout that inflates a native ad template into itself, native_ad_exit by default, and finds
 * its asset views once it is inflated from XML. setNativeAd fills those views from the ad and then
 * passes the ad to its UnifiedNativeAdView. destroy releases the held ad and asks NativeAdLoader
 * for a replacement, so this view draws on the same cached ad as every other requester.
 */
package com.aldaren.auto.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldaren.auto.blurcamera.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.b_2;
import com.google.android.gms.ads.formats.j_2;

public class okioExitView extends FrameLayout {

    private NativeAdStyles styles;
    /**
     * Set by setNativeAd and released by destroy.
     */
    private j_2 nativeAd;
    private int templateResId;
    private UnifiedNativeAdView nativeAdView;
    private TextView headlineView,bodyView;
    private TextView ctaView;
    private ImageView iconView;
    private MediaView mediaView;
    private RelativeLayout container;



    /**
     * Skips readAttributes, so no template is inflated and the asset lookups have nothing to find.
     */
    public okioExitView(Context context) {
        super(context);
    }

    public okioExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public okioExitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public okioExitView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void applyStyles() {
        this.styles.getBackground();
        throw null;
    }

    @SuppressLint("WrongConstant")
    private void readAttributes(Context context, AttributeSet attrs) {
        // The template layout, with a default layout resource when it is not set.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        try {
            this.templateResId = attributes.getResourceId(R.styleable.TemplateView_template_layout, R.layout.native_ad_exit);
        } finally {
            // Released in finally so the TypedArray goes back even when getResourceId throws.
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the template's views become children of this view.
        inflater.inflate(this.templateResId, this);
    }

    public void destroy(Context context) {
        if (this.nativeAd != null) {
            this.nativeAd.a();
        }
        // A refresh with no cached ad does nothing; otherwise the cached ad is dropped and a new
        // load starts.
        NativeAdLoader.refreshNativeAd(context);
    }

    public UnifiedNativeAdView getNativeAdView() {
        return this.nativeAdView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Called once this view itself has been inflated from XML, after the constructor has added
        // the template, so the lookups find the template's views. A missing id yields null.
        this.nativeAdView = findViewById(R.id.native_ad_view);
        this.headlineView = findViewById(R.id.ad_headline);
        this.bodyView = findViewById(R.id.ad_body);
        this.ctaView = findViewById(R.id.ad_call_to_action);
        this.iconView = findViewById(R.id.ad_icon);
        this.mediaView = findViewById(R.id.ad_media);
        this.container = findViewById(R.id.ad_container);
    }

    @SuppressLint("WrongConstant")
    public void setNativeAd(j_2 nativeAd) {
        this.nativeAd = nativeAd;

        // Logs every extras entry as key, value and class name.
        Bundle extras = nativeAd.e();
        if(extras != null ){
            for ( String key : extras.keySet() ) {
                Object value = extras.get( key );
                Log.d( "msg", String.format( "%s %s (%s)", key,
                        value.toString(), value.getClass().getName() ) );
            }

        }
        Log.w("msg","extras ");

        nativeAd.k();
        nativeAd.b();
        String headline = nativeAd.f();
        String body = nativeAd.c();
        Log.w("msg","body "+body);
        Log.w("msg","headline "+headline);
        String callToAction = nativeAd.d();
        nativeAd.j();
        b_2.b_3 icon = nativeAd.g();


        // The call-to-action, headline and media views are registered with the ad view first.
        nativeAdView.setCallToActionView(ctaView);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setMediaView(mediaView);
        Log.w("msg","cta_tem== "+callToAction);
        // For example, an empty call-to-action shows OPEN, while Install is shown unchanged.
        if (callToAction.equals(""))
        {
            ctaView.setText("OPEN");
        }
        else {
            ctaView.setText(callToAction);

        }
        Log.w("msg","cta_tem== "+ctaView.getText());

        headlineView.setText(headline);

        // A null icon leaves iconView as the template set it.
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.a());
        }

        // Templates may omit ad_body; then no body view is registered and the body string goes
        // unused.
        if (bodyView != null) {
            bodyView.setText(body);
            nativeAdView.setBodyView(bodyView);
        }
        // The ad goes to the ad view only after all asset views are set.
        nativeAdView.setNativeAd(nativeAd);
    }

    public void setStyles(NativeAdStyles styles) {
        this.styles = styles;
        this.applyStyles();
        throw null;
    }
}
