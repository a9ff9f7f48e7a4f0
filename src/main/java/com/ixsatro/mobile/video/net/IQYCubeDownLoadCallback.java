/*
 * Receives a download task's events: start success, progress as downloaded and total bytes,
 * completion, and error codes.
 */
package com.ixsatro.mobile.video.net;

public interface IQYCubeDownLoadCallback {
    void OnComplete(IQYCubeDownloaderTask downloaderTask);
    void OnError(IQYCubeDownloaderTask downloaderTask,int errorCode);
    void OnProcess(IQYCubeDownloaderTask downloaderTask,long downloadSize,long totalSize);
    void OnStartTaskSuccess(IQYCubeDownloaderTask downloaderTask);
}
