package com.teldefen.overseasfilemanagment.util;

import android.os.StatFs;

/**
 * Volume sizes in GB (1024 * 1024 * 1024 bytes). Used space is the total less the space available
 * to apps, so used + available always makes up the total; blocks reserved for the system count as
 * used.
 */
public final class StorageUtil {

    /**
     * For example, 4294967296 bytes divide to 4.0 GB.
     */
    private static final float BYTES_PER_GB = 1024f * 1024f * 1024f;

    public static float totalGb(StatFs statFs) {
        return statFs.getTotalBytes() / BYTES_PER_GB;
    }

    public static float availableGb(StatFs statFs) {
        return statFs.getAvailableBytes() / BYTES_PER_GB;
    }

    /**
     * For example, 16.0 GB in total with 3.7 GB available gives 12.3.
     */
    public static float usedGb(StatFs statFs) {
        // Subtracted as long bytes before dividing, so the result is not the difference of two
        // rounded floats.
        return (statFs.getTotalBytes() - statFs.getAvailableBytes()) / BYTES_PER_GB;
    }
}
