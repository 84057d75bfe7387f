/*
 * Spawns enemy NPCs on a timer at the right edge of the play area, at a random height. Bitmaps and
 * stats come from index-aligned lists filled by addNpcBitmap. resolveDifficulty sets the spawn
 * interval, and how many leading entries may be picked, from the score. summon is called each
 * frame with the elapsed seconds and adds an NPC to Elements once the interval is reached.
 */
package mateo.gameingtestprograming;

import android.graphics.Bitmap;

import java.util.Random;
import java.util.Vector;

public class NpcGenerator
{
    private Vector<Bitmap> npcBitmaps = new Vector<>();
    private Vector<NPC_Stats> stats = new Vector<>();

    private double summonTime;
    private double timePassed;

    private int numOfEnemies;

    /**
     * Score tiers shorten the interval from 5.0 to 2.1 seconds and allow a second enemy type from
     * 250 on; e.g. a score of 260 gives 3.9 s and two types.
     */
    public void resolveDifficulty(int playerScore)
    {
        if(playerScore < 50)
        {
            summonTime = 5.0;
            numOfEnemies = 1;
        }
        else if(playerScore < 100)
        {
            summonTime = 4.5;
            numOfEnemies = 1;
        }
        else if(playerScore < 180)
        {
            summonTime = 4.2;
            numOfEnemies = 1;
        }
        else if(playerScore < 250)
        {
            summonTime = 4.0;
            numOfEnemies = 1;
        }
        else if(playerScore < 300)
        {
            summonTime = 3.9;
            numOfEnemies = 2;
        }
        else if(playerScore < 350)
        {
            summonTime = 3.8;
            numOfEnemies = 2;
        }
        else if(playerScore < 380)
        {
            summonTime = 3.6;
            numOfEnemies = 2;
        }
        else if(playerScore < 500)
        {
            summonTime = 3.0;
            numOfEnemies = 2;
        }
        else if(playerScore < 800)
        {
            summonTime = 2.7;
            numOfEnemies = 2;
        }
        else if(playerScore < 1000)
        {
            summonTime = 2.4;
            numOfEnemies = 2;
        }
        else
        {
            summonTime = 2.1;
            numOfEnemies = 2;
        }
    }

    public NpcGenerator()
    {
        summonTime = 5.0;
        // Starting the timer at 3.8 against a 5.0 interval makes the first spawn come after 1.2
        // seconds instead of 5.
        timePassed = 3.8;

        numOfEnemies = 1;
    }

    public void addNpcBitmap(Bitmap newBitmap, NPC_Stats stats)
    {
        this.npcBitmaps.add(newBitmap);
        this.stats.add(stats);
    }

    public void summon(double deltaTime, Elements elements)
    {
        timePassed += deltaTime;

        Random rand = new Random();
        int random = rand.nextInt(elements.getSize().height);
        int randInt = rand.nextInt(45);

        if(timePassed >= summonTime)
        {
            // randInt % numOfEnemies yields 0, or 0 or 1 when two types are active, so at least
            // numOfEnemies bitmaps and stats must have been added.
            NPC npc = new NPC(npcBitmaps.get(randInt % numOfEnemies));
            npc.setNpcStats(stats.get(randInt % numOfEnemies));
            elements.addElement(npc);
            npc.setPos(elements.getSize().width, random);
            timePassed = 0.0;
        }
    }


}
