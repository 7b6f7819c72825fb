/*
 * Looks up the album list screen's views under the given root, stores them in the activity's
 * fields and makes the right-hand title text the click target. unbind clears all of it again. The
 * constructor needs the layout in place, because each findRequired call throws if its id is
 * missing. unbind may run only once; a second call throws IllegalStateException.
 */
package com.teldefen.overseasfilemanagment.ui.album;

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
 * Binds the album list's views from activity_album; tv_title_right is both the mTitle field and
 * the click target.
 */
public class AlbumListActivity_ViewBinding implements Unbinder {
    private AlbumListActivity target;

    /**
     * Kept so that unbind can remove the listener even after target.mTitle, which is the same
     * view, has been set to null.
     */
    private View titleRightView;

    @UiThread
    public AlbumListActivity_ViewBinding(AlbumListActivity target, View source) {
        this.target = target;

        // The description names both the field and the method, and it goes into the exception
        // message if tv_title_right is absent.
        View view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTitle' and method 'click'");
        target.mTitle = Utils.castView(view, R.id.tv_title_right, "field 'mTitle'", TextView.class);
        titleRightView = view;
        // Clicks are routed through AlbumClickListener to the activity's click(View).
        view.setOnClickListener(new AlbumClickListener(this, target));
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mLogo'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mEmptyView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLoadingView'", ProgressBar.class);
        target.mTitleLoadingView = Utils.findRequiredViewAsType(source, R.id.title_progress_bar, "field 'mTitleLoadingView'", ProgressBar.class);
    }

    @Override
    @UiThread
    @CallSuper
    public void unbind() {
        AlbumListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are touched, so a repeated unbind stops at the null check
        // above.
        this.target = null;

        target.mTitle = null;
        target.mLogo = null;
        target.mTimeView = null;
        target.mRecycler = null;
        target.mEmptyView = null;
        target.mLoadingView = null;
        target.mTitleLoadingView = null;

        // Detaches the click listener so the title view no longer holds the activity.
        titleRightView.setOnClickListener(null);
        // Dropped with the listener so this binding holds no view after unbind.
        titleRightView = null;
    }
}
