/*
 * Reacts to focus moving on and off one album tile. When the tile gains focus, the holder's name
 * view is marked selected and the adapter's focus listener is told which view gained focus. When
 * the tile loses focus, only the name's selection is cleared.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.view.View;

final class AlbumFocusListener implements View.OnFocusChangeListener {
    final AlbumAdapter adapter;
    final AlbumAdapter.MyHolder holder;

    AlbumFocusListener(AlbumAdapter adapter,
                       AlbumAdapter.MyHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View poster, boolean hasFocus) {
        if (hasFocus) {
            holder.name.setSelected(true);
            // adapter.focusListener is called without a check, so it must be set before any tile
            // can take focus.
            adapter.focusListener.onItemFocus(poster);
        } else {
            holder.name.setSelected(false);
        }
    }
}
