/*
 * Draws the camera image through the clear-haze fragment shader, with no uniforms beyond those
 * PrimitiveDrawer sets.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;

import android.content.Context;

/**
 * Demist: removes white haze estimated from the darkest channel, raising contrast and colour.
 */
public class ClearHazeDrawer extends PrimitiveDrawer {
    public ClearHazeDrawer(int textureId, Context context) {
        super(textureId, context, R.raw.clear_haze_fragment_shader);
    }
}
