/*
 * Tests the album grid and the photo browser on a small album of real saved files. setUp
 * initialises the album for the test application, saves four blank bitmaps and records their paths
 * in album order, so that paths.get(i) is the photo at grid position i. It then starts
 * PhotoAlbumActivity. Every activity a test starts goes through start(), which records its
 * controller so tearDown can finish the album and the browser alike.
 */
package priledor.rocket.camera.view.activity;

import priledor.rocket.camera.R;
import priledor.rocket.camera.album.AlbumManager;
import priledor.rocket.camera.album.Photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static priledor.rocket.camera.AppTestSupport.awaitPicture;
import static priledor.rocket.camera.AppTestSupport.idle;

/**
 * The album grid and the photo browser, on photos saved through the album.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    /**
     * One controller per started activity, in start order; index 0 is always the album activity.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private List<String> paths;
    private PhotoAlbumActivity album;
    private RecyclerView grid;
    private TextView operation;

    @Before
    public void setUp() {
        AlbumManager.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 4; i++) {
            // Blank 30 by 20 bitmaps; the tests check files and counts, not pixels.
            AlbumManager.getInstance().savePhoto(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        }
        paths = new ArrayList<>();
        // Paths are read back in the album's order, which the deletion tests match against grid
        // positions.
        for (Photo photo : AlbumManager.getInstance().getPhotos()) {
            paths.add(photo.getPath());
        }
        album = start(PhotoAlbumActivity.class, null);
        grid = album.findViewById(R.id.album_list);
        operation = album.findViewById(R.id.album_btn_operation);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the controller is recorded before the activity is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(100);
        return controller.get();
    }

    private View cell(int position, int id) {
        // Gives a null holder, and so a NullPointerException, for a position that is not bound,
        // such as one scrolled out of view.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void click(View view) {
        view.performClick();
        idle(100);
    }

    @Test
    public void gridShowsEverySavedPhotoThreeToARow() throws Exception {
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // All four cells are laid out at once in the test window.
        assertEquals(4, grid.getChildCount());
        // With three to a row, the fourth cell starts a second row: left edge 0 and top below the
        // first row.
        assertEquals(0, grid.getChildAt(3).getLeft());
        assertTrue(grid.getChildAt(3).getTop() > 0);
        awaitPicture((ImageView) cell(0, R.id.item_photo), null);
    }

    @Test
    public void editDeletesCheckedPhotos() {
        assertEquals("Edit", operation.getText().toString());
        click(operation);
        assertEquals("Delete", operation.getText().toString());
        CheckBox first = (CheckBox) cell(0, R.id.item_photo_select_checkbox);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.setChecked(true);
        // In edit mode, tapping a photo selects it instead of opening it, so photos 0 and 2 are
        // both marked.
        cell(2, R.id.item_photo).performClick();

        click(operation);
        assertEquals("Edit", operation.getText().toString());
        // The second press deletes the files on disk as well as the grid entries; photo 1 was
        // never marked and stays.
        assertFalse(new File(paths.get(0)).exists());
        assertFalse(new File(paths.get(2)).exists());
        assertTrue(new File(paths.get(1)).exists());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, cell(0, R.id.item_photo_select_checkbox).getVisibility());
    }

    @Test
    public void checkStaysWithItsPhotoWhenTheGridScrolls() {
        // Twenty-six more photos make thirty, far more than one screen, so scrolling recycles
        // cells.
        for (int i = 0; i < 26; i++) {
            AlbumManager.getInstance().savePhoto(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        }
        // Pause and resume make the album reload and show the new photos.
        controllers.get(0).pause().resume();
        idle(100);
        click(operation);
        ((CheckBox) cell(0, R.id.item_photo_select_checkbox)).setChecked(true);
        // Down and back a row at a time, as a finger scrolls: cells leave and are reused.
        for (int dy : new int[] {100, -100}) {
            for (int i = 0; i < 20; i++) {
                grid.scrollBy(0, dy);
            }
        }
        idle(100);
        // The check belongs to the photo, not to the recycled cell, so it is back on position 0
        // after the round trip.
        assertTrue(((CheckBox) cell(0, R.id.item_photo_select_checkbox)).isChecked());
        click(operation);
        // Only the checked photo is deleted: 30 less 1 leaves 29.
        assertEquals(29, AlbumManager.getInstance().getPhotos().size());
    }

    @Test
    public void longPressSelectsAndBackLeavesEditModeFirst() {
        // Pressed for longer than a long press, then released, as a finger does.
        View photo = cell(1, R.id.item_photo);
        // Both events share the same down time, as one gesture does; the 700 ms wait between them
        // is longer than the long-press timeout.
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(700);
        photo.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle(300);
        // A long press enters edit mode and checks the pressed photo, and only that one.
        assertEquals("Delete", operation.getText().toString());
        assertTrue(((CheckBox) cell(1, R.id.item_photo_select_checkbox)).isChecked());
        assertFalse(((CheckBox) cell(0, R.id.item_photo_select_checkbox)).isChecked());

        // The first back press only leaves edit mode; the second finishes the activity.
        album.onBackPressed();
        assertEquals("Edit", operation.getText().toString());
        assertFalse(album.isFinishing());
        album.onBackPressed();
        assertTrue(album.isFinishing());
    }

    @Test
    public void browserOpensAtTappedPhotoAndDeletes() throws Exception {
        // Outside edit mode a tap starts the browser; its intent is handed to start so the browser
        // runs with the same extras.
        cell(1, R.id.item_photo).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        PhotoBrowserActivity browser = start(PhotoBrowserActivity.class, intent);
        ViewPager pager = browser.findViewById(R.id.browser_viewpager);
        TextView title = browser.findViewById(R.id.browser_textview_title);
        TextView delete = browser.findViewById(R.id.browser_btn_delete);
        // The title counts from one: position 1 of four shows 2/4.
        assertEquals("2/4", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        awaitPicture((PhotoView) pager.getChildAt(0), null);

        // Changing the page updates the title to the new position.
        pager.setCurrentItem(2);
        assertEquals("3/4", title.getText().toString());

        // Delete removes the current photo's file and its page.
        click(delete);
        assertFalse(new File(paths.get(2)).exists());
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Three more deletes empty the album; the browser then shows No Photos, hides the
            // delete button, and the album is empty too.
            click(delete);
        }
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals("No Photos", title.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        assertTrue(AlbumManager.getInstance().getPhotos().isEmpty());
    }
}
