/*
 * Finds every folder on external storage that holds a picture and posts the list over EventBus.
 * run walks the tree from AppConfig.externalStoragePath to fill pictures, reduces those to
 * distinct parent folders in directories, then wraps each folder in an AlbumItem in albums. The
 * three lists are filled in that order and are never cleared, so running one instance twice would
 * add the first run's entries again. Nothing is posted when storage is not mounted.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.util.FileUtil;
import com.teldefen.overseasfilemanagment.util.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;

public final class LocalAlbumScanner implements Runnable {
    private ArrayList<PictureBean> pictures = new ArrayList<>();
    private ArrayList<AlbumItem> albums = new ArrayList<>();
    private ArrayList<String> directories = new ArrayList<>();

    @Override
    public void run() {
        if (!FileUtil.isExternalStorageMounted()) {
            return;
        }
        final File directory = new File(AppConfig.externalStoragePath);
        scanDirectory(directory);
        collectDirectories(this.pictures);
        addAlbums(this.directories);
        // The event is posted even when no pictures were found, and then it carries an empty list.
        EventMessage message = new EventMessage("type_update_external_album_num", this.albums);
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    private void addAlbums(ArrayList<String> albumFolders) {
        for (int i = 0; i < albumFolders.size(); i++) {
            AlbumItem item = new AlbumItem();
            item.setFilePath(albumFolders.get(i));
            this.albums.add(item);
        }
    }

    /**
     * Folders keep the order in which their first picture was found. For example, /a/b/1.jpg,
     * /a/b/2.jpg and /a/c/3.png give [/a/b, /a/c]. contains is a linear search, so the cost grows
     * with folders times pictures.
     */
    private void collectDirectories(ArrayList<PictureBean> pictures) {
        for (PictureBean picture : pictures) {
            String path = new File(picture.getFilePath()).getParent();
            if (!directories.contains(path)) {
                directories.add(path);
            }
        }
    }

    /**
     * Recurses depth first and skips directories whose names start with a dot; dot-named files are
     * still checked.
     */
    private void scanDirectory(File directory) {
        File[] files = directory.listFiles();
        // listFiles() returns null for a missing or unreadable directory
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    scanDirectory(file);
                }
            } else {
                // A file is kept only when MediaFileUtils returns info for it and that info's type
                // counts as a picture.
                MediaFileUtils.MediaInfo info = MediaFileUtils.getMediaInfo(file.getAbsolutePath());
                if (info != null && MediaFileUtils.isPictureType(info.type)) {
                    String path = file.getAbsolutePath();
                    PictureBean bean = new PictureBean();
                    bean.setFilePath(path);
                    pictures.add(bean);
                }
            }
        }
    }
}
