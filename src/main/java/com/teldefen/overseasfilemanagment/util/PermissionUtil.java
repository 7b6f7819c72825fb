package com.teldefen.overseasfilemanagment.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * A single check of one permission for the given context.
 */
public final class PermissionUtil {
    /**
     * Below Android 6.0 a permission listed in the manifest is granted at install, and
     * ContextCompat then reports it as granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
