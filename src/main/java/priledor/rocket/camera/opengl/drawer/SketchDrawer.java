/*
 * Draws an external OES texture over the full viewport through a sketch fragment shader paired
 * with a 3x3 vertex shader. The constructor builds the program from raw resources and makes it
 * current. Each draw looks up the attribute and uniform locations, feeds the interleaved quad,
 * binds the texture to unit 0, sets the texel steps and the frame's texture matrix, then draws six
 * vertices. release deletes the shaders and program through the same id array. Every GL call here
 * needs a current context on the calling thread.
 */
package priledor.rocket.camera.opengl.drawer;

import priledor.rocket.camera.R;
import priledor.rocket.camera.opengl.BaseDrawer;
import priledor.rocket.camera.opengl.BufferUtil;
import priledor.rocket.camera.opengl.ShaderProgram;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class SketchDrawer extends BaseDrawer{
    public static final String POSITION_ATTRIBUTE = "aPosition";
    public static final String TEXTURE_COORD_ATTRIBUTE = "aTextureCoordinate";
    public static final String TEXTURE_MATRIX_UNIFORM = "uTextureMatrix";
    public static final String TEXTURE_SAMPLER_UNIFORM = "uTextureSampler";
    public static final String TEXEL_WIDTH_UNIFORM = "texelWidth";
    public static final String TEXEL_HEIGHT_UNIFORM = "texelHeight";
    // Each vertex: position x, y followed by texture coordinate s, t
    private static final float[] vertexData = {
        1f, 1f, 1f, 1f,
        -1f, 1f,  0f, 1f,
        -1f, -1f,   0f, 0f,

        1f, 1f, 1f, 1f,
        -1f, -1f,  0f, 0f,
        1f, -1f,  1f, 0f,
    };
    private int aPositionLocation;
    private int aTextureCoordLocation;
    private int uTextureMatrixLocation;
    private int uTextureSamplerLocation;
    private int mUniformTexelWidthLocation;
    private int mUniformTexelHeightLocation;
    private FloatBuffer mVertexBuffer = null;
    /**
     * Ids returned by ShaderProgram; index 2 is used as the program handle, and the whole array is
     * handed back on release.
     */
    private final int[] mShaderIds;
    private int mShaderProgram;
    private int mOESTextureId;


    public SketchDrawer(int textureId, Context context) {
        super(textureId, context);
        mVertexBuffer = BufferUtil.toFloatBuffer(vertexData);
        mOESTextureId = textureId;
        mShaderIds = ShaderProgram.getInstance().createProgram(
                context, R.raw.three_x_three_vertex_shader, R.raw.sketch_fragment_shader);
        mShaderProgram = mShaderIds[2];
        // The program is made current only here, so draw depends on it still being the bound
        // program.
        GLES20.glUseProgram(mShaderProgram);
    }

    @Override
    public void release() {
        ShaderProgram.getInstance().deleteShadersAndProgram(mShaderIds);
    }

    @Override
    public void draw(float[] mtx) {
        aPositionLocation = GLES20.glGetAttribLocation(mShaderProgram, POSITION_ATTRIBUTE);
        aTextureCoordLocation = GLES20.glGetAttribLocation(mShaderProgram, TEXTURE_COORD_ATTRIBUTE);
        uTextureSamplerLocation = GLES20.glGetUniformLocation(mShaderProgram, TEXTURE_SAMPLER_UNIFORM);
        mUniformTexelWidthLocation = GLES20.glGetUniformLocation(mShaderProgram, TEXEL_WIDTH_UNIFORM);
        mUniformTexelHeightLocation = GLES20.glGetUniformLocation(mShaderProgram, TEXEL_HEIGHT_UNIFORM);
        uTextureMatrixLocation = GLES20.glGetUniformLocation(mShaderProgram, TEXTURE_MATRIX_UNIFORM);

        if (mVertexBuffer != null) {
            mVertexBuffer.position(0);
            GLES20.glEnableVertexAttribArray(aPositionLocation);
            // The stride is 4 floats of 4 bytes each, 16 bytes per vertex; position reads floats 0
            // and 1 of each vertex.
            GLES20.glVertexAttribPointer(aPositionLocation, 2,
                    GLES20.GL_FLOAT, false,
                    4 * 4, mVertexBuffer);
            // Moving the buffer to float 2 makes the second pointer start at the texture
            // coordinate; for example, the first vertex gives position (1, 1) and coordinate (1,
            // 1).
            mVertexBuffer.position(2);
            GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
            GLES20.glVertexAttribPointer(aTextureCoordLocation, 2,
                    GLES20.GL_FLOAT, false,
                    4 * 4, mVertexBuffer);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,mOESTextureId);
        // Sampler value 0 matches the GL_TEXTURE0 unit activated above.
        GLES20.glUniform1i(uTextureSamplerLocation, 0);

        // Both axes get the same fixed step, whatever the actual frame size.
        GLES20.glUniform1f(mUniformTexelWidthLocation, 0.00080f);
        GLES20.glUniform1f(mUniformTexelHeightLocation, 0.00080f);
        GLES20.glUniformMatrix4fv(uTextureMatrixLocation, 1, false, mtx, 0);
        // The six vertices form the two triangles of a quad covering clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
