/*
 * Sums the bytes of every regular file under a folder, recursing into subfolders. It also turns a
 * byte count into text with a B, KB, MB or GB unit, chosen by powers of 1024. The two methods do
 * not call each other.
 */
package com.teldefen.openfilelibrary.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileSizes {

    private static FileSizes instance = null;

    /**
     * 获得本类的一个实例, 构造单例
     */
    public static FileSizes getInstance() {
        if (instance == null) {
            synchronized (FileSizes.class) {
                if (instance == null)
                    instance = new FileSizes();
            }
        }
        return instance;
    }



    /**
     * 获得文件夹大小
     */
    public long getFolderSize(File file) throws IOException {
        long size = 0;
        if (file != null) {
            // listFiles gives null when the path is not a readable directory, so a plain file or a
            // missing folder sums to 0.
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File child : fileList) {
                    // 如果下面还有文件
                    if (child.isDirectory()) {
                        size = size + getFolderSize(child);
                    } else {
                        // If a file cannot be opened this throws, and the IOException aborts the
                        // whole sum, including every recursive level above it.
                        FileInputStream fis = new FileInputStream(child);
                        // The File's length counts files past 2 GiB, which available() caps.
                        size = size + child.length();
                        fis.close();
                    }
                }
            }
        }
        return size;
    }


    /**
     * 转换文件大小
     */
    public String formatFileSize(long size) {
        // "0.00" always prints two decimals, so 512 becomes "512.00B" and 0 becomes "0.00B".
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString;
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            // Example: 1536 bytes is below 1048576, so it prints 1536 / 1024 as "1.50KB".
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            // Every size of 1073741824 and above stays in GB, with no larger unit.
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
