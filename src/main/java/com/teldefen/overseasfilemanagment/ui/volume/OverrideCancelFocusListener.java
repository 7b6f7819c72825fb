/*
 * Sets the stored dialog button's text to white while it is focused and to color_858484 when focus
 * leaves. The logic is the same as in ButtonFocusColorListener, so the two must change together
 * for the buttons to match.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.view.View;
import android.widget.Button;

import com.teldefen.overseasfilemanagment.R;

/**
 * 焦点颜色变化监听器（菜单按钮）
 */
final class OverrideCancelFocusListener implements View.OnFocusChangeListener {
    final FileMenuDialog owner;
    final Button button;

    OverrideCancelFocusListener(FileMenuDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            button.setTextColor(owner.context.getResources().getColor(R.color.white));
        } else {
            button.setTextColor(owner.context.getResources().getColor(R.color.color_858484)
            );
        }
    }
}
