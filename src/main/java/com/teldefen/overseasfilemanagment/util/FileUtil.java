/*
 * Static file helpers for the file manager: storage state, listing, extension and icon lookup,
 * date formatting, delete, rename, copy and move. A copy walks the tree with copyPathRecursively,
 * which creates the target directories and hands each file to copyFileByStream. That method
 * streams in chunks, posts progress and finish events on the EventBus, and stops when
 * AppConfig.copyCancelled is set. moveFile is a copy followed by a guarded recursive delete.
 * duplicateNameCounter is shared by all copies and is never reset in this class, so suffix numbers
 * keep growing.
 */
package com.teldefen.overseasfilemanagment.util;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.event.EventMessage;
import com.teldefen.overseasfilemanagment.ui.album.AlbumItem;
import com.teldefen.overseasfilemanagment.ui.album.PictureBean;
import com.teldefen.overseasfilemanagment.ui.apkinstall.ApkBean;
import com.teldefen.overseasfilemanagment.ui.music.MusicBean;
import com.teldefen.overseasfilemanagment.ui.video.AlbumBean;
import com.teldefen.overseasfilemanagment.ui.video.VideoBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class FileUtil {
    public static Comparator fileComparator = new FileNameComparator();
    public static int duplicateNameCounter;

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * listFiles returns null when dir is not a readable directory, and reading its length then
     * throws NullPointerException. The order is whatever listFiles gives; nothing is sorted here.
     */
    public static List<File> listChildFiles(File dir) {
        List<File> result = new ArrayList<File>();
        File[] childList = dir.listFiles();
        int length = childList.length;

        for (int index = 0; index < length; ++index) {
            result.add(childList[index]);
        }
        return result;
    }

    public static String getExtension(String fileName) {
        // Splits at the last dot: "a.tar.gz" gives "gz", ".hidden" gives "hidden", and "name."
        // gives an empty string, as does a name with no dot.
        int dotPos = fileName.lastIndexOf('.');
        if (dotPos != -1) {
            String result = fileName.substring(dotPos + 1, fileName.length());
            Log.i("zsfp", "ExtFromFilename = " + result);
            return result;
        } else {
            return "";
        }
    }

    /**
     * Trims and lowercases, so "Photo.JPG" gives "jpg" and matches the lowercase entries below.
     */
    public static String getLowerCaseExtension(File file) {
        String extension = getExtension(file.getName());
        return extension.trim().toLowerCase();
    }

    /**
     * The lists are rebuilt on every call and checked in a fixed order; the first match wins.
     * Entries that contain a slash, like "image/jpeg", can never equal an extension taken from a
     * file name, so only the bare extensions decide the icon.
     */
    public static int getFileIconResource(File file) {
        List imageTypes = new ArrayList();
        List videoTypes = new ArrayList();
        List audioTypes = new ArrayList();
        List textTypes = new ArrayList();
        List archiveTypes = new ArrayList();
        List wordTypes = new ArrayList();
        imageTypes.add("image/jpeg");
        imageTypes.add("image/png");
        imageTypes.add("image/gif");
        imageTypes.add("image/webp");
        imageTypes.add("jpg");
        imageTypes.add("jpeg");
        imageTypes.add("png");
        imageTypes.add("gif");
        videoTypes.add("video/mp4");
        videoTypes.add("video/wav");
        videoTypes.add("video/mpg");
        videoTypes.add("mp4");
        videoTypes.add("mkv");
        videoTypes.add("avi");
        videoTypes.add("3gp");
        videoTypes.add("flv");
        videoTypes.add("rmvb");
        videoTypes.add("asf");
        videoTypes.add("mov");
        videoTypes.add("wmv");
        audioTypes.add("audio/x-mpeg-3");
        audioTypes.add("audio/mpeg3");
        audioTypes.add("video/mpeg");
        audioTypes.add("video/x-mpeg");
        audioTypes.add("audio/mpeg");
        audioTypes.add("mp3");
        audioTypes.add("wma");
        audioTypes.add("ape");
        audioTypes.add("flac");
        textTypes.add("text/xml");
        textTypes.add("application/xml");
        textTypes.add("text/plain");
        textTypes.add("text/html");
        textTypes.add("txt");
        textTypes.add("xml");
        archiveTypes.add("application/zip");
        archiveTypes.add("zip");
        archiveTypes.add("rar");
        wordTypes.add("doc");
        wordTypes.add("docx");
int result;
        // Directories are tested first, so a folder named "x.jpg" still gets the directory icon.
        if (file.isDirectory()) {
            result = R.drawable.openfile_directory_icon;
        } else if (imageTypes.contains(getLowerCaseExtension(file))) {
            result = R.drawable.openfile_picture_icon;
        } else {
            if (videoTypes.contains(getLowerCaseExtension(file))) {
                result = R.drawable.openfile_video_icon;
            } else if (textTypes.contains(getLowerCaseExtension(file))) {
                result = R.drawable.openfile_txt_icon;
            } else if ("apk".equals(getLowerCaseExtension(file))) {
                result = R.drawable.openfile_apk_icon;
            } else if (wordTypes.contains(getLowerCaseExtension(file))) {
                result = R.drawable.openfile_word_icon;
            } else if ("ppt".equals(getLowerCaseExtension(file))) {
                result = R.drawable.openfile_ppt_icon;
            } else if (archiveTypes.contains(getLowerCaseExtension(file))) {
                result = R.drawable.openfile_zip_icon;
            } else if (audioTypes.contains(getLowerCaseExtension(file))) {
                result = R.drawable.openfile_music_icon;
            } else {
                result = R.drawable.openfile_unknown_icon;
            }
        }
        return result;
    }

    /**
     * Formats in the device's default time zone. A missing file has lastModified 0, which formats
     * as the epoch in that zone.
     */
    public static String getFormattedModifiedDate(File file) {
        Date date = new Date(file.lastModified());
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(date);
    }

    private static List<ApkBean> apkList = new ArrayList();

    private static List<AlbumItem> albumList = new ArrayList();

    private static List<AlbumBean> videoFileList = new ArrayList();

    private static List<MusicBean> musicList = new ArrayList();

    private static List<PictureBean> pictureList = new ArrayList();

    private static List<VideoBean> videoBeanList = new ArrayList();

    private static List<File> documentFiles = new ArrayList();

    private static List<File> archiveFiles = new ArrayList();

    private static List<File> apkFiles = new ArrayList();

    private static List<File> audioFiles = new ArrayList();

    /**
     * Directories go through deleteRecursively because File.delete removes only empty directories.
     */
    public static void deleteFile(File file) {
        if (!file.exists()) {
            Log.d("FileUtil", "file no exists!");
        } else if (file.isDirectory()) {
            deleteRecursively(file);
        } else {
            file.delete();
        }
    }

    /**
     * Depth first: children are removed before their parent, because a directory must be empty
     * before delete can succeed. A null listing from an unreadable directory is treated like an
     * empty one, so only the directory itself is tried.
     */
    public static void deleteRecursively(File file) {
        if (!file.exists()) {
            Log.d("FileUtil", "file no exists!");
        } else {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length != 0) {
                    int count = children.length;

                    for (int index = 0; index < count; ++index) {
                        deleteRecursively(children[index]);
                    }

                    file.delete();
                } else {
                    file.delete();
                }
            }
        }
    }

    /**
     * Both arguments are full paths; a newPath in another directory moves the entry rather than
     * just renaming it.
     */
    public static void renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        oldFile.renameTo(new File(newPath));
    }

    /**
     * Recreates the source tree under the target directory. Errors are printed and stop the copy
     * of this subtree; the result tells whether the whole subtree was copied.
     */
    private static boolean copyPathRecursively(String sourcePath, String targetDirPath) {
        boolean copied = true;
        try {
            // The target keeps the source's own name, so copying /a/b into /c produces /c/b.
            File target = new File(targetDirPath, (new File(sourcePath)).getName());
            File current;
            if ((current = new File(sourcePath)).isDirectory()) {
                String[] names;
                // list() returns null for an unreadable directory; the resulting
                // NullPointerException is caught below and the subtree reports false.
                int count = (names = current.list()).length;
                // Created before the children so that an empty source directory is still
                // reproduced.
                target.mkdirs();

                for (int index = 0; index < count; ++index) {
                    String name = names[index];
                    current = new File(new File(sourcePath), name);
                    // &= keeps going after a failed child but remembers the failure, so the
                    // remaining siblings are still copied.
                    copied &= copyPathRecursively(current.getPath(), target.getPath());
                }
            } else {
                // Any IOException, a cancelled copy included, lands in the catch below and makes
                // this subtree report false.
                copyFileByStream(new File(sourcePath), target);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return copied;
    }

    /**
     * Copies source into targetDir under its own name. Returns false if any file in the tree
     * failed or the copy was cancelled.
     */
    public static boolean copyFile(File source, File targetDir) {
        String sourcePath = source.getAbsolutePath();
        String targetDirPath = targetDir.getAbsolutePath();
        return copyPathRecursively(sourcePath, targetDirPath);
    }

    // Progress and completion are reported as EventMessage events on the event bus
    private static void copyFileByStream(File source, File target) throws IOException {
        Log.d("FileUtil", "copyFileByStream(File,File) , SOURCE_FILE = " + source.getPath() + " , DEST_FILE = " + target.getPath());
        // copyPathRecursively creates each target directory, empty ones included; this covers a
        // single file copied into a directory that does not exist yet.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }

        // Claims a free name by creating the file, so an existing file at the target is never
        // overwritten.
        File toFile = getAvailableFile(target);
        // Progress is posted once per read, and each read fills at most this 1 MB buffer.
        byte[] data = new byte[1048576];
        FileInputStream fis = new FileInputStream(source);
        FileOutputStream fos = new FileOutputStream(toFile);
        // total is the source size at open time. For an empty file it is 0, but the first read
        // then returns -1, so the percentage division is never reached.
        long total = fis.getChannel().size();
        int count = 0;

        try {
            while (true) {
                int process = fis.read(data);
                // Finish is posted only on normal completion; the finally below closes the streams
                // when a read or write throws.
                if (process == -1) {
                    fos.flush();
                    fos.close();
                    fis.close();
                    Runtime.getRuntime().exec("sync");
                    EventBus.getDefault().post(new EventMessage("type_finish", ""));
                    break;
                }

                // A cancelled copy stops here: the incomplete target is removed and no finish is posted.
                if (AppConfig.copyCancelled) {
                    fos.close();
                    toFile.delete();
                    throw new IOException("copy cancelled: " + source.getPath());
                } else {
                    fos.write(data, 0, process);
                    count += process;
                    // Computed in double and then truncated: 3145728 of 10485760 bytes gives 30.
                    process = (int) ((double) count / total * 100.0D);
                    String name = source.getName();
                    Log.d("zsf", "FileUtil ,copyFileByStream total = " + total + ",count = " + count + ",name = " + name + ",process = " + process);
                    Log.d("zsf", "FileUtil ,pid = " + android.os.Process.myPid());
                    Log.d("zsf", "FileUtil ,tId = " + android.os.Process.myTid());
                    // value carries the percentage as text and name carries the source file name,
                    // which is how listeners tell files apart.
                    EventBus.getDefault().post(new EventMessage("type_process", process + "", name));
                }
            }
        } finally {
            // Closing again after the normal path or the cancel path does nothing more, since
            // closing an already closed file stream has no effect.
            fos.close();
            fis.close();
        }
    }

    // Appends a running counter to the name, before its last extension, until a file of that name
    // does not exist yet: "a.b.txt" gives "a.b(1).txt", "README" gives "README(1)"
    @NonNull
    private static File getAvailableFile(File outputFile) throws IOException {
        String name = outputFile.getName();
        // A dot at position 0 is not taken as the start of an extension, so ".nomedia" becomes
        // ".nomedia(1)".
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        File candidate = outputFile;
        // createNewFile is atomic and returns false when the name is taken, so the loop stops at
        // the first name it actually created.
        while (!candidate.createNewFile()) {
            Log.d("zsf", "file is exists!!!");
            duplicateNameCounter++;
            candidate = new File(outputFile.getParent(), name.substring(0, dot) + "(" + duplicateNameCounter + ")" + name.substring(dot));
        }
        return candidate;
    }

    /**
     * Copy then delete. The source is removed only when the whole tree was copied, and not when a
     * folder was copied into itself or onto its own place, where the copy lies inside the source.
     */
    public static void moveFile(File source, File targetDir) {
        boolean copied = copyFile(source, targetDir);
        String path = targetDir.getAbsolutePath();
        Log.d("zsf", "path = "+ path);
        // Example: moving /a into /a/b checks "/a/b/a/" against "/a/", which matches, so /a is
        // kept. The trailing separators stop /ab from matching /a.
        boolean copyInsideSource = source.isDirectory() && (new File(path, source.getName()).getAbsolutePath()
                + File.separator).startsWith(source.getAbsolutePath() + File.separator);

        if (source != null && targetDir != null && copied && !copyInsideSource) {
            deleteRecursively(source);
        }
    }

}
