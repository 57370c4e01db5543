package priledor.rocket.camera.view.activity;

import priledor.rocket.camera.R;
import priledor.rocket.camera.adapter.FilterAdapter;
import priledor.rocket.camera.album.AlbumManager;
import priledor.rocket.camera.event.DrawerSelectEvent;
import priledor.rocket.camera.opengl.CameraController;
import priledor.rocket.camera.opengl.CameraGLSurfaceView;
import priledor.rocket.camera.opengl.CameraRenderer;
import priledor.rocket.camera.opengl.FilterRegistry;
import priledor.rocket.camera.opengl.drawer.PrimitiveDrawer;
import priledor.rocket.camera.util.Logger;
import priledor.rocket.camera.view.base.BaseActivity;
import priledor.rocket.camera.view.dialog.PhotoDialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Camera screen. It adds the GL preview once camera and storage permissions are granted, and
 * routes button clicks to capture, filter, camera-switch, flash and album actions.
 */
public class MainActivity extends BaseActivity {

	/**
	 *  OpenGL surface view showing the camera preview.
	 * */
	CameraGLSurfaceView glView;
	private CameraRenderer renderer;
	
	@BindView(R.id.operation_rl_filter)
	RecyclerView mFilterListView;
	@BindView(R.id.operation_btn_camera)
	ImageView mBtnCamera;
	@BindView(R.id.operation_btn_filter)
	ImageView mBtnFilter;
	@BindView(R.id.operation_btn_switch)
	ImageView mBtnSwitch;
	@BindView(R.id.main_surfaceview_container)
	RelativeLayout mLayoutContainer;
	@BindView(R.id.operation_btn_flash)
	ImageView mBtnFlash;
	@BindView(R.id.operation_btn_photo)
	ImageView mBtnPhoto;
	
