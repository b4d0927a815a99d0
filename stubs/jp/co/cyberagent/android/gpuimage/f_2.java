// Stand-in for the image-filter library's box blur: each pixel becomes the mean of the square around it.
package jp.co.cyberagent.android.gpuimage;

public class f_2 extends ImageFilter {

    private float blurSize = 1f;

    /** The box's radius in pixels: the box is (2 * size + 1) pixels wide; 0 leaves the image as it is. */
    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        int radius = Math.round(blurSize);
        if (radius <= 0) {
            return;
        }
        int[] rows = new int[pixels.length];
        // A box blur is separable: a horizontal pass, then a vertical one over its result.
        for (int y = 0; y < height; y++) {
            blurLine(pixels, rows, y * width, 1, width, radius);
        }
        for (int x = 0; x < width; x++) {
            blurLine(rows, pixels, x, width, height, radius);
        }
    }

    /** Means of a sliding window along one line, edges repeated past the ends. */
    private static void blurLine(int[] in, int[] out, int start, int step, int length, int radius) {
        int a = 0, r = 0, g = 0, b = 0;
        int window = 2 * radius + 1;
        for (int i = -radius; i <= radius; i++) {
            int c = in[start + clamp(i, length) * step];
            a += c >>> 24;
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
        }
        for (int i = 0; i < length; i++) {
            out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
            int leaving = in[start + clamp(i - radius, length) * step];
            int entering = in[start + clamp(i + radius + 1, length) * step];
            a += (entering >>> 24) - (leaving >>> 24);
            r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
            g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
            b += (entering & 0xff) - (leaving & 0xff);
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
