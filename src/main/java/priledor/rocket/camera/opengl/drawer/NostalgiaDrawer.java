/*
 * Fades the camera image with a fixed colour matrix at full intensity: row sums 1.0, 0.9 and 0.85
 * with offsets 25, 20 and 15 turn grey 100 into 125, 110 and 100, and black into 25, 20 and 15.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class NostalgiaDrawer extends ColorMatrixDrawer {
    /**
     * Faded warm film: colours partly mixed towards grey, blue held back, blacks lifted.
     */
    private float[] mColorMatrix = {
            0.60f, 0.30f, 0.10f, 0.0f, 25.0f,
            0.20f, 0.60f, 0.10f, 0.0f, 20.0f,
            0.15f, 0.25f, 0.45f, 0.0f, 15.0f,
            0.00f, 0.00f, 0.00f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public NostalgiaDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
