/*
 * Pairs a filter's display name with the BaseDrawer subclass to pass to
 * CameraRenderer.setDrawerClass.
 */
package priledor.rocket.camera.opengl;

public class EffectEntry {
    private String name;
    private Class<? extends BaseDrawer> drawerClass;

    public EffectEntry(String name, Class<? extends BaseDrawer> drawerClass) {
        this.name = name;
        this.drawerClass = drawerClass;
    }

    public String getName() {
        return name;
    }

    public Class<? extends BaseDrawer> getDrawerClass() {
        return drawerClass;
    }
}
