/*
 * Stand-in for CNTV's native cntv.player.media.player.KooMediaPlayer (an ijkplayer build with
 * obfuscated option setters a(...)): playback goes to the platform player through
 * AndroidMediaPlayer. The options it is given are kept but not applied, and the native log call
 * does nothing.
 */
package cntv.player.media.player;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;

public class KooMediaPlayer extends AndroidMediaPlayer {
    // option category -> option name -> value, as given to a(category, name, value)
    private final Map<Integer, Map<String, Object>> options = new HashMap<>();
    // options given by name only, through a(name, value)
    private final Map<String, String> namedOptions = new HashMap<>();
    private boolean logEnabled;

    /**
     * No-op: there is no native log.
     */
    public static void native_setLogLevel(int level) {
    }

    public void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    /**
     * Sets an option of a category (1 format, 2 codec, 4 player).
     */
    public void a(int category, String name, long value) {
        Map<String, Object> categoryOptions = options.get(category);
        if (categoryOptions == null) {
            categoryOptions = new HashMap<>();
            options.put(category, categoryOptions);
        }
        categoryOptions.put(name, value);
    }

    /**
     * Sets an option given by name only.
     */
    public void a(String name, String value) {
        namedOptions.put(name, value);
    }
}
