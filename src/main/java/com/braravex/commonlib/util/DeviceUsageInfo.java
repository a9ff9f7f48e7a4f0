package com.braravex.commonlib.util;

import android.os.StatFs;

import java.io.File;

/**
 * Usage of one storage (or of memory): block size and total and available block counts; valid is
 * false when they could not be read.
 */
public class DeviceUsageInfo {
    private String path;
    private String label;
    private boolean valid;
    private long blockSize;
    private long totalBlockCount;
    private long availableBlockCount;

    public DeviceUsageInfo(String path) {
        this.path = path;
    }

    public static DeviceUsageInfo getDeviceUsageInfo(File dir) {
        // A null directory yields an invalid info instead of an exception.
        return getDeviceUsageInfo(dir == null ? null : dir.getPath());
    }

    public static DeviceUsageInfo getDeviceUsageInfo(String path) {
        DeviceUsageInfo info = new DeviceUsageInfo(path);
        // A null path is returned with valid false and all counts zero.
        if (path == null) {
            return info;
        }
        // StatFs throws for a missing path. The exception is swallowed, valid stays false and the
        // counts stay zero.
        try {
            StatFs stat = new StatFs(path);
            // Bytes are blockSize times a count, e.g. 4096 × 1000 available blocks gives 4,096,000
            // bytes free.
            info.blockSize = stat.getBlockSizeLong();
            info.totalBlockCount = stat.getBlockCountLong();
            info.availableBlockCount = stat.getAvailableBlocksLong();
            info.valid = true;
        } catch (Exception ignore) {
        }
        return info;
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }

    public long getTotalBlockCount() {
        return totalBlockCount;
    }

    public void setTotalBlockCount(long totalBlockCount) {
        this.totalBlockCount = totalBlockCount;
    }

    public long getAvailableBlockCount() {
        return availableBlockCount;
    }

    public void setAvailableBlockCount(long availableBlockCount) {
        this.availableBlockCount = availableBlockCount;
    }
}
