package com.teldefen.overseasfilemanagment.ui.music;

import android.view.View;

/**
 * Marks the name selected while focused, letting a marquee scroll, and reports focus gains to the
 * adapter.
 */
final class HolderFocusListener implements View.OnFocusChangeListener {
    final MusicAdapter adapter;
    final MusicAdapter.MyHolder holder;

    HolderFocusListener(MusicAdapter adp, MusicAdapter.MyHolder hd) {
        adapter = adp;
        holder = hd;
    }

    @Override
    public final void onFocusChange(View p1, boolean hasFocus) {
        if (hasFocus) {
            holder.name.setSelected(true);
            // No null check: focusListener must be set before any item gains focus.
            adapter.focusListener.onItemFocus(p1);
        } else {
            holder.name.setSelected(false);
        }
    }
}
