/*
 * Copies a float array into a direct, native-order FloatBuffer rewound to position 0, ready for
 * GLES20 calls that read vertex data.
 */
package priledor.rocket.camera.opengl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BufferUtil {

    public static FloatBuffer toFloatBuffer(float[] vertexArray) {
        // Four bytes per float, so 8 floats allocate 32 bytes.
        FloatBuffer floatBuffer= ByteBuffer.allocateDirect(vertexArray.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) floatBuffer.put(vertexArray, 0, vertexArray.length)).position(0);
        return floatBuffer;
    }
}
