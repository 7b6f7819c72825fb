/*
 * Swallows a right-arrow press on the last album cell so focus stays inside the grid. Other keys,
 * key-up events and other cells fall through to default handling.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.view.KeyEvent;
import android.view.View;

/**
 * Album的key监听器
 */
final class LastAlbumKeyListener implements View.OnKeyListener {
    final VideoAlbumAdapter adapter;
    final int position;

    LastAlbumKeyListener(VideoAlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onKey(View itemView, int keyCode, KeyEvent event) {
        // Returning true marks the event handled; with 5 albums only the listener built for
        // position 4 returns true.
        return event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && position == adapter.albums.size() - 1;
    }
}
