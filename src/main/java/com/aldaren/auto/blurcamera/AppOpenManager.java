package com.aldaren.auto.blurcamera;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

	// Hours a loaded ad stays usable.
	private static final long TIME_INTERVAL = 4L;
	/**
	 * Static and shared by all instances, and this class only reads it. While it is true,
	 * showAdIfAvailable never shows an ad and tries to load one instead.
	 */
	public static boolean isShowingAd = false;
	public Oa.a_2 appOpenAd = null;
	public long loadTime = 0;
	private Activity currentActivity;
	private final AppAnalytics application;
	private Oa.a_2.a_3 loadCallback;

	public AppOpenManager(AppAnalytics myApplication) {
		this.application = myApplication;
		this.application.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/**
	 * Example: numHours 4 gives a limit of 14,400,000 ms. A loadTime of 0 counts as a load at the
	 * epoch, so it reads as expired.
	 */
	private boolean wasLoadedWithin(long numHours) {
		// Check if ad was loaded less than n hours ago.
		return new Date().getTime() - this.loadTime < numHours * DateUtils.HOUR_IN_MILLIS;
	}

	/** Shows the ad if one isn't already showing. */
	public void showAdIfAvailable() {
		if (!isShowingAd && isAdAvailable()) {
			Log.d("AppOpenManager", "Will show ad.");

			appOpenAd.a(currentActivity, new AppOpenFullScreenCallback(this));
		} else {
			Log.d("AppOpenManager", "Can not show ad.");
			// When no ad can be shown, a load is started for a later start. loadAd still returns
			// early if an unexpired ad is held.
			loadAd();
		}
	}

	/** Check if ad exists and can be shown. */
	public boolean isAdAvailable() {
		return appOpenAd != null && wasLoadedWithin(TIME_INTERVAL);
	}

	/** Request an ad. */
	public void loadAd() {

		// Do not load ad if there is an unused ad.
		if (isAdAvailable()) {
			return;
		}

		loadCallback = new AppOpenLoadCallback(this);

		// This reads resources through currentActivity, so it needs a tracked activity.
		// currentActivity is null after any onActivityDestroyed until the next start or resume.
		Oa.a_2.a(
				this.application,
				this.currentActivity.getResources().getString(R.string.app_open),
				createAdRequest(),
				1,
				this.loadCallback);
	}

	/** Creates and returns ad request. */
	private AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}

	// start lifecycle related methods

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		showAdIfAvailable();
		Log.d("AppOpenManager", "onStart");
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// This clears the reference on any destroy, even when another activity is current.
		currentActivity = null;
	}
}
