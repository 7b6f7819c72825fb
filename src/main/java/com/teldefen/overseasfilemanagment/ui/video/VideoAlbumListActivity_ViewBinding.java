/*
 * Looks up VideoAlbumListActivity's views by id, stores them in its fields, and routes clicks on
 * the title view to the activity's click method. unbind clears the fields and removes that click
 * listener. It must be built after the activity's layout is set, because every lookup is required
 * and throws when the view is absent. unbind may run only once.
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
 * 视频目录列表的view绑定
 */
public class VideoAlbumListActivity_ViewBinding implements Unbinder {
    private VideoAlbumListActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View titleRightView;

    @UiThread
    public VideoAlbumListActivity_ViewBinding(final VideoAlbumListActivity target, View source) {
        this.target = target;

        View view;
        // The title view is both the mTitle field and the click target, so it is found once and
        // then cast. The description names both uses for the error raised if it is missing.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTitle' and method 'click'");
        target.mTitle = Utils.castView(view, R.id.tv_title_right, "field 'mTitle'", TextView.class);
        titleRightView = view;
        // TitleRightClickListener holds this binding and the activity; it calls the activity's
        // click method.
        view.setOnClickListener(new TitleRightClickListener(this, target));
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mLogo'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mEmptyView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLoadingView'", ProgressBar.class);
        target.mTitleLoadingView = Utils.findRequiredViewAsType(source, R.id.title_progress_bar, "field 'mTitleLoadingView'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAlbumListActivity target = this.target;
        // Nulling target on the first call makes a second unbind throw instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mLogo = null;
        target.mTimeView = null;
        target.mRecycler = null;
        target.mEmptyView = null;
        target.mLoadingView = null;
        target.mTitleLoadingView = null;

        // Removing the listener drops the view's hold on the activity through
        // TitleRightClickListener.
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
