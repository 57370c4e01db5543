/*
 * Checks AlbumManager on Robolectric's file system: saving, newest-first order, the latest
 * thumbnail, a null bitmap and deletion. Each test re-initialises the singleton with the test
 * application before it runs.
 */
package priledor.rocket.camera.album;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlbumManagerTest {
    private AlbumManager album;

    @Before
    public void setUp() {
        AlbumManager.init(RuntimeEnvironment.getApplication());
        album = AlbumManager.getInstance();
    }

    @Test
    public void photosTakenInTheSameMillisecondAreKeptNewestFirst() {
        // Expects every test to begin with an empty album.
        assertNull(album.getLatestThumbnail());
        String first = album.savePhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Often lands in the same millisecond as the first save; the name loop then moves it one
        // millisecond on, and either way it sorts first.
        String second = album.savePhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        List<Photo> photos = album.getPhotos();
        assertEquals(2, photos.size());
        assertEquals(second, photos.get(0).getPath());
        assertEquals(first, photos.get(1).getPath());
        // Compared as a File, since getLatestThumbnail builds one from the newest path.
        assertEquals(new File(second), album.getLatestThumbnail());
    }

    @Test
    public void missingBitmapSavesNothing() {
        // A null bitmap returns null before any folder or file is touched.
        assertNull(album.savePhoto(null));
        assertTrue(album.getPhotos().isEmpty());
    }

    @Test
    public void deletedPhotoLeavesTheAlbum() {
        String path = album.savePhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // True because the file existed and delete succeeded.
        assertTrue(album.deletePhoto(path));
        assertFalse(new File(path).exists());
        assertTrue(album.getPhotos().isEmpty());
    }
}
