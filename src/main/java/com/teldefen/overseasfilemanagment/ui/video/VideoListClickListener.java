/*
 * Forwards clicks on bound views to VideoListActivity.click. Because it extends
 * DebouncingOnClickListener, doClick runs in place of onClick, and that base class drops clicks
 * that arrive in quick succession.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class VideoListClickListener extends DebouncingOnClickListener {
    final VideoListActivity_ViewBinding binding;
    final VideoListActivity activity;

    VideoListClickListener(VideoListActivity_ViewBinding binding, VideoListActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.click(view);
    }
}
