package com.norvabex.ads.constants;

/**
 * creative state.
 */
public class CreativeState {

    // unknown.
    public static final int UNKNOWN = -1;
    // not download yet.
    public static final int NOT_DOWNLOAD_YET = 0;
    // download success.
    public static final int DOWNLOAD_SUCCESS = 1;
    // download failed for net not fit.
    public static final int DOWNLOAD_FAILED_FOR_NET_NOT_MATCH = 2;
    // download failed with net fit.
    public static final int DOWNLOAD_FAILED_WITH_NET_MATCH = 3;
    // download start.
    public static final int DOWNLOAD_START = 4;
    // creative not notify download.
    public static final int CREATIVE_NOT_NOTIFY_DOWNLOAD = 5;
    // creative download not start.
    public static final int CREATIVE_DOWNLOAD_NOT_START = 6;
    // creative download not finished.
    public static final int CREATIVE_DOWNLOAD_NOT_FINISHED = 7;
    // creative download failed for net banned.
    public static final int CREATIVE_DOWNLOAD_FAILED_NET_BANNED = 8;
    // creative download failed for net allowed.
    public static final int CREATIVE_DOWNLOAD_FAILED_NET_ALLOWED = 9;
    // creative file not exist.
    public static final int CREATIVE_DELETED = 10;
    // creative playing failed.
    public static final int CREATIVE_PLAYING_FAILED = 11;
}
