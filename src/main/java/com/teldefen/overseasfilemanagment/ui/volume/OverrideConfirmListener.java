/*
 * Performs the paste after the user confirms overwriting a file of the same name.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class OverrideConfirmListener implements View.OnClickListener {
  final FileMenuDialog owner;

  final AlertDialog dialog;

  OverrideConfirmListener(FileMenuDialog owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // Both files come from the paste branch of FileMenuDialog, which sets them just before this
    // dialog is shown.
    if (owner.srcFile != null && owner.destFile != null) {
      // src/dest not null, start transfer files
      owner.transfer(owner.srcFile, owner.destFile);
    }
    // The overwrite dialog closes whether or not a transfer was started.
    dialog.dismiss();
  }
}
