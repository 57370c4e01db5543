/*
 * Feeds a 4x5 colour matrix to the colour-matrix fragment shader. setColorMatrix splits it into a
 * column-major 4x4 part and an offset vector, and setUniforms uploads both, with the intensity, on
 * every draw. The subclasses each call setColorMatrix and setIntensity once in their constructors.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Applies a 4x5 colour matrix to the camera image, blended with the original by an intensity.
 */
public class ColorMatrixDrawer extends PrimitiveDrawer {
    // Identity until a subclass sets its own matrix.
    private final float[] mMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    /**
     * The fifth column on the 0-1 scale; all zero until setColorMatrix runs.
     */
    private final float[] mOffset = new float[4];
    private float mIntensity = 1.0f;

    public ColorMatrixDrawer(int textureId, Context context) {
        super(textureId, context, R.raw.color_matrix_fragment_shader);
    }

    /**
     * Row-major 4x5 matrix on rgba: out_i = sum_j M[i][j] * in_j + M[i][4] / 255, so the fifth
     * column is an offset on a 0-255 scale.
     */
    public void setColorMatrix(float[] colorMatrix) {
        // Needs at least 20 entries, with row i starting at index i*5; an offset of 51 in row 1 is
        // stored as 0.2.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // GLSL matrices are column-major: column j, row i.
                mMatrix[j * 4 + i] = colorMatrix[i * 5 + j];
            }
            mOffset[i] = colorMatrix[i * 5 + 4] / 255f;
        }
    }

    /** 0 shows the original, 1 the matrix result. */
    public void setIntensity(float intensity) {
        // Not clamped here; the value takes effect at the next draw, when setUniforms reads it.
        mIntensity = intensity;
    }

    @Override
    protected void setUniforms(int program) {
        // Transpose is false because mMatrix is already column-major.
        GLES20.glUniformMatrix4fv(
                GLES20.glGetUniformLocation(program, "uColorMatrix"), 1, false, mMatrix, 0);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uColorOffset"), 1, mOffset, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uIntensity"), mIntensity);
    }
}
