/*
 * Handles a click on an inner file list row, reading its FileBean from the view tag. A directory
 * is entered by updating the title path and the depth-keyed position history, then loading it with
 * DirectoryLoadTask. A non-empty file is opened through OpenFileInterface with OpenFileSettings'
 * text color and size.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldefen.openfilelibrary.OpenFileInterface;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.bean.FileBean;
import com.teldefen.overseasfilemanagment.ui.volume.adapter.InnerFileListAdapter;
import com.teldefen.overseasfilemanagment.util.OpenFileSettings;

import java.io.File;

/**
 * 文件item点击监听器
 */
final class FileItemClickListener implements InnerFileListAdapter.OnItemClickListener {
    final VolumeInnerFileListActivity activity;

    FileItemClickListener(VolumeInnerFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View v) {
        FileBean fileBean = (FileBean) v.getTag();
        // At the root the position history is cleared before a new entry is recorded, so entries
        // from an earlier descent are dropped.
        if (activity.mTitlePath.equals(activity.mRootPath)) {
            activity.resetRootState();
            activity.pathToPosition.clear();
        }
        int pos = fileBean.getFileItemPos();
        if (new File(fileBean.getFilePath()).isDirectory()) {
            activity.mTitlePath = fileBean.getFilePath();
            activity.mScrollPos = pos;
            // saveTimes is the depth key. Each directory entered stores its clicked position
            // under the next counter value.
            activity.saveTimes++;
            activity.pathToPosition.put(activity.saveTimes, activity.mScrollPos);
            // mPosKey keeps the entered directory's name so a list child can later be matched by
            // name when focus is restored.
            activity.mPosKey = fileBean.getFileName();
            activity.new DirectoryLoadTask().execute(activity.mTitlePath);
            return;
        }
        Log.d("zsf", "VolumeInnerFileListActivity,fileBean.toString() = " + fileBean.toString());
        // A size string of .00b or 0.00B, in either case, is treated as an empty file: a toast
        // shows and nothing opens.
        if (fileBean == null || fileBean.getFileSize().equalsIgnoreCase(".00b") || fileBean.getFileSize().equalsIgnoreCase("0.00B")) {
            Toast.makeText(activity, R.string.file_cannot_open, Toast.LENGTH_SHORT).show();
            return;
        }
        OpenFileInterface.getInstance().openFile(activity, OpenFileSettings.getInstance().getTextColor(), OpenFileSettings.getInstance().getTextSizePx(), new File(fileBean.getFilePath()).getParent(), fileBean.getFileName());
    }
}
