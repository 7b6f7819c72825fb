/*
 * Forwards clicks on album-screen views to AlbumListActivity.click through butterknife's
 * debouncing base class, which drops rapid repeat clicks before the activity sees them.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.view.View;

final class AlbumClickListener extends butterknife.internal.DebouncingOnClickListener {
  final AlbumListActivity_ViewBinding binding;
  final AlbumListActivity activity;

  AlbumClickListener(AlbumListActivity_ViewBinding binding, AlbumListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.click(view);
  }
}
