/*
 * A FileBean subtype that marks entries in the music list and adds no state of its own.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

public class MusicBean extends FileBean {
    public MusicBean() {

    }

}
