/*
 * Forwards clicks on the package tile (rl_apk_layout) to MainActivity.click; the Butter Knife
 * debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.teldefen.overseasfilemanagment.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ApkClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  ApkClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.click(view);
  }
}
