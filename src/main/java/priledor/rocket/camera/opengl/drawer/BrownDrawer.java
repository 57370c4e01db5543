/*
 * Tones the camera image sepia with a fixed colour matrix at full intensity: row sums 1.351, 1.203
 * and 0.937 turn grey 100 into about 135, 120 and 94.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class BrownDrawer extends ColorMatrixDrawer {
    /**
     * Classic sepia: the grey level toned brown.
     */
    private float[] mColorMatrix = {
            0.393f, 0.769f, 0.189f, 0.0f, 0.0f,
            0.349f, 0.686f, 0.168f, 0.0f, 0.0f,
            0.272f, 0.534f, 0.131f, 0.0f, 0.0f,
            0.00f, 0.00f, 0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public BrownDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
