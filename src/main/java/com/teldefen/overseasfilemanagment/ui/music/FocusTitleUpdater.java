/*
 * Rewrites the music screen title when a list item gains focus, adding a gray "position/total"
 * counter after the music label.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import android.text.Html;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;

final class FocusTitleUpdater implements MusicAdapter.OnItemFocusListener {
    final MusicListActivity activity;

    FocusTitleUpdater(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemFocus(View view) {
        MusicBean bean = (MusicBean) view.getTag();
        // The adapter stores positions zero-based, so the item at index 4 of 20 items shows
        // "5/20".
        String count = (bean.getFileItemPos() + 1) + "/" + activity.itemCount;
        String title = "<font color='#b5b5b5'>&emsp " + count + "</font>";
        String s = activity.getResources().getString(R.string.music_str) + title;
        activity.mTitle.setText(Html.fromHtml(s));
    }
}
