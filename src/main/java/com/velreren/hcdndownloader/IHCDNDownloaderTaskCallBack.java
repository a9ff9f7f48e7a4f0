package com.velreren.hcdndownloader;

/**
 * Events of one download task, reported by the native downloader.
 */
public interface IHCDNDownloaderTaskCallBack {

    /**
     * Every callback names its task, so one receiver can serve several tasks.
     */
    void OnStartTaskSuccess(HCDNDownloaderTask task);

    /**
     * downloaded and total are byte counts.
     */
    void OnProcess(HCDNDownloaderTask task, long downloaded, long total);

    void OnComplete(HCDNDownloaderTask task);

    void OnError(HCDNDownloaderTask task, int errorCode);
}
