/*
 * Stand-in for the device's screen, in the host Robolectric: a shadow of SurfaceView. Robolectric's
 * own holder never creates a surface and gives no canvas; this one lets the caller create and
 * destroy the surface, as the device does when the window shows and hides, hands out a canvas over
 * a bitmap the size of the view, keeps each posted bitmap as the frame shown, and paces the posts
 * like a 60 Hz display.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ScreenShadow extends ShadowSurfaceView
{
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    private final Holder holder = new Holder();
    private boolean created;
    private volatile Bitmap frame;
    private volatile int posted;

    @Implementation
    protected SurfaceHolder getHolder()
    {
        return holder;
    }

    public void createSurface()
    {
        // Unlike the device, this fires surfaceCreated again on a second call without a destroy.
        created = true;
        for(SurfaceHolder.Callback callback : holder.getCallbacks())
        {
            callback.surfaceCreated(holder);
        }
    }

    public void destroySurface()
    {
        if(created)
        {
            created = false;
            for(SurfaceHolder.Callback callback : holder.getCallbacks())
            {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    /** The last frame posted, or null before the first. */
    public Bitmap getFrame()
    {
        return frame;
    }

    public int getPostedFrames()
    {
        return posted;
    }

    private class Holder extends FakeSurfaceHolder
    {
        private Bitmap bitmap;
        private long lastPost;

        @Override
        public Canvas lockCanvas()
        {
            // Gives a canvas even before createSurface, where the device returns null.
            bitmap = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas)
        {
            frame = bitmap;
            posted++;

            long rest = lastPost + FRAME_NANOS - System.nanoTime();
            if(rest > 0)
            {
                try
                {
                    Thread.sleep(rest / 1_000_000, (int)(rest % 1_000_000));
                }
                catch(InterruptedException exception)
                {
                    Thread.currentThread().interrupt();
                }
            }
            lastPost = System.nanoTime();
        }
    }
}
