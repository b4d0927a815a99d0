/*
 * Runs the brush blur editor. onCreate wires the tabs and both bars, clears the shared pictures
 * and asks for one. A camera shot is decoded on the main thread and passed to BlurLoadCallback. A
 * gallery pick goes through LoadImageTask, which decodes and blurs off the main thread before
 * setting the statics sourceBitmap and blurredBitmap. Releasing the strength bar asks whether to
 * apply it, and BlurTask blurs the source again at the bar's value. Saving copies the
 * TouchImageView composite, writes it in SaveImageTask and opens FinishedWork. Where an
 * interstitial is loaded, it is shown before the next step.
 */
package com.aldaren.auto.blurcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.aldaren.auto.ads.InterstitialManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import imaging.BitmapBlender;

/**
 * The brush blur editor: pick a picture, set the blur strength, brush the blurred copy in and
 * erase it out again in TouchImageView, then save the picture and open FinishedWork.
 */
public class BlurMainActivtiy extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells camera and gallery results
     * apart by them.
     */
    static final int CAMERA_REQUEST = 905;
    static final int GALLERY_REQUEST = 907;
    /** PermissionHelper asks for the permissions with this code. */
    static final int PERMISSION_REQUEST = 100;
    /** Longer side of a loaded picture, in pixels: large enough to look sharp, small enough to blur quickly. */
    static final int MAX_SIZE = 1280;

    /**
     * The picture being edited and its blurred copy, shared as statics. LoadImageTask and BlurTask
     * set them, and each onCreate clears them.
     */
    static Bitmap sourceBitmap;
    static Bitmap blurredBitmap;
    /**
     * Static so the static nested LoadImageTask can reach the current screen's views; each
     * onCreate replaces them.
     */
    static TouchImageView touchImageView;
    static SeekBar blurSeekBar;

    /** The blur strength last applied; ProgressResetDialogListener puts the bar back to it. */
    int lastProgress;
    /**
     * The pick dialog's chosen label, compared with the same labels in onRequestPermissionsResult.
     */
    String imageSource;
    /**
     * Set by SaveImageTask in the background and read in its onPostExecute, which AsyncTask runs
     * only after doInBackground has returned.
     */
    String imageSaveLocation;
    View blurTab, brushTab, eraserTab;
    /**
     * Background colours for the selected tab and the two others.
     */
    int selectedColor, normalColor;
    View blurPanel, brushPanel;
    SeekBar brushSizeSeekBar;
    BrushView brushView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_blur_main);
        selectedColor = getResources().getColor(R.color.blur_tab_selected);
        normalColor = getResources().getColor(R.color.blur_tab_normal);
        touchImageView = findViewById(R.id.blur_touch_image);
        blurSeekBar = findViewById(R.id.blur_seek_bar);
        brushSizeSeekBar = findViewById(R.id.brush_size_seek_bar);
        brushView = findViewById(R.id.brush_preview);
        blurTab = findViewById(R.id.tab_blur);
        brushTab = findViewById(R.id.tab_brush);
        eraserTab = findViewById(R.id.tab_eraser);
        blurPanel = findViewById(R.id.blur_panel);
        brushPanel = findViewById(R.id.brush_panel);

        // The bar starts at TouchImageView's current strength, which is also what LoadImageTask
        // blurs a new picture with.
        lastProgress = touchImageView.blurAmount;
        blurSeekBar.setProgress(lastProgress);
        blurSeekBar.setOnSeekBarChangeListener(this);
        // The bar shows brushSize cut to a whole number; onProgressChanged writes it back.
        brushSizeSeekBar.setProgress((int) TouchImageView.brushSize);
        brushSizeSeekBar.setOnSeekBarChangeListener(this);
        brushView.setShapeRadiusRatio(1.0F);
        blurTab.setOnClickListener(this);
        brushTab.setOnClickListener(this);
        eraserTab.setOnClickListener(this);
        findViewById(R.id.btn_blur_open).setOnClickListener(this);
        findViewById(R.id.btn_blur_save).setOnClickListener(this);
        // Starting on the blur tab also leaves erasing off.
        selectTab(blurTab);

        // The statics outlive the screen: a new editor starts without a picture and asks for one.
        sourceBitmap = null;
        blurredBitmap = null;
        InterstitialManager.initAds(this);
        showPickImageDialog();
    }

    void showPickImageDialog() {
        // PickImageDialogListener matches these exact labels.
        CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        new AlertDialog.Builder(this)
                .setTitle(R.string.blur_editor_pick_title)
                .setItems(options, new PickImageDialogListener(this, options))
                .show();
    }

    void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT, the camera app writes the full photo to cameraFile; onActivityResult
        // reads it back from that same path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // ACTION_GET_CONTENT with an image type lets the user pick from any app that offers
        // images, and the result's data Uri points at the picture.
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST);
    }

    static File cameraFile() {
        // One fixed hidden file, so each new camera shot overwrites the last.
        return new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing, and the current picture stays.
        if (resultCode != RESULT_OK) return;
        // A gallery result without a Uri is ignored without a message.
        if (requestCode == GALLERY_REQUEST && data != null && data.getData() != null) {
            new LoadImageTask(this).execute(data.getData());
        } else if (requestCode == CAMERA_REQUEST) {
            // Unlike LoadImageTask, this path decodes on the main thread and makes no blurred copy
            // here; BlurLoadCallback gets the picture with its own size.
            Bitmap photo = decodeImage(getContentResolver(), Uri.fromFile(cameraFile()));
            if (photo != null) {
                new BlurLoadCallback(this, photo.getWidth(), photo.getHeight()).onResourceReady(photo, null);
            } else {
                Toast.makeText(this, R.string.blur_editor_load_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PickImageDialogListener recorded the choice before asking; carry it out once all are granted.
        if (requestCode != PERMISSION_REQUEST || grantResults.length == 0) return;
        // A single denial ends it, so nothing opens unless every requested permission was granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        // Only the two labels that lead somewhere are acted on; Cancel or a null choice does
        // nothing.
        if ("Take Photo".equals(imageSource)) {
            openCamera();
        } else if ("Choose from Gallery".equals(imageSource)) {
            openGallery();
        }
    }

    /** Decodes a picture, scaled so that its longer side is at most MAX_SIZE; null when unreadable. */
    static Bitmap decodeImage(ContentResolver resolver, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels. The stream is then
            // closed and opened again for the real decode, since the first decode has read it
            // through.
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // An unreadable file leaves outWidth or outHeight at -1 or 0, so null is returned
            // before any memory is spent.
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            // Whole halvings while decoding keep memory low; an exact scale follows.
            options.inSampleSize = 1;
            // Example: for a 4000×3000 photo, 4000 / 2 = 2000 ≥ 1280 gives size 2. Then 4000 / 4 =
            // 1000 < 1280 stops the loop, so it decodes at 2000×1500.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) return null;
            // Continuing the example, scale = 1280 / 2000 = 0.64 gives 1280×960. A picture already
            // within MAX_SIZE has scale ≥ 1 and is not enlarged.
            float scale = MAX_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1.0F) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** A blurred copy of bitmap, of the same size; radius is the blur strength from blurSeekBar. */
    static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        return BitmapBlender.blur(bitmap, 1.0F, radius);
    }

    /** Shows the new picture in the editor, which starts again on the blur tab. */
    void refreshImage() {
        touchImageView.setImageBitmap(sourceBitmap);
        selectTab(blurTab);
    }

    private void selectTab(View tab) {
        blurTab.setBackgroundColor(tab == blurTab ? selectedColor : normalColor);
        brushTab.setBackgroundColor(tab == brushTab ? selectedColor : normalColor);
        eraserTab.setBackgroundColor(tab == eraserTab ? selectedColor : normalColor);
        // The blur tab holds the strength bar, the brush and eraser tabs the brush size bar.
        blurPanel.setVisibility(tab == blurTab ? View.VISIBLE : View.GONE);
        brushPanel.setVisibility(tab == blurTab ? View.GONE : View.VISIBLE);
        // Only the eraser tab turns erasing on; the blur and brush tabs both set it false.
        touchImageView.erasing = tab == eraserTab;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tab_blur || id == R.id.tab_brush || id == R.id.tab_eraser) {
            selectTab(view);
        } else if (id == R.id.btn_blur_open) {
            showPickImageDialog();
        } else if (id == R.id.btn_blur_save) {
            // Without a composite there is nothing to save, so only a message is shown.
            if (touchImageView.composite == null) {
                Toast.makeText(this, R.string.blur_editor_no_picture, Toast.LENGTH_SHORT).show();
            } else {
                new SaveImageTask().execute();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Strength bar moves do nothing while dragging; they are offered for applying only when
        // the bar is released.
        if (seekBar == brushSizeSeekBar) {
            // A 0 from the bar becomes 1, so brushSize is always at least 1; the preview is
            // redrawn at the new size.
            TouchImageView.brushSize = Math.max(1, progress);
            brushView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == brushSizeSeekBar) brushView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the brush bar hides the preview and returns before the dialog, so only the
        // strength bar asks to apply.
        if (seekBar == brushSizeSeekBar) {
            brushView.setVisibility(View.GONE);
            return;
        }
        // Not cancelable, so back cannot dismiss it and one of the two button listeners always
        // runs.
        new AlertDialog.Builder(this)
                .setMessage(R.string.blur_editor_apply_blur)
                .setCancelable(false)
                .setPositiveButton(R.string.blur_editor_yes, new ApplyBlurDialogListener(this))
                .setNegativeButton(R.string.blur_editor_no, new ProgressResetDialogListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // With an interstitial loaded, MainAdCloseListener takes over after it; otherwise the
        // editor closes at once.
        if (InterstitialManager.isInterstitialLoaded(this)) {
            InterstitialManager.showInterstitial(this, new MainAdCloseListener(this));
        } else {
            continueAfterAd();
        }
    }

    /**
     * Closes the editor; this is the way out when no ad is shown.
     */
    void continueAfterAd() {
        finish();
    }

    /** Loads a picked picture and its blurred copy off the main thread, then shows them. */
    static class LoadImageTask extends AsyncTask<Uri, Void, Bitmap> {
        final BlurMainActivtiy activity;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible there.
         */
        Bitmap blurred;

        LoadImageTask(BlurMainActivtiy activity) {
            this.activity = activity;
        }

        @Override
        protected Bitmap doInBackground(Uri... uris) {
            Bitmap bitmap = decodeImage(activity.getContentResolver(), uris[0]);
            if (bitmap != null) {
                // The first blur uses the strength last applied to TouchImageView, not the bar's
                // current position.
                blurred = blurBitmap(activity.getApplicationContext(), bitmap, touchImageView.blurAmount);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // On failure the statics are left alone, so the previous picture stays in the editor.
            if (bitmap == null) {
                Toast.makeText(activity, R.string.blur_editor_load_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // Both statics are set together, before either refresh path runs.
            sourceBitmap = bitmap;
            blurredBitmap = blurred;
            if (InterstitialManager.isInterstitialLoaded(activity)) {
                InterstitialManager.showInterstitial(activity, new BlurLoadAdListener(this));
            } else {
                // The same refresh BlurLoadAdListener does after the ad.
                activity.refreshImage();
                touchImageView.resetState();
                touchImageView.zoom = 1.0F;
                touchImageView.applyZoom();
                touchImageView.resetDrawing();
                touchImageView.redraw();
            }
        }
    }

    /** Blurs the source again at the bar's strength, keeping what was brushed. */
    class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Read when the task is built on the main thread, so moving the bar afterwards does not
         * change this run.
         */
        final int progress = blurSeekBar.getProgress();

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // The static is read once into a local, so this run blurs one fixed picture even if
            // sourceBitmap is replaced meanwhile.
            Bitmap source = sourceBitmap;
            return source == null ? null : blurBitmap(getApplicationContext(), source, progress);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // These update even without a picture, so the next picture LoadImageTask loads starts
            // at this strength.
            lastProgress = progress;
            touchImageView.blurAmount = progress;
            if (bitmap != null) {
                blurredBitmap = bitmap;
                touchImageView.redraw();
            }
        }
    }

    /** Writes the edited picture as a JPEG into "Blur Image", the folder FinishedWork shares from. */
    class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog dialog;
        Bitmap picture;

        @Override
        protected void onPreExecute() {
            // A copy, as strokes may still change the composite while the file is written.
            picture = touchImageView.composite.copy(Bitmap.Config.ARGB_8888, false);
            dialog = new ProgressDialog(BlurMainActivtiy.this);
            dialog.setMessage(getString(R.string.blur_editor_saving));
            // Back cannot close it; only its two buttons can.
            dialog.setCancelable(false);
            // Either button closes the dialog, as AlertDialog buttons do; the write carries on
            // either way.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.blur_editor_ok), new DismissDialogListener(this));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.blur_editor_hide), new EmptyDialogListener(this));
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // mkdirs does nothing when the folder already exists.
            File folder = new File(Environment.getExternalStorageDirectory() + "/Blur Image");
            folder.mkdirs();
            // A millisecond timestamp names each file, so saves made in different milliseconds
            // never overwrite one another.
            File file = new File(folder, "Blur_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 is the least lossy JPEG setting.
                picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // Set only after the stream is closed, so the path points at a complete file.
                imageSaveLocation = file.getAbsolutePath();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            // The dialog may already have been closed by one of its buttons, hence the check.
            if (dialog.isShowing()) dialog.dismiss();
            if (!saved) {
                Toast.makeText(BlurMainActivtiy.this, R.string.blur_editor_save_failed, Toast.LENGTH_LONG).show();
            } else if (InterstitialManager.isInterstitialLoaded(BlurMainActivtiy.this)) {
                InterstitialManager.showInterstitial(BlurMainActivtiy.this, new OpenFinishedAdListener(BlurMainActivtiy.this));
            } else {
                Intent intent = new Intent(BlurMainActivtiy.this, FinishedWork.class);
                // FinishedWork reads the saved file's path under this key.
                intent.putExtra("imageSaveLocation", imageSaveLocation);
                startActivity(intent);
            }
        }
    }
}
