/*
 * Keeps D-pad focus from leaving the album list to the right of its last tile, and leaves all
 * other keys to the view's default handling.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.view.KeyEvent;
import android.view.View;

final class AlbumKeyListener implements View.OnKeyListener {
    final AlbumAdapter adapter;
    final int position;

    AlbumKeyListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the press is consumed, not the release. With 5 items, the tile at position 4
        // swallows RIGHT so focus stays put. position is fixed when the listener is built, while
        // the item count is read at key time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    && position == adapter.items.size() - 1) {
                return true;
            }
        }
        return false;
    }
}
