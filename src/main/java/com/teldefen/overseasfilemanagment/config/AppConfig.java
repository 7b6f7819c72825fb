/*
 * Process-wide settings held in static fields. Storage paths and the update feed address are fixed
 * when the class loads; the flags stay mutable and are shared between the copy code and its
 * callers.
 */
package com.teldefen.overseasfilemanagment.config;

import android.os.Environment;

import com.teldefen.overseasfilemanagment.util.OpenFileSettings;

import java.io.File;

public final class AppConfig {
    public static final String apkDownloadDir;
    public static boolean pastePending;
    public static final String externalStoragePath;
    public static int memoryCacheSize;
    public static String updateUrl;
    /**
     * FileUtil.copyFileByStream reads this on every chunk; setting it true aborts the running copy
     * and deletes its partial target.
     */
    public static boolean copyCancelled;

    static {
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        AppConfig.updateUrl = "https://updates.example/oversea_file_manager_update/oversea_file_manager_apk_update.xml";
        pastePending = false;
        AppConfig.copyCancelled = false;
        // Integer division, so a value below 128 gives 0.
        AppConfig.memoryCacheSize = OpenFileSettings.getInstance().getMaxMemory() / 128;
        apkDownloadDir = AppConfig.externalStoragePath + File.separator + "com.teldefen.overseasfilemanagment/apks/";
    }
}
