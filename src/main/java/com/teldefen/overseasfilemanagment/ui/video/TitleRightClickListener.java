/*
 * Passes clicks on the title view to VideoAlbumListActivity.click, which finishes that screen for
 * this view id. The ButterKnife debouncing base class drops clicks that follow each other too
 * quickly.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Title右侧点击监听器
 */
final class TitleRightClickListener extends DebouncingOnClickListener {
    final VideoAlbumListActivity_ViewBinding binding;
    final VideoAlbumListActivity activity;

    TitleRightClickListener(VideoAlbumListActivity_ViewBinding binding, VideoAlbumListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.click(view);
    }
}
