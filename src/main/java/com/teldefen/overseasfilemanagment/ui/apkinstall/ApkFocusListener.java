/*
 * Handles focus for one row. When the row gains focus it marks the row's name text as selected and
 * notifies the adapter's focus listener; when the row loses focus it only clears the selection.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import android.view.View;

final class ApkFocusListener implements View.OnFocusChangeListener {

    final ApkAdapter adapter;

    final ApkAdapter.MyHolder holder;

    ApkFocusListener(ApkAdapter adapter, ApkAdapter.MyHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.mAppName.setSelected(true);
            adapter.focusListener.onItemFocus(v);
        } else {
            holder.mAppName.setSelected(false);
        }
    }
}
