/*
 * Preset ColorMatrixDrawer that sets a fixed color matrix and full intensity once, in its
 * constructor.
 */
package priledor.rocket.camera.opengl.drawer;

import android.content.Context;

public class WhiteBlackDrawer extends ColorMatrixDrawer{
    /**
     * The first three rows are identical, with weights 0.8, 1.6 and 0.2 (summing to 2.6) and an
     * offset of -163.9; the fourth row is 0, 0, 0, 1, 0.
     */
    private float[] mColorMatrix = {
            0.8F,  1.6F,  0.2F,  0F,   -163.9F,
            0.8F,  1.6F,  0.2F,  0F,   -163.9F,
            0.8F,  1.6F,  0.2F,  0F,   -163.9F,
            0.0F,  0.0F,  0.0F,  1.0F, 0.0F,
    };
    private float mIntensity = 1.0f;

    public WhiteBlackDrawer(int textureId, Context context) {
        super(textureId, context);
        setColorMatrix(mColorMatrix);
        setIntensity(mIntensity);
    }
}
