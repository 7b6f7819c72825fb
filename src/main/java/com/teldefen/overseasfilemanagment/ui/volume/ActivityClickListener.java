/*
 * Forwards clicks on the volume list's title-bar view to the activity's click handler, using the
 * ButterKnife base class that filters rapid repeat clicks.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ActivityClickListener extends DebouncingOnClickListener {
  final VolumeListActivity_ViewBinding binding;

  final VolumeListActivity activity;

  ActivityClickListener(VolumeListActivity_ViewBinding binding, VolumeListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    // Every click is handed to click(view), which branches on the view id.
    activity.click(view);
  }
}
