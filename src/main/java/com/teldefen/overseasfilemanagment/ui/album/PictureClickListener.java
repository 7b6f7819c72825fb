/*
 * Forwards clicks on picture-screen views to PictureListActivity.click through butterknife's
 * debouncing base class, so rapid repeat clicks are dropped first.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.view.View;

final class PictureClickListener extends butterknife.internal.DebouncingOnClickListener {
  final PictureListActivity_ViewBinding binding;
  final PictureListActivity activity;

  PictureClickListener(PictureListActivity_ViewBinding binding, PictureListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.click(view);
  }
}
