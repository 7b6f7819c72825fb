/*
 * Walks the external storage tree on whatever thread runs it and collects each file whose media
 * type is audio into a list of MusicBean. It then posts that list once on EventBus under the
 * external-music update type. The recursion skips directories whose names start with a dot, and it
 * passes over any directory that cannot be listed. Nothing is posted when storage is not mounted.
 */
package com.teldefen.overseasfilemanagment.ui.music;

import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.util.FileUtil;
import com.teldefen.overseasfilemanagment.util.MediaFileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public final class ExternalMusicScanner implements Runnable {

    /**
     * Filled by scanDirectory and handed to the posted event as it stands; each bean carries only
     * the file's absolute path.
     */
    private ArrayList<MusicBean> musicBeans;

    public ExternalMusicScanner() {
        musicBeans = new ArrayList<>();
    }

    @Override
    public final void run() {
        // 判断目录是否存在
        if (!FileUtil.isExternalStorageMounted()) {
            return;
        }

        File file = new File(AppConfig.externalStoragePath);// 要扫描的文件目录
        scanDirectory(file);

        EventBus.getDefault().post(new EventMessage("type_update_external_music_num", musicBeans));
    }

    private void scanDirectory(File dir) {
        File[] fileList = dir.listFiles();
        if (fileList == null) {
            return;
        }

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
    }
}
