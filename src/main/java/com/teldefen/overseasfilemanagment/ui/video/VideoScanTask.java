/*
 * Walks a directory tree on whichever thread runs it and collects every file MediaFileUtils
 * reports as video. It reduces those files to the distinct folders that hold them and posts the
 * folders as AlbumBeans in an EventBus message. Folders whose name starts with a dot are not
 * entered. The three result lists are instance fields that each pass fills for the next.
 */
package com.teldefen.overseasfilemanagment.ui.video;

import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.util.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频扫描任务
 */
public final class VideoScanTask implements Runnable {

    /**
     * Filled by scanDirectory; each bean carries only an absolute file path.
     */
    private ArrayList<VideoBean> videos = new ArrayList<>();
    private String rootPath;
    /**
     * Distinct parent folders, in the order each folder's first video was found.
     */
    private ArrayList<String> parentDirs = new ArrayList<>();
    private ArrayList<AlbumBean> albums = new ArrayList<>();

    /**
     * 构建Album扫描任务
     *
     * @param rootPath 需要扫描的path
     */
    public VideoScanTask(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * The passes must run in this order, since each reads the list the previous one filled. The
     * message is posted even when nothing was found, with an empty album list.
     */
    @Override
    public final void run() {
        File file = new File(rootPath);
        // A root that is missing or not a directory gives null from listFiles, so the scan adds
        // nothing.
        scanDirectory(file);

        collectParentDirs(videos);

        buildAlbums(parentDirs);

        // post the found albums
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(
                "type_update_usb_video_num", albums));
    }

    /**
     * 构建出Album对象
     *
     * @param parentDirs parent dir
     */
    private void buildAlbums(ArrayList<String> parentDirs) {
        // Albums carry only a path: no name or logo is set here.
        for (int i = 0; i < parentDirs.size(); i++) {
            AlbumBean albumBean = new AlbumBean();
            albumBean.setFilePath(parentDirs.get(i));
            albums.add(albumBean);
        }
    }

    /**
     * 分离出父目录集合
     *
     * @param videos
     */
    private void collectParentDirs(ArrayList<VideoBean> videos) {
        for (VideoBean video : videos) {
            File targetFile = new File(video.getFilePath());
            String parentPath = targetFile.getParent();
            // A linear contains check keeps folders unique. For example, videos a/x, a/y and b/z
            // give the folders [a, b].
            if (!parentDirs.contains(parentPath)) {
                parentDirs.add(parentPath);
            }
        }
    }

    /**
     * 根据给定的目录继续扫描
     *
     * @param file 目录
     */
    private void scanDirectory(File file) {
        File[] listFiles = file.listFiles();
        // listFiles returns null for unreadable or non-directory paths; such a folder is skipped
        // without failing the whole walk.
        if (listFiles == null) {
            // unreadable directory
            return;
        }

        for (File f : listFiles) {
            if (f.isDirectory()) {
                // Only dot-prefixed folders are skipped; dot-prefixed files still get the video
                // check.
                if (f.getName().startsWith(".")) {
                    // skip .xxx folder
                    continue;
                }
                // Depth-first recursion, so the call depth grows with the folder nesting depth.
                scanDirectory(f);
            } else {
                MediaFileUtils.MediaInfo videoInfo = MediaFileUtils.getMediaInfo(f.getAbsolutePath());
                // Files with no media info are treated as non-video.
                if (videoInfo == null) {
                    continue;
                }
                boolean isVideo = MediaFileUtils.isVideoType(videoInfo.type);
                if (isVideo) {
                    // Stores the absolute path, so getParent in collectParentDirs yields absolute
                    // folder paths.
                    String fPath = f.getAbsolutePath();
                    VideoBean video = new VideoBean();
                    video.setFilePath(fPath);
                    videos.add(video);
                }
            }
        }
    }
}
