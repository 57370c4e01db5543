/*
 * Softens the camera image with a fixed colour matrix at full intensity: row sums 1.0, 0.90 and
 * 1.05 plus offsets 40, 30 and 45 turn grey 100 into 140, 120 and 150.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class DreamDrawer extends ColorMatrixDrawer {
    /**
     * Soft pastel haze: low contrast, brightened, a touch of pink and lilac.
     */
    private float[] mColorMatrix = {
            0.80f, 0.10f, 0.10f, 0.0f, 40.0f,
            0.05f, 0.75f, 0.10f, 0.0f, 30.0f,
            0.10f, 0.10f, 0.85f, 0.0f, 45.0f,
            0.00f, 0.00f, 0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public DreamDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
