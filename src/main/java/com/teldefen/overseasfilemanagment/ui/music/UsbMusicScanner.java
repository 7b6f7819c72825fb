/*
 * Scans the directory tree under the path given at construction for audio files. It posts the
 * collected MusicBean list once on EventBus under the USB-music update type. Directories whose
 * names start with a dot are skipped, and directories that cannot be listed are passed over. The
 * post happens on the thread that runs run, even when nothing was found.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.util.MediaFileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public final class UsbMusicScanner implements Runnable {
    private ArrayList<MusicBean> musicBeans;

    private String path;

    public UsbMusicScanner(String path) {
        musicBeans = new ArrayList<>();
        this.path = path;
    }

    @Override
    public final void run() {
        File rootFile = new File(path);// 要扫描的文件目录
        scanDirectory(rootFile);

        EventBus.getDefault().post(new EventMessage("type_update_usb_music_num", musicBeans));
    }

    private void scanDirectory(File dir) {
        File[] fileList = dir.listFiles();
        if (fileList == null) {
            return;
        }

        // An exception while handling one directory's entries is printed and ends the loop for
        // that directory. Beans already added are kept, and the parent directory's scan carries
        // on.
        try {
            for (File file : fileList) {
                if (file.isDirectory()) {
                    if (!file.getName().startsWith(".")) {
                        scanDirectory(file);
                    }
                } else {
                    MediaFileUtils.MediaInfo mediaInfo = MediaFileUtils.getMediaInfo(file.getAbsolutePath());
                    if (mediaInfo != null && MediaFileUtils.isAudioFileType(mediaInfo.type)) {

                        String path = file.getAbsolutePath();
                        MusicBean musicBean = new MusicBean();
                        musicBean.setFilePath(path);
                        musicBeans.add(musicBean);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
