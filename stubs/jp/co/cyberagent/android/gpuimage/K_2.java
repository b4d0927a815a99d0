// Stand-in for the image-filter library's pixelation: square blocks, each filled with its mean colour.
package jp.co.cyberagent.android.gpuimage;

public class K_2 extends ImageFilter {

    private float pixel = 1f;

    /** The block's side in pixels; 1 or less leaves the image as it is. */
    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        int size = Math.round(pixel);
        if (size <= 1) {
            return;
        }
        for (int top = 0; top < height; top += size) {
            for (int left = 0; left < width; left += size) {
                int bottom = Math.min(top + size, height);
                int right = Math.min(left + size, width);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int c = pixels[y * width + x];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                }
                int count = (bottom - top) * (right - left);
                // Each block gets the mean colour of its pixels here; the library's shader instead
                // copies the one colour sampled at the block's corner.
                int mean = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = mean;
                    }
                }
            }
        }
    }
}
