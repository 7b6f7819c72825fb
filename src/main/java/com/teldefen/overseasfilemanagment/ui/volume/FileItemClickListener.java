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
        // Opening an item from the root clears saved scroll history, so back navigation starts
        // fresh from this level.
        if (activity.titlePath.equals(activity.rootPath)) {
            activity.resetRootState();
            activity.scrollPositions.clear();
        }
        int pos = fileBean.getFileItemPos();
        if (new File(fileBean.getFilePath()).isDirectory()) {
            activity.titlePath = fileBean.getFilePath();
            activity.scrollPosition = pos;
            // resetCounter is the depth key. Each directory entered stores its clicked position
            // under the next counter value.
            activity.resetCounter++;
            activity.scrollPositions.put(activity.resetCounter, activity.scrollPosition);
            // The clicked name is saved so focus can return to this item when the list is rebuilt.
            activity.pendingPath = fileBean.getFileName();
            activity.new DirectoryLoadTask().execute(activity.titlePath);
            return;
        }
        Log.d("zsf", "VolumeInnerFileListActivity,fileBean.toString() = " + fileBean.toString());
        // Files whose size string is ".00b" or "0.00B" count as empty and are not opened. The null
        // check comes after fileBean is already dereferenced.
        if (fileBean == null || fileBean.getFileSize().equalsIgnoreCase(".00b") || fileBean.getFileSize().equalsIgnoreCase("0.00B")) {
            Toast.makeText(activity, R.string.file_cannot_open, Toast.LENGTH_SHORT).show();
            return;
        }
        // The opener receives the parent directory and the file name separately, not the full
        // path.
        OpenFileInterface.getInstance().openFile(activity, OpenFileSettings.getInstance().getOpenMode(), OpenFileSettings.getInstance().getOpenOption(), new File(fileBean.getFilePath()).getParent(), fileBean.getFileName());
    }
}
