package priledor.rocket.camera.view.activity;

import priledor.rocket.camera.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views by id. The findRequired calls throw if a view is missing or has the
 * wrong type, and the message names the quoted field.
 */
public class MainActivity_ViewBinding implements Unbinder {
	private MainActivity target;

	private View viewCamera;
	private View viewFilter;
	private View viewSwitch;
	private View viewFlash;
	private View viewPhoto;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		View view;
		// The filter list and surface container take no click listener, so each is looked up and
		// cast in one call.
		target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.operation_rl_filter, "field 'mFilterListView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.operation_btn_camera, "field 'mBtnCamera' and method 'onClick'");
		target.mBtnCamera = Utils.castView(view, R.id.operation_btn_camera, "field 'mBtnCamera'", ImageView.class);
		viewCamera = view;
		// All five buttons forward to target.onClick, which switches on the view id.
		// DebouncingOnClickListener drops rapid repeat clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.operation_btn_filter, "field 'mBtnFilter' and method 'onClick'");
		target.mBtnFilter = Utils.castView(view, R.id.operation_btn_filter, "field 'mBtnFilter'", ImageView.class);
		viewFilter = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.operation_btn_switch, "field 'mBtnSwitch' and method 'onClick'");
		target.mBtnSwitch = Utils.castView(view, R.id.operation_btn_switch, "field 'mBtnSwitch'", ImageView.class);
		viewSwitch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.main_surfaceview_container, "field 'mLayoutContainer'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.operation_btn_flash, "field 'mBtnFlash' and method 'onClick'");
		target.mBtnFlash = Utils.castView(view, R.id.operation_btn_flash, "field 'mBtnFlash'", ImageView.class);
		viewFlash = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.operation_btn_photo, "field 'mBtnPhoto' and method 'onClick'");
		target.mBtnPhoto = Utils.castView(view, R.id.operation_btn_photo, "field 'mBtnPhoto'", ImageView.class);
		viewPhoto = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// unbind may run only once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields and removing the listeners leaves the views with no reference to the
		// activity.
		target.mFilterListView = null;
		target.mBtnCamera = null;
		target.mBtnFilter = null;
		target.mBtnSwitch = null;
		target.mLayoutContainer = null;
		target.mBtnFlash = null;
		target.mBtnPhoto = null;

		viewCamera.setOnClickListener(null);
		viewCamera = null;
		viewFilter.setOnClickListener(null);
		viewFilter = null;
		viewSwitch.setOnClickListener(null);
		viewSwitch = null;
		viewFlash.setOnClickListener(null);
		viewFlash = null;
		viewPhoto.setOnClickListener(null);
		viewPhoto = null;
	}
}
