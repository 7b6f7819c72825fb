/*
 * Confirms a delete from the file menu: it removes the selected file or directory, closes the
 * confirm dialog and the menu, asks the owner's fileActionListener to reload, then starts a media
 * scan.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.teldefen.overseasfilemanagment.util.FileUtil;

import java.io.File;

/**
 * 删除文件点击事件监听器
 */
final class DeleteFileClickListener implements View.OnClickListener {
    final FileMenuDialog owner;
    final AlertDialog dialog;

    DeleteFileClickListener(FileMenuDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        File file = new File(owner.fileBean.getFilePath());  //获取到点击的那个item的file对象
        if (file.isDirectory()) {
            FileUtil.deleteRecursively(file);
        } else {
            FileUtil.deleteFile(file);
        }
        // The half-second sleep blocks the thread that runs this click before any dialog closes.
        SystemClock.sleep(500);
        dialog.dismiss();
        owner.menuDialog.dismiss();
        // The deleted bean is passed on; only its path string is still usable, since the file
        // itself is gone.
        owner.fileActionListener.onFileAction(owner.fileBean);//查询文件夹，刷新文件列表
        // The scan covers the whole external storage root, not the deleted path, with no MIME
        // types and no completion callback.
        MediaScannerConnection.scanFile(owner.context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
    }
}
