/*
 * Static helpers used by the surface and the game loop. They cover inclusive rectangle hit tests,
 * loops that move, animate, draw, retarget and remove the NPCs in a Vector, text overlays for HP,
 * score and game over, and a busy-wait delay. The NPC loops work on the Vector that
 * Elements.fillNpcVect refills each frame. killDeadNpcs edits that Vector in place, so its indices
 * shift during that call.
 */
package mateo.gameingtestprograming;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;

import java.util.Vector;

public class Functions
{
    private static final int textSize = 50;
    private static final int textColor = Color.BLACK;

    public static boolean isInRect(int posX, int posY, @NonNull Rect rect)
    {
        // A rect whose width and height are both zero holds no point. Otherwise all four edges are
        // inclusive, so a point exactly on right or bottom still counts.
        if(rect.width() != 0 || rect.height() != 0)
        {
            if(posX >= rect.left && posX <= rect.right && posY >= rect.top &&
                    posY <= rect.bottom)
            {
                return true;
            }
        }

        return false;
    }

    public static boolean collision(@NonNull Rect playerRect, @NonNull Rect blockRect)
    {
        boolean hit = false;

        // Testing the corners of each rect against the other also catches one rect lying wholly
        // inside the other. Example: player (0,0,10,10) and block (10,5,20,15) hit, because the
        // player's bottom-right corner (10,10) lies on the block's edge.
        if(isInRect(playerRect.left, playerRect.top, blockRect) ||
                isInRect(blockRect.left, blockRect.top, playerRect)||
                isInRect(playerRect.right, playerRect.top, blockRect) ||
                isInRect(blockRect.right, blockRect.top, playerRect)||

                isInRect(playerRect.left, playerRect.bottom, blockRect) ||
                isInRect(blockRect.left, blockRect.bottom, playerRect)||
                isInRect(playerRect.right, playerRect.bottom, blockRect) ||
                isInRect(blockRect.right, blockRect.bottom, playerRect))
        {
            hit = true;
        }

        return hit;
    }

    /**
     * Maps any value outside 0..3 to Direction.STOP, the "no direction" value that the movement
     * and animation code treats as standing still.
     */
    public static int resolveDirection(int pos)
    {
        if(pos < 0 || pos > 3)
        {
            return Direction.STOP;
        }

        return pos;
    }

    public static Paint getPaintFromInt(int color)
    {
        Paint newPaint = new Paint();
        newPaint.setColor(color);
        return newPaint;
    }

    public static void moveNPCVect(double dt, Vector<NPC> npcVect, Elements elements)
    {
        int size = npcVect.size();
        for(int counter = 0; counter < size; counter++)
        {
            // Each NPC moves the way it already points, so enemies keep walking with no input.
            // moveNpc can zero an NPC's HP but never removes it, so the cached size stays valid.
            int pointingDirection = npcVect.get(counter).getPointingDirection();
            npcVect.get(counter).moveNpc(dt, pointingDirection, elements);
        }
    }

    public static void drawNPCVect(Canvas canvas, Vector<NPC> npcVect)
    {
        int size = npcVect.size();
        for(int counter = 0; counter < size; counter++)
        {
            npcVect.get(counter).draw(canvas);
        }
    }

    public static void animateNpcVect(Vector<NPC> npcVect)
    {
        int size = npcVect.size();
        for(int counter = 0; counter < size; counter++)
        {
            npcVect.get(counter).animate(npcVect.get(counter).getPointingDirection());
        }
    }

    public static void showPlayerHp(Canvas canvas, int HP, int maxHP, @NonNull Size screenSize)
    {
        Paint paint = getPaintFromInt(textColor);
        // Text height is a thirteenth of the screen height, about 83 for a 1080-high screen. The
        // baseline sits at that same height, which keeps the line at the top-left corner.
        paint.setTextSize(screenSize.height/13);
        paint.setFakeBoldText(true);

        String text = "Player HP: " + Integer.toString(HP) + "/" + Integer.toString(maxHP);

        canvas.drawText(text, 0, paint.getTextSize(), paint);
    }

    public static void showPlayerScore(Canvas canvas, int score, @NonNull Size screenSize)
    {
        Paint paint = getPaintFromInt(textColor);

        paint.setTextSize(screenSize.height/13);
        paint.setFakeBoldText(true);

        String text = "Score: " + Integer.toString(score);

        // Starting at width minus the measured text width right-aligns the score in the top-right
        // corner.
        canvas.drawText(text, screenSize.width - paint.measureText(text), paint.getTextSize(), paint);
    }

    public static void killDeadNpcs(Vector <NPC> npcVect, Elements elements, MediaPlayer mp)
    {
        int size = npcVect.size();
        for(int counter = 0; counter < size; counter++)
        {
            if(npcVect.get(counter).getHP() <= 0)
            {
                elements.removeElement(npcVect.get(counter));

                // Set to -1, the same value the NPC constructor gives an NPC that is not yet in
                // Elements.
                npcVect.get(counter).setElementPos(-1);
                npcVect.remove(counter);
                // Vector.remove shifts later NPCs down one slot, so the index and bound both step
                // back. Example: with three NPCs and index 0 dead, the old index 1 is tested next
                // as index 0.
                counter--;
                size--;
                mp.start();
            }
        }
    }

    public static void setEnemyToNpcs(Vector <NPC> npcVect, Player player)
    {
        int size = npcVect.size();
        for(int counter = 0; counter < size; counter++)
        {
            npcVect.get(counter).setEnemy(player);
        }
    }

    public static void delay(int ms)
    {
        // Spins the calling thread until ms milliseconds have passed, converting nanoseconds by
        // dividing by 10^6. A zero or negative ms returns at once.
        long startTime = System.nanoTime();
        long currTime = System.nanoTime();
        double deltaTime = (currTime - startTime)/Math.pow(10, 6);

        while(deltaTime < ms)
        {
            currTime = System.nanoTime();
            deltaTime = (currTime - startTime)/Math.pow(10, 6);
        }
    }

    public static void showGameOver(@NonNull Canvas canvas, Size screenSize)
    {
        String gameOverText = "GAME OVER";
        String tapString = "Tap to continue";

        Paint paint = getPaintFromInt(textColor);

        int textSize = (int)(screenSize.height/10.2);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);

        // Each line is centred by shifting left half its measured width. The title is height/10.2
        // (105 for 1080) with its baseline at mid-screen.
        canvas.drawText(gameOverText, screenSize.width/2 - paint.measureText(gameOverText)/2,
                (screenSize.height/2), paint);

        textSize = (int)(screenSize.height/15.35);
        paint.setTextSize(textSize);

        // The hint is height/15.35 (70 for 1080), and its baseline sits one hint height below the
        // title's.
        canvas.drawText(tapString, screenSize.width/2 - paint.measureText(tapString)/2,
                (screenSize.height/2) + paint.getTextSize(), paint);
    }
}
