/*
 * Tints the camera image blue with a fixed colour matrix at full intensity: row sums 0.5, 0.85 and
 * 1.0 plus offsets 0, 10 and 50 turn grey 128 into about 64, 119 and 178.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class BluesDrawer extends ColorMatrixDrawer {
    /**
     * Blue monochrome: the grey level tinted blue.
     */
    private float[] mColorMatrix = {
            0.15f, 0.30f, 0.05f, 0.0f, 0.0f,
            0.25f, 0.50f, 0.10f, 0.0f, 10.0f,
            0.30f, 0.60f, 0.10f, 0.0f, 50.0f,
            0.00f, 0.00f, 0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public BluesDrawer(int textureId, Context context) {
        super(textureId, context);
        // Subclass field initialisers run only after the superclass constructor returns, so the
        // matrix is applied here in the body.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
