/*
 * GLSurfaceView subclass with only a Context constructor; CameraRenderer calls requestRender on it
 * for each camera frame.
 */
package priledor.rocket.camera.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class CameraGLSurfaceView extends GLSurfaceView {
    public CameraGLSurfaceView(Context context) {
        super(context);
    }
}
