/*
 * Checks that each control of LandingActivity reaches its screen or dialog under Robolectric. open
 * builds the screen with permissions granted or denied and drains the looper so its ads load, and
 * the helpers pop the started-activity queues to see where each tap went. Screens guarded by an
 * interstitial are opened twice: once with the ad loaded and once while the next ad loads. Photos
 * are written as JPEGs to external storage and returned as activity results, which must reach
 * CropAct with the same Uri. Exit options are timed against their 200 ms delay by advancing the
 * main looper clock.
 */
package com.aldaren.auto.blurcamera;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.aldaren.auto.ads.InterstitialManager;
import com.aldaren.auto.ads.NativeAdLoader;
import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;
import com.aldaren.auto.blurcamera.shapeblur.activity.ShapeBlurActivity;
import com.aldaren.auto.mainblureffects.CropAct;
import com.aldaren.auto.mainblureffects.HistorySaveActivity;
import com.google.android.gms.ads.m_2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Every tap on the landing screen reaches its screen or dialog. */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    /**
     * Order matters: the result arrays below give one entry per permission in this order, and
     * assertArrayEquals compares this array with requiredPermissions.
     */
    static final String[] PERMS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    static LandingActivity open(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMS);
        // Reset so each test's native ad belongs to the screen it builds, not to one left from an
        // earlier test.
        NativeAdLoader.nativeAd = null;
        LandingActivity a = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the ads load
        return a;
    }

    static String next(Activity a) {
        // Pops the next started intent; this throws if nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The started Intent with its request code (both queues popped). */
    static IntentForResult forResult(Activity a) {
        // Per the comment above, a for-result start is queued in both lists; popping both keeps a
        // later next() call from seeing it again.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    static Uri photo(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap b = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        // The zero ints are transparent black, and JPEG drops alpha, so the left 100 columns
        // become black beside the white right half.
        b.setPixels(new int[100 * 120], 0, 100, 0, 0, 100, 120); // black left half: a sharp edge
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(f);
    }

    static void assertCrop(Activity a, Uri uri) {
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropAct.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri, crop.getData());
    }

    /** Taps the view with the interstitial loaded (shown first), then again while the next one loads. */
    static void assertOpensAfterAd(int id, Class<?> screen) {
        LandingActivity a = open(true);
        m_2 ad = InterstitialManager.interstitial;
        assertTrue(ad.b());
        a.findViewById(id).performClick();
        assertFalse("interstitial shown", ad.b());
        assertEquals(screen.getName(), next(a));
        assertFalse(InterstitialManager.interstitial.b());
        // With no ad ready, a second tap must still open the same screen.
        a.findViewById(id).performClick();
        assertEquals(screen.getName(), next(a));
    }

    @Test
    public void mainLayoutOpensTiltShiftCamera() {
        assertOpensAfterAd(R.id.mainlayout, MainActivity.class);
        // Permissions refused: they are asked for and nothing opens.
        LandingActivity a = open(false);
        a.findViewById(R.id.mainlayout).performClick();
        // Denied permissions start only the system request; nothing else follows, and the request
        // holds requiredPermissions.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertArrayEquals(a.requiredPermissions, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void blurButtonOpensBlurScreen() {
        assertOpensAfterAd(R.id.blur_button, BlurMainActivtiy.class);
    }

    static ShadowAlertDialog sourceDialog(Activity a) {
        a.findViewById(R.id.gallery_button).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    static IntentForResult pickFromGallery(Activity a) {
        // The source dialog's items are 0 gallery, 1 camera, 2 saved images and 3 cancel.
        sourceDialog(a).clickOnItem(0); // Choose from Gallery
        IntentForResult pick = forResult(a);
        // 907 is the gallery request code and 905 the camera one; the activity matches results
        // against these.
        assertEquals(907, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        return pick;
    }

    @Test
    public void galleryButtonOffersPhotoSources() throws Exception {
        LandingActivity a = open(true);
        IntentForResult pick = pickFromGallery(a);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing; an OK result with a data Uri passes that Uri on to
        // CropAct.
        assertNull(shadowOf(a).getNextStartedActivity());
        Uri uri = photo("pick.jpg");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertCrop(a, uri);

        sourceDialog(a).clickOnItem(1); // Take Photo
        IntentForResult cam = forResult(a);
        assertEquals(905, cam.requestCode);
        sourceDialog(a).clickOnItem(2); // Check Save Image
        assertEquals(HistorySaveActivity.class.getName(), next(a));
        sourceDialog(a).clickOnItem(3); // Cancel
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cameraButtonCropsTheTakenPhoto() throws Exception {
        LandingActivity a = open(true);
        a.findViewById(R.id.camera_button).performClick();
        IntentForResult cam = forResult(a);
        assertEquals("android.media.action.IMAGE_CAPTURE", cam.intent.getAction());
        assertEquals(905, cam.requestCode);
        Uri out = cam.intent.getParcelableExtra("output");
        // photo writes the .temp.jpg that the camera output points to, and the matching Uri proves
        // both use the same path; the OK result below carries no data, so the crop has to use that
        // output Uri.
        assertEquals(photo(".temp.jpg"), out); // the camera writes there
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
        assertCrop(a, out);
    }

    @Test
    public void rateOpensStoreAndDiamondShowsRewardedAd() {
        LandingActivity a = open(true);
        a.findViewById(R.id.rate_image).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + a.getPackageName(), rate.getDataString());
        assertTrue(a.rewardAd.isLoaded());
        a.findViewById(R.id.diamond_view).performClick();
        // The first diamond tap shows the loaded rewarded ad with no toast; with none loaded, the
        // second tap only shows the wait toast.
        assertFalse("rewarded ad shown", a.rewardAd.isLoaded());
        assertNull(ShadowToast.getLatestToast());
        a.findViewById(R.id.diamond_view).performClick(); // none loaded now
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wait for sometimes"));
    }

    static Intent shapeBlurFromMenu(Activity a) {
        a.findViewById(R.id.more_layout).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 of the more menu is shape blur; performIdentifierAction returns true only when
        // the item was handled.
        assertTrue(menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0));
        Intent shape = shadowOf(a).getNextStartedActivity();
        assertEquals(ShapeBlurActivity.class.getName(), shape.getComponent().getClassName());
        return shape;
    }

    @Test
    public void moreMenuOpensShapeBlurWhichCropsAPickedPhoto() throws Exception {
        LandingActivity a = open(true);
        m_2 ad = InterstitialManager.interstitial;
        shapeBlurFromMenu(a);
        assertFalse("interstitial shown", ad.b());
        // The second call runs while the next interstitial is still loading, so shape blur opens
        // at once.
        Intent shape = shapeBlurFromMenu(a); // the next ad still loading: opens at once

        Uri uri = photo("shape.jpg");
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // A fresh ShapeBlurActivity asks for a picture on start; cancel and OK both finish it,
            // and only OK forwards the Uri to CropAct.
            ShapeBlurActivity s = Robolectric.buildActivity(ShapeBlurActivity.class, shape).setup().get();
            IntentForResult pick = forResult(s);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            shadowOf(s).receiveResult(pick.intent, result, new Intent().setData(uri));
            assertTrue(s.isFinishing());
            if (result == Activity.RESULT_OK) assertCrop(s, uri);
            else assertNull(shadowOf(s).getNextStartedActivity());
        }
    }

    static int res(ImageView v) {
        // The resource id the drawable was loaded from, so icons are compared by resource rather
        // than by object.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Just short of the exit options' 200 ms delay. */
    static void later() {
        // 199 ms leaves the posted option action pending; the single millisecond after it crosses
        // 200 and runs it.
        ShadowLooper.idleMainLooper(199, MILLISECONDS);
    }

    static LandingActivity exitVia(int option) {
        LandingActivity a = open(true);
        a.onBackPressed();
        a.exitDialog.findViewById(option).performClick();
        return a;
    }

    @Test
    public void backShowsExitDialogWithItsOptions() {
        LandingActivity a = open(true);
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // the native ad loads
        // The loaded native ad takes the title's place, and onFailed switches the dialog back to
        // the title.
        assertEquals(View.VISIBLE, a.exitAdView.getVisibility());
        assertEquals(View.GONE, a.titleText.getVisibility());
        NativeAdLoader.listener.onFailed();
        assertEquals(View.GONE, a.exitAdView.getVisibility());
        assertEquals(View.VISIBLE, a.titleText.getVisibility());

        int[] rows = {R.id.layoutone, R.id.layouttwo, R.id.layoutthree};
        ImageView[] icons = {a.optionOneIcon, a.optionTwoIcon, a.optionThreeIcon};
        int[] chosen = {R.drawable.feather_w, R.drawable.df_x_grandient, R.drawable.df_y_grandient};
        for (int i = 0; i < 3; i++) {
            // Each row marks option five's icon at once but swaps its own icon only after the 200
            // ms delay.
            d.findViewById(rows[i]).performClick();
            assertEquals(R.drawable.selected_button_background, res(a.optionFiveIcon));
            later();
            assertNotEquals(chosen[i], res(icons[i]));
            ShadowLooper.idleMainLooper(1, MILLISECONDS);
            assertEquals(chosen[i], res(icons[i]));
        }
        // Option one ends with feather_w_grandient, not the feather_w its own click set, so
        // choosing the later rows changes it again.
        assertEquals(R.drawable.feather_w_grandient, res(a.optionOneIcon));
        for (int row : new int[]{R.id.constraintLayout9, R.id.constraintLayout16}) {
            a.onBackPressed();
            // These two rows close the dialog and leave the screen running.
            a.exitDialog.findViewById(row).performClick();
            assertFalse(a.exitDialog.isShowing());
            assertFalse(a.isFinishing());
        }
        int[][] exits = {{R.id.layoutfour, R.id.layoutfouricon, R.drawable.exit_fore},
                {R.id.layoutfive, R.id.layoutfiveicon, R.drawable.ic_exit_alt}};
        for (int[] exit : exits) {
            LandingActivity e = exitVia(exit[0]);
            // Exit rows four and five finish only after the delay and then show their exit icon;
            // constraintLayout7 finishes at once.
            later();
            assertFalse(e.isFinishing());
            ShadowLooper.idleMainLooper(1, MILLISECONDS);
            assertTrue(e.isFinishing());
            assertEquals(exit[2], res(e.exitDialog.findViewById(exit[1])));
        }
        assertTrue(exitVia(R.id.constraintLayout7).isFinishing());
    }

    @Test
    public void refusedPermissionLeadsToSettingsAndEmptyPickIsReported() throws Exception {
        LandingActivity a = open(false);
        a.findViewById(R.id.gallery_button).performClick(); // the system dialog asks; the user refuses
        // The permission request is answered with -1, denied, for all three permissions, which
        // raises the refusal dialog.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{-1, -1, -1}));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View settings = d.findViewById(R.id.btn_settings);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertFalse(d.isShowing());
        IntentForResult s = forResult(a);
        assertEquals(101, s.requestCode);
        // The settings button closes the dialog and opens this app's details page under request
        // code 101.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", s.intent.getAction());
        assertEquals("package:" + a.getPackageName(), s.intent.getDataString());
        // Coming back from settings still refused shows a new dialog, whose OK asks again under
        // request code 100.
        shadowOf(a).receiveResult(s.intent, Activity.RESULT_CANCELED, null); // still refused
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(d, again);
        again.findViewById(R.id.btn_ept_ok).performClick();
        assertFalse(again.isShowing());
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // A grant under code 100 raises no new dialog, and an OK pick with no data then shows the
        // unable-to-load alert.
        a.onRequestPermissionsResult(100, PERMS, new int[]{0, 0, 0});
        assertSame(again, ShadowDialog.getLatestDialog());
        shadowOf(a).receiveResult(pickFromGallery(a).intent, Activity.RESULT_OK, null);
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.unable_to_load_photos_from_gallery),
                shadowOf(empty).getMessage().toString());
    }

    @Test
    public void appUrlExtraOpensLinkAndFinishes() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class)
                .putExtra("appUrl", "https://example.com/app");
        // An appUrl extra makes setup open that link with ACTION_VIEW and finish the screen.
        LandingActivity a = Robolectric.buildActivity(LandingActivity.class, i).setup().get();
        assertTrue(a.isFinishing());
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());
    }
}
