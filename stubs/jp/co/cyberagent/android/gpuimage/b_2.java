// Stand-in for the image-filter library's runner: applies the set filter to a copy of a bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class b_2 {

    private ImageFilter filter;

    public b_2(Context context) {
    }

    /** Sets the filter that a(Bitmap) applies. */
    public void a(ImageFilter filter) {
        this.filter = filter;
    }

    /** Asks for a redraw: there is no surface here, a(Bitmap) does the work. */
    public void a() {
    }

    /** Returns a filtered copy of the bitmap; the bitmap itself is left as it is. */
    public Bitmap a(Bitmap bitmap) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (filter != null) {
            int width = copy.getWidth();
            int height = copy.getHeight();
            int[] pixels = new int[width * height];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            filter.apply(pixels, width, height);
            copy.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return copy;
    }
}
