/*
 * Pairs a browser page's ImageView with the path of the photo it shows, both fixed at construction
 * and only read afterwards.
 */
package priledor.rocket.camera.bean;

import android.widget.ImageView;

/**
 * One browser page: the view that shows the photo, and the photo's path.
 */
public class ImageItem {
    private ImageView imageView;
    private String path;

    public ImageItem(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getPath() {
        return path;
    }
}
