package com.teldefen.overseasfilemanagment.ui.music;

import android.view.KeyEvent;
import android.view.View;

/**
 * Blocks DPAD right on the last item so focus stays in the list.
 */
final class LastItemKeyListener implements View.OnKeyListener {
    final MusicAdapter adapter;
    final int position;

    LastItemKeyListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Consumes a right key press on the last item so focus does not leave the list
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return (event.getAction() == KeyEvent.ACTION_DOWN)&&(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)&&(position == adapter.musicList.size() - 1);
    }
}
