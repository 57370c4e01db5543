/*
 * Mutes the camera image with a fixed colour matrix at full intensity: every row sums to 1.09, so
 * with offsets -12, -14 and -6, grey 100 becomes 97, 95 and 103.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class ElegantDrawer extends ColorMatrixDrawer {
    /**
     * Muted and refined: saturation 0.6, contrast 1.1, a faint cool tint.
     */
    private float[] mColorMatrix = {
            0.75f, 0.31f, 0.03f, 0.0f, -12.0f,
            0.09f, 0.97f, 0.03f, 0.0f, -14.0f,
            0.09f, 0.31f, 0.69f, 0.0f, -6.0f,
            0.00f, 0.00f, 0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public ElegantDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
