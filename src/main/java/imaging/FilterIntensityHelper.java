package imaging;

import jp.co.cyberagent.android.gpuimage.A_2;
import jp.co.cyberagent.android.gpuimage.ImageFilter;
import jp.co.cyberagent.android.gpuimage.K_2;
import jp.co.cyberagent.android.gpuimage.f_2;

/**
 * Sets a filter's one parameter from an intensity as EffectsActivity passes it: 200 for the box
 * blur, 100 for the glass sphere, 10 for the pixelation.
 */
public class FilterIntensityHelper {
    private final ImageFilter filter;

    public FilterIntensityHelper(ImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Box blur: a tenth of the intensity is the box radius in pixels (200 gives 20). Glass sphere:
     * the intensity is the sphere's size in percent of half the shorter side (100 touches the
     * edges). Pixelation: the intensity is the block side in pixels.
     */
    public void setIntensity(int intensity) {
        if (filter instanceof f_2) {
            ((f_2) filter).setBlurSize(intensity / 10f);
        } else if (filter instanceof A_2) {
            ((A_2) filter).setRadius(intensity / 100f);
        } else if (filter instanceof K_2) {
            ((K_2) filter).setPixel(intensity);
        }
    }
}
