/*
 * Passes debounced clicks on the bound title view on to MusicListActivity.click, which closes the
 * screen; the debouncing means rapid repeat taps are ignored.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MusicListActivityClickListener extends DebouncingOnClickListener {
    final MusicListActivity_ViewBinding binding;
    final MusicListActivity activity;

    MusicListActivityClickListener(MusicListActivity_ViewBinding binding, MusicListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.click(view);
    }
}
