/*
 * Keeps simple key–value settings in one private SharedPreferences file named after the app's
 * package. get and put pick the typed getter or putter from the runtime class of the value,
 * handling only String, Boolean, Integer and Long, and both lock on the preferences object. The
 * single instance registers itself as a change listener, so each stored change runs the shell sync
 * command.
 */
package com.teldefen.openfilelibrary.file;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public class PreferenceStore implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static PreferenceStore instance = null;
    private SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * access to the object PreferenceStore, double check.
     * @return PreferenceStore
     */
    public static PreferenceStore getInstance(Context context) {
        // The Context passed on the first call builds the instance; Contexts from later calls are
        // ignored.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null)
                    instance = new PreferenceStore(context);
            }
        }
        return instance;
    }

    /**
     * @param name  the name as key;
     * @param defaultValue the default value, its type selects the stored type;
     * @return     the stored value, or the default value
     */
    public Object get(String name, Object defaultValue) {
        if (preferences == null) {
            return defaultValue;
        }
        synchronized (preferences) {
            if (preferences == null) {
                return defaultValue;
            }
            // Example: get("count", 0) boxes 0 to Integer and reads getInt, while get("ratio",
            // 1.5f) matches no branch and returns 1.5f without reading.
            if (defaultValue instanceof String) {
                return preferences.getString(name, defaultValue.toString());
            } else if (defaultValue instanceof Boolean) {
                return preferences.getBoolean(name, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                // SharedPreferences throws ClassCastException if the key holds a value of another
                // type, such as a String stored under "count".
                return preferences.getInt(name, Integer.parseInt(defaultValue.toString()));
            } else if (defaultValue instanceof Long) {
                return preferences.getLong(name, Long.parseLong(defaultValue.toString()));
            }
            return defaultValue;
        }
    }

    /**
     * @param key the key;
     * @param val the val;
     */
    public void put(String key, Object val) {
        if (preferences == null) {
            return;
        }
        synchronized (preferences) {
            if (preferences == null) {
                return;
            }
            // A Float, Double or null val matches no branch and is dropped silently; each write
            // opens its own editor, and apply() saves it to disk in the background.
            if (val instanceof String) {
                preferences.edit().putString(key, String.valueOf(val)).apply();
            } else if (val instanceof Boolean) {
                preferences.edit().putBoolean(key, (Boolean) val).apply();
            } else if (val instanceof Integer) {
                preferences.edit().putInt(key, Integer.parseInt(val.toString())).apply();
            } else if (val instanceof Long) {
                preferences.edit().putLong(key, Long.parseLong(val.toString())).apply();
            }
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // exec starts sync as its own process without waiting for it; an IOException, for example
        // when the command cannot be started, is only printed.
        try {
            //通过命令启动系统进程，写入到磁盘
            Runtime.getRuntime().exec("sync");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
