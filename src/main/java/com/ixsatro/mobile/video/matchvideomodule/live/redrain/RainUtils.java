package com.ixsatro.mobile.video.matchvideomodule.live.redrain;

import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.SSApplication;

/**
 * Where the red packet rain keeps the pictures that the server sends for its packets.
 */
public class RainUtils {

    /**
     * The cache file of the picture at url: the cache folder's red_rain directory, named by the
     * url's md5, so that one url always maps to one file.
     */
    public static String getFilePath(String url) {
        // The url is hashed as given, so urls that differ only in a query parameter map to
        // different files.
        return SSFile.getCachePath(SSApplication.getInstance(), "/red_rain/" + SSDevice.Dev.md5(url));
    }
}
