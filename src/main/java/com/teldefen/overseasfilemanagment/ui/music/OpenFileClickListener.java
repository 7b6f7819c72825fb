/*
 * Opens a tapped music item with the shared file-opening library, passing the configured text
 * color and size, the file's parent directory and its name.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import android.view.View;

import com.teldefen.openfilelibrary.OpenFileInterface;
import com.teldefen.overseasfilemanagment.util.OpenFileSettings;

import java.io.File;

final class OpenFileClickListener implements MusicAdapter.OnItemClickListener {
    final MusicListActivity activity;

    OpenFileClickListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view) {
        // The tag is the MusicBean set during binding; its stored path supplies the directory, and
        // the name comes from the bean's file name field.
        MusicBean bean = (MusicBean) view.getTag();
        File file = new File(bean.getFilePath());
        OpenFileInterface.getInstance().openFile(activity,
                OpenFileSettings.getInstance().getTextColor(),
                OpenFileSettings.getInstance().getTextSizePx(), file.getParent(),
                bean.getFileName());
    }
}
