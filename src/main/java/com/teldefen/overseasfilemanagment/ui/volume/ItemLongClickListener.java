package com.teldefen.overseasfilemanagment.ui.volume;

import android.view.View;

import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.bean.FileBean;
import com.teldefen.overseasfilemanagment.ui.volume.adapter.InnerFileListAdapter;
import com.teldefen.overseasfilemanagment.util.LogUtil;

/**
 * 文件item长按事件监听器
 */
final class ItemLongClickListener implements InnerFileListAdapter.OnItemLongClickListener {
    final VolumeInnerFileListActivity activity;

    ItemLongClickListener(VolumeInnerFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(View v) {
        // The file menu appears only when something has focus and the list is visible. With no
        // focus, and only when AppConfig.pastePending, the menu for the current directory appears
        // instead.
        if (activity.getCurrentFocus() != null && activity.mInnerFileRecycler.getVisibility() == View.VISIBLE) {
            FileBean fileBean = (FileBean) v.getTag();
            LogUtil.debug("zsf", "onLongClickItem ，代表选择的文件是：" + fileBean.getFileName() + ",file path = " + fileBean.getFilePath());
            LogUtil.debug("zsf", "onLongClickItem  ,mTitlePath = " + activity.mTitlePath);
            activity.controller.showForFile(fileBean);
        } else if (AppConfig.pastePending && activity.getCurrentFocus() == null) {
            activity.controller.showForPath(activity.mTitlePath);
        }
    }
}
