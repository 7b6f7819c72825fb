/*
 * Opens a clicked picture with the shared file opener. It passes the text color and size from
 * OpenFileSettings, plus the picture's folder and file name as separate arguments.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.view.View;

import com.teldefen.openfilelibrary.OpenFileInterface;
import com.teldefen.overseasfilemanagment.util.OpenFileSettings;

import java.io.File;

final class PictureOpenListener implements PictureAdapter.OnItemClickListener {
    final PictureListActivity activity;

    PictureOpenListener(PictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view) {
        // The clicked view's tag must be a PictureBean carrying both a path and a name, as
        // LoadPicturesTask fills them.
        PictureBean bean = (PictureBean) view.getTag();
        OpenFileInterface.getInstance().openFile(activity,
                OpenFileSettings.getInstance().getTextColor(),
                OpenFileSettings.getInstance().getTextSizePx(),
                new File(bean.getFilePath()).getParent(),
                bean.getFileName());
    }
}
