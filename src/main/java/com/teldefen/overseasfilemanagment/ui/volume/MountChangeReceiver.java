/*
 * Rebuilds the volume list whenever the activity's mount-change broadcast arrives.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class MountChangeReceiver extends BroadcastReceiver {
  final VolumeListActivity activity;

  MountChangeReceiver(VolumeListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    //usb设备移除与插入时都要重新显示设备信息的列表
    activity.mContainer.removeAllViews();
    activity.showInternalStorage();
    // The list is refreshed from the mount interface, replacing the paths the activity got from
    // its launch intent.
    activity.mountPaths = activity.mountInterface.getMountPath();
    if (activity.mountPaths.size() == 0) {
      Log.d("dev","mount usb size = 0");
      // With no mounted paths, only the internal storage row stays on screen.
      return;
    }
    activity.showMountedPaths();
  }
}
