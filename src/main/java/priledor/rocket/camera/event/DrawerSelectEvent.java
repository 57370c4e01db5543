/*
 * Event carrying the drawer class chosen from the filter list, posted when a filter name is
 * tapped.
 */
package priledor.rocket.camera.event;

import priledor.rocket.camera.opengl.BaseDrawer;

public class DrawerSelectEvent
{
    private Class<? extends BaseDrawer> drawerClass;

    public DrawerSelectEvent(Class<? extends BaseDrawer> drawerClass)
    {
        this.drawerClass = drawerClass;
    }

	public Class<? extends BaseDrawer> getDrawerClass()
	{
		return drawerClass;
	}
}
