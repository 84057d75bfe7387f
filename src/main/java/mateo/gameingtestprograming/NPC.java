/*
 * An enemy drawn from a sheet of 3 columns by 4 rows, where the row follows pointingDirection and
 * the column cycles while it moves. moveNpc steps it by speed times elapsed seconds and clamps it
 * to the window. A collision damages whatever element it hit and bounces it back; reaching the
 * left edge damages the player instead and kills it with no score. setWindowSize sets the bounds
 * and speed, which stay zero until then.
 */
package mateo.gameingtestprograming;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;

public class NPC
{
    private double speed = 200;

    /**
     * The player's slot in Elements, set by setEnemy. It is used to hurt the player when this NPC
     * reaches the left edge.
     */
    private int playerElementPos;
    private int WIDTH;
    private int HEIGHT;

    private Bitmap npc_SpriteSheet;
    private Bitmap currSprite;

    private int spriteWidth;
    private int spriteHeight;
    private int numOfSpritesX;
    private int numOfSpritesY;

    private int maxHP = 12;
    private int HP = maxHP;
    private int dmg = 5;
    private int score;

    private int posX;
    private int posY;

    private int frameX;
    private int frameY;

    private int pointingDirection;
    /**
     * The NPC's slot in Elements, -1 while it is not placed there.
     */
    private int elementPos;

    public int getScore()
    {
        return score;
    }

    public int getHP()
    {
        return HP;
    }

    public void setEnemy(Player player)
    {
        playerElementPos = player.getElementPos();
    }

    public NPC(Bitmap spriteSheet)
    {
        npc_SpriteSheet = spriteSheet;

        numOfSpritesX = 3;
        numOfSpritesY = 4;

        createSprite();

        posX = 0;
        posY = 0;

        score = 10;

        frameX = 1;
        frameY = 1;
        pointingDirection = Direction.LEFT;

        elementPos = -1;
        playerElementPos = -1;
    }

    public void setNpcStats(NPC_Stats stats)
    {
        maxHP = stats.getMaxHP();
        HP = maxHP;
        dmg = stats.getDmg();
        score = stats.getScore();
    }

    public void setPos(int posX, int posY)
    {
        // Clamps to the window. With WIDTH 1920 and a 100-wide sprite, x 1900 becomes 1820.
        if(posX > WIDTH - spriteWidth)
        {
            posX = WIDTH - spriteWidth;
        }
        else if(posX < 0)
        {
            posX = 0;
        }

        if(posY > HEIGHT - spriteHeight)
        {
            posY = HEIGHT - spriteHeight;
        }
        else if(posY < 0)
        {
            posY = 0;
        }

        this.posX = posX;
        this.posY = posY;
    }

    public Crop getCrop()
    {
        return new Crop(frameX, frameY);
    }

    public void setElementPos(int pos)
    {
        elementPos = pos;
    }

    public int getElementPos()
    {
        return elementPos;
    }

    public int getDmg()
    {
        return dmg;
    }

    public void takeDmg(int dmg)
    {
        HP -= dmg;
    }

    public void setHp(int hp)
    {
        HP = hp;
    }

    public void setWindowSize(@NonNull Size windowSize)
    {
        WIDTH = windowSize.width;
        HEIGHT = windowSize.height;

        // The NPC crosses the screen in about 13.5 s at any width, for example 142 px/s on a
        // 1920-wide window.
        speed = WIDTH/13.5;
    }

    public void animate(int direction)
    {
        if(direction > 3  || direction < 0)
        {
            direction = Direction.STOP;
        }

        // The row comes from the stored pointingDirection, not the argument, so the sheet rows
        // must be in Direction order.
        frameY = pointingDirection;

        if(direction != Direction.STOP)
        {
            // Columns go 0, 1, 2 and then wrap to 0; standing still shows the middle column.
            frameX++;
            if(frameX >= numOfSpritesX)
            {
                frameX = 0;
            }
        }
        else
        {
            frameX = 1;
        }

        currSprite = getCurrSprite();
    }

    public int getPointingDirection()
    {
        return pointingDirection;
    }

    public void moveNpc(double deltaTime, int direction, Elements elements)
    {
        if(direction > 3  || direction < 0)
        {
            direction = Direction.STOP;
        }

        if(direction != Direction.STOP)
        {
            pointingDirection = direction;
        }

        switch(direction)
        {
            case Direction.DOWN:
            {
                // Moves are truncated to whole pixels each frame: 142 px/s over 0.016 s gives 2.
                posY += (int)(speed * deltaTime);

                if(posY > HEIGHT - spriteHeight)
                {
                    posY = HEIGHT - spriteHeight;
                }

                break;
            }

            case Direction.LEFT:
            {
                posX -= (int)(speed * deltaTime);

                if(posX < 0)
                {
                    // Zero score means the player gains nothing for it. HP 0 makes killDeadNpcs
                    // remove it on the next pass. The player takes five times normal damage.
                    score = 0;
                    elements.dmgElementPos(dmg * 5, playerElementPos);
                    HP = 0;
                    posX = 0;
                }

                break;
            }

            case Direction.RIGHT:
            {
                posX += (int)(speed * deltaTime);

                if(posX > WIDTH - spriteWidth)
                {
                    posX = WIDTH - spriteWidth;
                }

                break;
            }

            case Direction.UP:
            {
                posY -= (int)(speed * deltaTime);

                if(posY < 0)
                {
                    posY = 0;
                }

                break;
            }
        }

        if(elements.collision(this))
        {
            // The overlapped rect is read before dealing damage, then the NPC is pushed 30 px
            // beyond the side it entered from. A STOP direction gets no push.
            Rect collisionRect = elements.collisionElementRect(this);
            int bounce = 30;

            elements.dmgElementPos(dmg, elements.getCollisionElementPos(getNpcRect(), elementPos));

            switch(direction)
            {
                case Direction.DOWN:
                {
                    posY = collisionRect.top - spriteHeight - bounce;
                    break;
                }

                case Direction.LEFT:
                {
                    posX = collisionRect.right + bounce;
                    break;
                }

                case Direction.RIGHT:
                {
                    posX = collisionRect.left - spriteWidth - bounce;
                    break;
                }

                case Direction.UP:
                {
                    posY = collisionRect.bottom + bounce;
                    break;
                }
            }
        }

        // Runs last, so Elements stores the final, post-bounce position.
        elements.updateElement(this);
    }

    public Rect getNpcRect()
    {
        return new Rect(posX, posY, (spriteWidth + posX), (spriteHeight + posY));
    }

    private Bitmap getCurrSprite()
    {
        return Bitmap.createBitmap(npc_SpriteSheet, frameX * spriteWidth,
                frameY * spriteHeight, spriteWidth, spriteHeight);
    }

    private void createSprite()
    {
        int width = npc_SpriteSheet.getWidth();
        int height = npc_SpriteSheet.getHeight();

        // Frame size uses integer division; for example, a 96x128 sheet gives 32x32 frames.
        spriteWidth = width/numOfSpritesX;
        spriteHeight = height/numOfSpritesY;

        currSprite = getCurrSprite();
    }

    public void draw(Canvas canvas)
    {
        canvas.drawBitmap(currSprite, posX, posY, null);
    }
}
