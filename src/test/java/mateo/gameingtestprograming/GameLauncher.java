package mateo.gameingtestprograming;

import android.graphics.Bitmap;

import device.ScreenShadow;
import device.Sound;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

/**
 * Starts the game as the device would and lets it run for -Dseconds (default 5); the last frame
 * shown lands in target/screen.png. Run with: mvn -B test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w1080dp-h608dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher
{
    @Test
    public void play() throws Exception
    {
        // Must run before the activity is built, since the activity loads its sounds then.
        Sound.register();
        GameStart game = Robolectric.buildActivity(GameStart.class).setup().get();
        // The shadow, not the view, creates the surface and hands back frames.
        ScreenShadow screen = Shadow.extract(game.gameSurface);

        screen.createSurface();
        // Integer.getInteger reads the system property seconds, so -Dseconds=10 gives 10000 ms of
        // play.
        Thread.sleep(1000L * Integer.getInteger("seconds", 5));

        try(FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            screen.getFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Destroying the surface ends the game thread before the test returns.
        screen.destroySurface();
    }
}
