/*
 * Event for a tapped photo, carrying its adapter position and the image view that was tapped.
 */
package priledor.rocket.camera.event;

import android.view.View;

public class PhotoClickEvent
{
    private int position;
    private View view;

    public PhotoClickEvent(int position, View view)
    {
        this.position = position;
        this.view = view;
    }

	public int getPosition()
	{
		return position;
	}

	public View getView()
	{
		return view;
	}
}
