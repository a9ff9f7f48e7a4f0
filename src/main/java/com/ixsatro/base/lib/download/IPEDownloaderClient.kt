package com.ixsatro.base.lib.download

import android.content.Context

interface IPEDownloaderClient {

    /**
     * Sets the OkHttp dispatcher limit on concurrent requests for this client.
     */
    fun setMaxRequests(counts:Int)

    /**
     * 下载的方法，如果实现则是okhttp 实现
     * @param context 上下文
     * @param downloadInfo 下载文件的信息
     * @param callback 下载状态的回调
     */
    fun download(context: Context, downloadInfo: PEDownloadInfo,isExitsInQueue:Boolean, callback: PEDownloadCallback?)
}
