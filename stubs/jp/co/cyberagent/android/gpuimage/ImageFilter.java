// Stand-in for the image-filter library's filter base: a filter rewrites ARGB pixels in plain Java.
package jp.co.cyberagent.android.gpuimage;

public abstract class ImageFilter {

    /** Rewrites the image's ARGB pixels (row by row, width * height) in place. */
    public abstract void apply(int[] pixels, int width, int height);
}
