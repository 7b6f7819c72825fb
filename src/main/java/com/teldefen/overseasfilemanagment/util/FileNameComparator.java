/*
 * Comparator behind FileUtil.fileComparator that orders FileBean entries, checking on disk whether
 * each path is a file or a directory.
 */
package com.teldefen.overseasfilemanagment.util;

import com.teldefen.overseasfilemanagment.ui.bean.FileBean;

import java.io.File;
import java.util.Comparator;

// Directories sort before files, otherwise by file name
final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        FileBean first = (FileBean) o1;
        FileBean second = (FileBean) o2;
        int result = 0;

        if (((new File(first.getFilePath())).isDirectory()) && ((new File(second.getFilePath())).isFile())) {
            result = -1;
        } else {
            if (((new File(first.getFilePath())).isFile()) && ((new File(second.getFilePath())).isDirectory())) {
                result = 1;
            } else {
                // Case-sensitive String order, so "Zebra" sorts before "apple". Two directories,
                // two files, or paths that exist as neither all fall through to this name
                // comparison.
                result = first.getFileName().compareTo(second.getFileName());
            }
        }
        return result;
    }
}
