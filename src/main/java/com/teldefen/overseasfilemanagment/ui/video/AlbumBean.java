package com.teldefen.overseasfilemanagment.ui.video;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

/**
 * 文件类目的item对象
 */
public final class AlbumBean extends FileBean {
}
