/*
 * Cross-processes the camera image with a fixed colour matrix at full intensity: row sums 1.2, 1.1
 * and 0.7 with offsets -10, 0 and 40 turn grey 100 into 110 on every channel, and black gets blue
 * 40.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class RetroDrawer extends ColorMatrixDrawer {
    /**
     * Cross-processed film: warm reds and greens, weak blue with lifted blacks.
     */
    private float[] mColorMatrix = {
             1.20f, 0.10f, -0.10f, 0.0f, -10.0f,
             0.00f, 1.10f,  0.00f, 0.0f, 0.0f,
            -0.10f, 0.10f,  0.70f, 0.0f, 40.0f,
             0.00f, 0.00f,  0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public RetroDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
