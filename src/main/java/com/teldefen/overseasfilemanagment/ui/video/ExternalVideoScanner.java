/*
 * Walks external storage recursively from AppConfig.externalStoragePath and collects every file
 * whose media info reports a video type. It then reduces those videos to their distinct parent
 * directories and wraps each directory in an AlbumBean. run does these steps in a fixed order,
 * because each step reads the list the step before it filled: videos, then parentDirs, then
 * albums. The album list is posted on the EventBus as "type_update_external_video_num". The three
 * lists are instance fields that nothing here clears, so running the same instance twice appends
 * to the earlier results.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.util.FileUtil;
import com.teldefen.overseasfilemanagment.util.MediaFileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public final class ExternalVideoScanner implements Runnable {
    private ArrayList<VideoBean> videos = new ArrayList<>();
    private ArrayList<AlbumBean> albums = new ArrayList<>();
    private ArrayList<String> parentDirs = new ArrayList<>();

    @Override
    public final void run() {
        // Returns before posting anything, so subscribers get no message at all when storage is
        // not mounted.
        if (!FileUtil.isExternalStorageMounted()) {
            return;
        }
        scanDirectory(new File(AppConfig.externalStoragePath));
        collectParentDirs(videos);
        buildAlbums(parentDirs);
        EventBus.getDefault().post(new EventMessage("type_update_external_video_num", albums));
    }

    private void buildAlbums(ArrayList<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            AlbumBean albumBean = new AlbumBean();
            albumBean.setFilePath(paths.get(i));
            albums.add(albumBean);
        }
    }


    private void collectParentDirs(ArrayList<VideoBean> videos){

        for (VideoBean bean : videos) {
            String dir = new File(bean.getFilePath()).getParent();
            // contains keeps each directory once, in order of first appearance: videos a/x.mp4,
            // b/y.mp4 and a/z.mp4 give [a, b].
            if (!parentDirs.contains(dir)) {
                parentDirs.add(dir);
            }
        }
    }

    private void scanDirectory(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be listed, which
        // ends this branch.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory whose name starts with "." is skipped along with its whole subtree;
                // files starting with "." are still checked.
                if (!child.getName().startsWith(".")) {
                    scanDirectory(child);
                }
            } else {
                MediaFileUtils.MediaInfo mediaInfo = MediaFileUtils.getMediaInfo(child.getAbsolutePath());
                // Files with no media info are skipped, as are files whose type is not a video
                // type.
                if (null != mediaInfo && MediaFileUtils.isVideoType(mediaInfo.type)) {
                    String filePath = child.getAbsolutePath();

                    VideoBean videoBean = new VideoBean();
                    videoBean.setFilePath(filePath);
                    videos.add(videoBean);
                }
            }
        }
    }
}
