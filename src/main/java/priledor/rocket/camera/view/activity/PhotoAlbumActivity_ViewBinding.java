package priledor.rocket.camera.view.activity;

import priledor.rocket.camera.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the album list and the operation button. Only the button gets a click listener.
 */
public class PhotoAlbumActivity_ViewBinding implements Unbinder {
	private PhotoAlbumActivity target;

	private View viewOperation;

	public PhotoAlbumActivity_ViewBinding(PhotoAlbumActivity target, View source) {
		this.target = target;

		View view;
		target.mPhotoListView = Utils.findRequiredViewAsType(source, R.id.album_list, "field 'mPhotoListView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.album_btn_operation, "field 'mBtnOperation' and method 'onClickView'");
		target.mBtnOperation = Utils.castView(view, R.id.album_btn_operation, "field 'mBtnOperation'", TextView.class);
		viewOperation = view;
		// Clicks forward to onClickView, and DebouncingOnClickListener drops rapid repeats.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickView(v);
			}
		});
	}

	@Override
	public void unbind() {
		PhotoAlbumActivity target = this.target;
		// A second unbind throws. Clearing the fields and the listener leaves the views with no
		// reference to the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPhotoListView = null;
		target.mBtnOperation = null;

		viewOperation.setOnClickListener(null);
		viewOperation = null;
	}
}
