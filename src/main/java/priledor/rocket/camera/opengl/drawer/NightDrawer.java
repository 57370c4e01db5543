/*
 * Darkens the camera image towards blue with a fixed colour matrix at full intensity: row sums
 * 0.6, 0.7 and 1.0 with offsets -10, -5 and 0 turn grey 100 into 50, 65 and 100.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class NightDrawer extends ColorMatrixDrawer {
    /**
     * Moonlit night: darker, desaturated, shifted to blue.
     */
    private float[] mColorMatrix = {
            0.30f, 0.20f, 0.10f, 0.0f, -10.0f,
            0.15f, 0.40f, 0.15f, 0.0f, -5.0f,
            0.15f, 0.25f, 0.60f, 0.0f, 0.0f,
            0.00f, 0.00f, 0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public NightDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
