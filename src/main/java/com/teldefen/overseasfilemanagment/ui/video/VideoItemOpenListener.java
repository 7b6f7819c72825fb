/*
 * Opens the clicked video through the shared OpenFileInterface. It reads the VideoBean that is
 * stored as the view's tag and passes the file's directory and name separately, together with the
 * text colour and pixel text size from OpenFileSettings.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.view.View;

import com.teldefen.openfilelibrary.OpenFileInterface;
import com.teldefen.overseasfilemanagment.util.OpenFileSettings;

import java.io.File;

final class VideoItemOpenListener implements VideoAdapter.OnItemClickListener {
    final VideoListActivity activity;

    VideoItemOpenListener(VideoListActivity videoListActivity) {
        activity = videoListActivity;
    }

    @Override
    public final void onItemClick(View view) {
        VideoBean videoBean = (VideoBean) view.getTag();
        OpenFileInterface.getInstance().openFile(activity, OpenFileSettings.getInstance().getTextColor(), OpenFileSettings.getInstance().getTextSizePx(), new File(videoBean.getFilePath()).getParent(), videoBean.getFileName());
    }
}
