/*
 * Opens a local file in one chosen app through an ACTION_VIEW intent, and checks whether an app
 * package is installed so a caller can test the package before opening. Both methods run on one
 * lazily built shared instance.
 */
package com.teldefen.openfilelibrary.file;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class FileOpener {

    private static FileOpener instance = null;


    public static FileOpener getInstance(){
        if (instance == null) {
            synchronized (FileOpener.class) {
                if (instance == null)
                    instance = new FileOpener();
            }
        }
        return instance;
    }

    /**
     * 打开相应类型的文件
     */
    public void openFile(final Context context, final String filePath, final String mimeType, final String packageName) {
        try {
            Uri uri = Uri.parse("file://"+filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.setDataAndType(uri,mimeType);
            // Bound to one package, the intent reaches no other app; if that app cannot handle it,
            // startActivity throws and the catch below only prints the error.
            intent.setPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *判断当前手机上是否安装此包
     */
    public boolean isPackageInstalled(String packageName,Context context) {

        if (packageName == null || "".equals(packageName))
            return false;
        try {
            //如果没有安装的话 会报名找不到
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;//存在
        } catch (PackageManager.NameNotFoundException e) {
            return false;//不存在
        }
    }
}
