// Stand-in for the image-filter library's glass sphere: inside a centred circle the image is seen
// refracted through a glass ball (mirrored through the centre); outside it the image stays.
package jp.co.cyberagent.android.gpuimage;

public class A_2 extends ImageFilter {

    /** Ratio of the refractive indices, air to glass. */
    private static final float REFRACTIVE_INDEX = 0.71f;

    private float radius = 0.5f;

    /** The sphere's radius as a share of half the shorter side: 1 touches the nearer edges; 0 or less shows no sphere. */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        float sphereRadius = radius * Math.min(width, height) / 2f;
        if (sphereRadius <= 0) {
            return;
        }
        int[] source = pixels.clone();
        float cx = width / 2f;
        float cy = height / 2f;
        float eta = REFRACTIVE_INDEX;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f - cx) / sphereRadius;
                float dy = (y + 0.5f - cy) / sphereRadius;
                float d2 = dx * dx + dy * dy;
                if (d2 >= 1f) {
                    continue;
                }
                // Snell's law at the ball's surface; the bent ray crosses the centre, so the image shows mirrored.
                float nz = (float) Math.sqrt(1f - d2);
                float k = 1f - eta * eta * (1f - nz * nz);
                float factor = eta * nz - (float) Math.sqrt(k);
                float tx = factor * dx;
                float ty = factor * dy;
                int sx = clamp((int) (cx + tx * cx), width);
                int sy = clamp((int) (cy + ty * cy), height);
                pixels[y * width + x] = source[sy * width + sx];
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
