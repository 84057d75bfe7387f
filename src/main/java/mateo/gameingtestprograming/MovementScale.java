/*
 * Holds a horizontal and a vertical scale factor as public floats.
 */
package mateo.gameingtestprograming;

public class MovementScale
{
    public float scaleX, scaleY;

    public MovementScale(float scaleX, float scaleY)
    {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
