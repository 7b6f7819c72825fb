/*
 * Consumes a RIGHT press on the last picture so D-pad focus cannot leave the grid that way; every
 * other key returns false for default handling.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.view.KeyEvent;
import android.view.View;

final class PictureKeyListener implements View.OnKeyListener {
    final PictureAdapter adapter;
    final int position;

    PictureKeyListener(PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // position is captured at construction. With 8 pictures, only the tile at position 7
            // blocks RIGHT, and only on ACTION_DOWN.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    && position == adapter.pictures.size() - 1) {
                return true;
            }
        }
        return false;
    }
}
