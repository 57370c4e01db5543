/*
 * Adds two mutable flags to a Photo for the grid: whether the grid is in select mode and whether
 * this photo is picked. Both start false, and writeToParcel does not write them.
 */
package priledor.rocket.camera.bean;

import priledor.rocket.camera.album.Photo;

/**
 * A photo in the album grid, with its select-mode and selected flags. The flags stay on this
 * screen: the browser reads the list as Photos.
 */
public class PhotoBean extends Photo {
    private boolean selectMode;
    private boolean selected;

    public PhotoBean(String path) {
        super(path);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
