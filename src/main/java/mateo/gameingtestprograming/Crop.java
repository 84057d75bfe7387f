/*
 * Holds a pair of crop values. NOCROP, with -1 for both, is the shared instance that Elements
 * stores for plain rectangles.
 */
package mateo.gameingtestprograming;

public class Crop {

    public int cropX, cropY;

    public static Crop NOCROP = new Crop(-1,-1);

    public Crop(int cropX, int cropY) {
        this.cropX = cropX;
        this.cropY = cropY;
    }

}
