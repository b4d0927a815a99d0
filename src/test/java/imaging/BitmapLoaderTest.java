package imaging;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** fit keeps the aspect: one side meets the area, the other stays within it, up or down. */
@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    static void fits(int w, int h, int maxW, int maxH, int outW, int outH) {
        Bitmap fitted = BitmapLoader.fit(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), maxW, maxH);
        assertEquals(outW + "x" + outH, fitted.getWidth() + "x" + fitted.getHeight());
    }

    @Test
    public void fitKeepsTheAspect() {
        fits(200, 120, 320, 359, 320, 192);
        fits(120, 200, 320, 359, 215, 359);
        fits(2000, 1000, 100, 100, 100, 50);
        fits(1000, 2000, 300, 100, 50, 100);
    }
}
