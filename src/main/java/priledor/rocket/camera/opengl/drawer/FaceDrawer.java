/*
 * Draws the camera image through the beauty fragment shader, whose only extra uniform is the
 * shared neighbour step.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;

import android.content.Context;

/**
 * Beauty: smooths skin-coloured areas with an edge-preserving blur and brightens slightly.
 */
public class FaceDrawer extends PrimitiveDrawer {
    public FaceDrawer(int textureId, Context context) {
        super(textureId, context, R.raw.beauty_fragment_shader);
    }

    @Override
    protected void setUniforms(int program) {
        setTexelStep(program);
    }
}
