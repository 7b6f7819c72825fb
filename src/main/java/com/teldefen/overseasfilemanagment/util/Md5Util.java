package com.teldefen.overseasfilemanagment.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a downloaded file, for comparing with the md5 of the update description.
 */
public final class Md5Util {
    private Md5Util() {
    }

    /**
     * Returns the file's MD5 as 32 lower-case hex digits. The file is read in chunks, so a large
     * APK is never held in memory twice.
     */
    public static String getFileMd5(File file) throws IOException, NoSuchAlgorithmException {
        // Every Java platform must provide MD5, so the exception is declared but not expected
        // here.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            // Closed even if a read fails; the IOException still reaches the caller.
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking gives 0 to 255, so each byte becomes two digits: -1 gives "ff" and 10 gives
            // "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
