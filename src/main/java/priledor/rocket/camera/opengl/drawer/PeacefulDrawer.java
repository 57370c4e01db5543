/*
 * Brightens the camera image towards green and cyan with a fixed colour matrix at full intensity:
 * row sums 0.95, 1.0 and 1.0 with offsets 15, 25 and 25 turn grey 100 into 110, 125 and 125.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class PeacefulDrawer extends ColorMatrixDrawer {
    /**
     * Calm and airy: lower contrast, brighter, leaning to green and cyan.
     */
    private float[] mColorMatrix = {
            0.80f, 0.10f, 0.05f, 0.0f, 15.0f,
            0.05f, 0.85f, 0.10f, 0.0f, 25.0f,
            0.05f, 0.15f, 0.80f, 0.0f, 25.0f,
            0.00f, 0.00f, 0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public PeacefulDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
