package app.tiltshift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.CameraView;
import com.aldaren.auto.blurcamera.blurimages.myblurbackgroud.MainActivity;

/**
 * Loads the taken JPEG as the picture, turned like the preview, and leaves the live camera.
 */
public class PictureTakenCallback implements Camera.PictureCallback {
    final MainActivity activity;

    public PictureTakenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        CameraView cameraView = activity.cameraView;
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            // Nothing usable came back; taking a picture stops the preview, so it is restarted.
            if (camera == cameraView.camera) {
                camera.startPreview();
            }
            return;
        }
        if (cameraView.cameraRotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(cameraView.cameraRotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        cameraView.stopCamera();
        cameraView.setBitmap(bitmap);
        activity.updateControls();
    }
}
