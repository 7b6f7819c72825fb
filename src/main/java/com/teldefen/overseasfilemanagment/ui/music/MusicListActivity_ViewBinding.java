/*
 * Binds MusicListActivity's title, logo, clock, grid, empty view and both progress bars from its
 * content view. It also wires the title view's click to the activity's click method through a
 * debouncing listener. unbind reverses this: it nulls every bound field, detaches the click
 * listener it kept a handle to, and refuses to run a second time.
 */
package com.teldefen.overseasfilemanagment.ui.music;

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

public class MusicListActivity_ViewBinding implements Unbinder {
    private MusicListActivity target;
    /**
     * Kept only so that unbind can remove the click listener it installed.
     */
    private View titleRightView;

    @UiThread
    public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
        this.target = target;

        // The title view is looked up once and serves both as the mTitle field and as the click
        // target, so the description names both.
        View titleRight = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTitle' and method 'click'");

        target.mTitle = Utils.castView(titleRight, R.id.tv_title_right, "field 'mTitle'",
                TextView.class);
        titleRightView = titleRight;
        titleRight.setOnClickListener(new MusicListActivityClickListener(this, target));

        target.mLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mLogo'",
                TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'",
                TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mEmptyView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLoadingView'",
                ProgressBar.class);
        target.mTitleLoadingView = Utils.findRequiredViewAsType(source, R.id.title_progress_bar, "field 'mTitleLoadingView'",
                ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicListActivity target = this.target;
        // Throws on a second call, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mLogo = null;
        target.mTimeView = null;
        target.mRecycler = null;
        target.mEmptyView = null;
        target.mLoadingView = null;
        target.mTitleLoadingView = null;

        // Removing the listener drops the view's reference to it, and that listener holds the
        // activity.
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
