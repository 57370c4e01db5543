/*
 * Draws the camera image through the sharpness fragment shader, whose only extra uniform is the
 * shared neighbour step.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;

import android.content.Context;

/**
 * Sharpen: each pixel boosted against its four neighbours.
 */
public class SharpnessDrawer extends PrimitiveDrawer {
    public SharpnessDrawer(int textureId, Context context) {
        super(textureId, context, R.raw.sharpness_fragment_shader);
    }

    @Override
    protected void setUniforms(int program) {
        setTexelStep(program);
    }
}
