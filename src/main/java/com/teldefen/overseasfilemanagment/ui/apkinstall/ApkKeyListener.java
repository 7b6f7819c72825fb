/*
 * Handles keys for one row: it swallows a right-arrow press on the last row and lets every other
 * key through.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import android.view.KeyEvent;
import android.view.View;

final class ApkKeyListener implements View.OnKeyListener {

    final ApkAdapter adapter;
    final int position;

    ApkKeyListener(ApkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Consumes DPAD_RIGHT on the last item so focus stays inside the list.
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // With 6 items the last position is 5. The position is fixed when the listener is
                // created during bind.
                if (position == adapter.apks.size() - 1)
                    return true;
            }
        }
        return false;
    }
}
