/*
 * Recolours the delete dialog's cancel button as focus moves: white text while it holds focus, and
 * the color_858484 resource colour otherwise.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.view.View;
import android.widget.Button;

import com.teldefen.overseasfilemanagment.R;

final class DeleteCancelFocusListener implements View.OnFocusChangeListener {
  final FileMenuDialog owner;

  final Button button;

  DeleteCancelFocusListener(FileMenuDialog owner, Button button) {
    this.owner = owner;
    this.button = button;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      // The colour is read through the owning menu's context each time focus changes.
      button.setTextColor(owner.context.getResources().getColor(R.color.white));
    } else {
      button.setTextColor(owner.context.getResources().getColor(R.color.color_858484));
    }
  }
}
