/*
 * Forwards debounced clicks from the inner file list screen's bound views to that activity's click
 * handler.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class InnerFileClickListener extends DebouncingOnClickListener {
  final VolumeInnerFileListActivity_ViewBinding binding;

  final VolumeInnerFileListActivity activity;

  InnerFileClickListener(VolumeInnerFileListActivity_ViewBinding binding,
      VolumeInnerFileListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    // Rapid repeat clicks are filtered out by the base class before this method runs.
    activity.click(view);
  }
}
