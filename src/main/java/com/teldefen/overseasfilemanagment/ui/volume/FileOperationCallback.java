/*
 * Starts a new FileOperationTask on the source and target from FileMenuDialog and keeps it in
 * activity.copyTask, where CancelTaskClickListener can cancel it.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import java.io.File;

/**
 * 文件操作回调
 */
final class FileOperationCallback implements FileMenuDialog.FileTransferListener {
    final VolumeInnerFileListActivity activity;

    FileOperationCallback(VolumeInnerFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void transfer(File sourceFile, File targetFile) {
        activity.copyTask = activity.new FileOperationTask();
        activity.copyTask.execute(sourceFile, targetFile);
    }
}
