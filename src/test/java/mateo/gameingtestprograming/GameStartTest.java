/*
 * Drives GameStart end to end under Robolectric. Each test builds the activity and reaches the
 * surface, player and element list through it. It then creates the surface through ScreenShadow so
 * the game thread starts drawing frames. Input goes in as MotionEvents at the centre of menu
 * buttons, scaled from game coordinates to view pixels. Results are read from the game objects,
 * from pixels of the last posted frame, and from which MediaPlayer shadows are playing a given
 * sound. Waits poll against a 20 second limit, and every test destroys the surface afterwards.
 */
package mateo.gameingtestprograming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import device.ScreenShadow;
import device.Sound;

import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game's jobs through GameStart, with the stand-in screen and sound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w1080dp-h608dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest
{
    /**
     * Menu button indexes passed to getButton for the up, left and fire buttons.
     */
    private static final int UP = 3, LEFT = 1, FIRE = 4;
    /**
     * Fully opaque ARGB colour that attackX looks for in the frame to find a drawn attack.
     */
    private static final int ATTACK_COLOUR = 0xFFFF8C00;

    /**
     * Shadows of every MediaPlayer created during a test, added by the create listener. A
     * copy-on-write list lets played() stream over it while the listener may still be adding
     * entries.
     */
    private final CopyOnWriteArrayList<ShadowMediaPlayer> sounds = new CopyOnWriteArrayList<>();
    private GameStart game;
    private GameSurface surface;
    private ScreenShadow screen;
    private Player player;
    private Elements elements;

    @Before
    public void start()
    {
        // Must run before the activity is built, so that every MediaPlayer source loads.
        Sound.register();
        // Set before the build, so that players created during activity setup are captured too.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> sounds.add(shadow));
        game = Robolectric.buildActivity(GameStart.class).setup().get();
        surface = game.gameSurface;
        // The SurfaceView's shadow is the configured ScreenShadow, which the tests use to create
        // and destroy the surface and to read frames.
        screen = Shadow.extract(surface);
        player = surface.getPlayer();
        elements = surface.getBackGround().accessElements();
    }

    @After
    public void stop()
    {
        // Destroying the surface through the holder callbacks stops the game thread. It does
        // nothing if the surface was never created, as in backFinishesTheActivity.
        screen.destroySurface();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException
    {
        // Polls every 5 ms and fails once 20 seconds have passed. A condition that is already true
        // returns at once, without sleeping.
        long deadline = System.currentTimeMillis() + 20000;
        while(!condition.getAsBoolean())
        {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
    }

    private void waitFrames(int frames) throws InterruptedException
    {
        // Counts from the frames posted so far, so only frames posted after the call count.
        // ScreenShadow paces posts at about 60 a second, so 10 frames take roughly 170 ms.
        int target = screen.getPostedFrames() + frames;
        waitFor(frames + " frames", () -> screen.getPostedFrames() >= target);
    }

    private void touch(int action, int button)
    {
        // Button rects are in game coordinates, WIDTH by HEIGHT. Multiplying by view size over
        // game size gives view pixels: for example, a centre x of 540 in a game 1080 wide becomes
        // 1080 on a view 2160 pixels wide.
        Rect rect = surface.getMenu().getButton(button).getRect();
        float x = rect.exactCenterX() * surface.getWidth() / surface.WIDTH;
        float y = rect.exactCenterY() * surface.getHeight() / surface.HEIGHT;
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state, handed straight to onTouchEvent.
        surface.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Creates the surface and waits for the first frame, which sets the touch scale. */
    private void run() throws InterruptedException
    {
        screen.createSurface();
        waitFor("the first frame", () -> screen.getFrame() != null);
    }

    /** Summons an NPC through the game's generator and places it at x, y. */
    private NPC npcAt(int x, int y)
    {
        surface.getNpcGenerator().summon(5.0, elements);
        NPC npc = lastNpc();
        npc.setPos(x, y);
        // Called after moving, so that elements sees the new position. The tests call npcAt before
        // run(), so the NPC is in place before the first frame.
        elements.updateElement(npc);
        return npc;
    }

    private NPC lastNpc()
    {
        Vector<NPC> npcs = new Vector<>();
        elements.fillNpcVect(npcs);
        // lastElement throws NoSuchElementException on an empty vector, so callers first make sure
        // an NPC exists.
        return npcs.lastElement();
    }

    private boolean played(int sound)
    {
        // Counts only a player with that raw resource that is in the STARTED state at the moment
        // of the check.
        return sounds.stream().anyMatch(shadow -> shadow.getSourceResId() == sound
                && shadow.getState() == ShadowMediaPlayer.State.STARTED);
    }

    private int startTop()
    {
        // Top edge of a player centred vertically in the game height. For example, a height of 608
        // and a 32 pixel player give 288.
        return (surface.HEIGHT - player.getPlayerSize().height) / 2;
    }

    private int attackX(int row)
    {
        // Scans the row of the last frame rightwards from the player's right edge. It returns the
        // x of the first attack-coloured pixel, or -1 if there is none.
        for(int x = player.getPlayerRect().right; x < surface.getWidth(); x++)
        {
            if(screen.getFrame().getPixel(x, row) == ATTACK_COLOUR)
            {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void startsWithThePlayerAtTheLeftEdge() throws InterruptedException
    {
        run();
        waitFrames(2);

        // Two frames in, the player is still where it spawned.
        assertEquals(new Rect(0, startTop(), 32, startTop() + 32), player.getPlayerRect());
        assertEquals(300, player.getHP());
        assertEquals(300, player.getMaxHP());
    }

    @Test
    public void movesWhileAButtonIsHeld() throws InterruptedException
    {
        run();
        touch(MotionEvent.ACTION_DOWN, UP);
        // While the button is held the player keeps moving; being more than 20 pixels above the
        // start shows that the movement continued.
        waitFor("the player to move up", () -> player.getPlayerRect().top < startTop() - 20);
        touch(MotionEvent.ACTION_UP, UP);
        // Three frames let the release take effect before top is sampled, and ten more frames must
        // leave it unchanged.
        waitFrames(3);
        int top = player.getPlayerRect().top;
        waitFrames(10);
        assertEquals(top, player.getPlayerRect().top);

        touch(MotionEvent.ACTION_DOWN, LEFT);
        waitFrames(10);
        // Holding left when already at x 0 keeps the player at the left edge rather than going
        // negative.
        assertEquals(0, player.getPlayerRect().left);
    }

    @Test
    public void fireSendsAnAttackAway() throws InterruptedException
    {
        run();
        // The attack is looked for on the row through the player's centre.
        int row = player.getPlayerRect().centerY();
        touch(MotionEvent.ACTION_DOWN, FIRE);
        waitFor("an attack", () -> attackX(row) > 0);
        touch(MotionEvent.ACTION_UP, FIRE);
        // The attack's x at release; a larger x later shows that it travels right.
        int firstX = attackX(row);

        waitFor("the attack to move right", () -> attackX(row) > firstX);
        assertTrue(played(R.raw.fireball));
    }

    @Test
    public void npcsWalkInFromTheRight() throws InterruptedException
    {
        run();
        // NPCs spawn on their own once frames run. The first one must appear in the right quarter
        // of the game width and then move left.
        waitFor("an NPC", () -> elements.getNumOfNpcs() > 0);
        NPC npc = lastNpc();
        int left = npc.getNpcRect().left;

        assertTrue(left > surface.WIDTH * 3 / 4);
        waitFor("the NPC to walk left", () -> npc.getNpcRect().left < left);
    }

    @Test
    public void shootingAnNpcScores() throws InterruptedException
    {
        // Placed before run() on the player's starting row, so that holding fire hits it.
        NPC npc = npcAt(300, startTop());
        run();
        touch(MotionEvent.ACTION_DOWN, FIRE);
        // An element position of -1 marks an NPC that has been removed from elements.
        waitFor("the NPC to die", () -> npc.getElementPos() == -1);
        waitFrames(2);
        // Destroying the surface stops the game thread, so the values asserted below no longer
        // change.
        screen.destroySurface();

        // One kill scores 10, and that score is recorded both on the player and in DataBase.
        assertEquals(10, player.getScore());
        assertEquals(10, surface.getDatabase().getScore());
        assertEquals(0, elements.getNumOfNpcs());
        assertTrue(played(R.raw.neck_snap));
    }

    @Test
    public void anNpcThatTouchesThePlayerHurtsItAndBouncesBack() throws InterruptedException
    {
        // At x 70 the NPC soon reaches the 32 pixel wide player at x 0. A single hit takes 5 HP,
        // and the NPC ends up to the right of the player.
        NPC npc = npcAt(70, startTop());
        run();
        waitFor("a hit", () -> player.getHP() < 300);
        screen.destroySurface();

        assertEquals(295, player.getHP());
        assertTrue(npc.getNpcRect().left > player.getPlayerRect().right);
    }

    @Test
    public void anNpcThatGetsPastThePlayerCostsFiveTimesItsDamage() throws InterruptedException
    {
        // At y 100, off the player's row, the NPC walks out past the left edge without being hit.
        // The loss of 25 HP is five times a damage of 5, and no score is given.
        npcAt(5, 100);
        run();
        waitFor("the NPC to leave", () -> elements.getNumOfNpcs() == 0);

        assertEquals(275, player.getHP());
        assertEquals(0, player.getScore());
    }

    @Test
    public void aTapAfterGameOverFinishesTheActivity() throws InterruptedException
    {
        run();
        // Taking all 300 HP ends the game; the evil_laugh sound marks that game over has been
        // reached.
        player.takeDmg(300);
        waitFor("the game over", () -> !player.isPlayerAlive() && played(R.raw.evil_laugh));
        // A player's pause before the tap: the game thread spins in its wait for the tap meanwhile.
        Thread.sleep(3000);
        // A tap after game over makes the activity finish.
        touch(MotionEvent.ACTION_DOWN, FIRE);

        waitFor("the activity to finish", game::isFinishing);
    }

    @Test
    public void backFinishesTheActivity()
    {
        // Back is handled in onKeyUp and finishes the activity at once, with no surface ever
        // created.
        game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(game.isFinishing());
    }

    @Test
    public void pauseStopsTheGameAndResumeStartsItAgain() throws InterruptedException
    {
        run();
        // Once the surface is destroyed, no MainThread may still be alive. Recreating the surface
        // must then start a thread that posts frames beyond the count seen before.
        screen.destroySurface();
        assertFalse(Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread instanceof MainThread));
        int posted = screen.getPostedFrames();

        run();
        waitFor("a new frame", () -> screen.getPostedFrames() > posted);
    }
}
