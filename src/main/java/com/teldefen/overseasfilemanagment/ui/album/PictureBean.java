package com.teldefen.overseasfilemanagment.ui.album;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

/**
 * Picture file entry; the scanners set only its path, the picture list also sets its name.
 */
public final class PictureBean extends FileBean {
}
