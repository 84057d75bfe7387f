/*
 * Integer screen coordinate pair; the float constructor truncates each value toward zero, so 3.9
 * becomes 3.
 */
package mateo.gameingtestprograming;

public class Pos
{
    public int posX;
    public int posY;

    public Pos(float posX, float posY)
    {
        this.posX =(int) posX;
        this.posY =(int) posY;
    }

    public Pos(int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
    }
}
