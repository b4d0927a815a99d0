/*
 * Runs a full-screen blur editor on the bitmap that CropAct leaves in its static sharedBitmap
 * field. onCreate fits that bitmap to the screen, sets up the circle, rectangle, eraser,
 * blur-eraser and cut views, and then calls bindViews. bindViews restores the stored effect tab
 * and starts EffectsLoadTask, which renders the effect variants off the UI thread and then sets up
 * the drawing views again with the chosen one. The effect choice is kept as "yes"/"no" strings in
 * the "MY_PREFS_NAME" preferences, and the active tool is kept in the currentMode string. onClick
 * switches tools and effects by changing view visibility. saveEdit captures the container and
 * hands the result to SaveEffectTask on a worker thread.
 */
package com.aldaren.auto.mainblureffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aldaren.auto.ads.BannerAds;
import com.aldaren.auto.ads.InterstitialManager;

import jp.co.cyberagent.android.gpuimage.K_2;

/**
 * A single instance handles every click and every seek-bar change that was registered with this.
 * onClick dispatches on the view id, and onProgressChanged dispatches on the seek-bar id, so each
 * new control needs a matching case there.
 */
public class EffectsActivity extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
    /**
     * Registered on eraserView each time the erase tool is chosen. It sends undo state to
     * eraserUndoButton and eraserUndoCount, and redo state to eraserRedoButton and
     * eraserRedoCount. As an inner class it reads those activity fields when each callback fires,
     * not when the adapter is created.
     */
    class EraserStateAdapter implements DraBlurEraserView.UndoRedoListener
    {

        /**
         * The enabled flag and count go unchanged to updateStepLabel, together with
         * eraserUndoButton and the effects_reload2 drawable. updateStepLabel posts the work to the
         * UI thread, so this callback may arrive from any thread.
         */
        @Override
        public void setUndoEnabled(boolean enabled, int count)
        {
            if (enabled)
            {
                updateStepLabel(eraserUndoCount, count, eraserUndoButton, R.drawable.effects_reload2, enabled);
                return;
            }
            updateStepLabel(eraserUndoCount, count, eraserUndoButton, R.drawable.effects_reload2, enabled);
        }

        /**
         * Same forwarding as setUndoEnabled, but it targets eraserRedoButton and eraserRedoCount
         * and uses the effects_erase drawable.
         */
        @Override
        public void setRedoEnabled(boolean enabled, int count)
        {
            if (enabled)
            {
                updateStepLabel(eraserRedoCount, count, eraserRedoButton, R.drawable.effects_erase, enabled);
                return;
            }
            updateStepLabel(eraserRedoCount, count, eraserRedoButton, R.drawable.effects_erase, enabled);
        }
    }

    /** Renders the selected blur first; on the first run it also renders the other previews. */
    private class EffectsLoadTask extends AsyncTask<String, Void, Bitmap>
    {

        /**
         * The bitmap for the stored choice, returned to onPostExecute. It is the same object as
         * whichever of the five variant fields was rendered first.
         */
        Bitmap bmp;
        /**
         * Created in onPreExecute and dismissed at the start of onPostExecute. It is not
         * cancelable, so the screen stays blocked for the whole render.
         */
        ProgressDialog progressDialog;

        /**
         * The blur rendered first follows the stored choice in this order: "simple", "line",
         * "glass", "box". Anything else gives the pixel effect; the "pixl" key is not read here, and
         * pixel is only the fallback. On the first run the other four previews are also rendered,
         * which the effect tabs in onClick reuse. Whichever branch ran clears firstRun.
         */
        @Override
        protected Bitmap doInBackground(String... as)
        {
            // A missing key reads as "", which never equals "yes". bindViews writes "glass" =
            // "yes" and commits it before starting this task when no key matches, so on a first
            // run the glass branch is taken.
            String simpleChoice = effectPrefs.getString("simple", "");
            String lineChoice = effectPrefs.getString("line", "");
            String boxChoice = effectPrefs.getString("box", "");
            String glassChoice = effectPrefs.getString("glass", "");
            if (simpleChoice.equals("yes"))
            {
                // Each variant uses the same arguments in all five branches. Changing a variant's
                // parameters means editing it in every branch where it appears.
                simpleBitmap = imaging.BitmapBlender.blur(originalBitmap, 1.0F, 60);
                bmp = simpleBitmap;
                // AsyncTask runs onPostExecute only after this method returns, so the variant
                // fields written here are all set before onPostExecute hands them to the preview
                // ImageViews. When firstRun is already false, only the chosen variant is rendered
                // again.
                if (firstRun)
                {
                    // The radial centre is the integer half of each side. A 1080 x 720 bitmap
                    // gives a centre of (540, 360); an odd width such as 1081 also gives 540.
                    lineBitmap = imaging.RadialBlurHelper.radialBlur(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02F);
                    glassBitmap = renderGlassEffect();
                    boxBitmap = renderBoxEffect();
                    pixelBitmap = renderPixelEffect();
                    firstRun = false;
                }
            } else
            if (lineChoice.equals("yes"))
            {
                // Same order as the simple branch: the chosen variant is rendered first and
                // returned, and the other four are filled only on the first run.
                lineBitmap = imaging.RadialBlurHelper.radialBlur(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02F);
                bmp = lineBitmap;
                if (firstRun)
                {
                    simpleBitmap = imaging.BitmapBlender.blur(originalBitmap, 1.0F, 60);
                    glassBitmap = renderGlassEffect();
                    boxBitmap = renderBoxEffect();
                    pixelBitmap = renderPixelEffect();
                    firstRun = false;
                }
            } else
            if (glassChoice.equals("yes"))
            {
                // Glass uses renderGlassEffect, which reads originalBitmap. This is the branch
                // taken by default on a first launch.
                glassBitmap = renderGlassEffect();
                bmp = glassBitmap;
                if (firstRun)
                {
                    simpleBitmap = imaging.BitmapBlender.blur(originalBitmap, 1.0F, 60);
                    lineBitmap = imaging.RadialBlurHelper.radialBlur(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02F);
                    boxBitmap = renderBoxEffect();
                    pixelBitmap = renderPixelEffect();
                    firstRun = false;
                }
            } else
            if (boxChoice.equals("yes"))
            {
                boxBitmap = renderBoxEffect();
                bmp = boxBitmap;
                if (firstRun)
                {
                    simpleBitmap = imaging.BitmapBlender.blur(originalBitmap, 1.0F, 60);
                    lineBitmap = imaging.RadialBlurHelper.radialBlur(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02F);
                    glassBitmap = renderGlassEffect();
                    pixelBitmap = renderPixelEffect();
                    firstRun = false;
                }
            } else
            {
                // Reached when none of "simple", "line", "glass" or "box" is "yes". That covers a
                // stored "pixl" = "yes" and also the case where no key was written at all.
                pixelBitmap = renderPixelEffect();
                bmp = pixelBitmap;
                if (firstRun)
                {
                    simpleBitmap = imaging.BitmapBlender.blur(originalBitmap, 1.0F, 60);
                    lineBitmap = imaging.RadialBlurHelper.radialBlur(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02F);
                    glassBitmap = renderGlassEffect();
                    boxBitmap = renderBoxEffect();
                    firstRun = false;
                }
            }
            // The returned bitmap reaches onPostExecute on the UI thread.
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            // Dismissed first, so the dialog closes before the views are set up again.
            progressDialog.dismiss();
            // currentBitmap is the rendered variant scaled by BitmapLoader.fit to the viewWidth x
            // viewHeight area. This is the size that every drawing view is set up with below.
            currentBitmap = imaging.BitmapLoader.fit(bitmap, (int)viewWidth, (int)viewHeight);
            Log.e("width now 2", (new StringBuilder()).append(currentBitmap.getWidth()).append(" ,").append(currentBitmap.getHeight()).toString());
            float f = currentBitmap.getHeight() / 2;
            float f1 = currentBitmap.getHeight() / 2;
            int heightOrder = f > f1 ? 1 : f == f1 ? 0 : -1;
            // The container takes the fitted bitmap's exact size so the overlay views inside it
            // line up with the drawn image.
            imageContainer.getLayoutParams().width = currentBitmap.getWidth();
            imageContainer.getLayoutParams().height = currentBitmap.getHeight();
            imageContainer.requestLayout();
            imageContainer.postInvalidate();
            // Each preview ImageView shows its own variant. These are the same bitmaps the effect
            // tabs later pass to setCurrentBitmap.
            mainPreview.setImageBitmap(bitmap);
            simplePreview.setImageBitmap(simpleBitmap);
            linePreview.setImageBitmap(lineBitmap);
            glassPreview.setImageBitmap(glassBitmap);
            boxPreview.setImageBitmap(boxBitmap);
            pixelPreview.setImageBitmap(pixelBitmap);
            // Set back to true here; bindViews set it false when it started this task.
            effectsLoaded = true;
            // The blur eraser is loaded with the unblurred originalBitmap, not the chosen variant.
            // The toolBlur case reloads it the same way.
            blurEraserView.setImageBitmap(originalBitmap);
            // The circle and rectangle views get shapeOffset (65 dp in pixels, set in onCreate),
            // the fitted bitmap, the preview view, brushRadius and the screen width.
            circleView.setup(shapeOffset, currentBitmap, mainPreview, brushRadius, viewWidth);

            rectView.setup(shapeOffset, currentBitmap, mainPreview, brushRadius, viewWidth);

            // One view class backs both erasers. The two views differ only in which size and
            // strength bars they read and in the final flag: true for eraserView, false for
            // blurEraserView.
            eraserView.setup(currentBitmap, mainPreview, brushRadius, eraserSizeBar.getProgress(), eraserStrengthBar.getProgress(), true);

            blurEraserView.setup(currentBitmap, mainPreview, brushRadius, blurSizeBar.getProgress(), blurStrengthBar.getProgress(), false);

            // The cut view gets the same reset as in onCreate: original bitmap, not selecting,
            // MODE_DRAW, radius 20, offset 0.
            cutBlurView.setImageBitmap(originalBitmap);
            cutBlurView.setSelecting(false);
            cutBlurView.setMODE(DrarCutBlurView.MODE_DRAW);
            cutBlurView.setRadius(20);
            cutBlurView.setOffset(0);
            cutBlurView.invalidate();

            // Every drawing view is invalidated so it redraws with the bitmap it was just given.
            circleView.invalidate();
            blurEraserView.invalidate();
            rectView.invalidate();
            eraserView.invalidate();
            cutBlurView.invalidate();
        }

        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before doInBackground starts, so the dialog is showing before
            // any rendering begins.
            progressDialog = new ProgressDialog(EffectsActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    /**
     * Posted from onCreate with imageContainer.post, so it runs on the UI thread after the current
     * onCreate work. It sizes the container to the fitted originalBitmap and reveals the original
     * and preview views. onPostExecute later resizes the container to currentBitmap.
     */
    class ContainerLayoutTask implements Runnable
    {

        @Override
        @SuppressLint("WrongConstant")
        public void run()
        {
            imageContainer.getLayoutParams().width = originalBitmap.getWidth();
            imageContainer.getLayoutParams().height = originalBitmap.getHeight();
            imageContainer.requestLayout();
            imageContainer.postInvalidate();
            originalView.setVisibility(View.VISIBLE);
            mainPreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Preview ImageViews for the box and pixel variants, filled in onPostExecute.
     */
    ImageView boxPreview;
    ImageView cutToolIcon;
    ImageView pixelPreview;
    ImageView pasteToolIcon;
    RelativeLayout cutToolRow;
    RelativeLayout blurOptionsPanel;
    LinearLayout cutOptionsPanel;
    RelativeLayout eraseOptionsPanel;
    RelativeLayout blurEraseOptionsPanel;
    LinearLayout overlayLayout;
    SeekBar eraserStrengthBar;
    SeekBar blurStrengthBar;
    /**
     * Both eraser fields use the DraBlurEraserView class and are told apart by the final setup
     * flag.
     */
    DraBlurEraserView blurEraserView;
    DrarCutBlurView cutBlurView;
    DraCircleView circleView;
    DraBlurEraserView eraserView;
    DrawerRectView rectView;
    ImageView mainPreview;
    String imagePath;
    /**
     * The app-wide default preferences. In this class they are read only for "isAdsDisabled" in
     * saveEdit.
     */
    SharedPreferences defaultPrefs;
    /**
     * Opens the same "MY_PREFS_NAME" file as prefsEditor. effectPrefs holds the one-of-five effect
     * choice and the per-tool hint keys.
     */
    SharedPreferences effectPrefs;
    Button eraserRedoButton;
    Button backButton;
    Button blurEraserRedoButton;
    /**
     * After onCreate this holds the screen-fitted copy of CropAct.sharedBitmap. It is the source
     * for every rendered variant and for the cut and blur-eraser views.
     */
    Bitmap originalBitmap;
    Button lassoRedoButton;
    Bitmap simpleBitmap;
    /**
     * The screen height minus 111 dp. viewHeight and viewWidth bound every BitmapLoader.fit call.
     */
    float viewHeight;
    Bitmap lineBitmap;
    float viewWidth;
    Bitmap glassBitmap;
    Bitmap boxBitmap;
    Animation shakeAnimation;
    Bitmap pixelBitmap;
    /**
     * Written by saveEdit just before SaveEffectTask starts.
     */
    Bitmap maskedBitmap;
    /**
     * The fitted bitmap of the active effect, shared by the circle, rectangle and both eraser
     * views.
     */
    Bitmap currentBitmap;
    TextView hintTextOne;
    SeekBar eraserSizeBar;
    TextView hintTextTwo;
    SeekBar blurSizeBar;
    TextView eraserRedoCount;
    RelativeLayout imageContainer;
    TextView blurEraserRedoCount;
    TextView lassoRedoCount;
    Button saveButton;
    TextView eraserUndoCount;
    SharedPreferences.Editor prefsEditor;
    TextView blurEraserUndoCount;
    TextView lassoUndoCount;
    Button eraserUndoButton;
    ImageView originalView;
    Button blurEraserUndoButton;
    ImageView circleToolIcon;
    Button lassoUndoButton;
    ImageView simplePreview;
    ImageView rectToolIcon;
    ImageView linePreview;
    ImageView eraseToolIcon;
    ImageView glassPreview;
    ImageView blurToolIcon;
    /**
     * The 60 is only an initial value; onCreate replaces it with computeBrushRadius before any
     * view is set up.
     */
    float brushRadius = 60.0F;
    /**
     * The 4 is only an initial value; onCreate sets it to alphaBase + 1, which is 2, before
     * computeBrushRadius reads it.
     */
    int radiusDivisor = 4;
    /**
     * Cleared by whichever branch of doInBackground runs, so the extra four variants are rendered
     * only once.
     */
    boolean firstRun = true;
    int imageHeight;
    /**
     * Six tool tabs, paired by index with labelTabs in the order circle, rect, erase, blur, cut,
     * paste. selectTab depends on that pairing.
     */
    private View toolTabs[];
    private TextView labelTabs[];
    /**
     * Added to every seek-bar alpha so the lowest level is 1. It also sets radiusDivisor in
     * onCreate.
     */
    int alphaBase;
    int shapeOffset;
    /**
     * Five option bars, paired by index with optionTabs in the order line, simple, glass, box,
     * pixel.
     */
    private View optionBars[];
    /**
     * Holds "yes" or "no". It becomes "yes" only when the cut tool is used while in
     * "cutePasteErase" mode. saveEdit switches the cut view to MODE_CUT when this is still "no".
     */
    String cutPasteEdited;
    /**
     * One of "circle", "Ract", "Erase", "BlurErase" or "cutePasteErase". Every comparison is exact
     * and case-sensitive, so a new value must use the same spelling everywhere.
     */
    String currentMode;
    /**
     * Starts true so that bindViews starts EffectsLoadTask.
     */
    boolean effectsLoaded;
    private View optionTabs[];
    int imageWidth;

    /**
     * Sets the array sizes and starting values. shapeOffset and radiusDivisor are replaced in
     * onCreate once a context and the bitmap exist.
     */
    public EffectsActivity()
    {
        imageHeight = 0;
        toolTabs = new View[6];
        labelTabs = new TextView[6];
        alphaBase = 1;
        shapeOffset = 2;
        optionBars = new View[5];
        cutPasteEdited = "no";
        currentMode = "circle";
        effectsLoaded = true;
        optionTabs = new View[5];
        imageWidth = 0;
    }

    /**
     * Called from the effect tabs with a variant rendered earlier. The circle and rectangle views
     * only get a new source bitmap, so their shape state is kept. Both eraser views go through
     * setup again with the current bar values.
     */
    private void setCurrentBitmap(Bitmap bitmap)
    {
        currentBitmap = bitmap;
        currentBitmap = imaging.BitmapLoader.fit(currentBitmap, (int)viewWidth, (int)viewHeight);
        mainPreview.setImageBitmap(currentBitmap);
        circleView.setSourceBitmap(currentBitmap);
        rectView.setSourceBitmap(currentBitmap);
        eraserView.setup(currentBitmap, mainPreview, brushRadius, eraserSizeBar.getProgress(), eraserStrengthBar.getProgress(), true);
        blurEraserView.setup(currentBitmap, mainPreview, brushRadius, blurSizeBar.getProgress(), blurStrengthBar.getProgress(), false);
    }

    /**
     * Applies an alpha of alphaBase + progress. With alphaBase 1 and the bars capped at 254, progress 0
     * gives 1 and progress 254 gives 255, so the level never reaches 0. "Erase" hides mainPreview
     * and changes the eraser view's alpha instead. Modes not listed here are ignored.
     */
    private void updateBrushAlpha(int progress)
    {
        // In erase mode eraserView draws currentBitmap itself, so the preview underneath is hidden
        // and the alpha goes to eraserView.
        if (currentMode.equals("Erase"))
        {
            mainPreview.setVisibility(View.GONE);
            eraserView.setAlpha(alphaBase + progress);
            return;
        }
        // mainPreview is an ImageView, so the int overload applies and the value is on the 0 to
        // 255 scale.
        if (currentMode.equals("BlurErase") || currentMode.equals("circle") || currentMode.equals("Ract") || currentMode.equals("cutePasteErase"))
        {
            mainPreview.setVisibility(View.VISIBLE);
            mainPreview.setAlpha(alphaBase + progress);
            return;
        } else
        {
            return;
        }
    }

    private Bitmap renderBoxEffect()
    {
        jp.co.cyberagent.android.gpuimage.b_2 gpuimage = new jp.co.cyberagent.android.gpuimage.b_2(this);
        jp.co.cyberagent.android.gpuimage.f_2 boxFilter = new jp.co.cyberagent.android.gpuimage.f_2();
        gpuimage.a(boxFilter);
        (new imaging.FilterIntensityHelper(boxFilter)).setIntensity(200);
        gpuimage.a();
        return gpuimage.a(originalBitmap);
    }

    private Bitmap renderGlassEffect()
    {
        jp.co.cyberagent.android.gpuimage.b_2 gpuimage = new jp.co.cyberagent.android.gpuimage.b_2(this);
        jp.co.cyberagent.android.gpuimage.A_2 glassFilter = new jp.co.cyberagent.android.gpuimage.A_2();
        gpuimage.a(glassFilter);
        (new imaging.FilterIntensityHelper(glassFilter)).setIntensity(100);
        gpuimage.a();
        return gpuimage.a(originalBitmap);
    }

    /**
     * Uses the shorter side divided by radiusDivisor, with integer division. A 1080 x 720 bitmap
     * with divisor 2 gives 720 / 2 = 360, and a side of 721 also gives 360. As a side effect it
     * stores the bitmap's size in imageWidth and imageHeight.
     */
    private float computeBrushRadius()
    {
        if (originalBitmap != null)
        {
            imageWidth = originalBitmap.getWidth();
            imageHeight = originalBitmap.getHeight();
            if (imageWidth > imageHeight)
                brushRadius = imageHeight / radiusDivisor;
            else
            if (imageHeight > imageWidth || imageHeight == imageWidth)
                brushRadius = imageWidth / radiusDivisor;
        } else
        {
            // With no bitmap, imageHeight still holds its starting 0, so the radius is 0.
            brushRadius = imageHeight / radiusDivisor;
        }
        return brushRadius;
    }

    /**
     * Binds the option tabs, tool tabs and undo and redo controls, then restores the stored effect
     * tab and starts the load task. onCreate must have set every view and bitmap that
     * EffectsLoadTask touches before calling this.
     */
    private void bindViews()
    {
        // cutToolRow is the paste tool's row, looked up by R.id.toolPaste.
        cutToolRow = (RelativeLayout)findViewById(R.id.toolPaste);
        simplePreview = (ImageView)findViewById(R.id.previewSimple);
        linePreview = (ImageView)findViewById(R.id.previewLine);
        glassPreview = (ImageView)findViewById(R.id.previewGlass);
        boxPreview = (ImageView)findViewById(R.id.previewBox);
        pixelPreview = (ImageView)findViewById(R.id.previewPixel);
        // The index order here must match optionBars, because selectOptionTab pairs the two arrays
        // by index.
        optionTabs[0] = findViewById(R.id.tabLine);
        optionTabs[1] = findViewById(R.id.tabSimple);
        optionTabs[2] = findViewById(R.id.tabGlass);
        optionTabs[3] = findViewById(R.id.tabBox);
        optionTabs[4] = findViewById(R.id.tabPixel);
        optionBars[0] = findViewById(R.id.barLine);
        optionBars[1] = findViewById(R.id.barSimple);
        optionBars[2] = findViewById(R.id.barGlass);
        optionBars[3] = findViewById(R.id.barBox);
        optionBars[4] = findViewById(R.id.barPixel);
        ((RelativeLayout)findViewById(R.id.toolCircle)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.toolRect)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.toolErase)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.toolBlur)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.toolCut)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.toolPaste)).setOnClickListener(this);
        // The same six rows that get the click listener above, stored in the index order that
        // matches labelTabs.
        toolTabs[0] = findViewById(R.id.toolCircle);
        toolTabs[1] = findViewById(R.id.toolRect);
        toolTabs[2] = findViewById(R.id.toolErase);
        toolTabs[3] = findViewById(R.id.toolBlur);
        toolTabs[4] = findViewById(R.id.toolCut);
        toolTabs[5] = findViewById(R.id.toolPaste);
        labelTabs[0] = (TextView)findViewById(R.id.labelCircle);
        labelTabs[1] = (TextView)findViewById(R.id.labelRect);
        labelTabs[2] = (TextView)findViewById(R.id.labelErase);
        labelTabs[3] = (TextView)findViewById(R.id.labelBlur);
        labelTabs[4] = (TextView)findViewById(R.id.labelCut);
        labelTabs[5] = (TextView)findViewById(R.id.labelPaste);
        circleToolIcon = (ImageView)findViewById(R.id.iconCircle);
        rectToolIcon = (ImageView)findViewById(R.id.iconRect);
        eraseToolIcon = (ImageView)findViewById(R.id.iconErase);
        blurToolIcon = (ImageView)findViewById(R.id.iconBlur);
        cutToolIcon = (ImageView)findViewById(R.id.iconCut);
        pasteToolIcon = (ImageView)findViewById(R.id.iconPaste);
        // In onClick, btnRedo starts EraserUndoTask, btnFirstAction EraserRedoTask, btnUndo
        // BlurEraserUndoTask, btnSecondAction BlurEraserRedoTask, btnReset CutUndoTask and
        // btnThirdAction CutRedoTask. These fields follow that mapping, not the id names.
        eraserUndoButton = findViewById(R.id.btnRedo);
        eraserRedoButton = findViewById(R.id.btnFirstAction);
        blurEraserUndoButton = findViewById(R.id.btnUndo);
        blurEraserRedoButton = findViewById(R.id.btnSecondAction);
        lassoUndoButton = findViewById(R.id.btnReset);
        lassoRedoButton = findViewById(R.id.btnThirdAction);
        // The step labels are paired with the buttons above by field name; their ids do not follow
        // the tool names.
        eraserUndoCount = findViewById(R.id.eraseStepLabel);
        eraserRedoCount = findViewById(R.id.blurStepLabel);
        blurEraserUndoCount = findViewById(R.id.circleStepLabel);
        blurEraserRedoCount = findViewById(R.id.cutStepLabel);
        lassoUndoCount = findViewById(R.id.pixelStepLabel);
        lassoRedoCount = findViewById(R.id.rectStepLabel);
        // The optionBars entries are looked up again as SeekBars. With max 254 and alphaBase 1,
        // the full bar gives alpha 255.
        SeekBar seekbar = (SeekBar)findViewById(R.id.barLine);
        SeekBar seekbar1 = (SeekBar)findViewById(R.id.barSimple);
        SeekBar seekbar2 = (SeekBar)findViewById(R.id.barGlass);
        SeekBar seekbar3 = (SeekBar)findViewById(R.id.barBox);
        SeekBar seekbar4 = (SeekBar)findViewById(R.id.barPixel);
        seekbar.setMax(254);
        seekbar.setProgress(254);
        seekbar1.setMax(254);
        seekbar1.setProgress(254);
        seekbar2.setMax(254);
        seekbar2.setProgress(254);
        seekbar3.setMax(254);
        seekbar3.setProgress(254);
        seekbar4.setMax(254);
        seekbar4.setProgress(254);
        // Listeners are attached after setProgress, so setting the starting values does not call
        // updateBrushAlpha.
        seekbar.setOnSeekBarChangeListener(this);
        seekbar1.setOnSeekBarChangeListener(this);
        seekbar2.setOnSeekBarChangeListener(this);
        seekbar3.setOnSeekBarChangeListener(this);
        seekbar4.setOnSeekBarChangeListener(this);
        // commit writes synchronously, so a value committed here can be read back before the load
        // task starts.
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        effectPrefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Checks keys in the order line, simple, glass, box, pixl, while doInBackground checks
        // simple, line, glass, box. The two differ only if more than one key is "yes"; the tab
        // cases in onClick always leave exactly one.
        if (effectPrefs.getString("line", "").equals("yes"))
            selectOptionTab(R.id.tabLine);
        else
        if (effectPrefs.getString("simple", "").equals("yes"))
            selectOptionTab(R.id.tabSimple);
        else
        if (effectPrefs.getString("glass", "").equals("yes"))
            selectOptionTab(R.id.tabGlass);
        else
        if (effectPrefs.getString("box", "").equals("yes"))
        {
            selectOptionTab(R.id.tabBox);
        } else
        // A stored pixel choice keeps its tab; EffectsLoadTask renders pixel when no other key is "yes".
        if (effectPrefs.getString("pixl", "").equals("yes"))
            selectOptionTab(R.id.tabPixel);
        else
        {
            // When nothing matches, glass is chosen and committed. The task started below then
            // takes its glass branch, and the tab matches it.
            selectOptionTab(R.id.tabGlass);
            prefsEditor.putString("glass", "yes");
            prefsEditor.commit();
        }
        // Starts the render only while effectsLoaded is true and then clears it.
        if (effectsLoaded)
        {
            (new EffectsLoadTask()).execute(new String[] {
                ""
            });
            effectsLoaded = false;
        }
    }

    /**
     * Follows the same steps as renderBoxEffect and renderGlassEffect, with intensity 10, and
     * returns the last call's result.
     */
    private Bitmap renderPixelEffect()
    {
        jp.co.cyberagent.android.gpuimage.b_2 gpuimage = new jp.co.cyberagent.android.gpuimage.b_2(this);
        K_2 k2 = new K_2();
        gpuimage.a(k2);
        (new imaging.FilterIntensityHelper(k2)).setIntensity(10);
        gpuimage.a();
        return gpuimage.a(originalBitmap);
    }

    private void saveEdit()
    {
        // When the cut tool was never applied in paste mode, the cut view switches to MODE_CUT
        // before the drawing-cache capture below renders it.
        if (currentMode.equals("cutePasteErase") && cutPasteEdited.equals("no"))
        {
            cutBlurView.setMODE(DrarCutBlurView.MODE_CUT);
            cutBlurView.invalidate();
        }
        // The shape outlines are hidden so they do not appear in the capture. The mode switch
        // after the capture makes the current tool's view visible again.
        circleView.setVisibility(View.GONE);
        rectView.setVisibility(View.GONE);
        imageContainer.setDrawingCacheEnabled(true);
        // Bitmap.createBitmap copies the cache before setDrawingCacheEnabled(false), which
        // discards the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(imageContainer.getDrawingCache());
        imageContainer.setDrawingCacheEnabled(false);
        // The overlay is visible only while its own cache is copied, then it is hidden again.
        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.setDrawingCacheEnabled(true);

        Bitmap bitmap2 = Bitmap.createBitmap(overlayLayout.getDrawingCache());
        overlayLayout.setDrawingCacheEnabled(false);
        overlayLayout.setVisibility(View.GONE);

        maskedBitmap = bitmap;
        // By default, when the "isAdsDisabled" key is absent, the overlay capture is blended onto
        // the container capture. When the key is true, maskedBitmap is the container capture
        // alone.
        if (!defaultPrefs.getBoolean("isAdsDisabled", false))
        {
            maskedBitmap = imaging.BitmapBlender.blend(bitmap, bitmap2);
        }

        // Restores the visibility for the current mode. An unknown mode only hides the two shape
        // views.
        if (currentMode.equals("circle"))
        {
            circleView.setVisibility(View.VISIBLE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.GONE);
        } else
        if (currentMode.equals("Ract"))
        {
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.VISIBLE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.GONE);
        } else
        if (currentMode.equals("Erase"))
        {
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.VISIBLE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.GONE);
        } else
        if (currentMode.equals("BlurErase"))
        {
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.VISIBLE);
            cutBlurView.setVisibility(View.GONE);
        } else
        if (currentMode.equals("cutePasteErase"))
        {
            mainPreview.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.VISIBLE);
        } else
        {
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
        }
        // A non-cancelable dialog covers the save. SaveEffectTask gets it on a new thread, and
        // ShareOnDismissListener runs when it is dismissed.
        ProgressDialog progressdialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
        progressdialog.setCancelable(false);
        progressdialog.setOnDismissListener(new ShareOnDismissListener(this));
        new Thread(new SaveEffectTask(this, progressdialog)).start();
    }

    /**
     * Tabs and labels are paired by index. Only the text colour marks the selection: black
     * for the chosen tab and white for the rest. An id that matches
     * no tab leaves every label white.
     */
    public void selectTab(int tabId)
    {
        // Both branches set the same background, so only the label colour shows which tab is
        // selected.
        for (int j = 0; j < toolTabs.length; j++)
            if (toolTabs[j].getId() == tabId)
            {
                toolTabs[j].setBackgroundResource(R.color.tab_bar_background);
                labelTabs[j].setTextColor(Color.BLACK);
            } else
            {
                toolTabs[j].setBackgroundResource(R.color.tab_bar_background);
                labelTabs[j].setTextColor(Color.WHITE);
            }

    }

    /**
     * Posts a ButtonUpdateTask to the UI thread, so listeners that fire on worker threads can call
     * this.
     */
    public void updateStepLabel(TextView label, int count, Button button, int backgroundRes, boolean enabled)
    {
        runOnUiThread(new ButtonUpdateTask(this, button, backgroundRes, enabled, label, count));
    }

    /**
     * The matching tab gets the selected background and its bar is shown; every other tab gets the
     * normal background and its bar is hidden. An id that matches no tab hides all five bars.
     */
    public void selectOptionTab(int tabId)
    {
        for (int j = 0; j < optionTabs.length; j++)
            if (optionTabs[j].getId() == tabId)
            {
                optionTabs[j].setBackgroundResource(R.drawable.option_tab_selected);
                optionBars[j].setVisibility(View.VISIBLE);
            } else
            {
                optionTabs[j].setBackgroundResource(R.drawable.option_tab_normal);
                optionBars[j].setVisibility(View.GONE);
            }

    }

    /**
     * str picks the hint text and the single checkbox to show. "saveCheck" shows text and no
     * checkbox. Any other value leaves the layout's own text and visibility. The tool cases in
     * onClick open this dialog only while effectPrefs holds "" or nothing for the same key.
     */
    public void showOptionDialog(final String str)
    {
        final Dialog dia = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(R.layout.dialog_option_hint);
        dia.setCancelable(false);
        TextView textview = (TextView)dia.findViewById(R.id.dialogText);
        textview.setTypeface(Typeface.DEFAULT);
        final CheckBox cutCb = (CheckBox)dia.findViewById(R.id.cbCut);
        final CheckBox circleCb = (CheckBox)dia.findViewById(R.id.cbCircle);
        final CheckBox rectCb = (CheckBox)dia.findViewById(R.id.cbRect);
        final CheckBox pointFocusCb = (CheckBox)dia.findViewById(R.id.cbPointFocus);
        final CheckBox pointBlurCb = (CheckBox)dia.findViewById(R.id.cbPointBlur);
        final CheckBox blurTypeCb = (CheckBox)dia.findViewById(R.id.cbBlurType);
        Button button = (Button)dia.findViewById(R.id.btnDialogOk);
        cutCb.setTypeface(Typeface.DEFAULT);
        circleCb.setTypeface(Typeface.DEFAULT);
        rectCb.setTypeface(Typeface.DEFAULT);
        pointFocusCb.setTypeface(Typeface.DEFAULT);
        pointBlurCb.setTypeface(Typeface.DEFAULT);
        blurTypeCb.setTypeface(Typeface.DEFAULT);
        button.setTypeface(Typeface.DEFAULT);
        Log.e("str", (new StringBuilder()).append("").append(str).toString());
        if (str.equals("circle"))
        {
            textview.setText(getResources().getString(R.string.hint_shape));
            cutCb.setVisibility(View.GONE);
            circleCb.setVisibility(View.VISIBLE);
            rectCb.setVisibility(View.GONE);
            pointFocusCb.setVisibility(View.GONE);
            pointBlurCb.setVisibility(View.GONE);
            blurTypeCb.setVisibility(View.GONE);
        } else
        if (str.equals("ract"))
        {
            textview.setText(getResources().getString(R.string.hint_shape));
            cutCb.setVisibility(View.GONE);
            circleCb.setVisibility(View.GONE);
            rectCb.setVisibility(View.VISIBLE);
            pointFocusCb.setVisibility(View.GONE);
            pointBlurCb.setVisibility(View.GONE);
            blurTypeCb.setVisibility(View.GONE);
        } else
        if (str.equals("pfocus"))
        {
            textview.setText(getResources().getString(R.string.hint_point_focus));
            cutCb.setVisibility(View.GONE);
            circleCb.setVisibility(View.GONE);
            rectCb.setVisibility(View.GONE);
            pointFocusCb.setVisibility(View.VISIBLE);
            pointBlurCb.setVisibility(View.GONE);
            blurTypeCb.setVisibility(View.GONE);
        } else
        if (str.equals("pblur"))
        {
            textview.setText(getResources().getString(R.string.hint_point_blur));
            cutCb.setVisibility(View.GONE);
            circleCb.setVisibility(View.GONE);
            rectCb.setVisibility(View.GONE);
            pointFocusCb.setVisibility(View.GONE);
            pointBlurCb.setVisibility(View.VISIBLE);
            blurTypeCb.setVisibility(View.GONE);
        } else
        if (str.equals("cut"))
        {
            textview.setText(getResources().getString(R.string.hint_cut));
            cutCb.setVisibility(View.VISIBLE);
            circleCb.setVisibility(View.GONE);
            rectCb.setVisibility(View.GONE);
            pointFocusCb.setVisibility(View.GONE);
            pointBlurCb.setVisibility(View.GONE);
            blurTypeCb.setVisibility(View.GONE);
        } else
        if (str.equals("blurtype"))
        {
            textview.setText(getResources().getString(R.string.hint_blur_type));
            cutCb.setVisibility(View.GONE);
            circleCb.setVisibility(View.GONE);
            rectCb.setVisibility(View.GONE);
            pointFocusCb.setVisibility(View.GONE);
            pointBlurCb.setVisibility(View.GONE);
            blurTypeCb.setVisibility(View.VISIBLE);
        } else
        if (str.equals("saveCheck"))
        {
            textview.setText(getResources().getString(R.string.hint_save_check));
            cutCb.setVisibility(View.GONE);
            circleCb.setVisibility(View.GONE);
            rectCb.setVisibility(View.GONE);
            pointFocusCb.setVisibility(View.GONE);
            pointBlurCb.setVisibility(View.GONE);
            blurTypeCb.setVisibility(View.GONE);
        }
        // The listener gets the key and all six checkboxes, whichever one is visible, plus the
        // dialog itself.
        button.setOnClickListener(new SaveOptionsClickListener(this, str, cutCb, circleCb, rectCb, pointFocusCb, pointBlurCb, blurTypeCb, dia));
        // The window animation is set before show so the fade applies when the dialog opens.
        dia.getWindow().getAttributes().windowAnimations = R.style.DialogFadeAnimationStyle;
        dia.show();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so Back leaves only through the listeners on this
        // dialog. Touching outside or pressing Back again cancels it, because it is cancelable.
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_effects);
        dialog.setCancelable(true);
        TextView textview = (TextView)dialog.findViewById(R.id.dialogText);
        textview.setText(getResources().getString(R.string.exit_editor_confirm));
        textview.setTypeface(Typeface.DEFAULT);
        Button button = (Button)dialog.findViewById(R.id.btnDialogYes);
        ((Button)dialog.findViewById(R.id.btnDialogNo)).setOnClickListener(new DialogCancelListener(this, dialog));
        button.setOnClickListener(new ExitClickListener(this, dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeAnimationStyle;
        dialog.show();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view)
    {

        switch (view.getId())
        {
        case R.id.btnBack:
            onBackPressed();
            break;
        // In cut mode, if isSelectionEmpty(), saving is held back. The hint texts shake and the
        // "saveCheck" dialog opens instead.
        case R.id.btnSave:
            if (cutBlurView.isSelectionEmpty() && currentMode.equals("cutePasteErase"))
            {
                hintTextOne.startAnimation(shakeAnimation);
                hintTextTwo.startAnimation(shakeAnimation);
                showOptionDialog("saveCheck");
            } else
            {
                saveEdit();
            }
            break;
        // Each effect tab writes all five keys with exactly one "yes" and commits them, then swaps
        // in the variant rendered earlier through setCurrentBitmap.
        case R.id.tabBox:
            selectOptionTab(R.id.tabBox);
            prefsEditor.putString("simple", "no");
            prefsEditor.putString("line", "no");
            prefsEditor.putString("glass", "no");
            prefsEditor.putString("box", "yes");
            prefsEditor.putString("pixl", "no");
            prefsEditor.commit();
            setCurrentBitmap(boxBitmap);
            break;
        case R.id.tabGlass:
            selectOptionTab(R.id.tabGlass);
            prefsEditor.putString("simple", "no");
            prefsEditor.putString("line", "no");
            prefsEditor.putString("glass", "yes");
            prefsEditor.putString("box", "no");
            prefsEditor.putString("pixl", "no");
            prefsEditor.commit();
            setCurrentBitmap(glassBitmap);
            break;
        case R.id.tabLine:
            selectOptionTab(R.id.tabLine);
            prefsEditor.putString("simple", "no");
            prefsEditor.putString("line", "yes");
            prefsEditor.putString("glass", "no");
            prefsEditor.putString("box", "no");
            prefsEditor.putString("pixl", "no");
            prefsEditor.commit();
            setCurrentBitmap(lineBitmap);
            break;
        case R.id.tabPixel:
            selectOptionTab(R.id.tabPixel);
            prefsEditor.putString("simple", "no");
            prefsEditor.putString("line", "no");
            prefsEditor.putString("glass", "no");
            prefsEditor.putString("box", "no");
            prefsEditor.putString("pixl", "yes");
            prefsEditor.commit();
            setCurrentBitmap(pixelBitmap);
            break;
        case R.id.tabSimple:
            selectOptionTab(R.id.tabSimple);
            prefsEditor.putString("simple", "yes");
            prefsEditor.putString("line", "no");
            prefsEditor.putString("glass", "no");
            prefsEditor.putString("box", "no");
            prefsEditor.putString("pixl", "no");
            prefsEditor.commit();
            setCurrentBitmap(simpleBitmap);
            break;
        // Entering the blur tool clears the blur eraser's history and reloads the original bitmap,
        // so every entry starts from an unedited image. A new BlurEraserStateAdapter is attached
        // each time.
        case R.id.toolBlur:
            blurEraserView.clearHistory();
            blurEraserView.setImageBitmap(originalBitmap);
            blurEraserView.invalidate();
            blurEraserView.setUndoRedoListener(new BlurEraserStateAdapter(this));
            circleToolIcon.setBackgroundResource(R.drawable.tool_circle);
            rectToolIcon.setBackgroundResource(R.drawable.tool_rect);
            eraseToolIcon.setBackgroundResource(R.drawable.tool_erase);
            blurToolIcon.setBackgroundResource(R.drawable.tool_blur_selected);
            cutToolIcon.setBackgroundResource(R.drawable.tool_cut);
            pasteToolIcon.setBackgroundResource(R.drawable.tool_paste);
            currentMode = "BlurErase";
            cutPasteEdited = "no";
            mainPreview.setImageBitmap(currentBitmap);
            mainPreview.setVisibility(View.VISIBLE);
            eraseOptionsPanel.setVisibility(View.GONE);
            blurEraseOptionsPanel.setVisibility(View.VISIBLE);
            blurOptionsPanel.setVisibility(View.GONE);
            cutOptionsPanel.setVisibility(View.GONE);
            selectTab(R.id.toolBlur);
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.VISIBLE);
            cutBlurView.setVisibility(View.GONE);
            Log.e("s4", (new StringBuilder()).append("").append(effectPrefs.getString("pblur", "")).toString());
            // The "pblur" hint opens only while that key is absent or empty.
            if (effectPrefs.getString("pblur", "").equals(""))
                showOptionDialog("pblur");
            break;
        // The cut tool leaves currentMode unchanged and acts on the tool already chosen. It hides
        // cutOptionsPanel and shows blurOptionsPanel, which the other tool cases hide.
        case R.id.toolCut:
            circleToolIcon.setBackgroundResource(R.drawable.tool_circle);
            rectToolIcon.setBackgroundResource(R.drawable.tool_rect);
            eraseToolIcon.setBackgroundResource(R.drawable.tool_erase);
            blurToolIcon.setBackgroundResource(R.drawable.tool_blur);
            cutToolIcon.setBackgroundResource(R.drawable.tool_cut_selected);
            pasteToolIcon.setBackgroundResource(R.drawable.tool_paste);
            cutOptionsPanel.setVisibility(View.GONE);
            if (currentMode.equals("Erase"))
            {
                mainPreview.setVisibility(View.GONE);
                eraseOptionsPanel.setVisibility(View.GONE);
                blurEraseOptionsPanel.setVisibility(View.GONE);
                eraserView.setImageBitmap(currentBitmap);
                eraserView.setVisibility(View.VISIBLE);
                circleView.setVisibility(View.GONE);
                rectView.setVisibility(View.GONE);
                blurEraserView.setVisibility(View.GONE);
                cutBlurView.setVisibility(View.GONE);
            } else
            if (currentMode.equals("BlurErase"))
            {
                mainPreview.setVisibility(View.VISIBLE);
                eraseOptionsPanel.setVisibility(View.GONE);
                blurEraseOptionsPanel.setVisibility(View.GONE);
                eraserView.setVisibility(View.GONE);
                circleView.setVisibility(View.GONE);
                rectView.setVisibility(View.GONE);
                blurEraserView.setVisibility(View.VISIBLE);
                cutBlurView.setVisibility(View.GONE);
            } else
            if (currentMode.equals("circle"))
            {
                // Running fade animators are cancelled before the paints are set to 255, so an
                // animation still in progress cannot change them afterwards.
                if (rectView.fadeAnimator != null)
                {
                    rectView.fadeAnimator.cancel();
                }
                if (circleView.fadeAnimator != null)
                {
                    circleView.fadeAnimator.cancel();
                }
                circleView.setVisibility(View.VISIBLE);
                circleView.ringPaint.setAlpha(255);
                circleView.fillPaint.setAlpha(255);
                circleView.dashPaint.setAlpha(255);
                circleView.invalidate();
                mainPreview.setVisibility(View.VISIBLE);
                eraseOptionsPanel.setVisibility(View.GONE);
                blurEraseOptionsPanel.setVisibility(View.GONE);
                circleView.setVisibility(View.VISIBLE);
                eraserView.setVisibility(View.GONE);
                blurEraserView.setVisibility(View.GONE);
                cutBlurView.setVisibility(View.GONE);
                rectView.setVisibility(View.GONE);
            } else
            if (currentMode.equals("cutePasteErase"))
            {
                // Marking the edit as "yes" stops saveEdit from switching to MODE_CUT a second
                // time.
                cutPasteEdited = "yes";
                cutBlurView.setMODE(DrarCutBlurView.MODE_CUT);
                cutBlurView.invalidate();
                mainPreview.setVisibility(View.VISIBLE);
                eraseOptionsPanel.setVisibility(View.GONE);
                blurEraseOptionsPanel.setVisibility(View.GONE);
                eraserView.setVisibility(View.GONE);
                circleView.setVisibility(View.GONE);
                rectView.setVisibility(View.GONE);
                blurEraserView.setVisibility(View.GONE);
                cutBlurView.setVisibility(View.VISIBLE);
            } else
            if (currentMode.equals("Ract"))
            {
                if (rectView.fadeAnimator != null)
                {
                    rectView.fadeAnimator.cancel();
                }
                if (circleView.fadeAnimator != null)
                {
                    circleView.fadeAnimator.cancel();
                }
                rectView.fillPaint.setAlpha(255);
                rectView.strokePaint.setAlpha(255);
                rectView.dashPaint.setAlpha(255);
                rectView.invalidate();
                mainPreview.setVisibility(View.VISIBLE);
                eraseOptionsPanel.setVisibility(View.GONE);
                blurEraseOptionsPanel.setVisibility(View.GONE);
                rectView.setVisibility(View.VISIBLE);
                circleView.setVisibility(View.GONE);
                eraserView.setVisibility(View.GONE);
                blurEraserView.setVisibility(View.GONE);
                cutBlurView.setVisibility(View.GONE);
            }
            // Shown for every currentMode, including modes that match none of the branches above.
            blurOptionsPanel.setVisibility(View.VISIBLE);
            selectTab(R.id.toolCut);
            Log.e("s6", (new StringBuilder()).append("").append(effectPrefs.getString("blurtype", "")).toString());
            if (effectPrefs.getString("blurtype", "").equals(""))
                showOptionDialog("blurtype");
            break;
        case R.id.toolCircle:
            currentMode = "circle";
            cutPasteEdited = "no";
            eraseOptionsPanel.setVisibility(View.GONE);
            blurEraseOptionsPanel.setVisibility(View.GONE);
            blurOptionsPanel.setVisibility(View.GONE);
            cutOptionsPanel.setVisibility(View.GONE);
            mainPreview.setVisibility(View.VISIBLE);
            circleToolIcon.setBackgroundResource(R.drawable.tool_circle_selected);
            rectToolIcon.setBackgroundResource(R.drawable.tool_rect);
            eraseToolIcon.setBackgroundResource(R.drawable.tool_erase);
            blurToolIcon.setBackgroundResource(R.drawable.tool_blur);
            cutToolIcon.setBackgroundResource(R.drawable.tool_cut);
            pasteToolIcon.setBackgroundResource(R.drawable.tool_paste);
            selectTab(R.id.toolCircle);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.GONE);
            // Cancelled here for the same reason as in the cut case: so the forced alpha of 255
            // below stays in place.
            if (rectView.fadeAnimator != null)
            {
                rectView.fadeAnimator.cancel();
            }
            if (circleView.fadeAnimator != null)
            {
                circleView.fadeAnimator.cancel();
            }
            circleView.setVisibility(View.VISIBLE);
            circleView.ringPaint.setAlpha(255);
            circleView.fillPaint.setAlpha(255);
            circleView.dashPaint.setAlpha(255);
            circleView.invalidate();
            Log.e("s1", (new StringBuilder()).append("").append(effectPrefs.getString("circle", "")).toString());
            // The "circle" hint opens only while that key is absent or empty.
            if (effectPrefs.getString("circle", "").equals(""))
                showOptionDialog("circle");
            break;
        // Entering paste mode resets the cut view, loads the original bitmap in MODE_DRAW and
        // turns selecting on. The save button checks isSelectionEmpty against this view.
        case R.id.toolPaste:
            cutBlurView.reset();
            cutBlurView.setMODE(DrarCutBlurView.MODE_DRAW);
            cutBlurView.setImageBitmap(originalBitmap);
            cutBlurView.invalidate();
            cutBlurView.setUndoRedoListener(new CutStateAdapter(this));
            mainPreview.setImageBitmap(currentBitmap);
            mainPreview.setVisibility(View.VISIBLE);
            currentMode = "cutePasteErase";
            cutPasteEdited = "no";
            circleToolIcon.setBackgroundResource(R.drawable.tool_circle);
            rectToolIcon.setBackgroundResource(R.drawable.tool_rect);
            eraseToolIcon.setBackgroundResource(R.drawable.tool_erase);
            blurToolIcon.setBackgroundResource(R.drawable.tool_blur);
            cutToolIcon.setBackgroundResource(R.drawable.tool_cut);
            pasteToolIcon.setBackgroundResource(R.drawable.tool_paste_selected);
            eraseOptionsPanel.setVisibility(View.GONE);
            blurEraseOptionsPanel.setVisibility(View.GONE);
            blurOptionsPanel.setVisibility(View.GONE);
            cutOptionsPanel.setVisibility(View.VISIBLE);
            selectTab(R.id.toolPaste);
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.VISIBLE);
            cutBlurView.setSelecting(true);
            Log.e("s5", (new StringBuilder()).append("").append(effectPrefs.getString("cut", "")).toString());
            if (effectPrefs.getString("cut", "").equals(""))
                showOptionDialog("cut");
            break;
        // Each entry into erase mode clears eraserView's history and attaches a new
        // EraserStateAdapter. eraserView then draws currentBitmap while mainPreview is hidden.
        case R.id.toolErase:
            eraserView.clearHistory();
            eraserView.invalidate();
            eraserView.setUndoRedoListener(new EraserStateAdapter());
            circleToolIcon.setBackgroundResource(R.drawable.tool_circle);
            rectToolIcon.setBackgroundResource(R.drawable.tool_rect);
            eraseToolIcon.setBackgroundResource(R.drawable.tool_erase_selected);
            blurToolIcon.setBackgroundResource(R.drawable.tool_blur);
            cutToolIcon.setBackgroundResource(R.drawable.tool_cut);
            pasteToolIcon.setBackgroundResource(R.drawable.tool_paste);
            eraserView.setImageBitmap(currentBitmap);
            currentMode = "Erase";
            cutPasteEdited = "no";
            mainPreview.setVisibility(View.GONE);
            eraseOptionsPanel.setVisibility(View.VISIBLE);
            blurEraseOptionsPanel.setVisibility(View.GONE);
            blurOptionsPanel.setVisibility(View.GONE);
            cutOptionsPanel.setVisibility(View.GONE);
            selectTab(R.id.toolErase);
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.GONE);
            eraserView.setVisibility(View.VISIBLE);
            Log.e("s3", (new StringBuilder()).append("").append(effectPrefs.getString("pfocus", "")).toString());
            // The "pfocus" hint opens only while that key is absent or empty.
            if (effectPrefs.getString("pfocus", "").equals(""))
                showOptionDialog("pfocus");
            break;
        case R.id.toolRect:
            currentMode = "Ract";
            cutPasteEdited = "no";
            eraseOptionsPanel.setVisibility(View.GONE);
            blurEraseOptionsPanel.setVisibility(View.GONE);
            blurOptionsPanel.setVisibility(View.GONE);
            cutOptionsPanel.setVisibility(View.GONE);
            circleToolIcon.setBackgroundResource(R.drawable.tool_circle);
            rectToolIcon.setBackgroundResource(R.drawable.tool_rect_selected);
            eraseToolIcon.setBackgroundResource(R.drawable.tool_erase);
            blurToolIcon.setBackgroundResource(R.drawable.tool_blur);
            cutToolIcon.setBackgroundResource(R.drawable.tool_cut);
            pasteToolIcon.setBackgroundResource(R.drawable.tool_paste);
            selectTab(R.id.toolRect);
            // Both animators are cancelled before the rectangle paints are set to full alpha.
            if (rectView.fadeAnimator != null)
            {
                rectView.fadeAnimator.cancel();
            }
            if (circleView.fadeAnimator != null)
            {
                circleView.fadeAnimator.cancel();
            }
            mainPreview.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.GONE);
            rectView.setVisibility(View.VISIBLE);
            rectView.fillPaint.setAlpha(255);
            rectView.strokePaint.setAlpha(255);
            rectView.dashPaint.setAlpha(255);
            rectView.invalidate();
            Log.e("s2", (new StringBuilder()).append("").append(effectPrefs.getString("ract", "")).toString());
            if (effectPrefs.getString("ract", "").equals(""))
                showOptionDialog("ract");
            break;
        // step(true) for cutUndo and step(false) for cutRedo. Exceptions are printed and
        // swallowed, so a step past either end of the history leaves the screen as it was.
        case R.id.cutUndo:
            try
            {
                mainPreview.setVisibility(View.VISIBLE);
                cutBlurView.step(true);
            }
            catch (IndexOutOfBoundsException indexoutofboundsexception)
            {
                indexoutofboundsexception.printStackTrace();
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
            break;
        case R.id.cutRedo:
            try
            {
                mainPreview.setVisibility(View.VISIBLE);
                cutBlurView.step(false);
            }
            catch (IndexOutOfBoundsException indexoutofboundsexception1)
            {
                indexoutofboundsexception1.printStackTrace();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            break;
        // Each of these six buttons shows a non-cancelable dialog and runs its task on a new
        // thread. The dialog is passed to the task.
        case R.id.btnFirstAction:
            ProgressDialog progressdialog1 = ProgressDialog.show(this, "", (new StringBuilder()).append(getString(R.string.processing)).append("...").toString(), true);
            progressdialog1.setCancelable(false);
            new Thread(new EraserRedoTask(this, progressdialog1)).start();
            break;
        case R.id.btnSecondAction:
            ProgressDialog progressdialog2 = ProgressDialog.show(this, "", (new StringBuilder()).append(getString(R.string.processing)).append("...").toString(), true);
            progressdialog2.setCancelable(false);
            new Thread(new BlurEraserRedoTask(this, progressdialog2)).start();
            break;
        case R.id.btnThirdAction:
            ProgressDialog progressdialog3 = ProgressDialog.show(this, "", (new StringBuilder()).append(getString(R.string.redoing)).append("...").toString(), true);
            progressdialog3.setCancelable(false);
            new Thread(new CutRedoTask(this, progressdialog3)).start();
            break;
        case R.id.btnRedo:
            ProgressDialog progressdialog4 = ProgressDialog.show(this, "", (new StringBuilder()).append(getString(R.string.processing)).append("...").toString(), true);
            progressdialog4.setCancelable(false);
            new Thread(new EraserUndoTask(this, progressdialog4)).start();
            break;
        case R.id.btnUndo:
            ProgressDialog progressdialog5 = ProgressDialog.show(this, "", (new StringBuilder()).append(getString(R.string.processing)).append("...").toString(), true);
            progressdialog5.setCancelable(false);
            new Thread(new BlurEraserUndoTask(this, progressdialog5)).start();
            break;
        case R.id.btnReset:
            ProgressDialog progressdialog6 = ProgressDialog.show(this, "", (new StringBuilder()).append(getString(R.string.processing)).append("...").toString(), true);
            progressdialog6.setCancelable(false);
            new Thread(new CutUndoTask(this, progressdialog6)).start();
            break;
        default:
            break;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Both come before setContentView; requesting a window feature after it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag removes the status bar, so the full display height is available for
        // viewHeight.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effects);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // 65 dp in pixels replaces the constructor's value of 2 before circleView and rectView are
        // set up.
        shapeOffset = DimensionUtils.dpToPx(this, 65);
        backButton = (Button)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        viewWidth = displayMetrics.widthPixels;
        // The fitting area is the full screen width and the screen height minus 111 dp, both in
        // pixels.
        viewHeight = (float)displayMetrics.heightPixels - DimensionUtils.dpToPx(this, 111);
        mainPreview = (ImageView)findViewById(R.id.mainPreview);
        imageContainer = (RelativeLayout)findViewById(R.id.imageContainer);
        // The image arrives through CropAct's static field, not through the Intent.
        originalBitmap = CropAct.sharedBitmap;

        BannerAds.loadBanner(this);
        InterstitialManager.initAds(this);

        // finish does not stop onCreate, so the return is needed to skip the setup below that uses
        // the bitmap.
        if (originalBitmap == null)
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.image_fail_load), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // radiusDivisor must be set before computeBrushRadius runs; alphaBase 1 makes it 2. The
        // radius is taken from the fitted bitmap below, so it follows the on-screen size that the
        // views draw on.
        radiusDivisor = alphaBase + 1;
        saveButton = (Button)findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        // The original is replaced by its fitted copy, so every rendered variant and the brush
        // radius come from the on-screen size.
        originalBitmap = imaging.BitmapLoader.fit(originalBitmap, (int)viewWidth, (int)viewHeight);
        if (originalBitmap == null)
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.image_fail_load), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        brushRadius = computeBrushRadius();
        // Posted so the container resize runs after onCreate returns.
        imageContainer.post(new ContainerLayoutTask());

        circleView = (DraCircleView)findViewById(R.id.circleView);
        rectView = (DrawerRectView)findViewById(R.id.rectView);
        eraserView = (DraBlurEraserView)findViewById(R.id.eraserView);
        blurEraserView = (DraBlurEraserView)findViewById(R.id.blurEraserView);
        cutBlurView = (DrarCutBlurView)findViewById(R.id.cutBlurView);
        cutBlurView.setOffset(0);
        originalView = (ImageView)findViewById(R.id.originalView);
        overlayLayout = (LinearLayout)findViewById(R.id.overlayLayout);
        eraseOptionsPanel = (RelativeLayout)findViewById(R.id.eraseOptionsPanel);
        blurEraseOptionsPanel = (RelativeLayout)findViewById(R.id.blurEraseOptionsPanel);
        blurOptionsPanel = (RelativeLayout)findViewById(R.id.blurOptionsPanel);
        cutOptionsPanel = (LinearLayout)findViewById(R.id.cutOptionsPanel);
        eraserSizeBar = (SeekBar)findViewById(R.id.eraserSizeBar);
        blurSizeBar = (SeekBar)findViewById(R.id.blurSizeBar);
        eraserStrengthBar = (SeekBar)findViewById(R.id.eraserStrengthBar);
        blurStrengthBar = (SeekBar)findViewById(R.id.blurStrengthBar);
        // Listeners are attached before setMax and setProgress, so these calls can reach
        // onProgressChanged. That method writes brushSize on eraserView and blurEraserView, which
        // are already found above.
        eraserSizeBar.setOnSeekBarChangeListener(this);
        blurSizeBar.setOnSeekBarChangeListener(this);
        eraserStrengthBar.setOnSeekBarChangeListener(this);
        blurStrengthBar.setOnSeekBarChangeListener(this);
        eraserSizeBar.setMax(50);
        eraserSizeBar.setProgress(15);
        blurSizeBar.setMax(50);
        blurSizeBar.setProgress(15);
        eraserStrengthBar.setMax(15);
        eraserStrengthBar.setProgress(15);
        blurStrengthBar.setMax(15);
        blurStrengthBar.setProgress(15);
        // The already-fitted original is fitted again to the same area.
        currentBitmap = originalBitmap;
        currentBitmap = imaging.BitmapLoader.fit(currentBitmap, (int)viewWidth, (int)viewHeight);
        if (originalBitmap == null)
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.image_fail_load), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mainPreview.setImageBitmap(currentBitmap);
        originalView.setImageBitmap(originalBitmap);
        float f = currentBitmap.getHeight() / 2;
        float f1 = currentBitmap.getHeight() / 2;
        int heightOrder = f > f1 ? 1 : f == f1 ? 0 : -1;
        circleView.setup(shapeOffset, currentBitmap, mainPreview, brushRadius, viewWidth);

        rectView.setup(shapeOffset, currentBitmap, mainPreview, brushRadius, viewWidth);

        eraserView.setup(currentBitmap, mainPreview, brushRadius, eraserSizeBar.getProgress(), eraserStrengthBar.getProgress(), true);

        // At this point blurEraserView is set up with eraserSizeBar's progress; onPostExecute
        // later uses blurSizeBar. Both bars are at 15 here.
        blurEraserView.setup(currentBitmap, mainPreview, brushRadius, eraserSizeBar.getProgress(), blurStrengthBar.getProgress(), false);

        cutBlurView.setImageBitmap(originalBitmap);
        cutBlurView.setSelecting(false);
        cutBlurView.setMODE(DrarCutBlurView.MODE_DRAW);
        cutBlurView.setRadius(20);
        cutBlurView.setOffset(0);
        cutBlurView.invalidate();

        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        hintTextOne = (TextView)findViewById(R.id.hintTextOne);
        hintTextTwo = (TextView)findViewById(R.id.hintTextTwo);
        // bindViews starts EffectsLoadTask, so every view and bitmap that task touches must be
        // assigned above this call. selectTab must come after it because toolTabs and labelTabs
        // are filled inside bindViews.
        bindViews();
        // The circle tab starts selected, matching currentMode's starting value "circle".
        selectTab(R.id.toolCircle);
        ((RelativeLayout)findViewById(R.id.cutUndo)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.cutRedo)).setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        // The banner is released before super.onDestroy.
        BannerAds.destroyBanner();

        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        switch (seekbar.getId())
        {
        case R.id.eraserSizeBar:
            // A progress of 0 is ignored, so the brush keeps its previous size; only 1 to 50 reach
            // the view.
            if (progress != 0)
            {
                eraserView.brushSize = progress;
                eraserView.invalidate();
            }
            break;

        case R.id.blurSizeBar:
            if (progress != 0)
            {
                blurEraserView.brushSize = progress;
                blurEraserView.invalidate();
            }
            break;

        // The strength bars do nothing here. Their values are read only when setup runs in
        // onPostExecute, setCurrentBitmap and onCreate.
        case R.id.eraserStrengthBar:
            break;

        case R.id.blurStrengthBar:
            break;

        // All five option bars go to updateBrushAlpha, which decides what to change from
        // currentMode.
        case R.id.barBox:
            updateBrushAlpha(progress);
            break;

        case R.id.barSimple:
            updateBrushAlpha(progress);
            break;

        case R.id.barGlass:
            updateBrushAlpha(progress);
            break;

        case R.id.barLine:
            updateBrushAlpha(progress);
            break;

        case R.id.barPixel:
            updateBrushAlpha(progress);
            break;
        }
        return;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {

        // Every case ends without doing anything, so releasing a bar has no effect beyond the
        // changes already made in onProgressChanged.
        switch (seekbar.getId())
        {
        default:
            return;

        case R.id.eraserSizeBar:
            break;

        case R.id.blurSizeBar:
            break;

        case R.id.eraserStrengthBar:
            break;

        case R.id.blurStrengthBar:
            break;
        }
        return;
    }
}
