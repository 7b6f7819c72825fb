/*
 * Stand-in for ijkplayer's native tv.danmaku.ijk.media.player.IjkMediaPlayer: playback goes to the
 * platform player through AndroidMediaPlayer. The options it is given are kept but not applied,
 * and the native library and log calls do nothing.
 */
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AndroidMediaPlayer {
    // option category -> option name -> value, as given to setOption
    private final Map<Integer, Map<String, Object>> options = new HashMap<>();
    private boolean logEnabled;

    /**
     * No-op: there is no native library to load. The loader argument is not used.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * No-op: there is no native profiler.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * No-op: there is no native log.
     */
    public static void native_setLogLevel(int level) {
    }

    public void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public void setOption(int category, String name, long value) {
        putOption(category, name, value);
    }

    public void setOption(int category, String name, String value) {
        putOption(category, name, value);
    }

    private void putOption(int category, String name, Object value) {
        Map<String, Object> categoryOptions = options.get(category);
        if (categoryOptions == null) {
            categoryOptions = new HashMap<>();
            options.put(category, categoryOptions);
        }
        categoryOptions.put(name, value);
    }
}
