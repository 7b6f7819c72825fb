/*
 * Forwards a view click to the list activity's click method; ButterKnife's
 * DebouncingOnClickListener base drops rapid repeat clicks before doClick runs.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ButterKnifeClickDelegate extends DebouncingOnClickListener {
    final VolumeInnerFileListActivity_ViewBinding binding;
    final VolumeInnerFileListActivity activity;

    ButterKnifeClickDelegate(VolumeInnerFileListActivity_ViewBinding viewBinding, VolumeInnerFileListActivity activity) {
        this.binding = viewBinding;
        this.activity = activity;
    }

    /**
     * Called by the debouncing base class in place of onClick.
     */
    @Override
    public final void doClick(View v) {
        this.activity.click(v);
    }
}
