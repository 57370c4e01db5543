/*
 * Gives every screen the same onCreate order: Logger setup, window settings, the subclass layout,
 * ButterKnife binding, then initViews and loadData, with the binding undone in onDestroy. It also
 * turns the permission flow into three hooks. requestPermissionsIfNeeded either reports a grant at
 * once or asks the system, and onRequestPermissionsResult sorts the answer into granted, rationale
 * needed or denied. All the hooks do nothing by default.
 */
package priledor.rocket.camera.view.base;

import priledor.rocket.camera.util.Logger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: window settings, the screen's own layout, view binding, then initViews
 * and loadData. It also runs the permission requests and reports their outcome to the hooks.
 */
public abstract class BaseActivity extends FragmentActivity {

	private Unbinder unbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first, so Logger.show works in anything initViews or loadData do.
		Logger.init(this);
		// Runs before setContentView, while window features can still be requested.
		applyWindowSettings();
		setContentView(getLayoutId());
		// Needs the content view set just above, since binding looks the views up in it.
		unbinder = ButterKnife.bind(this);
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	public abstract int getLayoutId();

	protected abstract void initViews();

	protected abstract void loadData();

	protected void applyWindowSettings() {
	}

	/**
	 * Kept for the screens' calls; every screen passes false, so its own layout is the whole
	 * content and nothing needs the value.
	 */
	protected void setUseBaseLayout(boolean useBaseLayout) {
	}

	public void onClick(View v) {
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected boolean arePermissionsGranted(String[] permissions) {
		// An empty array counts as all granted.
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Calls onPermissionGranted at once when all are granted, else asks the system; its answer
	 * arrives in onRequestPermissionsResult.
	 */
	protected void requestPermissionsIfNeeded(int requestCode, String[] permissions) {
		if (arePermissionsGranted(permissions)) {
			onPermissionGranted(requestCode);
		} else {
			ActivityCompat.requestPermissions(this, permissions, requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Empty results, as when the request is cancelled, count as not granted.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			// Every entry must be granted; one refusal fails the whole request.
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			onPermissionGranted(requestCode);
			return;
		}
		for (String permission : permissions) {
			// True for a permission refused without "don't ask again", so one such permission is
			// enough to call the rationale hook.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				onPermissionRationaleNeeded(requestCode);
				return;
			}
		}
		// Reached when no refused permission may be asked for again in the app, or when the
		// results were empty.
		onPermissionDenied(requestCode);
	}

	protected void onPermissionGranted(int requestCode) {
	}

	protected void onPermissionDenied(int requestCode) {
	}

	protected void onPermissionRationaleNeeded(int requestCode) {
	}

	/**
	 * Tells why the screen needs its permissions and leads to the app's settings screen, started
	 * for a result under requestCode, so that the return lands in onActivityResult.
	 */
	protected void showPermissionRationale(final int requestCode) {
		new AlertDialog.Builder(this)
				.setMessage("The camera and the album need the camera and storage permissions. "
						+ "Grant them in the app's settings.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", getPackageName(), null));
						// Reuses the permission request code, so onActivityResult can tell which
						// request to check again.
						startActivityForResult(intent, requestCode);
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
