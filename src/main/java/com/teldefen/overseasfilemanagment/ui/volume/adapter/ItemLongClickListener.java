/*
 * Forwards a row's long press to the adapter's long-click listener as it is when the press
 * happens. It returns true, consuming the press, only when such a listener is set; otherwise false
 * lets the view handle the press as usual.
 */
package com.teldefen.overseasfilemanagment.ui.volume.adapter;

import android.util.Log;
import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final InnerFileListAdapter adapter;

    ItemLongClickListener(InnerFileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (this.adapter.itemLongClickListener != null) {
            Log.d("zsff", ">>>6666666666666666666666");
            this.adapter.itemLongClickListener.onItemLongClick(v);
            return true;
        } else {
            return false;
        }
    }
}
