/*
 * Binds each effect entry to a row that shows its name. A tap on that name becomes a
 * DrawerSelectEvent carrying the entry's drawer class, posted on the default EventBus for
 * whichever subscriber handles it.
 */
package priledor.rocket.camera.adapter;

import priledor.rocket.camera.R;
import priledor.rocket.camera.adapter.base.BaseRecyclerAdapter;
import priledor.rocket.camera.adapter.base.RecyclerViewHolder;
import priledor.rocket.camera.event.DrawerSelectEvent;
import priledor.rocket.camera.opengl.EffectEntry;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class FilterAdapter extends BaseRecyclerAdapter<EffectEntry>
{
    public FilterAdapter(Context context, int layoutResId)
    {
        super(context, layoutResId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, final EffectEntry entry, int position)
    {
        holder.setText(R.id.item_filter_name, entry.getName());
        holder.findView(R.id.item_filter_name).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The entry is captured at each bind, so a recycled row always posts the class
                    // of the entry it was last bound to.
                    EventBus.getDefault().post(new DrawerSelectEvent(entry.getDrawerClass()));
                }
            });
    }
}
