/*
 * Landing screen. onCreate wires its buttons and loads an interstitial and a rewarded ad, and each
 * back press builds an eight-option exit dialog. Each feature button runs Permissions.check over
 * all three entries of requiredPermissions with its own callback; on grant, that callback either
 * shows an interstitial through InterstitialManager or opens its screen directly. Gallery and
 * camera results return through onActivityResult under codes 907 and 905 and go on to CropAct. The
 * camera photo is read back from tempPhotoFile, which must be the same file captureImage gave the
 * camera. When a permission is still missing, onActivityResult and onRequestPermissionsResult fall
 * back to showPermissionDialog.
 */
package com.aldaren.auto.blurcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldaren.auto.ads.InterstitialManager;
import com.aldaren.auto.ads.NativeAdLoader;
import com.aldaren.auto.ads.okioExitView;
import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;
import com.aldaren.auto.blurcamera.shapeblur.activity.ShapeBlurActivity;
import com.aldaren.auto.mainblureffects.CropAct;
import com.aldaren.auto.mainblureffects.DimensionUtils;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;

import fullscreenad.FullScreenAd;
import pager.PageChangeListener;

/**
 * Of the page-change methods, only b has a body, and it only logs.
 */
public class LandingActivity extends Activity implements PageChangeListener, ViewPagerEx.OnPageChangeListener {
    // The camera always writes to this one file, so it is known again after the activity is recreated.
    private File tempPhotoFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
    RelativeLayout mainLayout, rewardAdLayout, moreLayout;
    ImageView blurButton, rateButton, cameraButton, galleryButton, animatedIcon;
    /**
     * Starts false and is set only in onRequestPermissionsResult. Once it is true, every later
     * showPermissionDialog shows the settings button.
     */
    private boolean permissionDenied = false;
    TextView titleText;
    /**
     * Replaced by a new dialog on each back press. onDestroy dismisses it only while it is
     * showing.
     */
    Dialog exitDialog;
    FullScreenAd interstitialAd;
    // The rewarded ad behind diamond_view (AdShowClickListener).
    Wa.b_2 rewardAd;
    /**
     * Found in the exit dialog layout. onDestroy destroys it when it is non-null.
     */
    okioExitView exitAdView;
    String imageSource;
    /**
     * Each of the four feature click listeners passes the whole array to Permissions.check, so a
     * callback's onGranted runs only after all three are granted.
     */
    String[] requiredPermissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    @SuppressLint("WrongConstant")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera falls through to the permission check below without
        // opening anything.
        if (resultCode == RESULT_OK) {
            // A camera result (905) gets through even with null data, because the photo is read
            // from tempPhotoFile rather than from the intent. A null result under any other code
            // shows the error dialog.
            if (data != null || requestCode == 905) {
                if (requestCode == 907) {
                    Intent cropIntent = new Intent(this, CropAct.class);
                    // The picked image's content Uri goes to CropAct as the intent data.
                    cropIntent.setData(data.getData());
                    startActivity(cropIntent);
                }
                if (requestCode == 905) {
                    // Any exception here is swallowed and the crop screen simply does not open.
                    try {
                        Intent cropIntent = new Intent(this, CropAct.class);
                        // This is the same file Uri that captureImage passed to the camera as its
                        // output extra.
                        cropIntent.setData(Uri.fromFile(this.tempPhotoFile));
                        startActivity(cropIntent);
                    } catch (Exception unused) {
                    }
                }
            } else {
                // Message and button text are styled through DimensionUtils.styledText. The OK
                // button only cancels the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog).setMessage(DimensionUtils.styledText(this, Typeface.DEFAULT, R.string.unable_to_load_photos_from_gallery)).setPositiveButton(DimensionUtils.styledText(this, Typeface.DEFAULT, R.string.ok), new CancelDialogListener()).create();
                // The window attributes are changed after create() and before show(), so the fade
                // style applies when this dialog appears.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeAnimationStyle;
                dialog.show();
            }
        }
        // Returning from request 101 on API 23+: the info dialog appears if any one of the three
        // is still denied.
        if (requestCode == 101 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The checks stop at the first denied permission, so the dialog is shown at most once
            // per return.
            if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            }
        }
    }

    private class RateAppListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opens the store listing for this app's own package name with an ACTION_VIEW intent.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Called directly by MainPermissionCallback, or by MainAdCallback after the interstitial is
     * dismissed.
     */
    final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Reached from BlurPermissionCallback or BlurAdCallback, and started with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    void openBlurMainActivity() {
        startActivity(new Intent(this, BlurMainActivtiy.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Runs on every back press. NativeAdLoadListener receives the result of each request.
     */
    private void loadExitAd(){
        NativeAdLoader.requestNativeAd(this, new NativeAdLoadListener(this));
    }

    private void loadInterstitialAd() {
        // Each call replaces interstitialAd with a new instance and starts a new load.
        interstitialAd = new FullScreenAd(this, getString(R.string.admob_interstitial_id));
        // The load result is delivered to InterstitialLoadListener.
        interstitialAd.load(new com.google.android.gms.ads.AdRequest.Builder().build(), new InterstitialLoadListener(this));
    }

    /**
     * Same pattern as the blur flow: show a loaded interstitial with ShapeBlurAdCallback as its
     * dismiss handler, or else open ShapeBlurActivity directly.
     */
    void openShapeBlurActivity() {
        if (InterstitialManager.isInterstitialLoaded(this)) {
            InterstitialManager.showInterstitial(this, new ShapeBlurAdCallback(this));
        } else {
            startActivity(new Intent(this, ShapeBlurActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void captureImage() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
        // The camera app writes the full-size photo to this file Uri, given under the output
        // extra.
        intent.putExtra("output", Uri.fromFile(this.tempPhotoFile));
        // Request code 905 sends the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 905);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        // Logs the new page index on every page change.
        Log.e("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void a(int state) {

    }

    /**
     * OK handler of the gallery error dialog; it only cancels the dialog.
     */
    class CancelDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    public void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Request code 907 sends the chosen image's Uri to CropAct through onActivityResult.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.header_image_source)), 907);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. The settings button
     * is shown only once permissionDenied has been set, which onRequestPermissionsResult does
     * when a permission is still denied.
     */
    public void showPermissionDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.permission_info);
        dialog.setTitle(getResources().getString(R.string.device_capabilities));
        dialog.setCancelable(false);
        // PermissionOkClickListener is given this activity and this dialog.
        dialog.findViewById(R.id.btn_ept_ok).setOnClickListener(new PermissionOkClickListener(this, dialog));
        if (this.permissionDenied) {
            Button button = dialog.findViewById(R.id.btn_settings);
            button.setVisibility(View.VISIBLE);
            // OpenSettingsClickListener is also given this activity and the dialog.
            button.setOnClickListener(new OpenSettingsClickListener(this, dialog));
        }
        dialog.show();
    }

    class BlurClickListener implements View.OnClickListener {
        /**
         * Lets BlurPermissionCallback and BlurAdCallback reach the activity through this listener.
         */
        final LandingActivity landingActivity = LandingActivity.this;

        private BlurClickListener() {
        }

        @Override
        public void onClick(View view) {
            Log.w("msg", "start_blur11");
            // On grant, BlurPermissionCallback chooses between an interstitial and opening the
            // blur screen.
            Permissions.check(LandingActivity.this, requiredPermissions,
                    null, null, new BlurPermissionCallback(this));
        }
    }

    class GalleryClickListener implements View.OnClickListener {
        final LandingActivity landingActivity = LandingActivity.this;

        private GalleryClickListener() {
        }

        @Override
        public void onClick(View view) {
            // GalleryPermissionCallback receives this listener and, through landingActivity, the
            // activity.
            Permissions.check(LandingActivity.this, requiredPermissions, null, null, new GalleryPermissionCallback(this));
        }
    }

    class MainClickListener implements View.OnClickListener {
        final LandingActivity landingActivity = LandingActivity.this;

        @Override
        public void onClick(View view) {
            // On grant, MainPermissionCallback shows an interstitial if one is loaded, otherwise
            // it calls startMainActivity.
            Permissions.check(LandingActivity.this, requiredPermissions, null, null, new MainPermissionCallback(this));
        }
    }

    class CameraClickListener implements View.OnClickListener {
        final LandingActivity landingActivity = LandingActivity.this;

        private CameraClickListener() {
        }

        @Override
        public void onClick(View view) {
            // CameraPermissionCallback receives this listener and, through landingActivity, the
            // activity.
            Permissions.check(LandingActivity.this, requiredPermissions, null, null, new CameraPermissionCallback(this));
        }
    }

    final void showPhotoSourceDialog() {
        // Four fixed labels. ImageSourceDialogListener receives this same array together with the
        // tapped index.
        final CharSequence[] options = {"Choose from Gallery", "Take Photo", "Check Save Image", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new ImageSourceDialogListener(this, options));
        builder.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_landing);
        // With an appUrl extra, the URL is opened and finish() is called. finish() does not end
        // this method, so the ad loads and view setup below still run.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("appUrl")) {
            String url = getIntent().getExtras().getString("appUrl");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
            finish();
        }

        // Ads are initialised before loadInterstitialAd creates its own FullScreenAd.
        InterstitialManager.initAds(this);
        loadInterstitialAd();
        // The same reward ad unit that c12Ab loads.
        rewardAd = new Wa.b_2(this, getString(R.string.admob_reward_id));
        // The rewarded ad's load result goes to LandingAdCallback.
        rewardAd.a(new com.google.android.gms.ads.e_2.a_2().a(), new LandingAdCallback(this));

        // Each id must exist in activity_landing. A missing one leaves the field null, and the
        // setOnClickListener calls below then throw.
        blurButton = findViewById(R.id.blur_button);
        rateButton = findViewById(R.id.rate_image);
        galleryButton = findViewById(R.id.gallery_button);
        animatedIcon = findViewById(R.id.diamond_animated);
        cameraButton = findViewById(R.id.camera_button);
        mainLayout = findViewById(R.id.mainlayout);
        rewardAdLayout = findViewById(R.id.diamond_view);

        //start the mainLayout animation
        mainLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_out));
        //set click listener to perform the following task when this view will be clicked
        mainLayout.setOnClickListener(new MainClickListener());
        // The blur, gallery and camera buttons each start a permission check over
        // requiredPermissions before doing anything.
        blurButton.setOnClickListener(new BlurClickListener());
        galleryButton.setOnClickListener(new GalleryClickListener());
        cameraButton.setOnClickListener(new CameraClickListener());

        // Needs no permissions; it goes straight to the store page.
        rateButton.setOnClickListener(new RateAppListener());

        animatedIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_now));
        // rewardAdLayout holds the diamond_view found above; the icon inside it keeps its scale
        // animation.
        rewardAdLayout.setOnClickListener(new AdShowClickListener(this));
        moreLayout = findViewById(R.id.more_layout);

        // Clicks on more_layout are handled by ShowMenuClickListener, which is given this
        // activity.
        moreLayout.setOnClickListener(new ShowMenuClickListener(this));
    }


    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press, and exitDialog and the option fields below
        // now point at it.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        exitDialog.setContentView(R.layout.exit_app_dialog);
        // Not cancelable, so the back key and outside taps leave the dialog open.
        exitDialog.setCancelable(false);
        titleText = exitDialog.findViewById(R.id.toptextaadd);
        exitAdView = exitDialog.findViewById(R.id.dialogAdView);
        // A new native ad request goes out on every back press.
        loadExitAd();
        // A transparent window background lets only the layout's own shapes show.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each id must exist in exit_app_dialog, or the listener setup below throws on a null
        // view.
        optionOneLayout = exitDialog.findViewById(R.id.layoutone);
        optionOneIcon = exitDialog.findViewById(R.id.layoutoneicon);

        optionTwoLayout = exitDialog.findViewById(R.id.layouttwo);
        optionTwoIcon = exitDialog.findViewById(R.id.layouttwoicon);

        optionThreeLayout = exitDialog.findViewById(R.id.layoutthree);
        optionThreeIcon = exitDialog.findViewById(R.id.layoutthreeicon);

        optionFourLayout = exitDialog.findViewById(R.id.layoutfour);
        optionFourIcon = exitDialog.findViewById(R.id.layoutfouricon);

        optionFiveLayout = exitDialog.findViewById(R.id.layoutfive);
        optionFiveIcon = exitDialog.findViewById(R.id.layoutfiveicon);

        optionSixLayout = exitDialog.findViewById(R.id.constraintLayout9);
        optionSixIcon = exitDialog.findViewById(R.id.imageViewtele);

        optionSevenLayout = exitDialog.findViewById(R.id.constraintLayout16);
        optionSevenIcon = exitDialog.findViewById(R.id.layoutsevenicon);

        optionEightLayout = exitDialog.findViewById(R.id.constraintLayout7);
        optionEightIcon = exitDialog.findViewById(R.id.layouteighticon);


        // Each of the eight options gets a listener that is given this activity. ExitRunnable, for
        // example, reaches optionFiveIcon through ExitOptionClickListener's activity field.
        optionOneLayout.setOnClickListener(new SelectWIconClickListener(this));
        optionTwoLayout.setOnClickListener(new SelectXIconClickListener(this));
        optionThreeLayout.setOnClickListener(new SelectYIconClickListener(this));
        optionFourLayout.setOnClickListener(new FinishActivityClickListener(this));
        optionFiveLayout.setOnClickListener(new ExitOptionClickListener(this));
        optionSixLayout.setOnClickListener(new DismissLandingListener(this));
        optionSevenLayout.setOnClickListener(new DismissLandingListenerB(this));
        optionEightLayout.setOnClickListener(new FinishAffinityListener(this));
        // The native ad request above may still be loading when the dialog appears.
        exitDialog.show();


    }
    /**
     * These stay null until the first back press and afterwards point into the newest exit dialog.
     */
    ImageView optionOneIcon, optionTwoIcon, optionThreeIcon, optionFourIcon, optionFiveIcon,
    optionSixIcon, optionSevenIcon,optionEightIcon;
    LinearLayout optionOneLayout, optionTwoLayout, optionThreeLayout, optionFourLayout, optionFiveLayout,
    optionSixLayout, optionSevenLayout,optionEightLayout;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_landing, menu);
        // Returning true makes the inflated menu_landing menu visible.
        return true;

    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the exit ad view is released and a still-showing dialog
        // is dismissed while the activity window exists.
        if (exitAdView != null)
            exitAdView.destroy(this);
        if(exitDialog != null && exitDialog.isShowing())
            exitDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // action_settings is consumed with no further action. Every other item goes to the
        // superclass.
        if (menuItem.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests under any other code are ignored here.
        if (requestCode != 100) {
            return;
        }
        // Below API 23 permissions are granted at install, so both branches return there without a
        // dialog.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            // The method returns quietly only when all three are granted; grantResults[0] being
            // granted is not enough. Example: the first result is granted but write storage is
            // denied, so neither return is taken, permissionDenied becomes true and the dialog
            // appears with its settings button.
            if (checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                return;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A permission is still missing: offer the settings button in the dialog
        permissionDenied = true;
        showPermissionDialog();
    }

}
