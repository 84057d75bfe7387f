/*
 * A SurfaceView that owns the game state: the background and its Elements, the player, the
 * on-screen button Menu, touch points, the NPC generator, the score database and the sounds.
 * MainThread reads that state through the getters and calls draw once per frame. onTouchEvent runs
 * on the UI thread and fills touchPos, which the loop reads. The game works in logical
 * coordinates, WIDTH by HEIGHT, taken from the background bitmap. draw scales the canvas up to the
 * view, and touches are divided by the same factors. surfaceCreated starts the loop and
 * surfaceDestroyed stops it.
 */
package mateo.gameingtestprograming;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

public class GameSurface extends SurfaceView implements SurfaceHolder.Callback
{
    private MainThread thread;
    private BackGround backGround;
    private GameStart gameActivity;
    private Player player = null;
    private Menu menu = new Menu();
    private TouchPos touchPos = new TouchPos();
    private Vector<NPC> npcVect = new Vector<>();
    private DataBase database;
    private NpcGenerator generator = new NpcGenerator();

    public int WIDTH;
    public int HEIGHT;
    /**
     * Set in draw as view size over logical size, so touches are mapped with the scale of the
     * latest frame.
     */
    private float scaleFactorX, scaleFactorY;

    private MediaPlayer  gameOverSound, deathSound;

    private boolean fingerDown;
    /**
     * Volatile because MainThread polls it in its game-over wait loop while the UI thread writes
     * it.
     */
    private volatile boolean taped;

