/*
 * Updates the path header when a list row gains focus, showing the current path followed by the
 * row's position over activity.mFileNum in grey.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.text.Html;
import android.view.View;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;
import com.teldefen.overseasfilemanagment.ui.volume.adapter.InnerFileListAdapter;

/**
 * 文件位置变化监听器
 */
final class PositionChangeListener implements InnerFileListAdapter.OnItemFocusChangeListener {
    final VolumeInnerFileListActivity activity;

    PositionChangeListener(VolumeInnerFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemFocusChange(View v) {
        FileBean fileBean = (FileBean) v.getTag();
        // getFileItemPos is 0-based; for example, position 4 in a 12-file folder shows 5/12.
        String spanStr = (fileBean.getFileItemPos() + 1) + "/" + activity.mFileNum;

        // Html.fromHtml renders the font tag as grey text after an em space.
        String value = activity.mTitlePath + "<font color='#b5b5b5'>&emsp " + spanStr + "</font>";
        activity.mPathView.setText(Html.fromHtml(value));
    }
}
