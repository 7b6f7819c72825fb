package com.teldefen.overseasfilemanagment.util;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Settings read once at application start: the memory limit, the screen height, and the text
 * colour and size handed to OpenFileInterface.openFile for its chooser dialog.
 */
public final class OpenFileSettings {

    /**
     * Text colour of the chooser dialog: white, like the focused texts of the app's dark screens.
     */
    private static final int TEXT_COLOR = Color.WHITE;
    /**
     * Text size of the chooser dialog, in sp before conversion to pixels.
     */
    private static final float TEXT_SIZE_SP = 24;

    private static OpenFileSettings instance;

    /**
     * Each field stays 0 until init runs, and init sets it again on every later call.
     */
    private int maxMemory;
    private int screenHeight;
    private int textSizePx;

    private OpenFileSettings() {
    }

    /**
     * Double-checked lazy creation without volatile on the instance field.
     */
    public static OpenFileSettings getInstance() {
        if (instance == null) {
            synchronized (OpenFileSettings.class) {
                if (instance == null) {
                    instance = new OpenFileSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Called from MyApplication.onCreate before MyApplication.instance is set, so only the context
     * passed in is used. The display metrics are read before any screen adapts them.
     */
    public void init(Context context) {
        // Kept in an int for AppConfig; a limit above 2 GB is capped at Integer.MAX_VALUE.
        maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        // The cast truncates: 24 sp at a scaled density of 1.5 gives 36 px, and at 1.33 it gives
        // 31.92, stored as 31.
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, metrics);
    }

    /**
     * The heap limit of the process in bytes, 0 before init.
     */
    public int getMaxMemory() {
        return maxMemory;
    }

    /**
     * The screen height in pixels, 0 before init.
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * The text colour of the open-file chooser, as a packed ARGB colour.
     */
    public int getTextColor() {
        return TEXT_COLOR;
    }

    /**
     * The text size of the open-file chooser in pixels, 0 before init.
     */
    public int getTextSizePx() {
        return textSizePx;
    }
}
