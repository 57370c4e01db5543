/*
 * Field-less event posted on a photo long press; its arrival alone is the signal.
 */
package priledor.rocket.camera.event;

public class SelectModeEvent
{
}
