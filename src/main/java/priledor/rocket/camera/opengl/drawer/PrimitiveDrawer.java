/*
 * Draws the camera's external OES texture onto a full-screen quad of two triangles, and is the
 * base that every filter drawer extends. The constructor builds a program from the shared vertex
 * shader and a chosen fragment shader. draw binds the vertex data, the texture on unit 0 and the
 * texture matrix, then lets the subclass set its uniforms before drawing six vertices. release
 * frees what the constructor built.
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

/**
 * Draws the external OES camera texture as it is on a full-screen quad. Subclasses pass their own
 * fragment shader (same varying vTextureCoord and sampler) and set its uniforms in setUniforms.
 */
public class PrimitiveDrawer extends BaseDrawer {
    // Each vertex: position x, y followed by texture coordinate s, t
    private static final float[] vertexData = {
        1f, 1f, 1f, 1f,
        -1f, 1f, 0f, 1f,
        -1f, -1f, 0f, 0f,

        1f, 1f, 1f, 1f,
        -1f, -1f, 0f, 0f,
        1f, -1f, 1f, 0f,
    };
    /**
     * One buffer per drawer holding all 24 floats; draw moves its position, so the position is
     * reset before each attribute pointer.
     */
    private final FloatBuffer mVertexBuffer = BufferUtil.toFloatBuffer(vertexData);
    private final int[] mShaderIds;
    private final int mShaderProgram;
    private final int mOESTextureId;

    public PrimitiveDrawer(int textureId, Context context) {
        this(textureId, context, R.raw.primitive_fragment_shader);
    }

    /**
     * Any fragment shader passed here must use the attribute and uniform names that draw looks up.
     */
    protected PrimitiveDrawer(int textureId, Context context, int fragmentShaderRes) {
        super(textureId, context);
        mOESTextureId = textureId;
        mShaderIds = ShaderProgram.getInstance().createProgram(
                context, R.raw.primitive_vertex_shader, fragmentShaderRes);
        // Index 2 of the returned ids is the program handle; release() deletes the whole array.
        mShaderProgram = mShaderIds[2];
    }

    /** Called in draw() right after glUseProgram; subclasses set their own uniforms here. */
    protected void setUniforms(int program) {
    }

    /** Sets uTexelStep to the fixed neighbour step SketchDrawer uses, 0.0008 on both axes. */
    protected static void setTexelStep(int program) {
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uTexelStep"), 0.0008f, 0.0008f);
    }

    @Override
    public void draw(float[] mtx) {
        // Must come first: every uniform call below, including those in setUniforms, applies to
        // the program in use.
        GLES20.glUseProgram(mShaderProgram);
        int position = GLES20.glGetAttribLocation(mShaderProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mShaderProgram, "aTextureCoordinate");
        // Stride is 4 floats * 4 bytes: x, y at float 0, s, t at float 2.
        mVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(position);
        // glVertexAttribPointer with a Buffer reads from the buffer's current position, so
        // position 0 gives x and y.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 4 * 4, mVertexBuffer);
        // Skips x and y, so the texture coordinate pointer starts at float 2.
        mVertexBuffer.position(2);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 4 * 4, mVertexBuffer);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOESTextureId);
        // Sampler value 0 matches the unit activated above; moving to another unit means changing
        // both.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mShaderProgram, "uTextureSampler"), 0);
        // Uploaded untransposed, so mtx must hold 16 floats in column-major order.
        GLES20.glUniformMatrix4fv(
                GLES20.glGetUniformLocation(mShaderProgram, "uTextureMatrix"), 1, false, mtx, 0);
        setUniforms(mShaderProgram);
        // The six vertices (1,1), (-1,1), (-1,-1) and (1,1), (-1,-1), (1,-1) cover clip space,
        // with s and t running from 0 to 1 across it.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    @Override
    public void release() {
        // Frees the ids that createProgram returned; draw must not run after this.
        ShaderProgram.getInstance().deleteShadersAndProgram(mShaderIds);
    }
}
