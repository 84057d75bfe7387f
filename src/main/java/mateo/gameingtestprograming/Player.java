/*
 * Controls the player character: health and score, movement clamped to the window and pushed out
 * of colliding elements, sprite-sheet animation and a rate-limited attack. setAttack must run
 * before setWindowSize, setAttackSound, playerMove or draw, since each of them calls into the
 * attack. playerMove checks Elements for collisions, reports the position back with updateElement,
 * then moves the attacks. draw paints the current frame and then the attacks.
 */
package mateo.gameingtestprograming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Player
{
    // player stats
    private boolean alive;
    private int HP;
    private int maxHP;
    private int dmg;
    private double speed;

    private boolean damageable;

    private int score;

    //window size
    private int WIDTH;
    private int HEIGHT;

    //animation variables
    private Bitmap player_SpriteSheet; //sprite Sheet
    private int numOfSpritesX;
    private int numOfSpritesY;

    private int spriteHeight;
    private int spriteWidth;

    private Bitmap currSprite;
    private int  frameX;  //var that keep spriteSheet index x
    private int frameY;  //var that keep spriteSheet index y

    private int pointingDirection;

    // position variables
    private int posY;
    private int posX;

    private int elementPos;

    // attack variables
    private Attack attack;
    /**
     * System.nanoTime of the previous useAttack call; it starts at zero, so the first call sees a
     * huge delta and attacks at once.
     */
    private long lastAttack;
    private double attackUseTime;
    private float attackSpeed;

    public void killPlayer()
    {
        alive = false;
        HP = 0;
    }

    public boolean isPlayerAlive()
    {
        return alive;
    }

    public Size getPlayerSize()
    {
        return new Size(spriteWidth,spriteHeight);
    }

    public void setPos(int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
    }

    public void setWindowSize(Size size)
    {
        WIDTH = size.width;
        HEIGHT = size.height;
        // Speed is set so that crossing the width takes 5.4 seconds, e.g. a width of 1080 px gives
        // 200 px per second.
        speed = WIDTH / 5.4;

        attack.setWindowSize(size);

    }

    public Player(Bitmap spriteSheet)
    {
        //player stats
        alive = true;

        score = 0;

        maxHP = 300;
        HP = maxHP;
        dmg = 2;
        speed = 200;
        damageable = true;

        //window size
        WIDTH = 0;
        HEIGHT = 0;


        player_SpriteSheet = spriteSheet;
        numOfSpritesX = 3;
        numOfSpritesY = 4;
        createSprite();
        frameX = 1;
        frameY = 2;
        pointingDirection = Direction.RIGHT;
        posY = 0;
        posX = 0;

        // Stays -1 until setElementPos assigns it, and is passed unchanged to attack.moveAttacks.
        elementPos = -1;

        lastAttack = 0;
        attackUseTime = 0;
        attackSpeed = 4.5f;
    }


    public void addScore(NPC npc)
    {
        score += npc.getScore();
    }

    public int getScore()
    {
        return score;
    }

    public Crop getCrop()
    {
        return new Crop(frameX,frameY);
    }

    public int getDmg()
    {
        return dmg;
    }

    public int getElementPos()
    {
        return elementPos;
    }

    public void setElementPos(int elementPos)
    {
        this.elementPos = elementPos;
    }

    public void takeDmg(int dmg)
    {
        // HP may go below zero here; alive is only cleared by killPlayer.
        HP = HP-dmg;
    }

    public void setAttack(Bitmap image)
    {
        attack = new Attack(image);
        attack.setAdicionalDmg(dmg);
    }

    public void setAttackSound(Context context, int stream)
    {
        attack.setSound(context, stream);
    }

    public void useAttack()
    {
        long currTime = System.nanoTime();
        double deltaTime = (currTime - lastAttack) / Math.pow(10, 9);
        lastAttack = currTime;
        attackUseTime += deltaTime;
        // Firing needs 1/attackSpeed seconds to accumulate across useAttack calls, about 0.22 s at
        // 4.5; the counter resets only when an attack spawns.
        if(attackUseTime >= 1.0f/attackSpeed)
        {
            attack.SpawnAttack(getPlayerRect(), pointingDirection);
            attackUseTime = 0;
        }
    }

    public Rect getPlayerRect()
    {
        return new Rect(posX, posY, spriteWidth + posX, spriteHeight + posY);
    }

    private Bitmap getCurrSprite()
    {
        // Cuts frame (frameX, frameY) out of the sheet as a new bitmap; both indices must stay
        // within the 3-by-4 grid, or createBitmap throws because the crop leaves the sheet.
        return Bitmap.createBitmap(player_SpriteSheet, frameX * spriteWidth, frameY * spriteHeight , spriteWidth, spriteHeight);
    }

    private void createSprite()
    {
        int width = player_SpriteSheet.getWidth();
        int height = player_SpriteSheet.getHeight();

        //calculate sprite size
        spriteWidth = width / numOfSpritesX;
        spriteHeight = height / numOfSpritesY;

        currSprite = getCurrSprite();
    }

    public void animate(int pointingDirection)
    {
        if(pointingDirection > 3 || pointingDirection < 0)
        {
            pointingDirection = Direction.STOP;
        }

        // The row comes from the stored facing direction, which playerMove updates, not from the
        // argument.
        this.frameY = this.pointingDirection;


        // While moving, the columns cycle 0, 1, 2, 0; when stopped, the middle column 1 is shown.
        if(pointingDirection != Direction.STOP)
        {
            frameX++;
            if(frameX >= numOfSpritesX)
                frameX = 0;
        }
        else
            frameX = 1;

        currSprite = getCurrSprite();
    }

    public int getHP()
    {
        return HP;
    }

    public int getMaxHP()
    {
        return maxHP;
    }

    public void playerMove(double deltaTime, int pointingDirection, Elements elements)
    {
        // Any direction outside 0..3 is treated as STOP, and STOP leaves the stored facing
        // unchanged, so the idle sprite keeps looking the same way.
        if(pointingDirection > 3 || pointingDirection < 0)
        {
            pointingDirection = Direction.STOP;
        }
        if(pointingDirection != Direction.STOP)
        {
            this.pointingDirection = pointingDirection;
        }


        switch (pointingDirection)
        {

            case Direction.DOWN:
                // The step is truncated to whole pixels, e.g. 200 px/s over 0.004 s is 0.8 and
                // moves nothing.
                posY += (int) (speed * deltaTime);
                if(posY > HEIGHT - spriteHeight)
                    posY = HEIGHT - spriteHeight;
                break;

            case Direction.LEFT:
                posX -= (int) (speed * deltaTime);
                if(posX < 0)
                    posX = 0;
                break;

            case Direction.RIGHT:
                posX += (int) (speed * deltaTime);
                if(posX > WIDTH - spriteWidth)
                    posX = WIDTH - spriteWidth;
                break;

            case Direction.UP:
                posY -= (int) (speed * deltaTime);
                if(posY < 0)
                    posY = 0;
                break;
        }

        // The pushback uses only this move's direction, placing the sprite one pixel outside the
        // side of the hit element it approached; with STOP no adjustment is made.
        if(elements.collision(this))
        {
            Rect collisionRect = elements.collisionElementRect(this);

            // push the player just outside the element it ran into
            int bounce = 1;
            switch (pointingDirection)
            {

                case Direction.DOWN:
                    posY = collisionRect.top - spriteHeight - bounce;
                    break;

                case Direction.LEFT:
                    posX = collisionRect.right + bounce;
                    break;

                case Direction.RIGHT:
                    posX = collisionRect.left - spriteWidth - bounce;
                    break;

                case Direction.UP:
                    posY = collisionRect.bottom + bounce;
                    break;
            }
        }


        elements.updateElement(this);
        attack.moveAttacks(deltaTime, elements, elementPos);
    }

    public void draw(Canvas canvas)
    {
        // Drawn unscaled at its top-left position; the attacks are painted afterwards, so they
        // appear over the player.
        canvas.drawBitmap(currSprite, posX, posY, null);
        attack.draw(canvas);
    }


}
