/*
 * Collects touch positions in arrival order, to be read by index until clearVect empties the list.
 */
package mateo.gameingtestprograming;

import java.util.Vector;

public class TouchPos
{
    private Vector<Pos> touchPos = new Vector<Pos>();

    public void addPos(Pos pos)
    {
        touchPos.addElement(pos);
    }

    /**
     * Appends the given Pos objects themselves, not copies, keeping their order.
     */
    public void addPoses(Vector<Pos> poses)
    {
        int size = poses.size();
        for (int counter = 0; counter < size; counter++)
        {
            touchPos.add(poses.get(counter));
        }
    }

    public int getCount()
    {
        return touchPos.size();
    }

    public Pos getTouchPos(int vectPos)
    {
        return touchPos.get(vectPos);
    }

    public void clearVect()
    {
        touchPos.clear();
    }
}
