/*
 * Inverts the camera image with a fixed colour matrix at full intensity: a red of 200 becomes -200
 * plus 255, that is 55, while alpha passes through unchanged.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class ColorInvertDrawer extends ColorMatrixDrawer {
    /**
     * Negative: each colour channel becomes 255 minus itself.
     */
    private float[] mColorMatrix = {
            -1.0f,  0.0f,  0.0f, 0.0f, 255.0f,
             0.0f, -1.0f,  0.0f, 0.0f, 255.0f,
             0.0f,  0.0f, -1.0f, 0.0f, 255.0f,
             0.0f,  0.0f,  0.0f, 1.0f, 0.0f
    };
    private float mIntensity = 1.0f;

    public ColorInvertDrawer(int textureId, Context context) {
        super(textureId, context);
        // The matrix field is filled only after super returns, so it is applied here.
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
