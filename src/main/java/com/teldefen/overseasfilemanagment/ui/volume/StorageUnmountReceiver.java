/*
 * On a received broadcast, opens MainActivity and finishes the list activity when the mount
 * interface reports no mounted paths and the current path is not AppConfig.externalStoragePath.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.home.MainActivity;

/**
 * SD卡卸载广播接收器
 */
final class StorageUnmountReceiver extends BroadcastReceiver {
    final VolumeInnerFileListActivity activity;

    StorageUnmountReceiver(VolumeInnerFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both conditions must hold to leave, so browsing externalStoragePath keeps the screen
        // open even with no mounts.
        if (activity.mountInterface.getMountPath().size() <= 0 && !activity.mTitlePath.equals(AppConfig.externalStoragePath)) {
            MainActivity.start(activity);
            activity.finish();
        }
    }
}
