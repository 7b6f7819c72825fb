/*
 * A TextView that makes itself focusable, always reports itself as focused, and ignores focus
 * changes. Its onFocusChanged override is empty, so none of TextView's own focus handling ever
 * runs.
 */
package com.teldefen.overseasfilemanagment.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusTextView extends TextView {
    @Override
    public boolean isFocused() {
        return true;
    }

    public FocusTextView(Context context) {
        this(context, null);
    }

    public FocusTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
