/*
 * Renders the camera preview with OpenGL ES 2.0. Each surface size change makes a new texture
 * name, wraps it in a SurfaceTexture and starts the back camera into it. Each camera frame calls
 * onFrameAvailable, which asks the GL view to render. onDrawFrame then latches the frame, fetches
 * its transform matrix and hands it to the current drawer, which is built lazily by reflection
 * from drawerClass. setDrawerClass swaps effects by releasing the old drawer, and captureFrame
 * reads the framebuffer on the GL thread and delivers a Bitmap on the UI thread.
 */
package priledor.rocket.camera.opengl;

import priledor.rocket.camera.opengl.drawer.PrimitiveDrawer;
import priledor.rocket.camera.util.Logger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {
    private final CameraController cameraController;
    private final CameraGLSurfaceView glView;
    private final Activity activity;
    /**
     * GL texture name the SurfaceTexture streams camera frames into; it is 0 before the first
     * onSurfaceChanged, and GL ignores deleting name 0.
     */
    private int textureId;
    private SurfaceTexture surfaceTexture;
    /**
     * Current effect drawer; it is null after setDrawerClass until onDrawFrame builds it.
     */
    private BaseDrawer drawer;

    /**
     * Class that createDrawer instantiates; it needs a public (int, Context) constructor.
     */
    private Class<? extends BaseDrawer> drawerClass;

    /**
     * Four bytes per pixel, sized in onSurfaceChanged; for example, 1080x1920 gives 8,294,400
     * bytes.
     */
    private ByteBuffer pixelBuffer;

    public CameraRenderer(Activity activity, CameraController cameraController, CameraGLSurfaceView glSurfaceView) {
        this.cameraController = cameraController;
        this.glView = glSurfaceView;
        this.activity = activity;

    }

    /**
     * All GL setup is done in onSurfaceChanged instead.
     */
    public void onSurfaceCreated(GL10 gl10, EGLConfig config) {

    }

    /**
     * The texture, SurfaceTexture and camera are all set up here, so every surface size change
     * releases the previous ones, makes a new texture and reopens the camera. The drawer is
     * released and rebuilt as a PrimitiveDrawer on the new texture.
     */
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Releases the old camera and SurfaceTexture before their texture is deleted.
        this.stopCamera();
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        int[] textures = new int[1];
        GLES20.glGenTextures(textures.length, textures, 0);
        this.textureId = textures[0];

        // Installs the class that FilterRegistry lists as "original". Since this leaves the drawer
        // null, the next onDrawFrame builds it on the new textureId.
        this.setDrawerClass(PrimitiveDrawer.class);
        // Must exist before startCamera, which attaches it as the preview target.
        this.surfaceTexture = new SurfaceTexture(this.textureId);

        try {
            // Opens the back camera after every surface change. Errors are shown through
            // runOnUiThread because this callback runs on the GL thread.
            this.startCamera(true);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    Logger.show("can't access camera");
                }
            });
        }

        this.pixelBuffer = ByteBuffer.allocate(width * height * 4);
    }

    /**
     * The camera must be open before setPreviewTexture, and the frame listener is set before
     * startPreview, so the first frame already requests a render.
     */
    public void startCamera(boolean isBackCamera) {
        if (isBackCamera) {
            this.cameraController.openBackCamera(this.activity);
        } else {
            this.cameraController.openFrontCamera(this.activity);
        }

        this.cameraController.setPreviewTexture(this.surfaceTexture);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.cameraController.startPreview();
    }

    /**
     * Runs on the GL thread. updateTexImage latches the newest camera frame into the texture and
     * must be called on the thread that owns the GL context.
     */
    public void onDrawFrame(GL10 gl10) {
        // The clear colour is set after the clear, so it takes effect from the next frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        this.surfaceTexture.updateTexImage();
        // A 4x4 column-major matrix, allocated for each frame, that the SurfaceTexture fills with
        // the texture-coordinate transform for the latched frame.
        float[] texMatrix = new float[16];
        this.surfaceTexture.getTransformMatrix(texMatrix);
        // Built here rather than in setDrawerClass, so construction after an effect change happens
        // on the GL thread.
        if (this.drawer == null) {
            this.createDrawer();
        }

        this.drawer.draw(texMatrix);
    }

    /**
     * The camera can call this on any thread; requestRender only schedules onDrawFrame on the GL
     * thread.
     */
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.glView.requestRender();
    }

    /**
     * The camera is released first so it stops feeding the SurfaceTexture before that is freed.
     */
    public void stopCamera() {
        if (this.cameraController != null) {
            this.cameraController.releaseCamera();
        }

        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }

    }

    /**
     * Calls the (int, Context) constructor with the current texture and activity; any reflection
     * failure is printed and leaves the drawer null.
     */
    public void createDrawer() {
        try {
            Constructor<? extends BaseDrawer> constructor = this.drawerClass.getConstructor(int.class, Context.class);
            this.drawer = constructor.newInstance(this.textureId, this.activity);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the old drawer now, but builds the new one only at the next onDrawFrame.
     */
    public void setDrawerClass(Class<? extends BaseDrawer> drawerClass) {
        if (this.drawer != null) {
            this.drawer.release();
        }

        this.drawer = null;
        this.drawerClass = drawerClass;
    }

    /**
     * queueEvent runs the read on the GL thread, where the framebuffer is readable. The bitmap,
     * which is null if glReadPixels threw a GLException, reaches the listener on the UI thread.
     */
    public void captureFrame(final CameraRenderer.OnCaptureListener listener) {
        this.glView.queueEvent(new Runnable() {
            public void run() {
                final Bitmap bitmap = CameraRenderer.this.readPixels(0, 0, CameraRenderer.this.glView.getWidth(), CameraRenderer.this.glView.getHeight());
                CameraRenderer.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        listener.onCapture(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap readPixels(int x, int y, int w, int h) {
        // Raw GL rows and the reordered output, each w*h ints; 1080x1920 needs 2,073,600 ints
        // each.
        int[] pixels = new int[w * h];
        int[] result = new int[w * h];
        IntBuffer buf = IntBuffer.wrap(pixels);
        ((Buffer) buf).position(0);

        try {
            // Rows come back bottom row first.
            GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

            // flip rows vertically and swap red/blue channels (RGBA -> ARGB)
            for(int row = 0; row < h; ++row) {
                // Source row 0 is the image bottom, so it lands at row h-1; with h=4, row 0 goes
                // to offset 3*w.
                int rowOffset = row * w;
                int flippedRowOffset = (h - row - 1) * w;

                for(int i = 0; i < w; ++i) {
                    int color = pixels[rowOffset + i];
                    // On a little-endian device the bytes R,G,B,A read as the int 0xAABBGGRR, so
                    // these shifts move blue to the low byte and red to bits 16-23.
                    int blue = color >> 16 & 0xff;
                    int red = color << 16 & 0xff0000;
                    // 0xFF00FF00 keeps alpha and green. Example: 0xFF3366CC becomes 0xFFCC6633.
                    result[flippedRowOffset + i] = color & 0xff00ff00 | red | blue;
                }
            }
        } catch (GLException e) {
            e.printStackTrace();
            return null;
        }

        // ARGB_8888 takes ints as 0xAARRGGBB, the layout the loop produced.
        return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Receives the captured frame on the UI thread; the bitmap may be null.
     */
    public interface OnCaptureListener {
        void onCapture(Bitmap bitmap);
    }
}
