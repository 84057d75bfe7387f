/*
 * Checks, without a running surface, the rules the game depends on. These are Functions'
 * edge-inclusive point and rect tests, and how Elements renumbers positions on removal and credits
 * the player's score. They also cover which NPC types NpcGenerator summons at a given player
 * score.
 */
package mateo.gameingtestprograming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    /**
     * A blank 96 by 128 sheet, shared as bitmap input for every NPC and player.
     */
    private final Bitmap sheet = Bitmap.createBitmap(96, 128, Bitmap.Config.ARGB_8888);

    @Test
    public void touchingEdgesCollideAndAZeroSizeRectHoldsNothing()
    {
        Rect rect = new Rect(10, 10, 20, 20);

        // Edges count as inside: 10 and 20 both lie within 10 to 20, while 21 does not. A rect
        // whose left equals its right holds no point, not even its own corner.
        assertTrue(Functions.isInRect(10, 20, rect));
        assertTrue(Functions.isInRect(20, 10, rect));
        assertFalse(Functions.isInRect(21, 15, rect));
        assertFalse(Functions.isInRect(5, 5, new Rect(5, 5, 5, 5)));

        // Rects that share only the corner at 20,20 collide, while a one pixel gap, 21 against 20,
        // does not.
        assertTrue(Functions.collision(rect, new Rect(20, 20, 30, 30)));
        assertFalse(Functions.collision(rect, new Rect(21, 10, 30, 20)));
    }

    @Test
    public void removingAnElementShiftsTheLaterPositions()
    {
        Elements elements = new Elements(1080, 608);
        NPC first = new NPC(sheet);
        NPC second = new NPC(sheet);
        Player player = new Player(sheet);
        player.setAttack(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        elements.addElement(first);
        elements.addElement(player);
        elements.addElement(second);

        // Removing position 0 moves the player from 1 to 0 and the second NPC from 2 to 1, and
        // credits the player with 10.
        elements.removeElement(first);
        assertEquals(0, player.getElementPos());
        assertEquals(1, second.getElementPos());
        assertEquals(10, player.getScore());

        elements.removeElement(player);
        assertEquals(0, second.getElementPos());
        // Applies 4 damage to whatever now sits at position 0, which is the second NPC.
        elements.dmgElementPos(4, 0);
        assertEquals(8, second.getHP());
    }

    @Test
    public void theSecondEnemyTypeComesFromAScoreOf250()
    {
        // Below 250 only the type scoring 10 appears; from 250 on, both types appear.
        assertEquals(Set.of(10), summonedScores(249));
        assertEquals(Set.of(10, 20), summonedScores(250));
    }

    private Set<Integer> summonedScores(int playerScore)
    {
        // Two NPC types are registered, told apart here only by the score each gives, 10 or 20.
        NpcGenerator generator = new NpcGenerator();
        generator.addNpcBitmap(sheet, new NPC_Stats(12, 5, 10));
        generator.addNpcBitmap(sheet, new NPC_Stats(16, 7, 20));
        generator.resolveDifficulty(playerScore);

        Elements elements = new Elements(1080, 608);
        // With 60 summons, both allowed types are very likely to show up. The TreeSet keeps only
        // the distinct scores.
        for(int counter = 0; counter < 60; counter++)
        {
            generator.summon(5.0, elements);
        }

        Vector<NPC> npcs = new Vector<>();
        elements.fillNpcVect(npcs);
        Set<Integer> scores = new TreeSet<>();
        npcs.forEach(npc -> scores.add(npc.getScore()));
        return scores;
    }
}
