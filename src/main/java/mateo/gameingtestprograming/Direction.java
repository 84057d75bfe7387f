/*
 * Direction codes used by the switches in Attack. STOP (-1) falls to their default branch.
 */
package mateo.gameingtestprograming;

public interface Direction {

    int STOP = -1;
    int DOWN = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int UP = 3;

}
