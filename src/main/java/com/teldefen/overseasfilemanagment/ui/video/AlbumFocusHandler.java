/*
 * Keeps an album cell's name label selected only while the cell holds focus, and on gaining focus
 * passes the cell view to the adapter's album focus listener. Losing focus only clears the
 * selection and notifies no one.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.view.View;

/**
 * Album焦点监听器
 */
final class AlbumFocusHandler implements View.OnFocusChangeListener {
    final VideoAlbumAdapter adapter;
    final VideoAlbumAdapter.MyHolder holder;

    AlbumFocusHandler(VideoAlbumAdapter adapter, VideoAlbumAdapter.MyHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View itemView, boolean hasFocus) {
        if (hasFocus) {
            holder.name.setSelected(true);
            adapter.focusListener.onAlbumFocus(itemView);
        } else {
            holder.name.setSelected(false);
        }
    }
}
