/*
 * An on-screen button drawn from a bitmap at a settable position. getRect derives its bounds from
 * the bitmap's size, and testButtonClicked checks whether a touch point falls inside those bounds.
 */
package mateo.gameingtestprograming;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Button {

    private int posX, posY;
    private Bitmap button_IMG;
    private int buttonHeight, buttonWidth;

    public Button(Bitmap buttonIMG) {
        this.posX = 0;
        this.posY = 0;

        this.button_IMG = buttonIMG;
        this.buttonHeight = this.button_IMG.getHeight();
        this.buttonWidth = this.button_IMG.getWidth();
    }

    public Rect getRect() {
        return new Rect(posX, posY, posX + buttonWidth, posY + buttonHeight);
    }

    public boolean testButtonClicked(int xTouch, int yTouch) {
        return Functions.isInRect(xTouch, yTouch, getRect());
    }

    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        // An alpha of 100 out of 255 draws the button semi-transparent.
        paint.setAlpha(100);

        canvas.drawBitmap(button_IMG, posX, posY, paint);
    }

    public void setPos(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public void setPos(Pos pos) {
        this.posX = pos.posX;
        this.posY = pos.posY;
    }
}
