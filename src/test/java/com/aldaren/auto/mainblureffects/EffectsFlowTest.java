/*
 * Walks the effects editor under Robolectric, from CropAct receiving a picture Uri through
 * EffectsActivity, saving, the share screen and the saved-pictures grid. picture() writes a
 * striped 200x120 JPEG whose hard edges make any blur show, and effects() crops it and waits until
 * the effects screen reports its previews loaded. Work done off the main thread is awaited by
 * waitFor(), which sleeps in real time and advances the main looper in turn. The static
 * CropAct.sharedBitmap carries the picture between screens, so it is cleared before each test.
 */
package com.aldaren.auto.mainblureffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldaren.auto.ads.InterstitialManager;
import com.aldaren.auto.blurcamera.LandingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The effects editor's tools, each run from CropAct on a striped 200x120 JPEG as the picker hands it on. */
@RunWith(RobolectricTestRunner.class)
public class EffectsFlowTest {
    /**
     * Set in reset() and read by the static helpers.
     */
    static Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // The shared bitmap lives on across tests, so it is cleared here to make each screen load
        // from its own Uri.
        CropAct.sharedBitmap = null;
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 20 px black and white stripes: every edge is sharp, so any blur changes the corners. */
    static Uri picture() throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.WHITE);
        Paint black = new Paint();
        // Black bars 20 px wide every 40 px, starting at x 0: five bars in all, drawn with the
        // default Paint, which is opaque black.
        for (int x = 0; x < 200; x += 40) {
            new Canvas(b).drawRect(x, 0, x + 20, 120, black);
        }
        return write("pick.jpg", b);
    }

    static Uri write(String name, Bitmap b) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A null bitmap writes bytes that no image decoder reads, for the failure paths.
            if (b != null) b.compress(Bitmap.CompressFormat.JPEG, 95, out);
            else out.write("not a picture".getBytes());
        }
        return Uri.fromFile(f);
    }

    static void idle() {
        // Advances the main looper by 20 ms, running anything posted or delayed within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Background work (AsyncTask, threads) ends on the main looper, which runs meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A deadline, not a count: slower machines get the same minute.
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); ) {
            // Fails the test once the minute is up.
            assertTrue(System.currentTimeMillis() < end);
            // The real sleep lets background threads make progress; idle() then delivers their
            // results on the main looper.
            Thread.sleep(25);
            idle();
        }
    }

    static <T extends Activity> T follow(Intent next, Class<T> type) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the Intent the previous screen started, as the system would deliver it.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    static CropAct crop(Uri uri) {
        CropAct crop = Robolectric.buildActivity(CropAct.class,
                new Intent(app, CropAct.class).setData(uri)).setup().get();
        idle();
        return crop;
    }

    static EffectsActivity effects() throws Exception {
        CropAct crop = crop(picture());
        // Confirm runs the crop and starts the effects screen.
        crop.findViewById(R.id.confirmbtnCrop).performClick();
        EffectsActivity fx = follow(shadowOf(crop).getNextStartedActivity(), EffectsActivity.class);
        // Previews are made in the background; effectsLoaded is true once they are done.
        waitFor(() -> fx.effectsLoaded);
        return fx;
    }

    static Bitmap shown(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Saves from the effects screen and returns the Intent that opens the share screen. */
    static Intent save(EffectsActivity fx) throws Exception {
        fx.findViewById(R.id.btnSave).performClick();
        Intent[] next = new Intent[1];
        // Polled until the save's background work starts the next screen. The one-slot array lets
        // the lambda hand the Intent out.
        waitFor(() -> (next[0] = shadowOf(fx).getNextStartedActivity()) != null);
        return next[0];
    }

    static int diff(int a, int b) {
        // Summed absolute RGB difference, from 0 to 765, with alpha ignored.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void cropHandsThePictureOn() throws Exception {
        CropAct crop = crop(picture());
        Bitmap loaded = CropAct.sharedBitmap;
        // Sized to the 320 px wide screen with the picture's aspect.
        assertEquals(320, loaded.getWidth());
        assertEquals(192, loaded.getHeight());
        crop.findViewById(R.id.crophome).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        // An interstitial is loaded, so the crop runs when it closes.
        assertTrue(InterstitialManager.isInterstitialLoaded(crop));
        crop.findViewById(R.id.cropIcon).performClick();
        assertEquals(EffectsActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        // The cropped result replaces the shared bitmap, and the crop screen finishes.
        assertNotSame(loaded, CropAct.sharedBitmap);
        assertTrue(crop.isFinishing());

        CropAct.sharedBitmap = null;
        // A file that is not an image: confirm shows the load-failure toast and starts nothing.
        CropAct bad = crop(write("bad.jpg", null));
        bad.findViewById(R.id.confirmbtnCrop).performClick();
        assertEquals(app.getString(R.string.image_fail_load), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bad).getNextStartedActivity());
    }

    @Test
    public void effectsRenderFiveDifferentPreviews() throws Exception {
        EffectsActivity fx = effects();
        int[] ids = {R.id.previewSimple, R.id.previewLine, R.id.previewGlass, R.id.previewBox, R.id.previewPixel};
        for (int i = 0; i < ids.length; i++) {
            // Each preview differs from the original and from every one before it, so all five are
            // pairwise distinct.
            assertFalse(shown(fx, ids[i]).sameAs(fx.originalBitmap));
            for (int j = 0; j < i; j++) {
                assertFalse(shown(fx, ids[i]).sameAs(shown(fx, ids[j])));
            }
        }
        fx.findViewById(R.id.tabBox).performClick();
        // Choosing the box tab shows the box preview, fitted to the view size, in the main area
        // and stores box = yes in the preferences.
        assertTrue(shown(fx, R.id.mainPreview).sameAs(
                imaging.BitmapLoader.fit(shown(fx, R.id.previewBox), (int) fx.viewWidth, (int) fx.viewHeight)));
        assertEquals("yes", app.getSharedPreferences("MY_PREFS_NAME", 0).getString("box", ""));

        CropAct.sharedBitmap = null;
        EffectsActivity none = Robolectric.buildActivity(EffectsActivity.class).setup().get();
        // With no shared bitmap the effects screen finishes at once and shows a toast.
        assertTrue(none.isFinishing());
        assertEquals(app.getString(2131624048), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void circleKeepsItsCentreSharp() throws Exception {
        // Written with commit() so the flag is already stored when effects() opens the screen.
        app.getSharedPreferences("MY_PREFS_NAME", 0).edit().putString("simple", "yes").commit();
        EffectsActivity fx = effects();
        View box = fx.imageContainer;
        Bitmap shot = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
        // The first frame lets the circle cut its hole into the effect, the second shows it.
        box.draw(new Canvas(shot));
        box.draw(new Canvas(shot));
        Bitmap source = fx.originalBitmap;
        int cx = shot.getWidth() / 2, cy = shot.getHeight() / 2;
        // 40 px right of centre lies inside the sharp circle, where the summed RGB difference
        // stays under 30. The corners, 3 px in, differ by more than 90.
        assertTrue(diff(shot.getPixel(cx + 40, cy), source.getPixel(cx + 40, cy)) < 30);
        assertTrue(diff(shot.getPixel(3, 3), source.getPixel(3, 3)) > 90);
        assertTrue(diff(shot.getPixel(shot.getWidth() - 3, shot.getHeight() - 3),
                source.getPixel(shot.getWidth() - 3, shot.getHeight() - 3)) > 90);
        // A picture taller than the image area: the brush is half the shorter side of the fitted copy.
        CropAct tall = crop(write("tall.jpg", Bitmap.createBitmap(120, 400, Bitmap.Config.ARGB_8888)));
        tall.findViewById(R.id.confirmbtnCrop).performClick();
        EffectsActivity fitted = follow(shadowOf(tall).getNextStartedActivity(), EffectsActivity.class);
        assertEquals(fitted.originalBitmap.getWidth() / 2, fitted.eraserView.brushScale, 0);
    }

    @Test
    public void saveWritesTheJpegAndOpensTheShareScreen() throws Exception {
        EffectsActivity fx = effects();
        fx.findViewById(R.id.toolPaste).performClick();
        fx.findViewById(R.id.btnSave).performClick();
        // Nothing cut yet: the hint dialog asks first, and no file is written.
        assertEquals(app.getString(2131624087), text(ShadowDialog.getLatestDialog()));
        File folder = new File(Environment.getExternalStorageDirectory(), "DSLR Camera Blur Effects");
        // The folder does not exist yet, so nothing has been written.
        assertFalse(folder.exists());
        fx.findViewById(R.id.toolCircle).performClick();
        // After the circle tool, saving writes the file and starts the share screen, whose uri
        // extra holds the file path.
        Intent share = save(fx);
        File saved = new File(share.getStringExtra("uri"));
        assertEquals(folder, saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG has the image container's size, not the picture's.
        assertEquals(fx.imageContainer.getWidth(), jpeg.getWidth());
        assertEquals(fx.imageContainer.getHeight(), jpeg.getHeight());
        // Back asks to leave; yes closes the editor.
        fx.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(2131624089), text(leave));
        leave.findViewById(R.id.btnDialogYes).performClick();
        assertTrue(fx.isFinishing());
    }

    static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.dialogText)).getText().toString();
    }

    @Test
    public void shareScreenSharesTheFile() throws Exception {
        Intent share = save(effects());
        // The share screen opens from the Intent the save started.
        PointBlurShareActivity screen = follow(share, PointBlurShareActivity.class);
        assertNotNull(((ImageView) screen.findViewById(R.id.imgPhoto)).getDrawable());
        screen.findViewById(R.id.imageButtonShare).performClick();
        // Share wraps an inner Intent in a chooser; the inner one carries the saved file's Uri and
        // a text containing the app name.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(share.getStringExtra("uri"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));
        screen.findViewById(R.id.imageButtonHOME).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The back strip closes the screen.
        screen.findViewById(R.id.backLin).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void historyListsTheSavedPicture() throws Exception {
        String path = save(effects()).getStringExtra("uri");
        HistorySaveActivity history = Robolectric.buildActivity(HistorySaveActivity.class).setup().get();
        // The grid fills in the background; waiting for a laid-out child means the thumbnail view
        // exists.
        waitFor(() -> history.gridView != null && history.gridView.getAdapter() != null
                && history.gridView.getChildCount() > 0);
        GridView grid = history.gridView;
        assertEquals(1, grid.getAdapter().getCount());
        // The first cell's first child is the thumbnail.
        ImageView thumb = ((ImageView) ((android.view.ViewGroup) grid.getChildAt(0)).getChildAt(0));
        assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());
        thumb.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(PointBlurShareActivity.class.getName(), open.getComponent().getClassName());
        // The path passed on is the same one the save reported.
        assertEquals(path, open.getStringExtra("uri"));
    }
}
