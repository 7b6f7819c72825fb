/*
 * Finds every folder under a given USB path that holds a picture and posts the list over EventBus.
 * run scans the tree into pictures, keeps each distinct parent folder in directories, then wraps
 * each folder as an AlbumItem in albums. The lists are never cleared, so one instance serves a
 * single run. A null path posts nothing.
 */
package com.teldefen.overseasfilemanagment.ui.album;

import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.util.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;

public final class UsbAlbumScanner implements Runnable {
    private String path;
    private ArrayList<PictureBean> pictures = new ArrayList<>();
    private ArrayList<String> directories = new ArrayList<>();
    private ArrayList<AlbumItem> albums = new ArrayList<>();

    public UsbAlbumScanner(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        if (this.path == null) {
            return;
        }
        final File directory = new File(this.path);
        scanDirectory(directory);
        collectDirectories(this.pictures);
        addAlbums(this.directories);
        // Posted even when the scan found nothing, with an empty list; the type string differs
        // from the external-storage scan so receivers can tell the two apart.
        EventMessage message = new EventMessage("type_update_usb_album_num", this.albums);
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
     * Keeps folders in first-found order, so /u/x/1.jpg, /u/y/2.jpg and /u/x/3.jpg give [/u/x,
     * /u/y]. Each contains call scans the whole list.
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
     * Depth-first recursion that skips dot-named directories but still checks dot-named files;
     * unreadable folders return null and are passed over.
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
                // Keeps only files for which MediaFileUtils returns info whose type is a picture
                // type.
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
