/*
 * Handles clicks on APK rows. It reads the bean from the row's tag and asks the shared open-file
 * component to open that file, passing the parent directory and the file name separately, along
 * with the app's configured text color and text size.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import android.util.Log;
import android.view.View;

import com.teldefen.openfilelibrary.OpenFileInterface;
import com.teldefen.overseasfilemanagment.util.OpenFileSettings;

import java.io.File;

final class ApkOpenListener implements ApkAdapter.OnItemClickListener {

    final ApkListActivity activity;

    ApkOpenListener(ApkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view) {
        ApkBean apkBean = (ApkBean) view.getTag();
        Log.d("jdoe", "apkbean = " + apkBean.toString());
        OpenFileInterface.getInstance().openFile(activity, OpenFileSettings.getInstance().getTextColor(),
                OpenFileSettings.getInstance().getTextSizePx(),
                new File(apkBean.getFilePath()).getParent(), new File(apkBean.getFilePath()).getName());
    }
}
