/*
 * Keeps the app's photos as JPEG files in one album folder under the app's external pictures
 * directory, and hands them out as path-only Photo objects. init must run before getInstance
 * returns anything but null, and the single instance then serves every caller. savePhoto names
 * each file by the current millisecond and getPhotos lists the folder newest first;
 * getLatestThumbnail and the delete methods build on those two.
 */
package priledor.rocket.camera.album;

import priledor.rocket.camera.bean.PhotoBean;
import priledor.rocket.camera.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The album: JPEG files in one folder of the app's own, each named by the time it was taken in
 * milliseconds, so that the names sort oldest to newest.
 */
public class AlbumManager {
    /**
     * Null until init; each later init call replaces it.
     */
    private static AlbumManager instance;
    private final File folder;

    private AlbumManager(Context context) {
        // Only the path is built here; the folder itself is made on the first save.
        folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "album");
    }

    public static void init(Context context) {
        instance = new AlbumManager(context.getApplicationContext());
    }

    public static AlbumManager getInstance() {
        return instance;
    }

    /**
     * Returns the new file's path, or null when there is no bitmap or it can't be written.
     */
    public String savePhoto(Bitmap bitmap) {
        // Needs either an existing folder or a successful mkdirs; otherwise nothing is written.
        if (bitmap == null || !(folder.isDirectory() || folder.mkdirs())) {
            return null;
        }
        long time = System.currentTimeMillis();
        File file;
        // Bumps the name until it is free, so two saves in millisecond 1000 give 1000.jpg and
        // 1001.jpg, and the second still sorts as the newer.
        while ((file = new File(folder, time + ".jpg")).exists()) {
            time++;
        }
        // try-with-resources closes the stream before the return below, or the delete after the
        // block, runs.
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0-100 scale; a false result falls through to the delete.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return file.getPath();
            }
        } catch (IOException e) {
            Logger.error("can't save photo: " + e.getMessage());
        }
        // Reached after a failed compress or an IOException; removing the partly written file
        // keeps getPhotos from listing it.
        file.delete();
        return null;
    }

    /**
     * The photos, newest first.
     */
    public List<Photo> getPhotos() {
        // list gives null while the folder does not exist yet, which leaves the result empty.
        String[] names = folder.list();
        List<Photo> photos = new ArrayList<>();
        if (names != null) {
            // Reverse string order of the time-based names puts the newest first, e.g. 1001.jpg
            // before 1000.jpg.
            Arrays.sort(names, Collections.reverseOrder());
            for (String name : names) {
                if (name.endsWith(".jpg")) {
                    photos.add(new Photo(new File(folder, name).getPath()));
                }
            }
        }
        return photos;
    }

    /**
     * The newest photo's file, or null when the album is empty.
     */
    public File getLatestThumbnail() {
        List<Photo> photos = getPhotos();
        // Lists the whole folder on each call; index 0 is the newest.
        return photos.isEmpty() ? null : new File(photos.get(0).getPath());
    }

    public boolean deletePhoto(String path) {
        File file = new File(path);
        // A file that is already gone counts as deleted, so deleting the same path twice still
        // returns true.
        return file.delete() || !file.exists();
    }

    /**
     * Returns true when every one of the photos is gone.
     */
    public boolean deletePhotos(List<PhotoBean> photos) {
        boolean deleted = true;
        for (PhotoBean photo : photos) {
            // &= does not stop at a failure, so every photo is tried; an empty list returns true.
            deleted &= deletePhoto(photo.getPath());
        }
        return deleted;
    }
}
