/*
 * Handles the cancel control of the copy progress dialog by closing activity.processDialog and, if
 * a copy task exists, cancelling it with interruption and setting the shared
 * AppConfig.copyCancelled flag.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.util.Log;
import android.view.View;

import com.teldefen.overseasfilemanagment.config.AppConfig;

/**
 * 取消任务点击监听器
 */
final class CancelTaskClickListener implements View.OnClickListener {
    final VolumeInnerFileListActivity activity;

    CancelTaskClickListener(VolumeInnerFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.processDialog.dismiss();
        // With no copyTask only the dialog closes, and the flag keeps its value.
        if (activity.copyTask != null) {
            activity.copyTask.cancel(true);
            Log.d("zsf", "==============================asynctask cancel=================");
            // The process and thread ids are read only for the log line below.
            int pId = android.os.Process.myPid();
            int tId = android.os.Process.myTid();
            AppConfig.copyCancelled = true;
            Log.d("zsf", "VolumeInnerFileListActivity, pId = " + pId + ", tId = " + tId);
        }

    }
}
