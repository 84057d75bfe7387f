/*
 * This Activity makes its window fullscreen, keeps the screen on and shows a GameSurface as its
 * whole content. It finishes either when the back key is released or when GameSurface calls
 * closeActivity after a game-over tap.
 */
package mateo.gameingtestprograming;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.WindowManager;

public class GameStart extends Activity
{
    GameSurface gameSurface = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        gameSurface = new GameSurface(this, this);
        setContentView(gameSurface);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event)
    {
        // Finishing on key release, not key press, still passes the event on to the base class
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            closeActivity();
        }

        return super.onKeyUp(keyCode, event);
    }

    public void closeActivity()
    {
        this.finish();
    }
}
