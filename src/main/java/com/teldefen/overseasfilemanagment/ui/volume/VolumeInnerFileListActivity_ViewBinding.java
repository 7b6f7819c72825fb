/*
 * Binds VolumeInnerFileListActivity's views in the ButterKnife style. The constructor looks up
 * each required view by id, assigns it to the activity's package-visible field, and attaches
 * listeners to the path view and the menu hint, each built with this binding and the activity.
 * Utils lookups throw with the quoted description if a view is missing or has the wrong type.
 * unbind reverses all of this, and because it nulls target, a second call throws.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

public class VolumeInnerFileListActivity_ViewBinding implements Unbinder {
  private VolumeInnerFileListActivity target;

  private View viewTitleRight;

  private View viewMenu;

  @UiThread
  public VolumeInnerFileListActivity_ViewBinding(VolumeInnerFileListActivity target, View source) {
    this.target = target;

    View view;
    target.mInnerFileRecycler = Utils.findRequiredViewAsType(source, R.id.inner_file_recycler_list, "field 'mInnerFileRecycler'", RecyclerView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mLogo'", TextView.class);
    // The description names both the field and the click method, so a missing view reports both in
    // the error.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mPathView' and method 'click'");
    target.mPathView = Utils.castView(view, R.id.tv_title_right, "field 'mPathView'", TextView.class);
    // Kept so that unbind can detach the listener after the activity's fields have been nulled.
    viewTitleRight = view;
    view.setOnClickListener(new ButterKnifeClickDelegate(this, target));
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_menu, "field 'mMenuHint' and method 'click'");
    target.mMenuHint = Utils.castView(view, R.id.ll_menu, "field 'mMenuHint'", LinearLayout.class);
    viewMenu = view;
    view.setOnClickListener(new InnerFileClickListener(this, target));
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mNoDataView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLoadingView'", ProgressBar.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeInnerFileListActivity target = this.target;
    // Clearing target first means a repeated unbind fails at this check instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInnerFileRecycler = null;
    target.mLogo = null;
    target.mPathView = null;
    target.mTimeView = null;
    target.mMenuHint = null;
    target.mNoDataView = null;
    target.mLoadingView = null;
    target.mParent = null;

    // Detaching the listeners drops their references to this binding and the activity.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
  }
}
