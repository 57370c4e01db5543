/*
 * Checks that setColorMatrix transposes its row-major input into the column-major uniform array
 * and scales the offsets, by reading the private fields through AppTestSupport.field.
 */
package priledor.rocket.camera.opengl.drawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static priledor.rocket.camera.AppTestSupport.field;

@RunWith(RobolectricTestRunner.class)
public class ColorMatrixDrawerTest {
    /** The row-major 4x5 matrix reaches GLSL column-major, its fifth column scaled from 0-255 to 0-1. */
    @Test
    public void rowMajorMatrixBecomesColumnMajorWithScaledOffset() throws Exception {
        ColorMatrixDrawer drawer = new ColorMatrixDrawer(1, RuntimeEnvironment.getApplication());
        drawer.setColorMatrix(new float[] {
                1, 2, 3, 4, 255,
                5, 6, 7, 8, 51,
                9, 10, 11, 12, 0,
                13, 14, 15, 16, -25.5f});
        // The 5 at row 1, column 0 lands at index 0 * 4 + 1 = 1.
        assertArrayEquals(new float[] {1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15, 4, 8, 12, 16},
                field(drawer, "mMatrix"), 0f);
        // 255, 51, 0 and -25.5 divided by 255 give 1, 0.2, 0 and -0.1; the tolerance absorbs float
        // rounding.
        assertArrayEquals(new float[] {1, 0.2f, 0, -0.1f}, field(drawer, "mOffset"), 1e-6f);
    }
}