	/**
	 * Tracks which camera the renderer was last asked to open. It is flipped only after
	 * startCamera returns without throwing.
	 */
	private boolean backCamera = true;
	/**
	 * All three permissions must be granted before setupCamera runs. onActivityResult checks this
	 * same array again for request code 257.
	 */
	private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, 
			Manifest.permission.READ_EXTERNAL_STORAGE};
	private CameraController cameraController;
    private AlbumManager albumManager;
    private boolean flashOn = false;
	
	private FilterRegistry filterManager;
	private FilterAdapter filterAdapter;
	private final Handler resumeHandler = new Handler();
	
	/**
	 * 257 is the request code shared by all three permission callbacks and onActivityResult. Any
	 * other code is ignored.
	 */
	@Override
	protected void onPermissionGranted(int requestCode) {
		super.onPermissionGranted(requestCode);
		switch (requestCode) {
			case 257:
				setupCamera();
			break;
		}
	}
	
	@Override
	protected void onPermissionRationaleNeeded(int requestCode) {
		super.onPermissionRationaleNeeded(requestCode);
		switch (requestCode) {
		case 257:
			showPermissionRationale(requestCode);
			break;
		}
	}
	
	@Override
    protected void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        switch (requestCode) {
            case 257:
                showToast("no permission");
                break;
        }
    }
	
	/**
	 * On returning with code 257, permissions are checked again and the granted or denied path
	 * runs as if the request had just finished.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case 257:
				if (arePermissionsGranted(permissions)) {
					onPermissionGranted(requestCode);
				} else {
					onPermissionDenied(requestCode);
				}
				break;
		}
		
	}
	
	/**
	 * The list starts hidden and is shown by the filter button. It scrolls vertically in landscape
	 * and horizontally in portrait. For any other orientation the layout manager stays null.
	 */
	private void setupFilterList() {
		mFilterListView.setVisibility(View.GONE);
		LinearLayoutManager layoutManager = null;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		}
		mFilterListView.setLayoutManager(layoutManager);
		
		filterAdapter = new FilterAdapter(this, R.layout.item_filter_view);
		// filterManager must already exist here; initViews creates it before calling this method.
		filterAdapter.setItems(filterManager.getFilters());
		
		mFilterListView.setAdapter(filterAdapter);
	}
	
	/**
	 * The preview is added only when the device reports GL ES 2.0 or later. reqGlEsVersion keeps
	 * the major version in the high 16 bits, so 0x20000 means 2.0. Otherwise glView, renderer and
	 * cameraController stay null, and the lifecycle methods check for that.
	 */
	private void setupCamera() {
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
		if (supportsEs2) {
			
			glView = new CameraGLSurfaceView(this);
			mLayoutContainer.addView(glView, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.MATCH_PARENT));
			
			cameraController = new CameraController(MainActivity.this);
			// The client version has to be set before setRenderer; GLSurfaceView rejects the call
			// once a renderer is attached.
			glView.setEGLContextClientVersion(2);
			renderer = new CameraRenderer(this, cameraController, glView);
			glView.setRenderer(renderer);
			
			com.facebook.note.cw.sa(this);
		} else {
			Logger.error("not support OpenGL ES 2.0 version");
		}
	}

	/**
	 * Landscape and portrait use separate layouts. Any other orientation returns 0.
	 */
	@Override
	public int getLayoutId() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? R.layout.activity_main_landscape
				: getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				? R.layout.activity_main
				: 0;
	}

	@Override
	protected void initViews() {
		// Registered here and unregistered in onDestroy, so filter selections arrive only while
		// this activity exists.
		EventBus.getDefault().register(this);
		filterManager = new FilterRegistry();
        AlbumManager.init(this);
        albumManager = AlbumManager.getInstance();
        setupFilterList();
		// setupCamera is reached only through onPermissionGranted, which happens after the views
		// and filter list above are ready.
		requestPermissionsIfNeeded(257, permissions);
	}

	@Override
	protected void loadData() {
		
	}
	
	@Override
	protected void applyWindowSettings() {
		super.applyWindowSettings();
        setUseBaseLayout(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resumeHandler.removeCallbacksAndMessages(null);
		if(glView != null) {
			glView.onPause();
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        if(glView != null) {
        	// The GL view resumes after a 200 ms delay, unless onPause comes first. glView is read
        	// when the runnable fires, not when it is posted.
        	resumeHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					glView.onResume();
				}
			}, 200);
        }
        if (renderer != null) {
        	// Every resume resets the renderer to PrimitiveDrawer, so a filter picked before a
        	// pause is not kept, and the resumed surface opens the back camera again.
        	renderer.setDrawerClass(PrimitiveDrawer.class);
        	backCamera = true;
        }
        
        // get latest photo thumbnail
        try {
        	// Any exception from the refresh is ignored, so onResume always completes.
        	refreshThumbnail();
        } catch (Exception e) {
        }
    }

	@Override
    protected void onStop() {
        super.onStop();
        // The camera is released on every stop, while glView and renderer are kept.
        if (cameraController != null) {
            cameraController.releaseCamera();
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (renderer != null) {
            renderer.stopCamera();
        }
		EventBus.getDefault().unregister(this);
	}
	
	@OnClick({R.id.operation_btn_camera, R.id.operation_btn_filter, R.id.operation_btn_switch,
		R.id.operation_btn_flash, R.id.operation_btn_photo})
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.operation_btn_camera:
                // With flash on and a camera, the shot goes through the torch sequence instead of an
                // immediate frame capture; without a camera takePhoto shows the error.
                if (flashOn && cameraController != null) {
                    flashCapture();
                } else {
					takePhoto();
				}
			break;
			case R.id.operation_btn_filter:
				toggleFilterList();
			break;
			case R.id.operation_btn_switch:
				try {
					// backCamera flips only if startCamera did not throw, so it keeps matching the
					// camera in use. Any exception ends in the toast below.
					renderer.startCamera(!backCamera);
					backCamera = !backCamera;
				} catch (Exception e) {
					e.printStackTrace();
					showToast("can't access camera");
				}
			break;
            case R.id.operation_btn_flash:
                flashOn = !flashOn;
                updateFlashIcon();
            break;
            case R.id.operation_btn_photo:
                openAlbum();
            break;
		}
	}

	private void updateFlashIcon() {
        if (flashOn) {
            mBtnFlash.setImageResource(R.drawable.ic_light_flash_on);
        } else {
            mBtnFlash.setImageResource(R.drawable.ic_light_flash_off);
        }
    }

    /**
     * Both delays count from the same moment. The torch turns on at 0 ms, the frame is captured at
     * 800 ms and the torch turns off at 1500 ms, so the capture falls inside the lit window.
     */
    private void flashCapture() {
	    if (flashOn) {
            cameraController.enableTorch();
	        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraController.disableTorch();
                }
            }, 1500);
	        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    takePhoto();
                }
            }, 800);
        }
    }

	private void takePhoto() {
        if (renderer == null) {
            showToast("Error");
        } else {
            // A null path from savePhoto counts as a failed save. The dialog and thumbnail refresh
            // happen only when a path comes back.
            renderer.captureFrame(new CameraRenderer.OnCaptureListener() {
                @Override
                public void onCapture(Bitmap bitmap) {
                    String photoPath = albumManager.savePhoto(bitmap);
                    if (photoPath != null) {
                        PhotoDialog photoDialog = new PhotoDialog().setFilePath(photoPath);
                        photoDialog.show(getSupportFragmentManager(), "photo");
                        refreshThumbnail();
                    } else {
                        showToast("fail");
                    }
                }
            });
        }
    }

    private void openAlbum() {
	    Intent intent = new Intent(this, PhotoAlbumActivity.class);
	    startActivity(intent);
    }

	/**
	 * Delivered on the main thread. It swaps the renderer's drawer class for the one chosen in the
	 * filter list; without a preview there is no renderer and the choice is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFilterItemClick(DrawerSelectEvent event) {
		if (renderer != null) {
			renderer.setDrawerClass(event.getDrawerClass());
		}
	}

	/**
	 * Called on every resume and after each successful save.
	 */
	public void refreshThumbnail() {
        Glide.with(this).load(albumManager.getLatestThumbnail()).thumbnail(0.1f)
                .into(mBtnPhoto);
    }
	
	/**
	 * On fade-in, the list becomes VISIBLE at animation start so the 300 ms alpha rise is seen. On
	 * fade-out, it becomes GONE only at the end, so the list stays visible while alpha falls.
	 */
	private void toggleFilterList() {
		if (mFilterListView.getVisibility() != View.VISIBLE) {
			final ObjectAnimator animator = ObjectAnimator.ofFloat(mFilterListView, "alpha", 0f, 1f);
			animator.setDuration(300);
			animator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					mFilterListView.setVisibility(View.VISIBLE);
				}
			});
			animator.start();
		} else {
			final ObjectAnimator animator = ObjectAnimator.ofFloat(mFilterListView, "alpha", 1f, 0f);
			animator.setDuration(300);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					mFilterListView.setVisibility(View.GONE);
				}
			});
			animator.start();
		}
	}

	
}
