package com.teldefen.overseasfilemanagment.ui.video;

import android.view.View;

import butterknife.a.a_2;

/**
 * Title右侧点击监听器
 */
final class TitleRightClickListener extends a_2 {
    final VideoAlbumListActivity_ViewBinding binding;
    final VideoAlbumListActivity activity;

    TitleRightClickListener(VideoAlbumListActivity_ViewBinding binding, VideoAlbumListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.click(view);
    }
}
