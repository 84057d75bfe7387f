/*
 * Wraps the background bitmap, draws it at the canvas origin, and owns the Elements registry,
 * sized to the bitmap, that tracks collisions and damage.
 */
package mateo.gameingtestprograming;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BackGround {

    private Elements elements;
    private Bitmap backGround;


    public BackGround(Bitmap referenceImage) {
        backGround = referenceImage;
        elements = new Elements(referenceImage.getWidth(), referenceImage.getHeight());
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(backGround, 0, 0, null);
    }

    public Size getSize() {
        return new Size(backGround.getWidth(), backGround.getHeight());
    }

    public Elements accessElements() {
        return elements;
    }

}
