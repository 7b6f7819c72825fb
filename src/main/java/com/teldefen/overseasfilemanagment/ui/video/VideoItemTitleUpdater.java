/*
 * When a video item gains focus, rewrites the activity title as the video label followed by a grey
 * "position/total" counter.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.text.Html;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;

final class VideoItemTitleUpdater implements VideoAdapter.OnItemFocusListener {
    final VideoListActivity activity;

    VideoItemTitleUpdater(VideoListActivity videoListActivity) {
        activity = videoListActivity;
    }

    @Override
    public final void onItemFocus(View v) {
        // getFileItemPos is counted from zero, so 1 is added: the fourth of 12 items shows "4/12".
        String position = (((VideoBean)v.getTag()).getFileItemPos() + 1)+ "/" + activity.videoCount;
        String html = activity.getResources().getString(R.string.video_str)
                +"<font color='#b5b5b5'>&emsp "+position+"</font>";
        activity.mTitle.setText(Html.fromHtml(html));
    }
}
