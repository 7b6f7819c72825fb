/*
 * Singleton that drives the in-app update. checkForUpdate fetches the update XML.
 * VersionCheckCallback parses it into serverVersionInfo and calls downloadIfNewer.
 * ApkDownloadCallback saves and checks the apk, and ShowUpdateDialogTask shows the dialog. The
 * package-private fields are the state these helper classes share. checkForUpdate must set
 * activity before anything else runs, since every later step reads it.
 */
package com.teldefen.overseasfilemanagment.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.teldefen.overseasfilemanagment.config.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppUpdater {
   Activity activity;
   AlertDialog.Builder dialogBuilder;
   AlertDialog updateDialog;
   /**
    * Entries 0 to 3 are the version name, the download URL, the backup URL and the md5, as
    * VersionCheckCallback logs them.
    */
   String[] serverVersionInfo;
   long expectedFileSize;
   boolean md5Matches = false;
    private static AppUpdater instance;

    private AppUpdater() {
    }

    public static AppUpdater getInstance() {
        if (instance == null) {
            synchronized(AppUpdater.class) {
                if (instance == null) {
                    instance = new AppUpdater();
                }
            }
        }
        return instance;
    }

    public final void checkForUpdate(Activity activity) {
        this.activity = activity;
        // A new client is made for each call. Requests run on OkHttp's threads, so the callbacks
        // do not run on the UI thread.
        OkHttpClient client = new OkHttpClient();
        Request request = (new Request.Builder()).url(AppConfig.updateUrl).method("GET", null).build();
        client.newCall(request).enqueue(new VersionCheckCallback(this));
    }

    public final void downloadIfNewer(String serverVersion, String url) {
        Log.d("AppVersionUtil", "localVersion = " + getLocalVersionName());
        Log.d("AppVersionUtil", "serverVersion = " + serverVersion);
        // Version names are compared as whole numbers
        long vLocal = Long.parseLong(getLocalVersionName());
        long vServer = Long.parseLong(serverVersion);
        boolean hasNewVersion = vServer > vLocal;
        if (hasNewVersion) {
            OkHttpClient client = new OkHttpClient();
            Request request = (new Request.Builder()).url(url).method("GET", null).build();
            client.newCall(request).enqueue(new ApkDownloadCallback(this));
        }

    }

    private String getLocalVersionName() {
        // This value is returned when the package lookup throws, so any numeric server version
        // above 0 counts as newer.
        String version = "0";
        try {
            PackageManager packageManager = this.activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
