/*
 * Draws the camera image as a mosaic through the pixel fragment shader, passing the fixed block
 * size on every draw.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Mosaic of square blocks, each filled with the colour at its centre.
 */
public class PixelDrawer extends PrimitiveDrawer {
    /** Block edge in screen pixels. */
    private static final float BLOCK_SIZE = 32f;

    public PixelDrawer(int textureId, Context context) {
        super(textureId, context, R.raw.pixel_fragment_shader);
    }

    @Override
    protected void setUniforms(int program) {
        // With 32, a view 1080 pixels wide holds 33.75 blocks across.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uBlockSize"), BLOCK_SIZE);
    }
}
