/*
 * Cancel button handler for the update dialog: it dismisses the dialog held in the shared
 * AppUpdater and leaves the downloaded apk in place.
 */
package com.teldefen.overseasfilemanagment.util;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    CancelClickListener(AppUpdater updater) {
        this.updater = updater;
    }

    private final AppUpdater updater;

    @Override
    public final void onClick(View view) {
        this.updater.updateDialog.dismiss();
    }
}
