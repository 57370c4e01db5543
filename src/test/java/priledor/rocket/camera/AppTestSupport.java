/*
 * Prepares the Robolectric device the tests need, and offers helpers to grant permissions, run the
 * main looper, wait for Glide to show a picture and read private fields. Calling setUpDevice first
 * means that camera and GL queries made later see the fake hardware.
 */
package priledor.rocket.camera;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device the tests run on: a back camera (id 0) and a front one (id 1), both mounted at 90
 * degrees, and GL ES 2.0.
 */
public final class AppTestSupport {
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private AppTestSupport() {
    }

    public static Application setUpDevice() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1, so facing equals the id.
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // Major version in the upper 16 bits, minor in the lower: 0x20000 reads as 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        return app;
    }

    public static void grantPermissions() {
        // Grants the camera permission and both storage permissions in one call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    public static void idle(long millis) {
        // Advances the main looper's clock and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the view shows a picture other than the one it had before (Glide
     * loads on its own threads).
     */
    public static BitmapDrawable awaitPicture(ImageView view, Drawable before) throws InterruptedException {
        // Up to 200 rounds of 10 ms looper time plus 10 ms real sleep, about 2 s of each; the
        // sleep lets Glide's threads work, and the idle delivers their result to the view.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable && view.getDrawable() != before); i++) {
            idle(10);
            Thread.sleep(10);
        }
        // Fails with this message when the loop ran out without a new picture.
        assertTrue("no picture shown", view.getDrawable() instanceof BitmapDrawable && view.getDrawable() != before);
        return (BitmapDrawable) view.getDrawable();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only the fields the owner's runtime class declares itself, not
        // inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Unchecked: a wrong T shows up as a ClassCastException where the caller uses the result.
        return (T) field.get(owner);
    }
}
