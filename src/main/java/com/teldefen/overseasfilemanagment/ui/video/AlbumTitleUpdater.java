/*
 * When an album cell gains focus, rewrites the activity title as the video label followed by a
 * grey "position/total" counter. It also stores that album's path, which a later click opens.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.text.Html;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

/**
 * Album焦点监听器
 */
final class AlbumTitleUpdater implements VideoAlbumAdapter.OnAlbumFocusListener {
    final VideoAlbumListActivity activity;

    AlbumTitleUpdater(VideoAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumFocus(View itemView) {
        FileBean album = (FileBean) itemView.getTag();
        // The adapter stores zero-based positions, so adding one makes the third of 12 albums show
        // as "3/12"; the total is the activity's albumCount.
        int pos = album.getFileItemPos() + 1;
        String numText = pos + "/" + activity.albumCount;
        String headTitle = activity.getResources().getString(R.string.video_str);
        String html = headTitle + "<font color='#b5b5b5'>&emsp " + numText + "</font>";
        activity.mTitle.setText(Html.fromHtml(html));
        activity.albumPath = album.getFilePath();
    }
}
