/*
 * Passes clicks that get through ButterKnife's debouncing on to MainActivity.click, so rapid
 * repeat taps are ignored. The binding is kept alongside the activity.
 */
package com.teldefen.overseasfilemanagment.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MainActivityClickListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MainActivityClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.click(view);
    }
}
