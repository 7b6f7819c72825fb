/*
 * When a picture gains focus, rewrites the title as the album name followed by the picture's
 * one-based place out of pictureCount, shown in a colored span.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.text.Html;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;

final class PictureSelectListener implements PictureAdapter.OnItemFocusListener {
    final PictureListActivity activity;

    PictureSelectListener(PictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemFocus(View view) {
        PictureBean bean = (PictureBean) view.getTag();
        // The int addition runs before the concatenation, so position 0 with 12 pictures shows
        // "1/12".
        String count = bean.getFileItemPos() + 1 + "/" + activity.pictureCount;
        String albumName = activity.getResources().getString(R.string.album_name)
                + "<font color='#b5b5b5'>&emsp " + count + "</font>";
        activity.mTitle.setText(Html.fromHtml(albumName));
    }
}
