/*
 * Reads the icon and the label of an uninstalled apk by parsing the archive through
 * PackageManager. Both methods take the same path: parse the archive, point its ApplicationInfo at
 * the file, then load the resource. A null path, an archive that cannot be parsed, or any
 * exception gives a fallback instead: a null icon, or the label "unknow".
 */
package com.teldefen.overseasfilemanagment.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class ApkInfoUtil {
    public static Drawable getApkIcon(Context context, String sourceDir) {
        if (sourceDir == null) {
            return null;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // The parsed ApplicationInfo does not know where the archive lives. Setting
                    // both source dirs lets loadIcon read resources from the apk file itself.
                    applicationInfo.sourceDir = sourceDir;
                    applicationInfo.publicSourceDir = sourceDir;
                    return applicationInfo.loadIcon(packageManager);
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Takes the same parse-and-point steps as getApkIcon; only the final lookup differs.
     */
    public static CharSequence getApkLabel(Context context, String sourceDir) {
        if (sourceDir == null) {
            return "unknow";
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    applicationInfo.sourceDir = sourceDir;
                    applicationInfo.publicSourceDir = sourceDir;
                    return packageManager.getApplicationLabel(applicationInfo);
                } else {
                    return "unknow";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "unknow";
            }
        }
    }
}
