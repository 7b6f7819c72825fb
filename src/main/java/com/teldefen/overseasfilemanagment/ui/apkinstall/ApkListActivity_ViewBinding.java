/*
 * Connects ApkListActivity's annotated fields to views in its layout and routes clicks on the
 * title view to the activity's click method. The constructor finds each required view by id and
 * fails if any is missing or has the wrong type. It keeps the title view so that unbind can detach
 * its listener. unbind clears every field and that listener, and throws if called a second time.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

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

public class ApkListActivity_ViewBinding implements Unbinder {
    private ApkListActivity target;
    /**
     * Kept only so unbind can remove the click listener installed on it.
     */
    private View titleView;

    @UiThread
    public ApkListActivity_ViewBinding(ApkListActivity target, View source) {
        this.target = target;
        // A single lookup serves both the field and the click handler, so the error text names
        // both.
        View titleRight = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTitle' and method 'click'");
        target.mTitle = Utils.castView(titleRight, R.id.tv_title_right, "field 'mTitle'", TextView.class);
        titleView = titleRight;
        // The listener debounces clicks before calling activity.click.
        titleRight.setOnClickListener(new ApkTitleClickListener(this, target));
        target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mTitleIcon'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        target.mApkRecycler = Utils.findRequiredViewAsType(source, R.id.apks_recycler, "field 'mApkRecycler'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mEmptyView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLoadingView'", ProgressBar.class);
        target.mTitleLoadingView = Utils.findRequiredViewAsType(source, R.id.title_progress_bar, "field 'mTitleLoadingView'", ProgressBar.class);
    }

    @CallSuper
    public void unbind() {
        ApkListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitle = null;
            target.mTitleIcon = null;
            target.mTimeView = null;
            target.mApkRecycler = null;
            target.mEmptyView = null;
            target.mLoadingView = null;
            target.mTitleLoadingView = null;
            // Removes the listener so the title view no longer refers back to the activity through
            // it.
            titleView.setOnClickListener(null);
            titleView = null;

        }
    }
}
