/*
 * Draws the camera image through the relief fragment shader, whose only extra uniform is the
 * shared neighbour step.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;

import android.content.Context;

/**
 * Emboss: a grey relief from the difference of diagonal neighbours.
 */
public class ReliefDrawer extends PrimitiveDrawer {
    public ReliefDrawer(int textureId, Context context) {
        super(textureId, context, R.raw.relief_fragment_shader);
    }

    @Override
    protected void setUniforms(int program) {
        setTexelStep(program);
    }
}
