/*
 * Closes only the rename dialog when cancel is pressed; the file menu behind it stays open.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class RenameDismissListener implements View.OnClickListener {
  final AlertDialog dialog;

  final FileMenuDialog owner;

  RenameDismissListener(FileMenuDialog owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
