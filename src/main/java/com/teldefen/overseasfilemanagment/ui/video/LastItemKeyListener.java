/*
 * Swallows a right-arrow press on the last video cell so focus stays inside the grid. Other keys,
 * key-up events and other cells fall through to default handling.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import android.view.KeyEvent;
import android.view.View;

/**
 * Video的键盘事件监听器
 */
final class LastItemKeyListener implements View.OnKeyListener {
    final VideoAdapter adapter;
    final int position;

    LastItemKeyListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onKey(View itemView, int keyCode, KeyEvent event) {
        // Returning true marks the event handled; with 8 videos only the listener built for
        // position 7 returns true.
        return event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && position == adapter.videos.size() - 1;
    }
}
