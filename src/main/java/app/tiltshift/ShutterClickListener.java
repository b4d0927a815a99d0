package app.tiltshift;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.aldaren.auto.blurcamera.BlurState;
import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.CameraView;
import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Shared by the shutter button (live camera: takes a picture) and the capture button (picture
 * loaded: saves it with the effect at full size).
 */
public class ShutterClickListener implements View.OnClickListener {
    final MainActivity activity;
    final MediaActionSound sound;
    final View flashView;

    public ShutterClickListener(MainActivity activity, MediaActionSound sound, View flashView) {
        this.activity = activity;
        this.sound = sound;
        this.flashView = flashView;
    }

    @Override
    public void onClick(View view) {
        sound.play(MediaActionSound.SHUTTER_CLICK);
        // The top gradient blinks: it drops out and comes back over 400 ms.
        AlphaAnimation flash = new AlphaAnimation(0.0f, 1.0f);
        flash.setDuration(400);
        flashView.startAnimation(flash);

        CameraView cameraView = activity.cameraView;
        if (cameraView.scaledBitmap != null) {
            Bitmap rendered = cameraView.renderFullSize();
            // saveImage turns the cached picture a quarter turn clockwise before writing it, so it
            // is handed over turned the other way and the file comes out as shown.
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            BlurState.cachedBitmap = Bitmap.createBitmap(rendered, 0, 0, rendered.getWidth(), rendered.getHeight(), matrix, false);
            if (activity.saveImage()) {
                SaveToast.showSavedToast(activity, "Image saved to\nBlur Camera");
            }
        } else if (cameraView.camera != null) {
            cameraView.camera.takePicture(null, null, new PictureTakenCallback(activity));
        }
    }
}
