/*
 * Level-gated wrappers over android.util.Log; with minLogLevel at 2, both debug and info messages
 * are written.
 */
package com.teldefen.overseasfilemanagment.util;

import android.util.Log;

public final class LogUtil {
    private static int minLogLevel = 2;

    public static void debug(String tag, String msg) {
        if (minLogLevel <= 2) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (minLogLevel <= 3) {
            Log.i(tag, msg);
        }
    }
}