    public GameSurface(Context context, GameStart summonActivity)
    {
        super(context);

        gameActivity = summonActivity;
        database = new DataBase(context);

        thread = new MainThread(this.getHolder(), this);
        backGround = new BackGround(BitmapFactory.decodeResource(getResources(), R.drawable.road));

        // WIDTH and HEIGHT must be set before createMenu below, which places the buttons from
        // them.
        Size size = backGround.getSize();
        WIDTH = size.width;
        HEIGHT = size.height;

        gameOverSound = MediaPlayer.create(context, R.raw.evil_laugh);
        deathSound = MediaPlayer.create(context, R.raw.neck_snap);

        player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.player));
        player.setAttack(BitmapFactory.decodeResource(getResources(), R.drawable.attack));
        player.setAttackSound(context, R.raw.fireball);

        backGround.accessElements().addElement(player);

        // The two enemy types get NPC_Stats of (max HP, damage, score): 12/5/10 and 16/7/20.
        generator.addNpcBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.demon_guard), new NPC_Stats(12, 5, 10));
        generator.addNpcBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.demon_knight), new NPC_Stats(16, 7, 20));

        fingerDown = false;
        taped = false;

        createMenu();
        getHolder().addCallback(this);
    }

    public boolean isTaped()
    {
        return taped;
    }

    public void closeActivity(boolean close)
    {
        if(close)
        {
            gameActivity.closeActivity();
        }
    }

    public NpcGenerator getNpcGenerator()
    {
        return generator;
    }

    public Menu getMenu()
    {
        return menu;
    }

    public TouchPos getTouchPos()
    {
        return touchPos;
    }

    private void createMenu()
    {
        Bitmap movementButtons = BitmapFactory.decodeResource(getResources(),
                R.drawable.map_switch);

        // The sheet is scaled by 2.55 and cut into four equal vertical strips. Each strip index
        // becomes its Menu index, and those indices must match the Direction constants used to
        // place them below. MainThread reads Menu indices 0 to 3 as directions and index 4 as
        // fire.
        movementButtons = Bitmap.createScaledBitmap(movementButtons,
                (int)(movementButtons.getWidth() * 2.55), (int)(movementButtons.getHeight() * 2.55),
                false);

        int buttonWidth = movementButtons.getWidth()/4;
        int buttonHeight = movementButtons.getHeight();

        Button [] newButtons = new Button[5];

        for(int counter = 0; counter < 4; counter++)
        {
            Bitmap currButton = Bitmap.createBitmap(movementButtons,
                    buttonWidth * counter, 0, buttonWidth, buttonHeight);

            newButtons[counter] = new Button(currButton);
        }

        Bitmap currButton = BitmapFactory.decodeResource(getResources(),
                R.drawable.fire_button);

        currButton = Bitmap.createScaledBitmap(currButton, currButton.getWidth() * 7,
                currButton.getHeight() * 7, false);
        newButtons[4] = new Button(currButton);

        // The fire button, scaled 7 times, sits flush in the bottom-right corner.
        newButtons[4].setPos(WIDTH - currButton.getWidth(),
                HEIGHT - currButton.getHeight());
        // The direction buttons form a cross in the lower left corner, and fire sits in the
        // lower right.
        newButtons[Direction.LEFT].setPos(0, HEIGHT - (int)(buttonHeight * 1.75));
        // With strip width w and height h, LEFT spans 0..w, UP and DOWN span 0.85w..1.85w, and
        // RIGHT spans 1.7w..2.7w, so the buttons overlap by 0.15w. The Menu returns the lowest
        // matching index, which decides who gets a touch in an overlap.
        newButtons[Direction.UP].setPos((int)(buttonWidth * 0.85), HEIGHT - (int)(buttonHeight * 2.5));
        newButtons[Direction.DOWN].setPos((int)(buttonWidth * 0.85), HEIGHT - buttonHeight);
        newButtons[Direction.RIGHT].setPos((int)(buttonWidth * 1.7), HEIGHT - (int)(buttonHeight * 1.75));

        for(int counter = 0; counter < 5; counter++)
        {
            menu.addButton(newButtons[counter]);
        }
    }
    public BackGround getBackGround()
    {
        return backGround;
    }

    public Player getPlayer()
    {
        return player;
    }

    public MovementScale getMovementScale()
    {
        return new MovementScale(1, 1);
    }

    public DataBase getDatabase()
    {
        return database;
    }

    public MediaPlayer getDeathSound()
    {
        return deathSound;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Loops until join succeeds, retrying if the wait is interrupted. setRunning(false) also
        // clears the thread's game-over wait flag so that run can return.
        boolean retry = true;
        while(retry)
        {
            try
            {
                thread.setRunning(false);
                thread.interrupt();
                thread.join();
                // A finished Thread cannot be started again, so the reference is dropped and
                // surfaceCreated builds a fresh one.
                thread = null;
                retry = false;
            }
            catch(Exception exception)
            {

            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        if(thread == null)
        {
            thread = new MainThread(this.getHolder(), this);
        }

        if(thread.isRunning() == false)
        {
            thread.setRunning(true);
            thread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event)
    {
        boolean hit = true;
        // The points are rebuilt on every event, so after ACTION_UP the list stays empty and the
        // player stops.
        touchPos.clearVect();

        // getAction() keeps the pointer-index bits, so secondary-pointer events never equal
        // ACTION_UP. While a finger is down, they land here with moves.
        if(fingerDown && event.getAction() != MotionEvent.ACTION_UP)
        {
            int touchCount = event.getPointerCount();

            // Only the first ACTION_DOWN counts as a tap; any later event while held clears it.
            taped = false;
            for(int counter = 0; counter < touchCount; counter++)
            {
                float posX = event.getX(counter);
                float posY = event.getY(counter);

                touchPos.addPos(new Pos(posX / scaleFactorX, posY / scaleFactorY));
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            int touchCount = event.getPointerCount();
            taped = true;

            for(int counter = 0; counter < touchCount; counter++)
            {
                float posX = event.getX(counter);
                float posY = event.getY(counter);

                touchPos.addPos(new Pos(posX / scaleFactorX, posY / scaleFactorY));
            }

            fingerDown = true;
        }
        else
        {
            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                fingerDown = false;
                taped = false;
            }

            hit = super.onTouchEvent(event);
        }

        return hit;
    }

    @Override
    public void draw(@NonNull Canvas canvas)
    {
        Size size = backGround.getSize();

        scaleFactorX = (float)getWidth()/WIDTH;
        scaleFactorY = (float)getHeight()/HEIGHT;

        // The NPC Vector is refilled from Elements each frame so that newly spawned or removed
        // enemies are drawn.
        backGround.accessElements().fillNpcVect(npcVect);

        // The HUD is drawn inside the scaled canvas too, using logical sizes. Restoring the saved
        // count undoes the scale for the next frame.
        final int savedState = canvas.save();
        canvas.scale(scaleFactorX, scaleFactorY);

        backGround.draw(canvas);
        menu.draw(canvas);

        Functions.drawNPCVect(canvas, npcVect);

        if(player != null)
        {
            if(player.isPlayerAlive())
            {
                player.draw(canvas);
            }
            else
            {
                gameOverSound.start();
                Functions.showGameOver(canvas, size);
            }

            Functions.showPlayerHp(canvas, player.getHP(), player.getMaxHP(), size);
            Functions.showPlayerScore(canvas, player.getScore(), size);
        }

        canvas.restoreToCount(savedState);
    }
}
