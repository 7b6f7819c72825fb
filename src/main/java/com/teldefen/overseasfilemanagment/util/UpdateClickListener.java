/*
 * Closes the updater's dialog and asks the system to open the APK saved in
 * AppConfig.apkDownloadDir with the package installer. Any failure to start it is only printed.
 */
package com.teldefen.overseasfilemanagment.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldefen.overseasfilemanagment.config.AppConfig;

import java.io.File;

/**
 * Dismisses the dialog and hands the downloaded APK to the package installer.
 */
final class UpdateClickListener implements View.OnClickListener {
    UpdateClickListener(AppUpdater updater) {
        this.updater = updater;
    }

    private final AppUpdater updater;

    @Override
    public final void onClick(View view) {
        // Dismissed before the try block, so the dialog closes even when the installer cannot be
        // started.
        this.updater.updateDialog.dismiss();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File apkFile = new File(AppConfig.apkDownloadDir + "com.teldefen.overseasfilemanagment.apk");
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            this.updater.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
