/*
 * Feeds a ViewPager with one page per image item, using the ImageView each item carries and
 * loading the item's path into it with Glide. setImages copies the given list, and refresh
 * rebuilds every page because getItemPosition reports each page as gone.
 */
package priledor.rocket.camera.adapter;

import priledor.rocket.camera.bean.ImageItem;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter
{
	private List<ImageItem> images;

	public void setImages(List<ImageItem> images)
	{
		// The given list must not be null; its contents are copied, so later changes to the
		// caller's list show only after the next setImages.
		if (this.images == null)
		{
			this.images = new ArrayList<>(images.size());
		}
		this.images.clear();
		this.images.addAll(images);
	}

	public List<ImageItem> getImages()
	{
		return images;
	}

	public void refresh()
	{
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return images == null ? 0: images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImageItem item = images.get(position);
		ImageView imageView = item.getImageView();
		container.addView(imageView);
		// Both Glide caches are skipped, so each instantiation reads the file at the path again
		// rather than a cached copy.
		RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
		Glide.with(imageView.getContext()).load(item.getPath()).apply(options).into(imageView);
		// The view itself serves as the page key that isViewFromObject compares against.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View)object);
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
		// keeping the existing ones.
		return POSITION_NONE;
	}
}
