/*
 * Closes the given AlertDialog on click and does nothing more; unlike the delete listener, it
 * neither closes owner.menuDialog nor reloads the list.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dialog关闭监听器
 */
final class DismissDialogListener implements View.OnClickListener {
    final FileMenuDialog owner;
    final AlertDialog dialog;

    DismissDialogListener(FileMenuDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
