/*
 * Checks that a DataBase over the Robolectric application starts at a score of zero, keeps the
 * highest score it has been given, and returns to zero after resetScore.
 */
package mateo.gameingtestprograming;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest
{
    @Test
    public void keepsTheBestScoreUntilReset()
    {
        DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());
        assertEquals(0, dataBase.getScore());

        dataBase.updateScore(40);
        // A lower score after 40 must not replace it.
        dataBase.updateScore(30);
        assertEquals(40, dataBase.getScore());

        dataBase.resetScore();
        assertEquals(0, dataBase.getScore());
    }
}
