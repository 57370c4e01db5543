/*
 * Event object holding a single path string given at construction.
 */
package priledor.rocket.camera.event;

public class PathEvent
{
    private String path;

    public PathEvent(String path)
    {
        this.path = path;
    }
}
