/*
 * Walks the given USB path recursively and collects every file whose extension is apk as a bean.
 * It then posts the list on the default EventBus under the USB APK count event type. No mount
 * check is made, so an unreadable root just produces an empty list. The list is an instance field
 * that is never cleared, so repeated runs append to it.
 */
package com.teldefen.overseasfilemanagment.ui.apkinstall;

import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public final class UsbApkScanner implements Runnable {

    private String path;
    private ArrayList<ApkBean> apks;

    public UsbApkScanner(String path) {
        apks = new ArrayList<>();
        this.path = path;
    }

    @Override
    public final void run() {
        File directory = new File(path);
        scanDirectory(directory);
        EventBus.getDefault().post(new EventMessage("type_update_usb_apk_num", apks));
    }

    private void scanDirectory(File directory) {
        // listFiles returns null for a path that is unreadable or is not a directory, which ends
        // this branch.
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
                    apks.add(apkBean);
                }
            }
        }
    }
}
