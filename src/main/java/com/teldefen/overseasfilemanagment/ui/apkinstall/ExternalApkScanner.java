/*
 * Walks the external storage root recursively on whatever thread runs it and collects every file
 * whose extension is apk as a bean. It then posts the list on the default EventBus under the
 * external APK count event type. If storage is not mounted it returns without posting anything.
 * The bean list is created once in the constructor and never cleared, so repeated runs of one
 * instance append to the same list.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public final class ExternalApkScanner implements Runnable {


    private ArrayList<ApkBean> apks;

    public ExternalApkScanner() {
        apks = new ArrayList<>();
    }

    @Override
    public final void run() {
        if (!FileUtil.isExternalStorageMounted()) {
            return;
        }
        File directory = new File(AppConfig.externalStoragePath);
        scanDirectory(directory);
        EventBus.getDefault().post(new EventMessage("type_update_external_apk_num", apks));
    }

    private void scanDirectory(File directory) {
        // listFiles returns null for a path that is unreadable or is not a directory, which ends
        // this branch quietly.
        File[] children = directory.listFiles();//获得此目录下所有的文件名称
        if (children == null) {
            return;
        }
        for (File childFile : children) {
            if (childFile.isDirectory()) { //是目录
                // 在SD卡上以点"."开头的文件夹不应该被查找，扫描
                if (!childFile.getName().startsWith(".")) {//子文件夹定义规则
                    scanDirectory(childFile);
                }
            } else {
                if (FileUtil.getLowerCaseExtension(childFile).equals("apk")) {
                    String path = childFile.getAbsolutePath();
                    ApkBean apkBean = new ApkBean();
                    apkBean.setFilePath(path);
                    // Only the absolute path is stored here; label and icon are read later, when a
                    // row is bound.
                    apks.add(apkBean);
                }
            }
        }
    }
}
