/*
 * Drives the brush blur editor under Robolectric the way a user would. The @Before method opens
 * LandingActivity, clicks its blur button and builds BlurMainActivtiy from the intent that click
 * started, then draws a 200x120 picture that is white on the left and black on the right. Helpers
 * write that picture as a JPEG to external storage, return it through the gallery or camera
 * result, tap picture points mapped through the view's image matrix, and spin the main looper
 * until background work lands. Tests compare the greys of the composite, of the static blurred
 * copy and of saved JPEGs, then follow the save into FinishedWork for sharing and the back-button
 * dialogs.
 */
package com.aldaren.auto.blurcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The brush blur editor opened from LandingActivity's blur button, and FinishedWork. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlurEditorTest.RealMediaBitmap.class)
public class BlurEditorTest {
    /** Robolectric's own shadow of this hands back a blank 100x100 bitmap; Android decodes the file. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                // The stream is closed by try-with-resources whether or not decoding succeeds.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Built from the intent that LandingActivity really started, so each test also proves that the
     * blur button leads here.
     */
    BlurMainActivtiy editor;
    /**
     * Taken from the editor's static field once setup has run, so it is the view that the editor
     * itself created.
     */
    TouchImageView view;
    /** The tester's picture: white left half, black right half, a sharp edge at x = 100. */
    Bitmap picture;

    @Before
    public void openEditor() {
        // brushSizeIsStatic, and brushBlursAndEraserSharpensAgain raises it to 100, so each test
        // is reset to 40 before anything is brushed.
        TouchImageView.brushSize = 40.0F;
        // Granted before either activity is built, so neither one stops to ask;
        // cancelledOrDeniedPickLoadsNothing denies CAMERA later to reach the asking path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        idle();
        landing.findViewById(R.id.blur_button).performClick();
        idle();
        // Pops the intent from the queue, so later calls see only what the editor starts.
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals(BlurMainActivtiy.class.getName(), intent.getComponent().getClassName());
        editor = Robolectric.buildActivity(BlurMainActivtiy.class, intent).setup().get();
        idle();
        view = BlurMainActivtiy.touchImageView;
        picture = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint black = new Paint();
        // A default Paint draws opaque black, so columns 100 to 199 are black and column 99 is the
        // last white one.
        new Canvas(picture).drawRect(100, 0, 200, 120, black);
    }

    /**
     * Runs only what is already queued on the main looper; results that a background thread posts
     * later need waitFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background task's result has arrived. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A deadline, not a count: slower machines get the same minute.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            // Each pass delivers whatever the background thread has posted so far, and the 10 ms
            // sleep lets that thread go on working.
            idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    File writeJpeg(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG ringing at the edge small, and the grey thresholds below
            // leave room for what remains.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** The gallery way to a picture: the source dialog's second item, then the picker's answer. */
    void pickFromGallery() throws Exception {
        Uri uri = Uri.fromFile(writeJpeg("picked.jpg"));
        // The editor shows this source dialog when it opens; item 1 is the gallery and item 0 the
        // camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The picker's answer carries the file Uri as its data, and the editor loads and blurs it
        // off the main thread.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Empties the queue, so later checks of started activities see only what the test itself
        // causes.
        shadowOf(editor).clearNextStartedActivities();
        // composite is only set once the picture and its blurred copy are both ready, so this
        // waits for both.
        waitFor(() -> view.composite != null);
    }

