/*
 * Looks up VideoListActivity's views by id and routes clicks on the title view through a
 * VideoListClickListener. unbind nulls the fields and removes that listener. It needs the
 * activity's layout in place first, because each required lookup throws on a missing view. unbind
 * may run only once.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

/**
 * 视频列表的view绑定
 */
public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View titleRightView;

    @UiThread
    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;

        target.mVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'mVideoRecyclerView'", RecyclerView.class);
        View view;
        // One lookup serves both the mTitle field and the click target. The description names both
        // uses for the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTitle' and method 'click'");
        target.mTitle = Utils.castView(view, R.id.tv_title_right, "field 'mTitle'", TextView.class);
        titleRightView = view;
        // The listener is built from this binding and the activity.
        view.setOnClickListener(new VideoListClickListener(this, target));

        target.mLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mLogo'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mEmptyView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLoadingView'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity target = this.target;
        // Nulling target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoRecyclerView = null;
        target.mTitle = null;
        target.mLogo = null;
        target.mTimeView = null;
        target.mEmptyView = null;
        target.mLoadingView = null;

        // Detaching the listener stops the title view from holding the activity through it.
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
