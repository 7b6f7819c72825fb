/*
 * Draws a divider under each visible list row and reserves room for it, so the divider sits in the
 * space below each item rather than over it.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldefen.overseasfilemanagment.R;

/**
 * 列表分隔线
 * @classname   ListDividerDecoration.java
 * @function    为列表添加分隔线
 */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public ListDividerDecoration(Context context) {
        // The drawable's intrinsic height sets both the reserved gap and the height that is drawn.
        divider = context.getResources().getDrawable(R.drawable.img_divider);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //获取列表子控件数量
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //在每个item的底部绘制分隔线
            int left = child.getLeft() - params.leftMargin + 134;
            // The divider starts just below the child's bottom margin. For example, bottom 100,
            // margin 0 and an intrinsic height of 2 give top 100 and bottom 102.
            int top = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, giving each row a gap exactly as tall as the divider
        // drawn in onDraw.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());

    }
}
