/*
 * Abstract preview drawer that CameraRenderer builds by reflection through a public (int, Context)
 * constructor, then calls draw and release on.
 */
package priledor.rocket.camera.opengl;

import android.content.Context;

public abstract class BaseDrawer {
    public BaseDrawer(int textureId, Context context) {

    }

    public abstract void draw(float[] texMatrix);

    public abstract void release();
}
