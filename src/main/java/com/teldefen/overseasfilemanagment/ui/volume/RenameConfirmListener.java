/*
 * Renames the menu's file to the name typed in the rename dialog, closes both dialogs and notifies
 * the owner's file action listener.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.teldefen.overseasfilemanagment.util.FileUtil;

import java.io.File;

final class RenameConfirmListener implements View.OnClickListener {
  final FileMenuDialog owner;

  final EditText text;

  final AlertDialog dialog;

  RenameConfirmListener(FileMenuDialog owner, EditText text, AlertDialog dialog) {
    this.owner = owner;
    this.text = text;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // The new path is the old parent directory, a separator and the typed text. For example,
    // parent "/mnt/usb" and "b.txt" give "/mnt/usb/b.txt".
    FileUtil.renameFile(owner.fileBean.getFileAbsolutePath(), owner.fileBean.getFileParentPath() + File.separator + text.getText().toString());
    dialog.dismiss();
    // The menu may already be closed, so it is dismissed only if it is still showing.
    if (owner.menuDialog.isShowing()) {
      owner.menuDialog.dismiss();
    }
    if (owner.fileActionListener != null) {
      // The listener receives the bean as it was before the rename.
      owner.fileActionListener.onFileAction(owner.fileBean);
    }
  }
}
