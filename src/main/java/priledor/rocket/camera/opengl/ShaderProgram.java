/*
 * Builds GL ES 2.0 shader programs from two raw resources. createProgram reads each resource as
 * text, compiles the vertex and fragment shaders, links them and validates the result. It returns
 * the three object ids as {vertex, fragment, program}, the layout deleteShadersAndProgram expects.
 * A single shared instance is reached through getInstance and holds no state. Compile and link
 * failures log a message and return 0, read errors throw RuntimeException, and every GL call needs
 * a current GL context on the calling thread.
 */
package priledor.rocket.camera.opengl;

import priledor.rocket.camera.util.DebugLog;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderProgram {
    /**
     * Created eagerly; the private constructor prevents other instances.
     */
    private static final ShaderProgram instance = new ShaderProgram();

    private ShaderProgram() {
    }

    public static ShaderProgram getInstance() {
        return instance;
    }

    /**
     * The steps run in sequence even if one yields 0, and validateProgram's boolean is not
     * returned, so the caller finds a failure by looking for 0 in the returned ids.
     */
    public int[] createProgram(Context context, int vertexShaderFileId, int fragmentShaderFileId) {
        String vertexShaderSrcString = this.readRawResource(context, vertexShaderFileId);
        String fragmentShaderSrcString = this.readRawResource(context, fragmentShaderFileId);
        int vertexShaderObj = this.compileVertexShader(vertexShaderSrcString);
        int fragmentShaderObj = this.compileFragmentShader(fragmentShaderSrcString);
        int programObj = this.linkProgram(vertexShaderObj, fragmentShaderObj);
        this.validateProgram(programObj);
        // deleteShadersAndProgram relies on this order: index 0 is the vertex shader, 1 the
        // fragment shader and 2 the program.
        return new int[]{vertexShaderObj, fragmentShaderObj, programObj};
    }

    /**
     * readLine strips line endings, so '\n' is added back after each line to keep GLSL line
     * structure, which preprocessor directives and error line numbers depend on. The text is
     * decoded with the platform default charset.
     */
    private String readRawResource(Context context, int resId) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String nextLine;
            while ((nextLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(nextLine);
                stringBuilder.append('\n');
            }
            bufferedReader.close();
        } catch (IOException e) {
            // Both failures are rethrown unchecked with the resource id, which aborts
            // createProgram.
            throw new RuntimeException("Could not open resource: " + resId, e);
        } catch (Resources.NotFoundException e) {
            throw new RuntimeException("Resource not found: " + resId, e);
        }
        return stringBuilder.toString();
    }

    private int compileVertexShader(String shaderCode) {
        return this.compileShader(GLES20.GL_VERTEX_SHADER, shaderCode);
    }

    private int compileFragmentShader(String shaderCode) {
        return this.compileShader(GLES20.GL_FRAGMENT_SHADER, shaderCode);
    }

    /**
     * Returns a non-zero shader id on success, or 0 if creation or compilation fails; a shader
     * that failed to compile is deleted first.
     */
    private int compileShader(int shaderType, String shaderCode) {
        int shaderId = GLES20.glCreateShader(shaderType);
        if (shaderId == 0) {
            DebugLog.log("Could not create new shader.");
            return 0;
        } else {
            GLES20.glShaderSource(shaderId, shaderCode);
            GLES20.glCompileShader(shaderId);
            int[] statusQuery = new int[1];
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, statusQuery, 0);
            // GL_COMPILE_STATUS holds GL_FALSE (0) when compilation failed.
            if (statusQuery[0] == 0) {
                GLES20.glDeleteShader(shaderId);
                DebugLog.log("Compilation of shader failed.");
                return 0;
            } else {
                DebugLog.log("Compilation of shader success.");
                return shaderId;
            }
        }
    }

    /**
     * A failed link deletes the program and returns 0. On success both shaders stay attached, and
     * the caller frees them through deleteShadersAndProgram.
     */
    private int linkProgram(int vertexShaderId, int fragmentShaderId) {
        int programObjectId = GLES20.glCreateProgram();
        if (programObjectId == 0) {
            DebugLog.log("Could not create new program");
            return 0;
        } else {
            GLES20.glAttachShader(programObjectId, vertexShaderId);
            GLES20.glAttachShader(programObjectId, fragmentShaderId);
            GLES20.glLinkProgram(programObjectId);
            int[] statusQuery = new int[1];
            GLES20.glGetProgramiv(programObjectId, GLES20.GL_LINK_STATUS, statusQuery, 0);
            if (statusQuery[0] == 0) {
                GLES20.glDeleteProgram(programObjectId);
                DebugLog.log("Linking of program failed.");
                return 0;
            } else {
                return programObjectId;
            }
        }
    }

    /**
     * Asks GL whether the program can run in the current GL state; the info log is fetched only
     * when validation fails.
     */
    public boolean validateProgram(int programObjectId) {
        GLES20.glValidateProgram(programObjectId);
        int[] statusQuery = new int[1];
        GLES20.glGetProgramiv(programObjectId, GLES20.GL_VALIDATE_STATUS, statusQuery, 0);
        if (statusQuery[0] != 0) {
            DebugLog.log("Results of validating program: success");
        } else {
            DebugLog.log("Results of validating program: failed \nLog:" + GLES20.glGetProgramInfoLog(programObjectId));
        }
        return statusQuery[0] != 0;
    }

    /**
     * Expects the array from createProgram. Deleting a shader that is still attached only marks
     * it, and GL frees it once the program is deleted; GL ignores zero ids from failed steps.
     */
    public void deleteShadersAndProgram(int[] shaderAndProgram) {
        GLES20.glDeleteShader(shaderAndProgram[0]);
        GLES20.glDeleteShader(shaderAndProgram[1]);
        GLES20.glDeleteProgram(shaderAndProgram[2]);
    }
}
