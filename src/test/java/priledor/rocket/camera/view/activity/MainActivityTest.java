/*
 * Drives the launcher screen through Robolectric and checks what the activity does with
 * permissions, the filter list, the camera, the flash, the shutter and the album button. Each test
 * starts the activity with launch(), after setUpDevice() has prepared the application and, in most
 * tests, grantPermissions() has granted the permissions. The renderer's GL callbacks are called by
 * hand with null arguments, since nothing here runs a GL thread. Private objects (the renderer,
 * the camera controller, its camera, the current drawer) are read by name through the field
 * helper. Timing waits go through idle, and photo saves are polled through AlbumManager.
 */
package priledor.rocket.camera.view.activity;

import priledor.rocket.camera.R;
import priledor.rocket.camera.album.AlbumManager;
import priledor.rocket.camera.opengl.CameraController;
import priledor.rocket.camera.opengl.CameraGLSurfaceView;
import priledor.rocket.camera.opengl.CameraRenderer;
import priledor.rocket.camera.opengl.EffectEntry;
import priledor.rocket.camera.opengl.FilterRegistry;
import priledor.rocket.camera.opengl.drawer.PrimitiveDrawer;
import priledor.rocket.camera.opengl.drawer.SketchDrawer;
import priledor.rocket.camera.view.dialog.PhotoDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static priledor.rocket.camera.AppTestSupport.PERMISSIONS;
import static priledor.rocket.camera.AppTestSupport.awaitPicture;
import static priledor.rocket.camera.AppTestSupport.field;
import static priledor.rocket.camera.AppTestSupport.grantPermissions;
import static priledor.rocket.camera.AppTestSupport.idle;
import static priledor.rocket.camera.AppTestSupport.setUpDevice;

