/*
 * When an album tile gains focus, puts the album's one-based place among all albums into the
 * title. It also stores the album's folder as albumPath, which AlbumOpenListener later opens.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.text.Html;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

final class AlbumSelectListener implements AlbumAdapter.OnItemFocusListener {
    final AlbumListActivity activity;

    AlbumSelectListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemFocus(View view) {
        FileBean item = (FileBean) view.getTag();
        int pos = item.getFileItemPos();
        // The int addition happens before the string concatenation, so pos 2 with albumCount 10
        // gives "3/10".
        String count = pos + 1 + "/" + activity.albumCount;
        // The count sits in a colored font span after the album name, and Html.fromHtml turns the
        // markup into styled text for the title.
        String albumName = activity.getResources().getString(R.string.album_name)
                + "<font color='#b5b5b5'>&emsp " + count + "</font>";
        activity.mTitle.setText(Html.fromHtml(albumName));
        activity.albumPath = item.getFilePath();
    }
}
