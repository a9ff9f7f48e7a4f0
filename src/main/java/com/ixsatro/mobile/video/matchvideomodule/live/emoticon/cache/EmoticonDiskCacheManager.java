/*
 * Finds an animation file already saved in the lottie_network_cache folder under the app's cache
 * directory. It checks the .json name before the .zip name for the same URL and returns null when
 * neither exists. Each lookup first makes sure the folder exists, deleting any plain file at that
 * path.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.cache;

import com.airbnb.lottie.network.FileExtension;
import com.ixsatro.mobile.common.config.SSApp;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 查找lottie网络缓存目录中已缓存的文件
 */
public class EmoticonDiskCacheManager {


    /**
     * Returns the file if it exists.
     * Returns null if it doesn't.
     */
    public static File getCachedFile(String url) throws FileNotFoundException {
        File json = new File(parentDir(), filenameForUrl(url, FileExtension.JSON));
        if (json.exists()) {
            return json;
        }

        File zip = new File(parentDir(), filenameForUrl(url, FileExtension.ZIP));
        if (zip.exists()) {
            return zip;
        }

        return null;
    }


    private static String filenameForUrl(String cacheKey, FileExtension extension) {
        return "lottie_cache_" + cacheKey.replaceAll("\\W+", "") + extension.extension;
    }


    private static File parentDir() {
        File cache = new File(SSApp.getInstance().getContext().getCacheDir(), "lottie_network_cache");
        if (cache.isFile()) {
            cache.delete();
        }
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }
}
