/*
 * Wraps the android.hardware.Camera API for one camera at a time. Opening the back camera (id 0)
 * or the front camera (id 1) first releases any held camera, then sets a focus mode and the
 * display orientation. CameraRenderer then attaches a SurfaceTexture through setPreviewTexture and
 * calls startPreview. The torch methods rewrite the flash mode through the camera's parameters.
 * The open methods report failure by returning false instead of throwing, while setPreviewTexture
 * catches only IOException.
 */
package priledor.rocket.camera.opengl;

import priledor.rocket.camera.util.DebugLog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.io.IOException;

public class CameraController {
    /**
     * Index passed to Camera.open: the open methods set 0 for the back camera and 1 for the front
     * camera.
     */
    private int cameraId;
    /**
     * Held camera; it is null until the first successful open.
     */
    private Camera camera;
    /**
     * Used here only by enableTorch, to query the system features.
     */
    private Context context;

    public CameraController(Context context) {
        this.context = context;
    }

    /**
     * Returns true only if the camera opened and setParameters accepted continuous-picture focus.
     * Any exception, such as a busy camera or a focus mode that setParameters rejects, yields
     * false.
     */
    public boolean openBackCamera(Activity currentActivity) {
        try {
            // Frees any previously held camera so the device camera can be opened again.
            this.releaseCamera();
            this.cameraId = 0;
            this.camera = Camera.open(this.cameraId);
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            this.camera.setParameters(parameters);
            setCameraDisplayOrientation(currentActivity, this.cameraId, this.camera);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The front camera's preview is mirrored, so the angle is negated. Example: front with
     * orientation 270 and rotation 90 gives (270+90)%360=0, then 0. Back with orientation 90 and
     * rotation 90 gives 0.
     */
    public static void setCameraDisplayOrientation(Activity currentActivity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Display rotation constant, mapped to degrees by the switch below; a value the switch
        // does not list leaves 0.
        int rotation = currentActivity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch(rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: subtract the display rotation, and the +360 keeps the value
            // non-negative before the %. Example: orientation 90 and rotation 270 give
            // (90-270+360)%360=180.
            result = (info.orientation - degrees + 360) % 360;
        }

        DebugLog.log("setDisplayOrientation:"+result);
        camera.setDisplayOrientation(result);
    }

    /**
     * Same steps as openBackCamera, but with camera id 1 and autofocus; a failure prints the stack
     * trace and returns false.
     */
    public boolean openFrontCamera(Activity currentActivity) {
        DebugLog.log("openFrontCamera::::::::::");
        try {
            this.releaseCamera();
            this.cameraId = 1;
            this.camera = Camera.open(this.cameraId);
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            setCameraDisplayOrientation(currentActivity, this.cameraId, this.camera);
            // Written after the orientation: a front camera without autofocus rejects it.
            this.camera.setParameters(parameters);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Releases the device camera but leaves the field set; both open methods call this before
     * opening.
     */
    public void releaseCamera() {
        if (this.camera != null) {
            this.camera.release();
        }
    }

    /**
     * Call only after an open method has set the camera, since it is used here without a null
     * check; an IOException is only printed.
     */
    public void setPreviewTexture(SurfaceTexture texture) {
        try {
            this.camera.setPreviewTexture(texture);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startPreview() {
        if (this.camera != null) {
            this.camera.startPreview();
        }
    }

    /**
     * Switches to torch mode only when the system lists the camera flash feature and a camera is
     * held; setParameters runs once for each matching feature entry.
     */
    public void enableTorch() {
        FeatureInfo[] features = this.context.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo featureInfo : features) {
            if(PackageManager.FEATURE_CAMERA_FLASH.equals(featureInfo.name) && this.camera != null) {
                Camera.Parameters cameraParameters = this.camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                this.camera.setParameters(cameraParameters);
            }
        }
    }

    /**
     * Turns the flash off without checking whether the device has a flash feature.
     */
    public void disableTorch() {
        if (this.camera != null) {
            Camera.Parameters cameraParameters = this.camera.getParameters();
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(cameraParameters);
        }
    }
}
