/*
 * Runnable that ApkDownloadCallback posts to the UI thread to build and show the update dialog. It
 * drops any earlier builder and dismisses any dialog still open in the shared AppUpdater, so at
 * most one update dialog is shown at a time. It then wires the cancel and update buttons to
 * listeners that act on the same AppUpdater.
 */
package com.teldefen.overseasfilemanagment.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;

final class ShowUpdateDialogTask implements Runnable {
    ShowUpdateDialogTask(AppUpdater updater) {
        this.updater = updater;
    }

    private final AppUpdater updater;

    @Override
    public final void run() {
        Activity activity = this.updater.activity;

        if (this.updater.dialogBuilder != null) {
            this.updater.dialogBuilder = null;
        }

        if (this.updater.updateDialog != null) {
            this.updater.updateDialog.dismiss();
            this.updater.updateDialog = null;
        }

        this.updater.dialogBuilder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_apk, null, false);
        this.updater.dialogBuilder.setView(view);
        // Back presses and outside taps cannot close the dialog; only its two buttons do.
        this.updater.dialogBuilder.setCancelable(false);
        this.updater.updateDialog = this.updater.dialogBuilder.create();
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this.updater));
        view.findViewById(R.id.btn_update).setOnClickListener(new UpdateClickListener(this.updater));
        this.updater.updateDialog.show();
    }
}
