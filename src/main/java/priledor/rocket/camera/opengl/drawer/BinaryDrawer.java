/*
 * Draws the camera image through the binary fragment shader and sets no uniforms beyond those
 * PrimitiveDrawer sets.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;

import android.content.Context;

/**
 * Black and white only: white where the luminance is above one half.
 */
public class BinaryDrawer extends PrimitiveDrawer {
    public BinaryDrawer(int textureId, Context context) {
        super(textureId, context, R.raw.binary_fragment_shader);
    }
}
