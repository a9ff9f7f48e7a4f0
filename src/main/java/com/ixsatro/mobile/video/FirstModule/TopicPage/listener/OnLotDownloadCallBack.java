/*
 * Download callback covering three events: start, failure with a message, and success with the
 * URL, the file and whether it came from cache.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import java.io.File;

public interface OnLotDownloadCallBack {
    void onDownLoadStart(boolean isDownLoad);

    void onDownLoadFailed(String msg);

    void onDownloadSucceed(String url, File file, boolean fromCache);
}
