/*
 * Keeps a video cell's name label selected only while the cell holds focus, and on gaining focus
 * passes the cell view to the adapter's item focus listener. Losing focus only clears the
 * selection.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.view.View;

/**
 * video item的焦点监听器
 */
final class ItemFocusHandler implements View.OnFocusChangeListener {
    final VideoAdapter adapter;
    final VideoAdapter.MyHolder holder;

    ItemFocusHandler(VideoAdapter adapter, VideoAdapter.MyHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View itemView, boolean hasFocus) {
        if (hasFocus) {
            holder.name.setSelected(true);
            adapter.itemFocusListener.onItemFocus(itemView);
        } else {
            holder.name.setSelected(false);
        }
    }
}