/**
 * Native graphics mode, so bitmaps carry real pixel data; resumeShowsNewestPhotoOnAlbumButton
 * reads a pixel back from the album button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Set fresh in setUp by setUpDevice; its package manager both resolves the launcher intent and
     * is shadowed to change permission rationale and device features.
     */
    private Application app;
    /**
     * Kept so tests can drive pause, resume, stop and destroy after launch, and so tearDown can
     * finish the activity.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = setUpDevice();
    }

    @After
    public void tearDown() {
        // stopReleasesCameraAndDestroyReleasesTexture destroys the activity itself, so the
        // lifecycle is only run down here when the test has not already done it.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the screen as the launcher does: the launcher intent resolved by the package manager. */
    private void launch() throws ClassNotFoundException {
        // Going through the launcher intent checks the manifest as well, rather than naming
        // MainActivity directly.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails with ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, intent).setup();
        // The cast also asserts that the launcher component is MainActivity.
        activity = (MainActivity) controller.get();
        idle(300);
    }

    /**
     * Reads the activity's private renderer field by name, so renaming that field breaks these
     * tests at run time, not at compile time.
     */
    private CameraRenderer renderer() throws ReflectiveOperationException {
        return field(activity, "renderer");
    }

    private Camera camera() throws ReflectiveOperationException {
        // Two hops: the activity's controller, then the camera it currently holds, which changes
        // after a switch or a stop.
        CameraController cameraController = field(activity, "cameraController");
        return field(cameraController, "camera");
    }

    private void click(int id) {
        // Runs the view's real click listener, then lets posted work run before the test looks at
        // the result.
        activity.findViewById(id).performClick();
        idle(100);
    }

    @Test
    public void launcherStartsCameraScreen() throws Exception {
        grantPermissions();
        launch();

        RelativeLayout container = activity.findViewById(R.id.main_surfaceview_container);
        assertTrue(container.getChildAt(0) instanceof CameraGLSurfaceView);
        RecyclerView filters = activity.findViewById(R.id.operation_rl_filter);
        assertEquals(View.GONE, filters.getVisibility());
        // The adapter is already filled while the list is hidden, with twenty entries.
        assertEquals(20, filters.getAdapter().getItemCount());
    }

    @Test
    public void permissionsDeniedRationaleAndReturnFromSettings() throws Exception {
        launch();
        RelativeLayout container = activity.findViewById(R.id.main_surfaceview_container);
        // The activity asks for permissions on launch because grantPermissions was not called
        // first.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The same request code is expected on the settings intent later, which ties the settings
        // return to this request.
        assertEquals(257, request.requestCode);
        // One result per permission, matching the three permissions passed back with it.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        activity.onRequestPermissionsResult(257, PERMISSIONS, denied);
        // The first denial, with no rationale flag set, only shows a toast.
        assertEquals("no permission", ShadowToast.getTextOfLatestToast());

        // With no camera, a filter tap is ignored and the shutter with flash on shows the error.
        click(R.id.operation_btn_filter);
        idle(400);
        RecyclerView filters = activity.findViewById(R.id.operation_rl_filter);
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_filter_name).performClick();
        // No EventBus log line means the tap posted nothing while no camera is open.
        assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty());
        click(R.id.operation_btn_flash);
        click(R.id.operation_btn_camera);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // With the rationale flag set for the first permission, the next denial shows a dialog
        // instead of the toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        activity.onRequestPermissionsResult(257, PERMISSIONS, denied);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        // The positive button sends the user to the application's settings page, started for a
        // result.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(257, settings.requestCode);
        // While permissions are denied, no preview surface has been added to the container.
        assertEquals(0, container.getChildCount());

        grantPermissions();
        // The result code is RESULT_CANCELED, yet the surface view appears, so the activity checks
        // the granted permissions again on return rather than the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(container.getChildAt(0) instanceof CameraGLSurfaceView);
    }

    @Test
    public void previewOpensBackCameraAndDrawsOriginal() throws Exception {
        grantPermissions();
        launch();
        CameraRenderer renderer = renderer();
        // Called by hand with null GL arguments.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 640);
        // Id 0 is the back camera, opened once the surface has a size.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        renderer.onDrawFrame(null);
        // With no filter chosen, the frame is drawn with PrimitiveDrawer.
        assertEquals(PrimitiveDrawer.class, field(renderer, "drawer").getClass());

        // A second surface: the next frame draws from the new texture.
        renderer.onSurfaceChanged(null, 640, 480);
        renderer.onDrawFrame(null);
        int texture = field(renderer, "textureId");
        // The drawer's OES texture must equal the renderer's current textureId, so the drawer is
        // not left on the first surface's texture.
        assertEquals(texture, (int) field(field(renderer, "drawer"), "mOESTextureId"));
    }

    @Test
    public void filterTapSwitchesDrawerUntilResume() throws Exception {
        grantPermissions();
        launch();
        CameraRenderer renderer = renderer();
        renderer.onSurfaceChanged(null, 480, 640);
        RecyclerView filters = activity.findViewById(R.id.operation_rl_filter);

        click(R.id.operation_btn_filter);
        idle(400);
        assertEquals(View.VISIBLE, filters.getVisibility());
        // Position 3 in the registry is assumed to be sketch; the next line fails first if the
        // registry order changes.
        int sketch = 3;
        assertEquals("sketch", new FilterRegistry().getFilters().get(sketch).getName());
        // Scrolling first makes sure position 3 is laid out; findViewHolderForAdapterPosition
        // gives null for a position that has no bound holder.
        filters.scrollToPosition(sketch);
        idle(100);
        View name = filters.findViewHolderForAdapterPosition(sketch).itemView.findViewById(R.id.item_filter_name);
        assertEquals("sketch", ((android.widget.TextView) name).getText().toString());
        name.performClick();
        // The new drawer class takes effect on the next drawn frame, so the class is read after
        // onDrawFrame.
        renderer.onDrawFrame(null);
        assertEquals(SketchDrawer.class, field(renderer, "drawer").getClass());

        click(R.id.operation_btn_filter);
        idle(400);
        assertEquals(View.GONE, filters.getVisibility());

        // A pause and resume drops the chosen filter: the next frame is back to PrimitiveDrawer.
        controller.pause().resume();
        renderer.onDrawFrame(null);
        assertEquals(PrimitiveDrawer.class, field(renderer, "drawer").getClass());
    }

    @Test
    public void everyFilterEntryBuildsItsDrawer() throws Exception {
        grantPermissions();
        launch();
        CameraRenderer renderer = renderer();
        renderer.onSurfaceChanged(null, 480, 640);
        for (EffectEntry entry : new FilterRegistry().getFilters()) {
            // setDrawerClass followed by a frame is the same path a filter tap takes, without
            // going through the list.
            renderer.setDrawerClass(entry.getDrawerClass());
            renderer.onDrawFrame(null);
            // The entry name is the assertion message, so a failure names the filter whose drawer
            // did not build.
            assertEquals(entry.getName(), entry.getDrawerClass(), field(renderer, "drawer").getClass());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesItsOwnLayoutWithVerticalFilterList() throws Exception {
        grantPermissions();
        launch();
        assertEquals(R.layout.activity_main_landscape, activity.getLayoutId());
        RecyclerView filters = activity.findViewById(R.id.operation_rl_filter);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) filters.getLayoutManager()).getOrientation());
        assertTrue(((RelativeLayout) activity.findViewById(R.id.main_surfaceview_container)).getChildAt(0) instanceof CameraGLSurfaceView);
    }

    @Test
    public void switchOpensFrontThenBackCamera() throws Exception {
        grantPermissions();
        launch();
        click(R.id.operation_btn_switch);
        // No surface size has been set yet, so the switch cannot open a camera and shows this
        // toast.
        assertEquals("can't access camera", ShadowToast.getTextOfLatestToast());

        // The stand-in camera keeps the last display orientation as the mounting: mount again.
        setUpDevice();
        renderer().onSurfaceChanged(null, 480, 640);
        click(R.id.operation_btn_switch);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The front camera's preview is mirrored: 90 degrees mounted shows at 270.
        assertEquals(270, shadowOf(camera()).getDisplayOrientation());
        click(R.id.operation_btn_switch);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The back camera shows at 90, its mounting unchanged.
        assertEquals(90, shadowOf(camera()).getDisplayOrientation());

        // The new surface after a resume opens the back camera, so the next switch opens the front.
        click(R.id.operation_btn_switch);
        controller.pause().resume();
        renderer().onSurfaceChanged(null, 480, 640);
        click(R.id.operation_btn_switch);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void flashTurnsTorchOnAroundCapture() throws Exception {
        // Registering the flash feature lets the flash button work; without it the shutter in the
        // denied-permission test shows Error with the flash on.
        FeatureInfo flashFeature = new FeatureInfo();
        flashFeature.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(flashFeature);
        grantPermissions();
        launch();
        renderer().onSurfaceChanged(null, 480, 640);
        ImageView flash = activity.findViewById(R.id.operation_btn_flash);

        click(R.id.operation_btn_flash);
        assertEquals(R.drawable.ic_light_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        click(R.id.operation_btn_camera);
        // Torch mode is set as soon as the shutter is pressed.
        assertEquals("torch", camera().getParameters().getFlashMode());
        // The album is still empty right after the shutter, since saving finishes later.
        assertTrue(AlbumManager.getInstance().getPhotos().isEmpty());
        idle(800);
        awaitSavedPhoto();
        // The torch stays on after the photo is saved, and goes off only after the further 700 ms
        // wait.
        assertEquals("torch", camera().getParameters().getFlashMode());
        idle(700);
        assertEquals("off", camera().getParameters().getFlashMode());

        click(R.id.operation_btn_flash);
        assertEquals(R.drawable.ic_light_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    private String awaitSavedPhoto() throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds of real time, running posted
        // main-thread work each time so the save's callbacks can land.
        for (int i = 0; i < 200 && AlbumManager.getInstance().getPhotos().isEmpty(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        // Exactly one photo must appear; a second save from one shutter press fails here.
        assertEquals(1, AlbumManager.getInstance().getPhotos().size());
        return AlbumManager.getInstance().getPhotos().get(0).getPath();
    }

    @Test
    public void shutterSavesPhotoShowsItAndRefreshesThumbnail() throws Exception {
        grantPermissions();
        launch();
        renderer().onSurfaceChanged(null, 480, 640);
        ImageView album = activity.findViewById(R.id.operation_btn_photo);
        // The drawable shown before the shot, handed to awaitPicture with the button.
        Drawable empty = album.getDrawable();

        click(R.id.operation_btn_camera);
        String path = awaitSavedPhoto();
        assertTrue(path.endsWith(".jpg"));
        // The saved photo opens in a dialog fragment tagged photo, whose path argument is the
        // saved file.
        PhotoDialog dialog = (PhotoDialog) activity.getSupportFragmentManager().findFragmentByTag("photo");
        assertNotNull(dialog);
        assertEquals(path, dialog.getArguments().getString("path"));
        awaitPicture(album, empty);
    }

    @Test
    public void resumeShowsNewestPhotoOnAlbumButton() throws Exception {
        // The album is filled before launch, so the button must pick up existing photos on resume
        // rather than a fresh capture.
        AlbumManager.init(app);
        // Red is saved first and blue second, so blue is the newest photo.
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            assertNotNull(AlbumManager.getInstance().savePhoto(bitmap));
        }
        grantPermissions();
        launch();
        ImageView album = activity.findViewById(R.id.operation_btn_photo);
        int shown = awaitPicture(album, null).getBitmap().getPixel(5, 5);
        // A range check rather than exact colour equality allows for scaling and JPEG encoding of
        // the saved photo.
        assertTrue(Color.blue(shown) > 200 && Color.red(shown) < 50);
    }

    @Test
    public void stopReleasesCameraAndDestroyReleasesTexture() throws Exception {
        grantPermissions();
        launch();
        CameraRenderer renderer = renderer();
        renderer.onSurfaceChanged(null, 480, 640);
        // The camera is taken before stop, so the released object itself can be checked
        // afterwards.
        Camera camera = camera();

        controller.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        controller.destroy();
        // Destroying the activity also clears the renderer's SurfaceTexture.
        assertEquals(null, field(renderer, "surfaceTexture"));
    }
}
