package com.teldefen.overseasfilemanagment.util;

import com.teldefen.openfilelibrary.file.FileTypes;

import java.io.File;

/**
 * Tells picture, audio and video files apart by their extension. The extension lists are those of
 * the openfile library's FileTypes, which ignores letter case, so "IMG.JPG" is a picture too.
 */
public final class MediaFileUtils {

    /**
     * No type is 0, so an int left at its default never matches any of the checks below.
     */
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * The media kind of one file, one of the TYPE_ constants.
     */
    public static final class MediaInfo {
        public final int type;

        MediaInfo(int type) {
            this.type = type;
        }
    }

    /**
     * Only the file name of the path is checked, the file itself is not opened. Returns null for a
     * null path and for any file that is not a picture, audio or video.
     */
    public static MediaInfo getMediaInfo(String path) {
        if (path == null) {
            return null;
        }
        // Only the last path segment is checked, so a directory named "x.mp4" would match too.
        String fileName = new File(path).getName();
        FileTypes fileTypes = FileTypes.getInstance();
        // Checked in the order picture, audio, video; an extension on two lists takes the first
        // kind that matches.
        if (fileTypes.isImage(fileName)) {
            return new MediaInfo(TYPE_PICTURE);
        } else if (fileTypes.isAudio(fileName)) {
            return new MediaInfo(TYPE_AUDIO);
        } else if (fileTypes.isVideo(fileName)) {
            return new MediaInfo(TYPE_VIDEO);
        }
        return null;
    }

    public static boolean isPictureType(int type) {
        return type == TYPE_PICTURE;
    }

    public static boolean isAudioFileType(int type) {
        return type == TYPE_AUDIO;
    }

    public static boolean isVideoType(int type) {
        return type == TYPE_VIDEO;
    }
}
