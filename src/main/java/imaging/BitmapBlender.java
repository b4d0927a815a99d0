package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Blurs, blends and saves the edited pictures. */
public class BitmapBlender {

    /** The folder HistorySaveActivity lists. */
    static final String SAVE_FOLDER = "/DSLR Camera Blur Effects";

    /**
     * A blurred copy the same size as the input: it is scaled down by scale (1 keeps the size),
     * box blurred with radius across and down in plain Java, and scaled back up.
     */
    public static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int smallWidth = Math.max(1, Math.round(width * scale));
        int smallHeight = Math.max(1, Math.round(height * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, smallWidth, smallHeight, true);
        int[] pixels = new int[smallWidth * smallHeight];
        small.getPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        if (radius > 0) {
            int[] temp = new int[pixels.length];
            boxBlur(pixels, temp, smallWidth, smallHeight, radius, 1, smallWidth);
            boxBlur(temp, pixels, smallHeight, smallWidth, radius, smallWidth, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        if (smallWidth == width && smallHeight == height) {
            return blurred;
        }
        return Bitmap.createScaledBitmap(blurred, width, height, true);
    }

    /**
     * One box blur pass along lines of length len (count lines): a running sum over 2 * radius + 1
     * pixels, edges repeated. step walks along a line, lineStep from one line to the next.
     */
    private static void boxBlur(int[] in, int[] out, int len, int count, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int p = in[base + clamp(i + radius + 1, len) * step];
                int q = in[base + clamp(i - radius, len) * step];
                a += (p >>> 24) - (q >>> 24);
                r += ((p >> 16) & 0xff) - ((q >> 16) & 0xff);
                g += ((p >> 8) & 0xff) - ((q >> 8) & 0xff);
                b += (p & 0xff) - (q & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    /** A copy of the picture with the overlay drawn over it, the overlay scaled to the picture. */
    public static Bitmap blend(Bitmap bitmap, Bitmap overlay) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }

    /**
     * Writes the bitmap as a new JPEG into external storage "/DSLR Camera Blur Effects" (made if
     * missing) under a name no file there has yet, and returns its path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory().toString() + SAVE_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        String stamp = "IMG_" + System.currentTimeMillis();
        File file = new File(folder, stamp + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, stamp + "_" + i + ".jpg");
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
