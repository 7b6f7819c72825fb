/*
 * Reloads the directory that holds the acted-on file by running a new DirectoryLoadTask on the
 * file's parent path.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

import java.io.File;

/**
 * 重新加载文件所在目录的回调
 */
final class ParentDirectoryCallback implements FileMenuDialog.FileActionListener {
    final VolumeInnerFileListActivity activity;

    ParentDirectoryCallback(VolumeInnerFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileAction(FileBean file) {
        // Only the bean's path string is used, so the parent can still be found after the file
        // itself has been deleted.
        File parentFile = new File(file.getFilePath()).getParentFile();
        activity.new DirectoryLoadTask().execute(parentFile.getPath());
    }
}
