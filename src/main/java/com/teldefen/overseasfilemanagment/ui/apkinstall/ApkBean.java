package com.teldefen.overseasfilemanagment.ui.apkinstall;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

/**
 * APK file entry; only its file path is set, the label and icon are read from the archive when
 * the item is bound.
 */
public final class ApkBean extends FileBean {
}
