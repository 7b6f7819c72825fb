/*
 * Closes the given AlertDialog when clicked and leaves the owning FileMenuDialog and its menu
 * open.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dialog取消监听器
 */
final class DismissAlertListener implements View.OnClickListener {
    final FileMenuDialog owner;
    final AlertDialog dialog;

    DismissAlertListener(FileMenuDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
