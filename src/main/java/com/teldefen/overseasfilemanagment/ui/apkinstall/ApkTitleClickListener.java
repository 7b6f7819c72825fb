/*
 * Debounced click listener for the list screen's title view. It forwards each accepted click to
 * the activity's click method, which finishes the screen when the view is the title.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ApkTitleClickListener extends DebouncingOnClickListener {

    final ApkListActivity_ViewBinding binding;

    final ApkListActivity activity;

    ApkTitleClickListener(ApkListActivity_ViewBinding binding, ApkListActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.click(v);
    }
}
