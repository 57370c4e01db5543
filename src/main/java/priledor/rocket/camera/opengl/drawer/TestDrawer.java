/*
 * Preset ColorMatrixDrawer that sets a fixed color matrix and full intensity once, in its
 * constructor.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class TestDrawer extends ColorMatrixDrawer{
    /**
     * Four rows of five values; the first three rows end in -73.1, and the fourth row is 0, 0, 0,
     * 1, 0.
     */
    private float[] mColorMatrix = {
            1.70f, 0.10f,  0.10f, 0.0f, -73.1f,
            0.00f, 1.70f,  0.10f, 0.0f, -73.1f,
            0.00f, 0.10f,  1.60f, 0.0f, -73.1f,
            0.00f, 0.00f,  0.00f, 1.0f, 0.00f
    };
    private float mIntensity = 1.0f;

    public TestDrawer(int textureId, Context context) {
        super(textureId, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
