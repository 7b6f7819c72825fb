/*
 * Closes the file menu when the menu key is pressed while the menu is open.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener {
  final FileMenuDialog owner;

  MenuKeyListener(FileMenuDialog owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onKey(final DialogInterface dialog, int keyCode, KeyEvent event) {
    // Acting only on ACTION_DOWN means a single press, which produces both down and up events,
    // dismisses once.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_MENU) {
        dialog.dismiss();
      }
    }
    // Returning false leaves every key, including the menu key, unconsumed, so normal dialog key
    // handling still runs.
    return false;
  }
}
