/*
 * Darkens the camera image with a fixed colour matrix at full intensity: every row sums to 1.40,
 * so with offsets -68, -75 and -60, grey 100 becomes 72, 65 and 80.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class GothicDrawer extends ColorMatrixDrawer {
    /**
     * Dark and cold: saturation 0.3, contrast 1.4, darkened, with a slight violet cast.
     */
    private float[] mColorMatrix = {
            0.63f, 0.70f, 0.07f, 0.0f, -68.0f,
            0.21f, 1.12f, 0.07f, 0.0f, -75.0f,
            0.21f, 0.70f, 0.49f, 0.0f, -60.0f,
            0.00f, 0.00f, 0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public GothicDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
