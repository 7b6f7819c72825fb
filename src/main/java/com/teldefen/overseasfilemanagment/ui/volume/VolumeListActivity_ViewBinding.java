/*
 * ButterKnife view binding for the volume list screen: the constructor looks up the title, logo,
 * time and container views in the source view and stores them on the activity, wiring the title
 * view's clicks through ActivityClickListener. unbind() clears these fields and that click
 * listener, and it can run only once.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.overseasfilemanagment.R;

public class VolumeListActivity_ViewBinding implements Unbinder {
  private VolumeListActivity target;

  private View titleBackView;

  @UiThread
  public VolumeListActivity_ViewBinding(final VolumeListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTitleBack' and method 'click'");
    target.mTitleBack = Utils.castView(view, R.id.tv_title_right, "field 'mTitleBack'", TextView.class);
    titleBackView = view;
    // Clicks go through the debouncing listener to the activity's click method.
    view.setOnClickListener(new ActivityClickListener(this, target));
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mTitleIcon'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleIcon = null;
    target.mTimeView = null;
    target.mContainer = null;

    // The kept view reference lets the click listener be removed after the activity's fields are
    // cleared.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
