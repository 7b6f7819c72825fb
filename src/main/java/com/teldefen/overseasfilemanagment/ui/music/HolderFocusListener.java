/*
 * Toggles the selected state of an item's name when its focus changes, and tells the adapter's
 * focus listener when the item gains focus.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import android.view.View;

final class HolderFocusListener implements View.OnFocusChangeListener {
    final MusicAdapter adapter;
    final MusicAdapter.MyHolder holder;

    HolderFocusListener(MusicAdapter adapter, MusicAdapter.MyHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View itemView, boolean hasFocus) {
        if (hasFocus) {
            holder.name.setSelected(true);
            // There is no null check here, so the adapter must have a focus listener set before
            // any bound item can take focus.
            adapter.focusListener.onItemFocus(itemView);
        } else {
            holder.name.setSelected(false);
        }
    }
}
