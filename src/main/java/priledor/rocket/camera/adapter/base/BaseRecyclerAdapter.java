/*
 * Generic RecyclerView adapter that inflates one layout for every row, wraps it in a
 * RecyclerViewHolder and hands each item and its position to the subclass's bindItem. setItems
 * copies the items into an adapter-owned list without notifying the RecyclerView; refresh sends
 * that notification.
 */
package priledor.rocket.camera.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter
{
    private List<T> items;
    private Context context;
    private int layoutResId;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The cast holds because onCreateViewHolder returns createItemHolder's RecyclerViewHolder,
		// so any override of createItemHolder must keep returning that type.
		bindViewHolder((RecyclerViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createItemHolder(parent, viewType);
	}


    public BaseRecyclerAdapter(Context context, int layoutResId)
    {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public void setItems(List<T> items)
    {
        if (this.items == null)
        {
            this.items = new ArrayList<>();
        }
        else
        {
            this.items.clear();
        }
        this.items.addAll(items);
    }


    public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        // Inflated with no parent, so the view isn't attached here; the RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        return new RecyclerViewHolder(view);
    }

    public void bindViewHolder(RecyclerViewHolder holder, int position)
    {
        bindItem(holder, items.get(position), position);
    }

	@Override
	public int getItemCount()
	{
		// Before the first setItems the list is null and the count is zero, so no bind reaches
		// items.get.
		return items == null ? 0: items.size();
	}

	public void refresh()
	{
		notifyDataSetChanged();
	}

	public List<T> getItems()
	{
		return items;
	}

    public abstract void bindItem(RecyclerViewHolder holder, T item, int position);

}
