package com.teldefen.overseasfilemanagment.ui.video;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

/**
 * 视频类文件的item
 */
public class VideoBean extends FileBean {
}
