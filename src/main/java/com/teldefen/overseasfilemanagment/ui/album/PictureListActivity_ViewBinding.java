/*
 * Connects PictureListActivity's view fields to the views in its layout and sends title clicks to
 * its click method. The constructor looks up each required id in source and assigns the typed view
 * to target; unbind later clears the same fields. tv_title_right is found once and serves both as
 * mTitle and as the click source. Each description string names the field or method that a missing
 * view would break.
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

public class PictureListActivity_ViewBinding implements Unbinder {
  private PictureListActivity target;

  private View titleRightView;

  @UiThread
  public PictureListActivity_ViewBinding(PictureListActivity target, View source) {
    this.target = target;


    target.mPicRecyclerView = Utils.findRequiredViewAsType(
        source, R.id.pic_recycler, "field 'mPicRecyclerView'", RecyclerView.class);
    // This description names both the field and the method, so an error for a missing view points
    // to both uses.
    titleRightView = Utils.findRequiredView(
        source, R.id.tv_title_right, "field 'mTitle' and method 'click'");
    target.mTitle = Utils.castView(
        titleRightView, R.id.tv_title_right, "field 'mTitle'", TextView.class);
    // Clicks pass through PictureClickListener's debounce, then reach target.click.
    titleRightView.setOnClickListener(new PictureClickListener(this, target));
    target.mLogo = Utils.findRequiredViewAsType(
        source, R.id.tv_logo, "field 'mLogo'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(
        source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(
        source, R.id.ll_no_data, "field 'mEmptyView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(
        source, R.id.progress_bar, "field 'mLoadingView'", ProgressBar.class);
  }

  @Override
  @UiThread
  @CallSuper
  public void unbind() {
    PictureListActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException();
    this.target = null;

    // Clears every view field set in the constructor; the click listener on the title view itself
    // is left in place.
    target.mPicRecyclerView = null;
    target.mTitle = null;
    target.mLogo = null;
    target.mTimeView = null;
    target.mEmptyView = null;
    target.mLoadingView = null;
  }
}
