/*
 * Bundles the max HP, damage and score that NPC.setNpcStats copies into an enemy. setNewStats
 * replaces all three together.
 */
package mateo.gameingtestprograming;

public class NPC_Stats
{
    private int maxHP;
    private int dmg;
    private int score;

    public NPC_Stats(int maxHP, int dmg, int score)
    {
        this.maxHP = maxHP;
        this.dmg = dmg;
        this.score = score;
    }

    public int getDmg()
    {
        return dmg;
    }

    public int getMaxHP()
    {
        return maxHP;
    }

    public int getScore()
    {
        return score;
    }

    public void setNewStats(int maxHP, int dmg, int score)
    {
        this.maxHP = maxHP;
        this.dmg = dmg;
        this.score = score;
    }
}
