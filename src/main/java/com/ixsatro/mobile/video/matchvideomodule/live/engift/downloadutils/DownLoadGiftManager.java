package com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils;

import javax.net.ssl.SSLSocketFactory;

/**
 * The older entry of the gift downloader; the download work now lives in NewDownLoadGiftManager.
 */
public class DownLoadGiftManager {

    /**
     * The TLS socket factory the gift downloads use, with the platform's default trust managers.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        // Delegates to the singleton, so both entries build the factory the same way.
        return NewDownLoadGiftManager.getInstance().createSSLSocketFactory();
    }
}
