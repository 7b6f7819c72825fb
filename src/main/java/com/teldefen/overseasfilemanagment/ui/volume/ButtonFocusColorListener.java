/*
 * Recolors one FileMenuDialog button as focus moves: white text while it holds focus, color_858484
 * text once focus leaves.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.view.View;
import android.widget.Button;

import com.teldefen.overseasfilemanagment.R;

/**
 * 焦点颜色变化监听器（菜单按钮）
 */
final class ButtonFocusColorListener implements View.OnFocusChangeListener {
    final FileMenuDialog owner;
    final Button button;

    ButtonFocusColorListener(FileMenuDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The stored button is recolored, not the view passed in, so the listener must be set on
        // that same button for the color to follow its focus.
        if (hasFocus) {
            button.setTextColor(owner.context.getResources().getColor(R.color.white));
        } else {
            button.setTextColor(owner.context.getResources().getColor(R.color.color_858484)
            );
        }
    }
}
