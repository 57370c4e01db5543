package priledor.rocket.camera.view.activity;

import priledor.rocket.camera.R;
import priledor.rocket.camera.adapter.ImagePagerAdapter;
import priledor.rocket.camera.album.AlbumManager;
import priledor.rocket.camera.album.Photo;
import priledor.rocket.camera.bean.ImageItem;
import priledor.rocket.camera.view.base.BaseActivity;

import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the photos passed in from the album, opened at the tapped position.
 */
public class PhotoBrowserActivity extends BaseActivity {

	@BindView(R.id.browser_viewpager)
	ViewPager mViewPager;
	@BindView(R.id.browser_textview_title)
	TextView mTvTitle;
	@BindView(R.id.browser_btn_delete)
	TextView mBtnDelete;

	private ImagePagerAdapter pagerAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_photo_browser;
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		// If the extra is absent, the position defaults to 0.
		int pos = intent.getIntExtra("position", 0);
		List<Photo> photos = intent.getParcelableArrayListExtra("list");

		PhotoView photoView;
		List<ImageItem> images = new ArrayList<>();
		for (int i = 0; i < photos.size(); i++) {
			photoView = new PhotoView(this);
			images.add(new ImageItem(photoView, photos.get(i).getPath()));

			// Only the tapped photo's page gets the transition name "image", which matches the
			// album's shared element.
			if (i == pos) {
				ViewCompat.setTransitionName(photoView, "image");
			}
		}

		pagerAdapter = new ImagePagerAdapter();
		pagerAdapter.setImages(images);

		// Keeps up to 5 pages alive on each side of the current one.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(pos);
		// The title is 1-based: position 0 of 12 photos shows "1/12".
		mTvTitle.setText((pos + 1) + "/" +  pagerAdapter.getCount());

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mTvTitle.setText((position + 1) + "/" + pagerAdapter.getCount());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void applyWindowSettings() {
		super.applyWindowSettings();
		setUseBaseLayout(false);
	}

	@OnClick({R.id.browser_btn_delete})
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.browser_btn_delete:
				deleteCurrentPhoto();
			break;
		}
	}

	/**
	 * The file is deleted from the album first. The page list changes only if that returned true.
	 * Once the last photo is gone, the delete button is hidden and the title reads "No Photos".
	 */
	private void deleteCurrentPhoto() {
		int pos = mViewPager.getCurrentItem();
		ImageItem photo = pagerAdapter.getImages().get(pos);
		boolean deleted = AlbumManager.getInstance().deletePhoto(photo.getPath());
		if (deleted) {
			pagerAdapter.getImages().remove(pos);
			if (pagerAdapter.getCount() == 0) {
				mBtnDelete.setVisibility(View.GONE);
				mTvTitle.setText("No Photos");
			} else {
				mTvTitle.setText((pos + 1) + "/" + pagerAdapter.getCount());
			}
			pagerAdapter.refresh();

		}
	}
}
