/*
 * Binds photo rows that support a select mode. A tap opens the photo through a PhotoClickEvent or,
 * in select mode, toggles the row's checkbox; a long press marks the photo selected and posts a
 * SelectModeEvent. The bean's selectMode flag decides whether the checkbox is visible, and the
 * checkbox listener is what writes the selected state back to the bean.
 */
package priledor.rocket.camera.adapter;

import priledor.rocket.camera.R;
import priledor.rocket.camera.adapter.base.BaseRecyclerAdapter;
import priledor.rocket.camera.adapter.base.RecyclerViewHolder;
import priledor.rocket.camera.bean.PhotoBean;
import priledor.rocket.camera.event.PhotoClickEvent;
import priledor.rocket.camera.event.SelectModeEvent;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class PhotoAdapter extends BaseRecyclerAdapter<PhotoBean>
{
    public PhotoAdapter(Context context, int layoutResId)
    {
        super(context, layoutResId);
    }

    @Override
    public void bindItem(final RecyclerViewHolder holder, final PhotoBean bean, final int position)
    {
        final CheckBox checkBox = holder.findView(R.id.item_photo_select_checkbox);
        final ImageView imageView = holder.findView(R.id.item_photo);
        // Loads the file at the bean's path into the photo view, and Glide shows a small thumbnail
        // first.
        holder.loadImage(R.id.item_photo, new File(bean.getPath()));

        imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (bean.isSelectMode())
                    {
                        // Flipping the checkbox fires the listener set at the end of bind, and
                        // that listener stores the new state in the bean.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                    else
                    {
                        // The position and the view sent here are those captured at this bind.
                        EventBus.getDefault().post(new PhotoClickEvent(position, holder.findView(R.id.item_photo)));
                    }
                }
            });
        imageView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // Consumed, so that no click follows on release and toggles the photo off again.
                    bean.setSelected(true);
                    // The checkbox reflects the new selected state only after the item is bound
                    // again, because only bind copies the bean's state into it.
                    EventBus.getDefault().post(new SelectModeEvent());
                    return true;
                }
            });

        // Outside select mode the checkbox is GONE, so it takes no layout space.
        if (bean.isSelectMode())
        {
            checkBox.setVisibility(View.VISIBLE);
        }
        else
        {
            checkBox.setVisibility(View.GONE);
        }

        // The previous bean's listener is removed first, so restoring this bean's checked state
        // can't write into a recycled holder's old bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    bean.setSelected(isChecked);
                }
            });
    }
}
