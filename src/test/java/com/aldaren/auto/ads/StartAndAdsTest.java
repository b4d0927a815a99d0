/*
 * Runs the app under Robolectric and checks how the launcher c12Ab, AppOpenManager,
 * InterstitialManager, NativeAdLoader and the result screen FinishedWork behave across activity
 * lifecycles. The ad holders keep their state in static fields, so each test starts from the reset
 * done before it. Ad loads and their callbacks finish only when a test idles the main looper, so
 * each test checks the state before and after idle to tell a request apart from its result.
 */
package com.aldaren.auto.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.aldaren.auto.blurcamera.AppAnalytics;
import com.aldaren.auto.blurcamera.AppOpenManager;
import com.aldaren.auto.blurcamera.FinishedWork;
import com.aldaren.auto.blurcamera.LandingActivity;
import com.google.android.gms.ads.formats.j_2;
import com.google.android.gms.ads.h_2;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's start, the launcher c12Ab and the ads it joins. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAdsTest {

    /**
     * Four hours in milliseconds: 4 * 3,600,000 = 14,400,000, the age at which the app-open test
     * expects an ad to count as stale.
     */
    private static final long FOUR_HOURS = 4 * 3600000L;

    /**
     * Without this reset, an ad cached or a show left pending by one test would change what the
     * next test's screens show at start.
     */
    @Before
    public void resetStatics() {
        // The ad holders are static and outlive each test's app.
        NativeAdLoader.nativeAd = null;
        NativeAdLoader.adLoaded = false;
        InterstitialManager.interstitial = null;
        InterstitialManager.pendingShow = false;
        AppOpenManager.isShowingAd = false;
    }

    /**
     * Runs every task queued on the main looper; the tests call it between starting a load and
     * checking its result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the private appOpenManager field of the running application by reflection, so the test
     * application must be an AppAnalytics or the read fails.
     */
    private static AppOpenManager appOpenManager() throws Exception {
        Field field = AppAnalytics.class.getDeclaredField("appOpenManager");
        field.setAccessible(true);
        return (AppOpenManager) field.get(RuntimeEnvironment.getApplication());
    }

    private static String text(c12Ab activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Bottom edge in window coordinates: a view whose top is at 400 and which is 48 px tall ends
     * at 448.
     */
    private static int bottomInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    @Test
    public void appStartJoinsAppOpenManagerToProcessAndActivities() throws Exception {
        AppOpenManager manager = appOpenManager();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        // Removing it proves it had joined (and keeps the static owner from holding this test's app).
        process.removeObserver(manager);
        assertEquals(observers - 1, process.getObserverCount());
        // setup takes the activity through create, start and resume, so the manager has an
        // activity to read by the time loadAd runs.
        Robolectric.buildActivity(c12Ab.class).setup();
        manager.loadAd(); // reads the activity it tracks through the activity callbacks
        idle();
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void launcherShowsNativeAdElsePlaceholder() {
        // Only create has run here, so the pulse animation is checked before later frames can end
        // it.
        ActivityController<c12Ab> controller = Robolectric.buildActivity(c12Ab.class).create();
        c12Ab activity = controller.get();
        assertNotNull(activity.animatedImage.getAnimation()); // the pulse ends after a few frames
        controller.start().resume().visible();
        idle();
        assertEquals(View.VISIBLE, activity.nativeAdView.getVisibility());
        assertEquals(View.GONE, activity.placeholderLayout.getVisibility());
        assertFalse(text(activity, 2131231060).isEmpty()); // headline, body and call to action filled in
        assertFalse(text(activity, 2131230828).isEmpty());
        assertFalse(text(activity, 2131230870).isEmpty());
        // The whole ad and both buttons show on the default 320x470 dp screen.
        assertTrue(bottomInWindow(activity.findViewById(2131230870)) <= bottomInWindow(activity.startLayout)
                - activity.startLayout.getHeight());
        // The landing button must end within the height of the window's decor view.
        assertTrue(bottomInWindow(activity.landingButton) <= activity.getWindow().getDecorView().getHeight());
        // The ads SDK reports a failed load to the loader's failure listener.
        new NativeAdFailedListener().b(3);
        // After the failure the ad view hides and the placeholder shows again, in the activity
        // that is already on screen.
        assertEquals(View.GONE, activity.nativeAdView.getVisibility());
        assertEquals(View.VISIBLE, activity.placeholderLayout.getVisibility());
    }

    @Test
    public void startShowsRewardAdOnceLoadedAndLandingButtonMovesOn() {
        c12Ab activity = Robolectric.buildActivity(c12Ab.class).setup().get();
        idle();
        // After idle the reward ad has loaded, so the first click shows it and raises no toast.
        assertTrue(activity.rewardAd.isLoaded());
        activity.startLayout.performClick();
        assertFalse(activity.rewardAd.isLoaded()); // shown, so used up
        assertEquals(0, ShadowToast.shownToastCount());
        activity.startLayout.performClick(); // nothing reloads it
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wait for sometimes to load Advertise"));
        // The second click raised the first toast; a show failure reported through this listener
        // chain raises the second.
        new ShowFailedListener(new AdButtonClickListener(activity)).onShowFailed(null);
        assertEquals(2, ShadowToast.shownToastCount());
        activity.landingButton.performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The landing button starts LandingActivity and also finishes the launcher.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appOpenAdLoadsOnFirstStartAndShowsOnTheNext() throws Exception {
        AppOpenManager manager = appOpenManager();
        ActivityController<c12Ab> controller = Robolectric.buildActivity(c12Ab.class).setup();
        // ProcessLifecycleOwner's state is static across tests, so the starts come from the
        // activity's lifecycle, dispatched the same way through AppOpenManager_LifecycleAdapter.
        controller.get().getLifecycle().addObserver(manager);
        // Still null because the load only finishes on idle.
        assertNull(manager.appOpenAd);
        idle();
        Object first = manager.appOpenAd;
        assertNotNull(first);
        // The restart gives a second start; the loaded ad is shown and dismissed there, which
        // clears appOpenAd and isShowingAd before the next idle loads a new ad.
        controller.pause().stop().restart();
        assertNull(manager.appOpenAd); // shown and dismissed through AppOpenFullScreenCallback
        assertFalse(AppOpenManager.isShowingAd);
        idle();
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void appOpenAdExpiresAfterFourHours() throws Exception {
        AppOpenManager manager = appOpenManager();
        Robolectric.buildActivity(c12Ab.class).setup();
        Oa.a_2 old = new Oa.a_2();
        manager.appOpenAd = old;
        long now = new Date().getTime();
        // One minute short of four hours still counts as available; at four hours old the ad is
        // already stale.
        manager.loadTime = now - FOUR_HOURS + 60000;
        assertTrue(manager.isAdAvailable());
        manager.loadTime = now - FOUR_HOURS;
        assertFalse(manager.isAdAvailable());
        manager.onStart(); // not shown: a fresh one loads instead
        // The stale ad stays in place until the new load lands on idle.
        assertSame(old, manager.appOpenAd);
        idle();
        assertNotSame(old, manager.appOpenAd);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void interstitialShowsWhenLoadedElseCallerGoesOnAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        int[] dismissed = {0};
        InterstitialManager.InterstitialDismissCallback callback = () -> dismissed[0]++;
        InterstitialManager.initAds(context);
        assertFalse(InterstitialManager.isInterstitialLoaded(context));
        // With nothing loaded the callback runs at once, and pendingShow records that a show was
        // asked for.
        InterstitialManager.showInterstitial(context, callback);
        assertEquals(1, dismissed[0]);
        assertTrue(InterstitialManager.pendingShow);
        idle();
        // Cleared here so the check after the second call covers only what that call did.
        InterstitialManager.pendingShow = false;
        assertTrue(InterstitialManager.isInterstitialLoaded(context));
        InterstitialManager.showInterstitial(context, callback);
        assertEquals(2, dismissed[0]); // when the ad closed
        assertFalse(InterstitialManager.pendingShow);
        // Showing uses the ad up, so none is loaded afterwards.
        assertFalse(InterstitialManager.isInterstitialLoaded(context));
    }

    @Test
    public void cachedNativeAdIsReusedThenRefreshedWhenTheScreenCloses() {
        j_2 cached = new j_2("Cached", "Body", "");
        NativeAdLoader.nativeAd = cached;
        // Marking the cache as loaded lets the launcher show this ad without starting a load.
        NativeAdLoader.adLoaded = true;
        ActivityController<c12Ab> controller = Robolectric.buildActivity(c12Ab.class).setup();
        // Shown at once from the cache, with "OPEN" for the empty call to action.
        assertEquals(View.VISIBLE, controller.get().nativeAdView.getVisibility());
        assertEquals("OPEN", text(controller.get(), 2131230870));
        idle();
        // Idling while the screen is open leaves the cached ad in place.
        assertSame(cached, NativeAdLoader.nativeAd);
        controller.destroy();
        // Destroying the screen empties the cache and starts a refresh, which fills it again on
        // idle.
        assertNull(NativeAdLoader.nativeAd);
        idle();
        assertNotNull(NativeAdLoader.nativeAd);
        // With nothing cached, a refresh starts no load.
        NativeAdLoader.nativeAd = null;
        NativeAdLoader.refreshNativeAd(RuntimeEnvironment.getApplication());
        idle();
        assertNull(NativeAdLoader.nativeAd);
    }

    @Test
    public void bannerFillsTheResultScreensContainer() {
        // The result screen puts exactly one child, an h_2, into the container, and it is visible
        // once the looper has idled.
        FinishedWork activity = Robolectric.buildActivity(FinishedWork.class).setup().get();
        FrameLayout container = activity.findViewById(2131230808);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof h_2);
        idle();
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
    }
}
