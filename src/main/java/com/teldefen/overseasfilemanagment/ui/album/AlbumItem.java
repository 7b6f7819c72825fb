/*
 * Marks a file entry as an album folder; it adds nothing to FileBean.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

public final class AlbumItem extends FileBean {
}
