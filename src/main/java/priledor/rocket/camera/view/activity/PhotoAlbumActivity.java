package priledor.rocket.camera.view.activity;

import priledor.rocket.camera.R;
import priledor.rocket.camera.adapter.PhotoAdapter;
import priledor.rocket.camera.album.AlbumManager;
import priledor.rocket.camera.album.Photo;
import priledor.rocket.camera.bean.PhotoBean;
import priledor.rocket.camera.event.PhotoClickEvent;
import priledor.rocket.camera.event.SelectModeEvent;
import priledor.rocket.camera.view.base.BaseActivity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of saved photos with an edit mode for deleting several at once. Item clicks and long clicks
 * arrive through EventBus.
 */
public class PhotoAlbumActivity extends BaseActivity {

	@BindView(R.id.album_list)
	RecyclerView mPhotoListView;
	@BindView(R.id.album_btn_operation)
	TextView mBtnOperation;

	private PhotoAdapter photoAdapter;
	private boolean editMode = false;

	/**
	 * One button with two roles: the first press enters edit mode, the second deletes the checked
	 * photos and leaves edit mode.
	 */
	@OnClick({ R.id.album_btn_operation })
	public void onClickView(View v) {
		switch (v.getId()) {
			case R.id.album_btn_operation:
				if (editMode) {
					deleteSelected();
					setEditMode(false);
				} else {
					setEditMode(true);
				}
				break;
		}
	}

	@Override
	protected void applyWindowSettings() {
		super.applyWindowSettings();
		setUseBaseLayout(false);
	}

	/**
	 * If the adapter has no item list, nothing changes: editMode and the button label keep their
	 * old values.
	 */
	private void setEditMode(boolean mode) {
		List<PhotoBean> photos = photoAdapter.getItems();
		if (photos != null) {
			for (int i = 0; i < photos.size(); i++) {
				photos.get(i).setSelectMode(mode);
			}
			photoAdapter.refresh();
			editMode = mode;
			if (mode) {
				mBtnOperation.setText("Delete");
			} else {
				mBtnOperation.setText("Edit");
			}
		}
	}

	private void clearSelection() {
		List<PhotoBean> photos = photoAdapter.getItems();
		for (int i = 0; i < photos.size(); i++) {
			photos.get(i).setSelected(false);
		}
	}

	/**
	 * Checked items are collected first, then every check is cleared before the delete. On success
	 * only the selected beans are removed from the shown list. On failure the whole list is
	 * reloaded from the album.
	 */
	private void deleteSelected() {
		List<PhotoBean> selectedPhotos = new ArrayList<>();
		List<PhotoBean> photos = photoAdapter.getItems();
		for (int i = 0; i < photos.size(); i++) {
			PhotoBean photo = photos.get(i);
			if (photo.isSelected()) {
				selectedPhotos.add(photo);
			}
		}
		clearSelection();
		boolean deleted = AlbumManager.getInstance().deletePhotos(selectedPhotos);
		if (deleted) {
			photos.removeAll(selectedPhotos);
			photoAdapter.refresh();
		} else {
			loadPhotos();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPhotoItemClick(PhotoClickEvent event) {
		Intent intent = new Intent(this, PhotoBrowserActivity.class);
		// The keys "position" and "list" must match the ones PhotoBrowserActivity.initViews reads.
		intent.putExtra("position", event.getPosition());
		intent.putParcelableArrayListExtra("list", (ArrayList) photoAdapter.getItems());
		// On Lollipop and later, the tapped view is the shared element named "image". The browser
		// gives that name to the page at the same position.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, event.getView(), "image");
			ActivityCompat.startActivity(this, intent, compat.toBundle());
		} else {
			startActivity(intent);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPhotoItemLongClick(SelectModeEvent event) {
		setEditMode(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_photo_album;
	}

	@Override
	protected void initViews() {
		EventBus.getDefault().register(this);

		// Three columns.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		photoAdapter = new PhotoAdapter(this, R.layout.item_photo_view);

		mPhotoListView.setLayoutManager(layoutManager);
		mPhotoListView.setAdapter(photoAdapter);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			loadPhotos();
		} catch (Exception e) {
			e.printStackTrace();
			showToast("Error");
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves edit mode first; only a second back closes the screen.
		if (editMode) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	public void loadPhotos() {
		List<Photo> photos = AlbumManager.getInstance().getPhotos();
		List<PhotoBean> photoBeans = new ArrayList<>();
		for (int i = 0; i < photos.size(); i++) {
			Photo photo = photos.get(i);
			PhotoBean bean = new PhotoBean(photo.getPath());
			bean.setSelectMode(editMode);
			photoBeans.add(bean);
		}
		photoAdapter.setItems(photoBeans);
		photoAdapter.refresh();
	}
}
