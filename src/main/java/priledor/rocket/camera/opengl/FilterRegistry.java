/*
 * Holds the selectable effects, each an EffectEntry that pairs a display label with a drawer
 * class. getFilters builds the list through loadFilters on its first call and then returns that
 * same ArrayList, so changes a caller makes to it persist. The list keeps insertion order, with
 * "original", mapped to PrimitiveDrawer, at index 0.
 */
package priledor.rocket.camera.opengl;

import priledor.rocket.camera.opengl.drawer.BinaryDrawer;
import priledor.rocket.camera.opengl.drawer.BluesDrawer;
import priledor.rocket.camera.opengl.drawer.BrownDrawer;
import priledor.rocket.camera.opengl.drawer.ClearHazeDrawer;
import priledor.rocket.camera.opengl.drawer.ColorInvertDrawer;
import priledor.rocket.camera.opengl.drawer.DreamDrawer;
import priledor.rocket.camera.opengl.drawer.ElegantDrawer;
import priledor.rocket.camera.opengl.drawer.FaceDrawer;
import priledor.rocket.camera.opengl.drawer.GothicDrawer;
import priledor.rocket.camera.opengl.drawer.NightDrawer;
import priledor.rocket.camera.opengl.drawer.NostalgiaDrawer;
import priledor.rocket.camera.opengl.drawer.PeacefulDrawer;
import priledor.rocket.camera.opengl.drawer.PixelDrawer;
import priledor.rocket.camera.opengl.drawer.PrimitiveDrawer;
import priledor.rocket.camera.opengl.drawer.ReliefDrawer;
import priledor.rocket.camera.opengl.drawer.RetroDrawer;
import priledor.rocket.camera.opengl.drawer.RotateDrawer;
import priledor.rocket.camera.opengl.drawer.SharpnessDrawer;
import priledor.rocket.camera.opengl.drawer.SketchDrawer;
import priledor.rocket.camera.opengl.drawer.WhiteBlackDrawer;

import java.util.ArrayList;
import java.util.List;

public class FilterRegistry {

    /**
     * Replaces any existing list with a new one of 20 entries, so calling it again discards
     * changes made through getFilters.
     */
    public void loadFilters() {

        filters = new ArrayList<EffectEntry>();

        // Index 0 uses the same class that CameraRenderer.onSurfaceChanged installs after each
        // surface change.
        filters.add(new EffectEntry("original", PrimitiveDrawer.class));
        filters.add(new EffectEntry("beauty", FaceDrawer.class));
        filters.add(new EffectEntry("nostalgia", NostalgiaDrawer.class));
        filters.add(new EffectEntry("sketch", SketchDrawer.class));
        filters.add(new EffectEntry("binary", BinaryDrawer.class));
        filters.add(new EffectEntry("dream", DreamDrawer.class));
        filters.add(new EffectEntry("night", NightDrawer.class));
        filters.add(new EffectEntry("black & white", WhiteBlackDrawer.class));
        filters.add(new EffectEntry("emboss", ReliefDrawer.class));
        filters.add(new EffectEntry("elegant", ElegantDrawer.class));
        filters.add(new EffectEntry("blues", BluesDrawer.class));
        filters.add(new EffectEntry("inverse", ColorInvertDrawer.class));
        filters.add(new EffectEntry("demist", ClearHazeDrawer.class));
        filters.add(new EffectEntry("retro", RetroDrawer.class));
        filters.add(new EffectEntry("gothic", GothicDrawer.class));
        filters.add(new EffectEntry("sharpen", SharpnessDrawer.class));
        filters.add(new EffectEntry("peaceful", PeacefulDrawer.class));
        filters.add(new EffectEntry("pixel", PixelDrawer.class));
        filters.add(new EffectEntry("brown", BrownDrawer.class));

        filters.add(new EffectEntry("swirl", RotateDrawer.class));
    }

    /**
     * Null until the first call to getFilters or loadFilters.
     */
    private List<EffectEntry> filters;

    /**
     * Loads the list on the first call; later calls return the same instance unless loadFilters
     * has rebuilt it in between.
     */
    public List<EffectEntry> getFilters() {
        if (filters == null) {
            loadFilters();
        }

        return filters;
    }
}
