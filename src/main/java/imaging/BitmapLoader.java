package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Loads pictures from a Uri and scales them to fit an area, keeping the aspect ratio. */
public class BitmapLoader {

    /**
     * Scales the bitmap up or down so that it fits within maxWidth x maxHeight with its aspect
     * kept: one side meets the area, the other stays within it. Null stays null.
     */
    public static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        int newWidth = Math.max(1, Math.min(maxWidth, Math.round(width * scale)));
        int newHeight = Math.max(1, Math.min(maxHeight, Math.round(height * scale)));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Decodes the picture behind uri through the ContentResolver, sampled down by powers of two
     * while it stays at least width x height, then fitted to that size. A missing picture throws
     * (FileNotFoundException); a file that is no picture gives null.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int width, int height) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("No picture given");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        return fit(bitmap, width, height);
    }
}
