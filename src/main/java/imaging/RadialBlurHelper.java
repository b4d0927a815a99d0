package imaging;

import android.graphics.Bitmap;

/** Radial (zoom) blur in plain Java: each pixel is averaged along the line to a centre. */
public class RadialBlurHelper {

    /** Samples taken along the line for each pixel. */
    static final int SAMPLES = 10;

    /**
     * Each pixel becomes the mean of SAMPLES points between it and (cx, cy); sample k lies at
     * 1 - strength * k of the pixel's distance, so the blur grows away from the centre and the
     * centre stays sharp.
     */
    public static Bitmap radialBlur(Bitmap bitmap, int cx, int cy, float strength) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < SAMPLES; k++) {
                    float f = 1.0f - strength * k;
                    int sx = Math.min(width - 1, Math.max(0, Math.round(cx + (x - cx) * f)));
                    int sy = Math.min(height - 1, Math.max(0, Math.round(cy + (y - cy) * f)));
                    int p = in[sy * width + sx];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[y * width + x] = ((a / SAMPLES) << 24) | ((r / SAMPLES) << 16) | ((g / SAMPLES) << 8) | (b / SAMPLES);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }
}
