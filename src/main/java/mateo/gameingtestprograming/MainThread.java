/*
 * The game loop thread. Each pass measures elapsed seconds and draws through the locked canvas. It
 * then spawns enemies by score, turns touches into a direction or an attack and saves the score.
 * Next it handles the player's death, and while the player lives it moves, culls and animates.
 * After the player dies it draws one final frame, waits one second, then spins until a tap closes
 * the activity. Calling setRunning(false) ends both the main loop and the wait.
 */
package mateo.gameingtestprograming;

import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.util.Vector;

public class MainThread extends Thread
{
    private volatile boolean running, waiting;
    private SurfaceHolder surfaceHolder;
    private GameSurface gameSurface;

    public MainThread(SurfaceHolder surfaceHolder, GameSurface gameSurface)
    {
        super();

        this.gameSurface = gameSurface;
        this.surfaceHolder = surfaceHolder;

        running = false;
        waiting = false;
    }

    @Override
    public void run()
    {
        super.run();

        double deltaTime, animationTime;
        long currTime, lastTime;

        animationTime = 0f;
        lastTime = System.nanoTime();
        Canvas canvas;

        int direction;

        Player player = gameSurface.getPlayer();
        MediaPlayer deathSound = gameSurface.getDeathSound();

        Vector <NPC> npcVect = new Vector<>();
        Menu menu = gameSurface.getMenu();
        TouchPos touchPos;

        DataBase dataBase = gameSurface.getDatabase();
        BackGround backGround = gameSurface.getBackGround();
        NpcGenerator generator = gameSurface.getNpcGenerator();

        // The player starts at the left edge, centred vertically.
        player.setPos(0, (gameSurface.HEIGHT - player.getPlayerSize().height)/2);

        while(running)
        {
            currTime = System.nanoTime();
            // Nanoseconds divided by 10^9 give elapsed seconds, which scale all movement.
            deltaTime = (currTime - lastTime)/Math.pow(10.0, 9);

            animationTime += deltaTime;

            lastTime = currTime;
            canvas = null;

            touchPos = gameSurface.getTouchPos();
            direction = Direction.STOP;

            try
            {
                canvas = surfaceHolder.lockCanvas();
                gameSurface.draw(canvas);

                generator.resolveDifficulty(player.getScore());
                generator.summon(deltaTime, backGround.accessElements());

                backGround.accessElements().fillNpcVect(npcVect);
                Functions.setEnemyToNpcs(npcVect, player);

                int vectSize = touchPos.getCount();
                for(int counter = 0; counter < vectSize; counter++)
                {
                    int menuPos = menu.getVectorPosOfClickedButton(touchPos.getTouchPos(counter));

                    // The first touch that maps to a direction wins. Fire (index 4) and misses
                    // (-1) resolve to STOP, so a later touch on a direction button can still set
                    // it.
                    if(direction == Direction.STOP)
                    {
                        direction = Functions.resolveDirection(menuPos);
                    }

                    if(menuPos == 4 && player.isPlayerAlive() == true)
                    {
                        player.useAttack();
                    }
                }

                dataBase.updateScore(player.getScore());

                if(player.getHP() <= 0)
                {
                    player.killPlayer();
                    backGround.accessElements().removeElement(player);
                }

                if(player.isPlayerAlive())
                {
                    player.playerMove(deltaTime, direction, backGround.accessElements());
                    // NPCs killed during the last pass, including those that reached the left
                    // edge, are removed before the rest move again.
                    Functions.killDeadNpcs(npcVect, backGround.accessElements(), deathSound);

                    Functions.moveNPCVect(deltaTime, npcVect, backGround.accessElements());

                    // Sprite frames advance only after 0.0945 s has piled up, about 10.6 frames a
                    // second, whatever the loop rate.
                    if(animationTime >= 0.0945)
                    {
                        player.animate(direction);
                        Functions.animateNpcVect(npcVect);

                        animationTime = 0;
                    }
                }
                else
                {
                    running = false;
                    // Ending the loop with waiting set leads on to the game-over frame and the tap
                    // wait below.
                    waiting = true;
                }
            }
            catch (Exception exception)
            {

            }

            if(canvas != null)
            {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

        canvas = null;
        try
        {
            canvas = surfaceHolder.lockCanvas();
            gameSurface.draw(canvas);
        }
        catch (Exception exception)
        {

        }

        if(canvas != null)
        {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }

        Functions.delay(1000);

        while(waiting)
        {
            if(gameSurface.isTaped())
            {
                gameSurface.closeActivity(true);
                waiting = false;
            }
        }
    }

    public boolean isRunning()
    {
        return running;
    }

    public void setRunning(boolean running)
    {
        this.running = running;

        // Stopping also clears waiting, so run returns even while waiting for the game-over tap.
        if(running == false)
        {
            waiting = running;
        }
    }
}
