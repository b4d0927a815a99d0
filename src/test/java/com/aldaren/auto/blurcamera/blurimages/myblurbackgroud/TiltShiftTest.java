/*
 * Runs the tilt-shift camera screen under Robolectric the way a user reaches it. start() clicks
 * through LandingActivity and builds MainActivity from the Intent it fired, and pick() returns a
 * striped 200x120 JPEG as the gallery result. The stripes make blur measurable: detail() takes the
 * green spread along one row, and assertBand() checks that spread at the focus row and 0.4 above
 * and below it. The tests cover the live preview and shutter, picked pictures, the bars and touch
 * gestures, saving, the rate prompt and Uri-to-path lookup, with static BlurState and CameraView
 * values reset before each one.
 */
package com.aldaren.auto.blurcamera.blurimages.myblurbackgroud;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.aldaren.auto.blurcamera.BlurState;
import com.aldaren.auto.blurcamera.LandingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowToast;

/** The tilt-shift camera, started as a user reaches it, on a striped picture made here. */
@RunWith(RobolectricTestRunner.class)
public class TiltShiftTest {
    /**
     * Event clock for touch(). Each event adds 60 ms, so event times keep rising through a test
     * and always come after the fixed 1000 ms down time.
     */
    long time = 1000;

    @Before
    public void reset() {
        // Statics outlive a test. controls() turns circle mode on and pickedPicture() lowers
        // maxSize, so both go back to their start values here, along with the cached bitmap.
        BlurState.circleMode = false;
        BlurState.cachedBitmap = null;
        CameraView.maxSize = 1024;
        // Granted up front so the permission checks met on the way through start() find them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void idle() {
        // Runs the tasks already queued on the main looper without moving its clock, so work
        // posted by a click is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** LandingActivity's main layout, its permission check and ad, then the Intent it started. */
    ActivityController<MainActivity> start() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        idle();
        // A click on the main layout is what sends the user on; the Intent it started is checked
        // and then replayed.
        landing.findViewById(com.aldaren.auto.blurcamera.R.id.mainlayout).performClick();
        idle();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from that same Intent, as the system would launch it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return c;
    }

