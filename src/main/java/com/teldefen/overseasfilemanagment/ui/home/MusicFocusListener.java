/*
 * Enlarges the music tile to 1.2 times its size and raises it above its siblings while focused,
 * then restores scale 1.0 on focus loss.
 */
package com.teldefen.overseasfilemanagment.ui.home;

import android.view.View;

final class MusicFocusListener implements View.OnFocusChangeListener {
  final MainActivity activity;

  MusicFocusListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      view.setScaleX(1.2F);
      view.setScaleY(1.2F);
      view.bringToFront();
    } else {
      view.setScaleX(1.0F);
      view.setScaleY(1.0F);
    }
  }
}
