/*
 * Implements the library's downloader interface on top of IQYCubeDownloadManager. It derives a
 * file name from the URL, asks the manager for a task in the requested directory, attaches a
 * callback and starts the task. Every task event updates the state on PEDownloadInfo before the
 * matching PEDownloadCallback method runs, so a listener always reads the state that goes with the
 * event. The same PEDownloadInfo object the caller passed in is handed back in every callback.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;

import com.ixsatro.base.lib.download.IPEDownloaderClient;
import com.ixsatro.base.lib.download.PEDownloadCallback;
import com.ixsatro.base.lib.download.PEDownloadInfo;
import com.ixsatro.base.lib.utils.PEFileUtils;
import com.ixsatro.mobile.video.net.IQYCubeDownLoadCallback;
import com.ixsatro.mobile.video.net.IQYCubeDownloadManager;
import com.ixsatro.mobile.video.net.IQYCubeDownloaderTask;

/**
 * 使用爱奇艺下载器下载文件
 */
public class PEIQYDownloaderImpl implements IPEDownloaderClient {

    @Override
    public void setMaxRequests(int maxRequests) {

    }

    @Override
    public void download(Context context, final PEDownloadInfo downloadInfo, boolean needOldTaskId,
                         final PEDownloadCallback downloadCallback) {
        String downloadUrl = downloadInfo.getUrl();
        String destinationDirectory = downloadInfo.getDestinationDirectory();
        // 从URL中解析出文件名
        String fileName = PEFileUtils.INSTANCE.getFileNameFromUrl(downloadUrl);
         IQYCubeDownloaderTask task = IQYCubeDownloadManager.getInstance().createTaskByUrl(downloadUrl, fileName, destinationDirectory);
        // If the manager cannot create a task, nothing starts and the failure callback fires.
        if (task != null) {
            task.setTaskCallBack(new IQYCubeDownLoadCallback() {
                /**
                 * 任务下载成功回调
                 */
                @Override
                public void OnComplete(IQYCubeDownloaderTask hcdnDownloaderTask) {
                    // Each event pairs with one state: 4 with onDownloadSuccess, 5 with failure, 1
                    // with progress and 0 with start.
                    downloadInfo.setDownloadState(4);
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadSuccess(downloadInfo);
                    }
                }

                /**
                 * 任务下载异常回调，下载失败后销毁任务
                 */
                @Override
                public void OnError(IQYCubeDownloaderTask hcdnDownloaderTask, int errorcode) {
                    downloadInfo.setDownloadState(5);
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadFailure(downloadInfo);
                    }
                    // The task is destroyed only on error, after the callback has run; no destroy
                    // call is made on success.
                    IQYCubeDownloadManager.getInstance().destroyTask(hcdnDownloaderTask, 1);
                }

                /**
                 * 任务下载进度回调，大小取自任务本身
                 */
                @Override
                public void OnProcess(IQYCubeDownloaderTask hcdnDownloaderTask, long downloadSize, long totalSize) {
                    downloadInfo.setDownloadState(1);
                    // Sizes are read from the task itself rather than from the downloadSize and
                    // totalSize arguments.
                    downloadInfo.setTotal(hcdnDownloaderTask.getFileSize());
                    downloadInfo.setProgress(hcdnDownloaderTask.getDownloadSize());
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadProgress(downloadInfo);
                    }
                }

                /**
                 * 任务开启成功回调
                 */
                @Override
                public void OnStartTaskSuccess(IQYCubeDownloaderTask hcdnDownloaderTask) {
                    downloadInfo.setDownloadState(0);
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadStart(downloadInfo);
                    }
                }
            });
            // The task is started only after its callback is set, so events raised from the start
            // find the callback in place.
            task.start();
        } else {
            // Here failure is signalled synchronously, before download returns, whereas on the
            // task path the callbacks come from the task.
            downloadInfo.setDownloadState(5);
            if (downloadCallback != null) {
                downloadCallback.onDownloadFailure(downloadInfo);
            }
        }
    }
}