    /** w x h with 4-pixel black and white stripes across (vertical ones), or down when !across. */
    static Bitmap stripes(int w, int h, boolean across) {
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            // across uses the column i % w, otherwise the row i / w. Each 4 of those form one
            // stripe and even stripes are white, so columns 0-3 are white, 4-7 black and 8-11
            // white.
            px[i] = ((across ? i % w : i / w) / 4) % 2 == 0 ? 0xffffffff : 0xff000000;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    static File jpeg(Bitmap b, String name) throws Exception {
        // Written to external storage so the app can read it back through a file Uri.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 keeps JPEG smearing at the stripe edges small, so a sharp row still
            // spans nearly the whole 0 to 255 range.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    /** The gallery button, the picker (request 7) and a 200x120 picture handed back. */
    static void pick(MainActivity a) throws Exception {
        a.findViewById(R.id.galleryButton).performClick();
        idle();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // receiveResult below hands the picture back under this same request and Intent.
        assertEquals(7, r.requestCode);
        assertEquals("image/*", r.intent.getType());
        File f = jpeg(stripes(200, 120, true), "stripes.jpg");
        // The result carries the file's Uri as its data, the way a picker returns it.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    /** Spread of green along the row at fraction y of the height: high where the stripes are sharp. */
    static int detail(Bitmap b, float y) {
        // Only the middle 80% of the row counts, which keeps the picture edges out of the measure.
        // On a 200 px row, x runs from 20 to 179.
        int row = (int) (y * b.getHeight()), min = 255, max = 0;
        for (int x = b.getWidth() / 10; x < b.getWidth() * 9 / 10; x++) {
            // Green byte of the ARGB pixel. The stripes are black and white, so every colour
            // channel holds the same value.
            int g = (b.getPixel(x, row) >> 8) & 255;
            min = Math.min(min, g);
            max = Math.max(max, g);
        }
        return max - min;
    }

    /** Sharp at the start focus (-0.1, 45% down), blurred far above and below it. */
    static void assertBand(Bitmap b, float focus) {
        // Above 180 means the row still swings across most of the 0-255 range.
        assertTrue("band", detail(b, focus) > 180);
        for (float far : new float[] {focus - 0.4f, focus + 0.4f}) {
            // Rows outside the picture are skipped. With focus 0.45 both 0.05 and 0.85 are
            // checked; with 0.9 only 0.5 is.
            if (far > 0 && far < 1) {
                // Under 60 means the stripes are mostly averaged away.
                assertTrue("far " + far, detail(b, far) < 60);
            }
        }
    }

    static boolean shows(MainActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    MotionEvent touch(int action, float... ys) {
        // Builds one finger per y, with ids counting up from 0 and every finger at x 100. The down
        // time stays 1000 while the event time steps by 60 ms.
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = 100;
            pc[i].y = ys[i];
        }
        time += 60;
        return MotionEvent.obtain(1000, time, action, ys.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void liveCamera() throws Exception {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        Camera camera = a.cameraView.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(shows(a, R.id.shutterButton));
        // Frames come through the callback into a buffer of one NV21 frame (Robolectric's YuvImage
        // cannot turn them into JPEG, so none is drawn here).
        Camera.Size s = camera.getParameters().getPreviewSize();
        // One NV21 frame is a full-size Y plane plus interleaved V and U samples at a quarter size
        // each, so it takes w*h*3/2 bytes. A 640x480 preview would give 460800.
        assertEquals(s.width * s.height * 3 / 2, shadowOf(camera).getAddedCallbackBuffers().get(0).length);

        // Pausing releases the camera and clears the field, and resume opens a new one, so the
        // field has to be read again afterwards.
        c.pause();
        assertNull(a.cameraView.camera);
        assertTrue(shadowOf(camera).isReleased());
        c.resume();
        camera = a.cameraView.camera;
        assertTrue(shadowOf(camera).isPreviewing());

        // Robolectric's camera hands back no bytes: the preview goes on.
        a.findViewById(R.id.shutterButton).performClick();
        // With no bytes back, the click plays the shutter sound and starts the top gradient
        // animation, but the same camera stays and no picture is set.
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertNotNull(a.findViewById(R.id.topGradient).getAnimation());
        assertSame(camera, a.cameraView.camera);
        assertNull(a.cameraView.scaledBitmap);
        // A real JPEG becomes the picture, turned like the preview, and the camera is left.
        File f = jpeg(stripes(120, 200, false), "taken.jpg");
        byte[] data = java.nio.file.Files.readAllBytes(f.toPath());
        // The callback is called directly with real JPEG bytes, followed by the camera it names.
        new app.tiltshift.PictureTakenCallback(a).onPictureTaken(data, camera);
        assertNull(a.cameraView.camera);
        // The 120x200 portrait with stripes running across comes out 200 wide. It has been turned
        // a quarter turn, so its stripes now run down, which is what detail() needs.
        assertEquals(200, a.cameraView.scaledBitmap.getWidth());
        assertBand(a.cameraView.renderedBitmap, 0.45f);
        // The screen has switched from the shutter to the save controls.
        assertTrue(shows(a, R.id.captureButton));
        assertFalse(shows(a, R.id.shutterButton));
    }

    @Test
    public void pickedPicture() throws Exception {
        // Caps the scaled picture, so its 200 px width comes down to 150, while the size toggle
        // can still show the full 200x120.
        CameraView.maxSize = 150;
        MainActivity a = start().get();
        pick(a);
        assertNull(a.cameraView.camera);
        assertEquals(150, a.cameraView.scaledBitmap.getWidth());
        assertBand(a.cameraView.renderedBitmap, 0.45f);
        for (int id : new int[] {R.id.resetButton, R.id.processButton, R.id.captureButton, R.id.sizeToggleButton}) {
            assertTrue(shows(a, id));
        }
        assertFalse(shows(a, R.id.shutterButton));
        a.findViewById(R.id.sizeToggleButton).performClick();
        // The toast reports the full picture's size, and the band stays at 45% at that size too.
        assertEquals("Full size\n200x120", ShadowToast.getTextOfLatestToast());
        assertBand(a.cameraView.renderedBitmap, 0.45f);
    }

    /** Blue of the overlay's pixel at fraction y down the picture. */
    static int overlayAt(MainActivity a, float y) {
        // Draws the overlay into an off-screen bitmap so its pixels can be read. x sits 20 px
        // inside the picture's left edge and y at the given fraction of its height.
        Bitmap over = Bitmap.createBitmap(a.overlayView.getWidth(), a.overlayView.getHeight(), Bitmap.Config.ARGB_8888);
        a.overlayView.draw(new Canvas(over));
        return over.getPixel(CameraView.viewLeft + 20, CameraView.viewTop + Math.round(CameraView.viewHeight * y)) & 255;
    }

    @Test
    public void controls() throws Exception {
        MainActivity a = start().get();
        pick(a);
        CameraView v = a.cameraView;
        // The focus bar moves the band and the overlay's white focus line to 90% down.
        assertEquals(0, overlayAt(a, 0.9f));
        // Progress 900 of 1000 puts the focus 90% down, and the old band at 45% is blurred from
        // then on.
        a.focusBar.setProgress(900);
        assertBand(v.renderedBitmap, 0.9f);
        assertTrue(detail(v.renderedBitmap, 0.45f) < 60);
        assertTrue(overlayAt(a, 0.9f) > 200);
        // A double tap on the bar puts it back to its start value.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.focusBar.dispatchTouchEvent(touch(action, 10));
        }
        // 450 is the start value, the same as focus -0.1 in updateControlsMapping.
        assertEquals(450, a.focusBar.getProgress());
        // A drag down a fifth of the picture moves the focus 200 steps; touching shows the overlay.
        float y = CameraView.viewTop + 10, h = CameraView.viewHeight;
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, y));
        assertEquals(View.VISIBLE, a.overlayView.getVisibility());
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, y + h / 10));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, y + h / 5));
        // A fifth of the height is a fifth of the bar's 1000 steps, so 450 + 200 = 650.
        assertEquals(650, a.focusBar.getProgress());
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, y + h / 5));
        // The overlay hides some time after the touch ends; a second of looper time lets that
        // delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, a.overlayView.getVisibility());
        // Spreading two fingers by 100 px widens the band by as much.
        int width = a.blurAmountBar.getProgress();
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // The second finger goes down at pointer index 1, which is packed into the action's
        // pointer-index bits.
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 320));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 370));
        // The expected gain is 100 px: the spread from the first move (240 apart) to the second
        // (340 apart). It is turned into bar steps per picture height, so a 500 px height gives
        // 200 steps.
        assertEquals(width + Math.round(100 * 1000f / h), a.blurAmountBar.getProgress());
        // The process button switches the band for the circle.
        Bitmap band = v.renderedBitmap;
        a.findViewById(R.id.processButton).performClick();
        assertTrue(BlurState.circleMode);
        // The circle changes the rendered pixels, so the new bitmap differs from the band one.
        assertFalse(band.sameAs(v.renderedBitmap));
        // Two clicks hide the controls and then show them again, as seen on the contrast bar.
        a.findViewById(R.id.controlsToggleButton).performClick();
        assertEquals(View.INVISIBLE, a.contrastBar.getVisibility());
        a.findViewById(R.id.controlsToggleButton).performClick();
        assertEquals(View.VISIBLE, a.contrastBar.getVisibility());
    }

    @Test
    public void save() throws Exception {
        MainActivity a = start().get();
        pick(a);
        a.findViewById(R.id.captureButton).performClick();
        // The first capture writes one file named Image-<number>.jpg into a Blur Camera folder on
        // external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Blur Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap b = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(200, b.getWidth());
        assertBand(b, 0.45f);
        // The insert into the content resolver carries the file path in the DATA column, which
        // registers the picture with the media store.
        ContentValues registered = shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved[0].getAbsolutePath(), registered.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Image saved to\nBlur Camera", ShadowToast.getTextOfLatestToast());
        // With every other name taken, the next save takes the one left and overwrites none.
        File dir = saved[0].getParentFile(), free = new File(dir, "Image-" + (saved[0].getName().equals("Image-7.jpg") ? 8 : 7) + ".jpg");
        long first = saved[0].length();
        // Empty files fill every other name from 0 to 9999, which leaves free as the only gap.
        for (int i = 0; i < 10000; i++) {
            File f = new File(dir, "Image-" + i + ".jpg");
            if (!f.equals(free) && !f.exists()) {
                assertTrue(f.createNewFile());
            }
        }
        a.findViewById(R.id.captureButton).performClick();
        // The second save landed in the gap, and the first file kept its length.
        assertTrue(free.length() > 0);
        assertEquals(first, saved[0].length());
        // That is 9998 empty files: the 10000 names less free and the first save. The count holds
        // when the first save's number is below 10000.
        assertEquals(10000 - 2, dir.listFiles(f -> f.length() == 0).length);
    }

    /** Ends the session, backdates its stamp past 10 minutes and starts again. */
    static void nextStart(ActivityController<MainActivity> c) {
        // Pausing ends the session. The stamp is then set 601 s back, past the 600 s that start a
        // new session, before resume counts the start.
        c.pause();
        SharedPreferences prefs = c.get().getPreferences(0);
        prefs.edit().putLong("starttime", System.currentTimeMillis() - 601000).apply();
        c.resume();
        idle();
    }

    @Test
    public void ratePrompt() throws Exception {
        ActivityController<MainActivity> c = start();
        nextStart(c);
        // start() was the first start and this is the second, so there is no prompt yet.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        nextStart(c);
        // The third start asks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button sets ratenever.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(c.get().getPreferences(0).getBoolean("ratenever", false));
        // With the wait after the last ask cleared, only ratenever can still hold the prompt back.
        c.get().getPreferences(0).edit().putLong("ratetime", 0).apply();
        nextStart(c);
        // Still only the single dialog shown before.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void updateControlsMapping() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(a);
        CameraView v = a.cameraView;
        // These are the start values. Together with the pairs below, they fit focus = progress/500
        // - 1, width = progress/1000 and contrast = progress/500, so the start is focus 450, width
        // 100 and contrast 500.
        assertArrayEquals(new float[] {-0.1f, 0.125f, 0.1f, 1f}, new float[] {v.focusPosition, v.gradient, v.focusWidth, v.contrast}, 1e-5f);
        a.focusBar.setProgress(0);
        assertEquals(-1f, v.focusPosition, 1e-5f);
        a.focusBar.setProgress(1000);
        a.gradientBar.setProgress(200);
        a.blurAmountBar.setProgress(300);
        a.contrastBar.setProgress(750);
        assertArrayEquals(new float[] {1f, 0.05f, 0.3f, 1.5f}, new float[] {v.focusPosition, v.gradient, v.focusWidth, v.contrast}, 1e-5f);
        // Each pixel: sharp and blurred mixed by the distance from the band, then the contrast.
        Bitmap sharp = v.scaledBitmap, blurred = CameraView.blur(sharp);
        for (int y = 0; y < 120; y++) {
            // w is the blend weight. The row centre is mapped to -1..1 over the 120 rows, focus 1
            // is taken off, the result is made absolute, width 0.3 is subtracted and the value is
            // clamped. Row 119 gives |0.992 - 1| - 0.3 < 0, so w is 0 and the pixel stays sharp.
            // Row 0 gives 1.69, clamped to 1, so it is fully blurred.
            float w = Math.max(0, Math.min(1, (Math.abs((y + 0.5f) / 60 - 1 - 1) - 0.3f) * 1));
            for (int x = 0; x < 200; x += 7) {
                int s = sharp.getPixel(x, y) & 255, b = blurred.getPixel(x, y) & 255;
                // Contrast 1.5 about mid-grey 128, then clamped. Sharp 255 gives 318.5, cut to
                // 255; sharp 0 gives -64, cut to 0.
                long want = Math.max(0, Math.min(255, Math.round((s + (b - s) * w - 128) * 1.5 + 128)));
                // Every 7th column is checked on its blue byte, allowing 1 off for rounding.
                assertEquals("x" + x + " y" + y, want, v.renderedBitmap.getPixel(x, y) & 255, 1);
            }
        }
    }

    @Test
    public void checkRatePromptRules() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = a.getPreferences(0);
        long now = System.currentTimeMillis();
        // Within 10 minutes of the last stamp: the same session, not counted.
        prefs.edit().putLong("starts", 5).putLong("starttime", now - 60000).apply();
        a.checkRatePrompt();
        assertEquals(5, prefs.getLong("starts", 0));
        // The second start asks nothing, the third does.
        prefs.edit().putLong("starts", 1).putLong("starttime", 0).apply();
        a.checkRatePrompt();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        prefs.edit().putLong("starttime", 0).apply();
        a.checkRatePrompt();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Less than 12 h after that ask: none; "no" closes the dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        prefs.edit().putLong("starttime", 0).apply();
        a.checkRatePrompt();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // 12 h later it asks again; "yes" marks the app rated and opens its store page.
        prefs.edit().putLong("starttime", 0).putLong("ratetime", now - 43300000L).apply();
        a.checkRatePrompt();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        // The opened Intent's data is the app's store page, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), store.getDataString());
        // Once rated, never again.
        prefs.edit().putLong("starttime", 0).putLong("ratetime", 0).apply();
        a.checkRatePrompt();
        // Still two dialogs: once the app is rated, neither a new session nor an old ask time
        // brings a third.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /** A picker's documents ("image:42", "42", ...) and a MediaStore holding _ID 42 only. */
    public static class Documents extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            // Any authority but media acts as the picker, answering with one document_id column
            // that holds the Uri's last segment.
            if (!"media".equals(uri.getAuthority())) {
                MatrixCursor c = new MatrixCursor(new String[] {"document_id"});
                c.addRow(new Object[] {uri.getLastPathSegment()});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Only the selection argument 42 matches; any other _ID gets an empty cursor.
            if ("42".equals(args[0])) {
                c.addRow(new Object[] {42, "/pictures/IMG_1.jpg"});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void getPathFromUriBranches() {
        // One provider class serves both authorities, and its query branches on which one was
        // asked.
        Robolectric.setupContentProvider(Documents.class, "docs");
        Robolectric.setupContentProvider(Documents.class, "media");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both image:42 and a bare 42 reach _ID 42. _ID 7 finds no row, and the call throws.
        assertEquals("/pictures/IMG_1.jpg", a.getPathFromUri(Uri.parse("content://docs/image:42")));
        assertEquals("/pictures/IMG_1.jpg", a.getPathFromUri(Uri.parse("content://docs/42")));
        try {
            a.getPathFromUri(Uri.parse("content://docs/image:7"));
            fail("no such _ID");
        } catch (RuntimeException expected) {
        }
    }
}
