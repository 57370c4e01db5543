package priledor.rocket.camera.view.activity;

import priledor.rocket.camera.R;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the pager, title and delete button. Only the delete button gets a click listener, and it
 * forwards to onClick.
 */
public class PhotoBrowserActivity_ViewBinding implements Unbinder {
	private PhotoBrowserActivity target;

	private View viewDelete;

	public PhotoBrowserActivity_ViewBinding(PhotoBrowserActivity target, View source) {
		this.target = target;

		View view;
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.browser_viewpager, "field 'mViewPager'", ViewPager.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.browser_textview_title, "field 'mTvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.browser_btn_delete, "field 'mBtnDelete' and method 'onClick'");
		target.mBtnDelete = Utils.castView(view, R.id.browser_btn_delete, "field 'mBtnDelete'", TextView.class);
		viewDelete = view;
		// DebouncingOnClickListener drops rapid repeat taps on delete.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		PhotoBrowserActivity target = this.target;
		// A second unbind throws. Clearing the fields and the listener leaves the views with no
		// reference to the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.mTvTitle = null;
		target.mBtnDelete = null;

		viewDelete.setOnClickListener(null);
		viewDelete = null;
	}
}
