/*
 * Manages the projectiles fired with one image: SpawnAttack places a new shot beside a caller's
 * rectangle and plays its sound, moveAttacks advances the shots each frame and removes a shot once
 * it leaves the window or hits an element, and draw paints the shots that remain. Positions and
 * directions live in two parallel vectors that are added to and removed from together, so index i
 * in one matches index i in the other. setWindowSize supplies the bounds used for removal and
 * rescales the speed. Damage goes through the Elements registry that the caller passes in.
 */
package mateo.gameingtestprograming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;

import java.util.Vector;

public class Attack {

    /**
     * Top-left corner of each live shot; parallel to directions.
     */
    private Vector<Pos> attacks = new Vector<>();
    /**
     * Direction constant for the shot at the same index in attacks.
     */
    private Vector<Integer> directions = new Vector<>();
    /**
     * Distance per unit of dt. setWindowSize scales it to the window width, so a 700-pixel-wide
     * window gives 700 / 3.5 = 200.
     */
    private double speed;
    private MediaPlayer sound;
    private int WIDTH, HEIGHT;
    private Bitmap image;
    /**
     * dmg is set to 0 in the constructor and is not changed here, so the damage a hit deals is
     * bonusDmg.
     */
    private int dmg, bonusDmg, imageHeight, imageWidth;
    private int soundID;
    private Context context;


    public Attack(Bitmap referenceImage) {
        image = referenceImage;
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        dmg = 0;
        speed = 200;
        sound = null;
    }

    public void setAdicionalDmg(int dmg) {
        this.bonusDmg = dmg;
    }

    public void setWindowSize(Size windowSize) {
        this.WIDTH = windowSize.width;
        this.HEIGHT = windowSize.height;
        speed = this.WIDTH / 3.5;
    }

    public void setSound(Context context, int soundID) {
        this.context = context;
        this.soundID = soundID;
        // Kept so SpawnAttack can recreate the sound after releasing it.
        sound = MediaPlayer.create(context,soundID);
    }

    /**
     * Bounding box of a shot whose top-left corner is (x, y), sized to the image.
     */
    private Rect createRect(int x, int y) {
        return new Rect(x, y, imageWidth + x, imageHeight + y);
    }

    /**
     * Moves the shot at index counter along its direction by speed * dt, truncated to an int, so
     * speed 200 and dt 0.016 give 3.2, a 3-pixel step. A shot past the window edge is dropped.
     * Otherwise its new box is tested against every element except slot elementPos, and on a hit
     * the first overlapping element is damaged and the shot is dropped.
     */
    private void moveAttack(double dt, Elements elements, int counter, int elementPos) {
        switch (directions.get(counter)) {
            case Direction.DOWN:
                attacks.get(counter).posY += (int) (speed * dt);
                if (attacks.get(counter).posY > HEIGHT - imageHeight) {
                    attacks.remove(counter);
                    directions.remove(counter);
                    // Returning keeps the removed index from being read by the collision check
                    // below.
                    return;
                }
                break;
            case Direction.LEFT:
                attacks.get(counter).posX -= (int) (speed * dt);
                if (attacks.get(counter).posX < 0) {
                    attacks.remove(counter);
                    directions.remove(counter);
                    return;
                }
                break;
            case Direction.RIGHT:
                attacks.get(counter).posX += (int) (speed * dt);
                if (attacks.get(counter).posX > WIDTH - imageWidth) {
                    attacks.remove(counter);
                    directions.remove(counter);
                    return;
                }
                break;
            case Direction.UP:
                attacks.get(counter).posY -= (int) (speed * dt);
                if (attacks.get(counter).posY < 0) {
                    attacks.remove(counter);
                    directions.remove(counter);
                    return;
                }
                break;
            // An unknown direction leaves the shot where it is but still checks it for collisions.
            default:

                break;
        }
        Rect rect = createRect(attacks.get(counter).posX, attacks.get(counter).posY);
        if (elements.collision(rect, elementPos)) {
            // getCollisionElementPos repeats the scan to find which slot was hit, and
            // dmgElementPos then damages whichever player or NPC owns that slot.
            elements.dmgElementPos(dmg + bonusDmg, elements.getCollisionElementPos(rect, elementPos));
            attacks.remove(counter);
            directions.remove(counter);
        }
    }

    public void moveAttacks(double dt, Elements elements, int elementPos) {
        int counter, vsize;
        vsize = attacks.size();
        // Iterate backwards so removing the current attack does not shift the ones still to be moved
        for (counter = vsize - 1; counter >= 0; counter--) {
            moveAttack(dt, elements, counter, elementPos);
        }
    }

    /**
     * Draws each shot's image at its stored top-left corner, with no paint.
     */
    public void draw(Canvas canvas) {
        int counter, vsize;

        counter = 0;
        vsize = attacks.size();
        while (counter < vsize) {

            canvas.drawBitmap(image, attacks.get(counter).posX, attacks.get(counter).posY, null);

            counter += 1;
        }
    }

    /**
     * Places the shot just outside userRect on the side given by initialDirection, centered along
     * the other axis, with a one-pixel gap so that it does not start overlapping the shooter. For
     * example, with left 100, width 50 and an image 10 wide, DOWN gives x = 100 + (50 - 10) / 2 =
     * 120.
     */
    public void SpawnAttack(Rect userRect, int initialDirection) {
        int x = 0, y = 0;
        int rectWidth = userRect.width(), rectHeight = userRect.height();

        switch (initialDirection) {
            case Direction.DOWN:
                x = userRect.left + (rectWidth - imageWidth) / 2;
                y = userRect.bottom + 1;
                break;
            case Direction.LEFT:
                y = userRect.top + (rectHeight - imageHeight) / 2;
                x = userRect.left - 1 - imageWidth;
                break;
            case Direction.RIGHT:
                y = userRect.top + (rectHeight - imageHeight) / 2;
                x = userRect.right + 1;
                break;
            case Direction.UP:
                x = userRect.left + (rectWidth - imageWidth) / 2;
                y = userRect.top - 1 - imageHeight;
                break;
            // An unknown direction spawns the shot at (0, 0).
            default:
                break;
        }

        attacks.add(new Pos(x, y));
        directions.add(initialDirection);

        if(sound != null) {
            // A sound that is still playing is stopped, released and recreated, so the sound for
            // the new shot starts from the beginning.
            if(sound.isPlaying()) {
                sound.stop();
                sound.release();
                sound = null;
                sound = MediaPlayer.create(context,soundID);
                sound.start();
            }
            else {
                sound.start();
            }
        }
    }

}
