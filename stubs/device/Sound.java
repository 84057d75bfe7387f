/*
 * Stand-in for the device's sound, in the host Robolectric: its MediaPlayer loads a source only
 * when told the media's info, so every source is given a short clip. Call before the activity is
 * built.
 */
package device;

import org.robolectric.shadows.ShadowMediaPlayer;

public class Sound
{
    public static void register()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }
}
