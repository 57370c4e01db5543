/*
 * Holds one row and caches its child views by id, so repeated binds skip findViewById. Its helpers
 * load an image file with Glide or set text, each on a cached view.
 */
package priledor.rocket.camera.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

public class RecyclerViewHolder extends RecyclerView.ViewHolder
{
    private SparseArray<View> views = new SparseArray<>();
    private View itemView;

	public RecyclerViewHolder(View itemView)
	{
		super(itemView);
		this.itemView = itemView;
	}

    public <T extends View> T findView(int id)
    {
        T view = null;
        if (views != null)
        {
            view = (T) views.get(id);
            // On a miss, including an id that found nothing earlier, the lookup falls back to
            // findViewById and caches the result.
            if (view == null)
            {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
        }
        return view;
    }

    public void loadImage(int viewId, File path)
    {
        // A thumbnail at 0.1 of full size is shown while the full image loads.
        Glide.with(itemView).load(path).thumbnail(0.1f).into((ImageView)findView(viewId));
    }

    public void setText(int id, String text)
    {
        ((TextView)findView(id)).setText(text);
    }
}
