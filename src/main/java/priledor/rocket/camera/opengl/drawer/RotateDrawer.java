/*
 * Swirls the camera image about the viewport's centre through the rotate fragment shader. It reads
 * the current viewport on every draw, so the centre and radius follow any change of size.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Swirl: the image twisted about the centre of the view, within a circle reaching the nearer
 * edge.
 */
public class RotateDrawer extends PrimitiveDrawer {
    /** Turn at the centre, in radians; it falls off to nothing at the rim. */
    private static final float ANGLE = 3.0f;
    private final int[] mViewport = new int[4];

    public RotateDrawer(int textureId, Context context) {
        super(textureId, context, R.raw.rotate_fragment_shader);
    }

    @Override
    protected void setUniforms(int program) {
        // A viewport of 0, 0, 1080, 1920 gives centre (540, 960) and radius 540, half the shorter
        // side.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mViewport, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uCenter"),
                mViewport[0] + mViewport[2] / 2f, mViewport[1] + mViewport[3] / 2f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uRadius"),
                Math.min(mViewport[2], mViewport[3]) / 2f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAngle"), ANGLE);
    }
}
