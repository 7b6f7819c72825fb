/*
 * Opens the file list screen for the path of the volume row that was clicked.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
  final VolumeItemLayout layout;

  ItemClickListener(VolumeItemLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view) {
    //跳转至文件列表管理页面
    VolumeInnerFileListActivity.start(layout.context, layout.path);
  }
}
