/*
 * Application class that sets up process-wide services once per process: multidex in
 * attachBaseContext, then, in onCreate, vector resource support, the Mobile Ads SDK with an
 * AdsInitListener, the app-open ad manager, push setup and a VM policy.
 */
package com.aldaren.auto.blurcamera;

import android.content.Context;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.la_2;

public class AppAnalytics extends MultiDexApplication {
	AppOpenManager appOpenManager;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		// Initialize the Google Mobile Ads SDK
		MobileAds.initialize(
				this,
				new AdsInitListener(this));
		Db.d_2.a(this);

		// Constructing the manager registers it for activity and process lifecycle callbacks, so
		// it can track the current activity from the first one onward; the field keeps the
		// reference.
		appOpenManager = new AppOpenManager(this);

		la_2.a_2 pushSetup = la_2.f(this);
		pushSetup.a(la_2.k_2.Notification);
		pushSetup.a(true);
		pushSetup.a();

		// A builder with no detect calls sets a VM policy that checks nothing.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

	}
}