    /** A one-finger tap at a point of the picture. */
    void tap(float x, float y) {
        float[] point = {x, y};
        // The image matrix maps picture pixels to view coordinates; a tap at picture point (98,
        // 60) lands on that pixel whatever the fit or zoom.
        view.getImageMatrix().mapPoints(point);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same spot 10 ms apart paint a single dot of brushSize with no drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    static int grey(int color) {
        // The picture is black and white and blurring only makes greys, so the red channel stands
        // for the whole value.
        return Color.red(color);
    }

    static int background(View tab) {
        // Tabs show selection through a plain ColorDrawable background; this cast fails if any
        // other background is set.
        return ((ColorDrawable) tab.getBackground()).getColor();
    }

    @Test
    public void pickedPictureIsShownWithItsBlurredCopy() throws Exception {
        pickFromGallery();
        assertEquals(200, view.composite.getWidth());
        assertEquals(120, view.composite.getHeight());
        // Nothing brushed yet: the picture shows sharp, the blurred copy is ready beside it.
        assertTrue(grey(view.composite.getPixel(97, 60)) > 240);
        assertTrue(grey(view.composite.getPixel(102, 60)) < 15);
        // At the same column the blurred copy mixes white and black, so its grey lies well between
        // the two.
        int blurred = grey(BlurMainActivtiy.blurredBitmap.getPixel(97, 60));
        assertTrue(blurred > 40 && blurred < 215);
        // The view displays the composite object itself, not a copy of it.
        assertSame(view.composite, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertTrue(view.getWidth() > 0);
    }

    @Test
    public void cameraPictureIsLoadedFromTheOutputFile() throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera request names the file to write; the test fills it with the picture just as a
        // camera would.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The brush tab is chosen before the result arrives, so the checks below show that a new
        // picture resets the tabs.
        editor.brushTab.performClick();
        // No result data: the editor has to read the picture from the output file.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(grey(view.composite.getPixel(102, 60)) < 15);
        // A new picture starts on the blur tab.
        assertEquals(editor.selectedColor, background(editor.blurTab));
        assertEquals(editor.normalColor, background(editor.brushTab));
        assertFalse(view.erasing);
    }

    @Test
    public void cancelledOrDeniedPickLoadsNothing() throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // A cancelled pick leaves composite null, and save then only shows the no-picture toast.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(view.composite);
        editor.findViewById(R.id.btn_blur_save).performClick();
        assertEquals(editor.getString(R.string.blur_editor_no_picture), ShadowToast.getTextOfLatestToast());
        // Without the permissions the choice waits for the answer of the system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        // With CAMERA denied, the gallery choice records a permission request under
        // PERMISSION_REQUEST; the picker starts only after a result of three zeros, all granted,
        // for the asked permissions.
        editor.findViewById(R.id.btn_blur_open).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(BlurMainActivtiy.PERMISSION_REQUEST, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        editor.onRequestPermissionsResult(BlurMainActivtiy.PERMISSION_REQUEST, asked, new int[] {0, 0, 0});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
    }

    /** Moves the strength bar as a finger would and answers the "Apply blur?" dialog. */
    void moveStrengthBar(int progress, int answer) {
        // Calls the listener in the order a drag does: start, the change of progress, then stop,
        // which raises the confirmation dialog.
        editor.onStartTrackingTouch(BlurMainActivtiy.blurSeekBar);
        BlurMainActivtiy.blurSeekBar.setProgress(progress);
        editor.onStopTrackingTouch(BlurMainActivtiy.blurSeekBar);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.blur_editor_apply_blur), shadowOf(dialog).getMessage());
        // idle runs what the button click posts.
        dialog.getButton(answer).performClick();
        idle();
    }

    @Test
    public void strengthBarAppliesOnYesAndGoesBackOnNo() throws Exception {
        pickFromGallery();
        Bitmap before = BlurMainActivtiy.blurredBitmap;
        moveStrengthBar(45, AlertDialog.BUTTON_NEGATIVE);
        // Answering No moves the bar back to 20, the strength a fresh picture uses, and keeps the
        // same blurred bitmap object.
        assertEquals(20, BlurMainActivtiy.blurSeekBar.getProgress());
        assertSame(before, BlurMainActivtiy.blurredBitmap);

        moveStrengthBar(45, AlertDialog.BUTTON_POSITIVE);
        // lastProgress takes the new strength only once the background blur at 45 has finished.
        waitFor(() -> editor.lastProgress == 45);
        assertEquals(45, view.blurAmount);
        // The stronger blur reaches farther from the edge than the first one did.
        assertTrue(grey(before.getPixel(75, 60)) > 250);
        assertTrue(grey(BlurMainActivtiy.blurredBitmap.getPixel(75, 60)) < 250);
        // A later "No" goes back to the strength last applied.
        moveStrengthBar(5, AlertDialog.BUTTON_NEGATIVE);
        // No now returns the bar to 45, the strength last applied, not to the first value of 20.
        assertEquals(45, BlurMainActivtiy.blurSeekBar.getProgress());
    }

    @Test
    public void brushBlursAndEraserSharpensAgain() throws Exception {
        pickFromGallery();
        editor.brushTab.performClick();
        assertEquals(editor.selectedColor, background(editor.brushTab));
        assertEquals(editor.normalColor, background(editor.blurTab));
        // A 40-sized dot at (98, 60) covers columns 98 and 102, so the composite equals the
        // blurred copy there, while columns 60 and 140 stay sharp.
        tap(98, 60);
        int blurred = BlurMainActivtiy.blurredBitmap.getPixel(98, 60);
        assertEquals(blurred, view.composite.getPixel(98, 60));
        assertEquals(BlurMainActivtiy.blurredBitmap.getPixel(102, 60), view.composite.getPixel(102, 60));
        // Away from the stroke the picture stays sharp.
        assertTrue(grey(view.composite.getPixel(60, 60)) > 240);
        assertTrue(grey(view.composite.getPixel(140, 60)) < 15);

        editor.eraserTab.performClick();
        assertEquals(editor.selectedColor, background(editor.eraserTab));
        assertEquals(editor.normalColor, background(editor.brushTab));
        // The eraser puts sharp pixels back under the same dot, white at 98 and black at 102.
        tap(98, 60);
        assertTrue(grey(view.composite.getPixel(98, 60)) > 240);
        assertTrue(grey(view.composite.getPixel(102, 60)) < 15);

        // The brush size bar sets the size of the next stroke.
        editor.brushSizeSeekBar.setProgress(100);
        assertEquals(100.0F, TouchImageView.brushSize, 0.0F);
        editor.brushTab.performClick();
        tap(98, 60);
        assertEquals(BlurMainActivtiy.blurredBitmap.getPixel(98, 85), view.composite.getPixel(98, 85));
    }

    @Test
    public void pinchZoomsWithoutPainting() throws Exception {
        pickFromGallery();
        editor.brushTab.performClick();
        float[] at = {85, 60};
        view.getImageMatrix().mapPoints(at);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // At i = 0 the second finger goes down, its pointer index packed into the action bits;
        // each move then shifts the fingers 10 px left and 60 px right, widening their gap from
        // 200 to 550 px, a ratio of 2.75 against the required 1.5.
        for (int i = 0; i <= 5; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = at[0] - 10 * i; a.y = at[1]; b.x = at[0] + 200 + 60 * i; b.y = at[1];
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 2, ids,
                    new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue("zoom " + view.zoom, view.zoom > 1.5F);
        // The first finger painted its dot only: moving on in the pinch it drew no stroke.
        assertTrue(grey(BlurMainActivtiy.blurredBitmap.getPixel(110, 60)) > 25);
        assertTrue(grey(view.composite.getPixel(110, 60)) < 15);
    }

    @Test
    public void savedJpegHoldsTheBrushedPictureAndOpensFinishedWork() throws Exception {
        pickFromGallery();
        editor.brushTab.performClick();
        tap(98, 60);
        // A frozen copy of what the screen shows, compared pixel by pixel with the saved file
        // below.
        Bitmap shown = view.composite.copy(Bitmap.Config.ARGB_8888, false);
        editor.findViewById(R.id.btn_blur_save).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinishedWork.class.getName(), next.getComponent().getClassName());
        // The editor passes the saved path to FinishedWork in the imageSaveLocation extra, inside
        // a Blur Image folder under external storage.
        File saved = new File(next.getStringExtra("imageSaveLocation"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Blur Image"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, jpeg.getWidth());
        for (int[] p : new int[][] {{98, 60}, {60, 60}, {140, 60}, {102, 60}}) {
            // Six grey levels allow for the error of JPEG encoding.
            assertEquals(grey(shown.getPixel(p[0], p[1])), grey(jpeg.getPixel(p[0], p[1])), 6);
        }
        // Back leaves the editor (after the interstitial, when one is loaded).
        editor.onBackPressed();
        idle();
        // Back finishes the editor whether or not an interstitial was shown first.
        assertTrue(editor.isFinishing());
    }

    /** As a user does it: pick, brush across the edge, save; then FinishedWork opens. */
    FinishedWork brushSaveAndFinish() throws Exception {
        pickFromGallery();
        editor.brushTab.performClick();
        tap(98, 60);
        editor.findViewById(R.id.btn_blur_save).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        FinishedWork finished = Robolectric.buildActivity(FinishedWork.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();
        return finished;
    }

    /** The JPEG that a share chooser started by finished carries. */
    static Bitmap sharedPicture(FinishedWork finished, String pkg) {
        // A share button starts a chooser that wraps the send intent; this unwraps it, checks the
        // target package and decodes the streamed file.
        Intent chooser = shadowOf(finished).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(pkg, send.getPackage());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Blur Image"), file.getParentFile());
        return BitmapFactory.decodeFile(file.getPath());
    }

    @Test
    public void finishedWorkShowsAndSharesTheSavedPicture() throws Exception {
        FinishedWork finished = brushSaveAndFinish();
        Bitmap shown = ((BitmapDrawable) finished.imageView.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        finished.findViewById(R.id.btn_share_all).performClick();
        idle();
        // The general share button sets no package, so any app may take the picture.
        Bitmap shared = sharedPicture(finished, null);
        for (int[] p : new int[][] {{98, 60}, {60, 60}, {140, 60}}) {
            assertEquals(grey(shown.getPixel(p[0], p[1])), grey(shared.getPixel(p[0], p[1])), 6);
        }
        // The brushed stripe came through save and share blurred, the rest sharp.
        assertTrue(grey(shared.getPixel(98, 60)) < 230);
        assertTrue(grey(shared.getPixel(60, 60)) > 240);

        // Home starts LandingActivity, and close finishes this screen.
        finished.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(finished).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        finished.findViewById(R.id.btn_close).performClick();
        idle();
        assertTrue(finished.isFinishing());
    }

    @Test
    public void appSharesGoToTheirPackageOnlyWhenInstalled() throws Exception {
        FinishedWork finished = brushSaveAndFinish();
        // Each package name and the label that the not-installed toast uses.
        String[][] apps = {{"com.whatsapp", "WhatsApp"}, {"com.instagram.android", "Instagram"},
                {"com.twitter.android", "Twitter"}};
        int[] buttons = {R.id.btn_whatsapp, R.id.btn_insta, R.id.btn_twitter};
        for (int i = 0; i < 3; i++) {
            finished.findViewById(buttons[i]).performClick();
            assertEquals(apps[i][1] + " App is not installed", ShadowToast.getTextOfLatestToast());
            // An app that is missing gets a toast and no started activity; once installPackage
            // registers it, the same button starts a chooser aimed at that package.
            assertNull(shadowOf(finished).getNextStartedActivity());
            PackageInfo info = new PackageInfo();
            info.packageName = apps[i][0];
            shadowOf(finished.getPackageManager()).installPackage(info);
            finished.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(200, sharedPicture(finished, apps[i][0]).getWidth());
        }
    }

    /**
     * Checks the latest dialog's message before clicking, so each step proves which question was
     * on screen.
     */
    static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void backAsksLoveThenRateThenLeaves() throws Exception {
        FinishedWork finished = brushSaveAndFinish();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(finished);
        String love = "Do you love this app", rate = "You love this app.Rate me 5 stars.";
        // "No" returns to LandingActivity and stores nothing: the next back asks again.
        finished.onBackPressed();
        // No on the love question opens LandingActivity and writes no preference, so the next back
        // asks it again.
        answer(love, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(finished).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.contains("BlurEffectLove"));
        finished.onBackPressed();
        answer(love, AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", prefs.getString("BlurEffectLove", null));
        // "Later" leaves the rate question for the next back, which skips the love one.
        answer(rate, AlertDialog.BUTTON_NEGATIVE);
        shadowOf(finished).clearNextStartedActivities();
        finished.onBackPressed();
        answer(rate, AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", prefs.getString("BlurEffectRate", null));
        // Rate opens the store page for this package and keeps the screen; the back after both
        // answers are stored finishes it.
        assertEquals("market://details?id=" + finished.getPackageName(),
                shadowOf(finished).getNextStartedActivity().getDataString());
        assertFalse(finished.isFinishing());
        finished.onBackPressed();
        idle();
        assertTrue(finished.isFinishing());
    }
}
