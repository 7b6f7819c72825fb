/*
 * Tracks focus on one picture tile. Gaining focus marks the holder's name selected and reports the
 * focused view to the adapter's focus listener; losing focus only clears the selection.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import android.view.View;

final class PictureFocusListener implements View.OnFocusChangeListener {
    final PictureAdapter adapter;
    final PictureAdapter.MyHolder holder;

    PictureFocusListener(PictureAdapter adapter,
                         PictureAdapter.MyHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View poster, boolean hasFocus) {
        if (hasFocus) {
            holder.name.setSelected(true);
            // The adapter's focusListener must be set before tiles can take focus, as it is called
            // with no check.
            adapter.focusListener.onItemFocus(poster);
        } else {
            holder.name.setSelected(false);
        }
    }
}
