/*
 * An ordered list of on-screen buttons, drawn in insertion order. A button's index in the list is
 * its identity: the game adds four direction buttons and then fire. The hit lookups return the
 * first index whose button reports a click, or -1 if none does.
 */
package mateo.gameingtestprograming;

import android.graphics.Canvas;

import java.util.Vector;

public class Menu
{
    private Vector <Button> buttons = new Vector<>();

    public void draw(Canvas canvas)
    {
        int size = buttons.size();

        for(int counter = 0; counter < size; counter++)
        {
            buttons.get(counter).draw(canvas);
        }
    }

    public void updateButton(int buttonPos, Button newButton)
    {
        buttons.set(buttonPos, newButton);
    }

    public int getSize()
    {
        return buttons.size();
    }

    public void addButton(Button button)
    {
        buttons.add(button);
    }

    public Button getButton(int buttonPos)
    {
        return buttons.get(buttonPos);
    }

    public int getVectorPosOfClickedButton(int posX, int posY)
    {
        int size = buttons.size();
        for(int counter = 0; counter < size; counter++)
        {
            if(buttons.get(counter).testButtonClicked(posX, posY))
            {
                return counter;
            }
        }

        return -1;
    }

    public int getVectorPosOfClickedButton(Pos pos)
    {
        int size = buttons.size();
        for(int counter = 0; counter < size; counter++)
        {
            if(buttons.get(counter).testButtonClicked(pos.posX, pos.posY))
            {
                return counter;
            }
        }

        return -1;
    }
}
