/*
 * Downloads one URL with OkHttp into destinationDirectory/fileName, resuming a partial file with a
 * Range request when the entry is already queued. download inspects the file, builds the request,
 * reports start and enqueues the call; the inner callback streams the body to disk on an OkHttp
 * worker thread. The shared PEDownloadInfo is updated as bytes arrive, and its downloadState is
 * polled between chunks so 2 or 3 stops the copy as a pause or cancel.
 */
package com.ixsatro.base.lib.download

import android.content.Context

import com.ixsatro.base.lib.utils.PEFileUtils
import com.ixsatro.base.lib.utils.PELogUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.buffer
import okio.sink
import okio.source

class IPEOkDownloaderImpl : IPEDownloaderClient {
    private var client: OkHttpClient
    /**
     * Minimum gap between progress callbacks, so fast transfers don't flood listeners.
     */
    private val PROGRESS_UPDATE_INTERVAL = 200L // milliseconds

    init {
        client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Caps concurrent enqueued calls on this client's dispatcher, which the per-download clients
     * built in download share.
     */
    override fun setMaxRequests(counts: Int) {
        client.dispatcher().maxRequests = counts
    }

    override fun download(
        context: Context,
        downloadInfo: PEDownloadInfo,
        isExitsInQueue: Boolean,
        callback: com.ixsatro.base.lib.download.PEDownloadCallback?
    ) {
        val url = downloadInfo.url
        val filePath = downloadInfo.destinationDirectory
        val file: File = PEFileUtils.getFile(filePath, downloadInfo.fileName)
        val dir = file.parentFile
        // Missing parent directories are created; the mkdirs result is only logged, so a failure
        // surfaces later when the file is opened.
        if (dir != null && !dir.exists()) {
            val mkdirs = dir.mkdirs()
            PELogUtils.i("download", "download mkdirs : " + mkdirs + "  dir " + dir.absolutePath)
        }
        var isContinue = false

        // 构建请求
        var request: Request
        // For a queued entry the partial file decides the request: e.g. total 5000 with a
        // 3000-byte file sends bytes=3000-5000, while a 5000-byte file is deleted, counters reset
        // to 0 and the whole file is requested.
        if (isExitsInQueue) {
            var goDownload = true
            if (file.exists()) {
                downloadInfo.progress = file.length()
                val need = downloadInfo.progress != null && downloadInfo.progress!! >= downloadInfo.total!!
                if (need) {
                    file.delete()
                    downloadInfo.progress = 0L
                    downloadInfo.total = 0L
                    goDownload = false
                } else {
                    callback?.onDownloadProgress(downloadInfo)
                }
            }
            // Read after any delete, so a just-removed complete file gives false and the response
            // is written fresh.
            isContinue = file.length() > 0//已经下载过了
            if (goDownload) {
                //续传
                request = Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadInfo.progress + "-" + downloadInfo.total)
                    .url(downloadInfo.url)
                    .tag(downloadInfo.url)
                    .build()
            } else {
                request = Request.Builder()
                    .url(downloadInfo.url)
                    .tag(downloadInfo.url)
                    .build()
            }
            PELogUtils.i("download", "download start: exits  " + downloadInfo + "  canRead " + file.canRead())
        } else {
            request = Request.Builder()
                .url(downloadInfo.url)
                .tag(downloadInfo.url)
                .build()
            PELogUtils.i("download", "download start: new  " + downloadInfo)
        }

        // Start is reported before the parameter check, so a bad request yields onDownloadStart
        // followed by onDownloadFailure.
        callback?.onDownloadStart(downloadInfo)

        // 检查 url 和 filepath 是否为空
        if (PEFileUtils.isStrEmpty(url) || PEFileUtils.isStrEmpty(filePath)) {
            downloadInfo.errorInfo = PEDownloadErrorInfo.PARAM_ERROR
            callback?.onDownloadFailure(downloadInfo)
            return
        }
        // newBuilder shares the dispatcher and connection pool with client, so setMaxRequests
        // still applies; the callback runs on OkHttp's thread, not the caller's.
        val clientCall = client.newBuilder().build()
        clientCall.newCall(request).enqueue(PEDownloadCallback(callback, downloadInfo, isContinue))
    }


    inner class PEDownloadCallback(
        private val callback: com.ixsatro.base.lib.download.PEDownloadCallback?,
        private val info: PEDownloadInfo,
        private val isContinue: Boolean
    ) : Callback {

        /**
         * Connection or transport errors before a response arrive here and are reported as
         * NET_WORK_ERROR.
         */
        override fun onFailure(call: Call, e: IOException) {
            info.errorInfo = PEDownloadErrorInfo.NET_WORK_ERROR
            callback?.onDownloadFailure(info)
        }

        override fun onResponse(call: Call, response: Response) {
            // Unsuccessful responses, or a missing body, close the response and report a failure.
            if (response.isSuccessful && response.body() != null) {
                // A server that ignores the Range header answers 200 with the whole file, which
                // then overwrites instead of appending.
                val isContinue = isContinue && response.code() == 206
                // Body length only, -1 if unknown; used just to size the read buffer.
                val totalSize = response.body()!!.contentLength()
                val isByteArray = response.body()!!.byteStream()
                // contentLength is -1 when the server sends no length, so total can become -1. On
                // resume the body is only the rest, so the bytes already in the file are added.
                info.total = response.body()!!.contentLength() + if (isContinue) info.progress!! else 0L
                // State 1 marks an active transfer, but an earlier 2 or 3 is kept so the loop
                // stops on its first check.
                if (info.downloadState != 2 && info.downloadState != 3) {
                    info.downloadState = 1
                }
                try {
                    val bf = isByteArray.source().buffer()
                    val file = PEFileUtils.getFile(info.destinationDirectory, info.fileName)
                    if (!isContinue) {
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    // FileOutputStream appends when resuming, so a kept file is extended rather
                    // than truncated.
                    val bfSink = FileOutputStream(file, isContinue).sink().buffer()
                    var len = 1024L
                    // Bodies over 10 KiB read in 2048-byte chunks, others (including unknown
                    // length -1) in 1024.
                    if (totalSize > 10 * 1024) {
                        len = 2048
                    }
                    // 一次读取多少字节
                    val bytesRead = len.toInt()
                    val buffer = ByteArray(bytesRead)
                    // When resuming, counting starts from the bytes already on disk so progress
                    // covers the whole file.
                    var completeSize = if (isContinue) info.progress!! else 0L
                    PELogUtils.i("download", "download onResponse: $totalSize continueDownload source.exhausted ${bf.exhausted()} ")
                    var lastProgressUpdateTime = System.currentTimeMillis()
                    while (!bf.exhausted()) {
                        // State is polled before every chunk; the thrown exception is turned into
                        // a pause or cancel callback below.
                        if (info.downloadState == 3) {
                            throw CancellationException("Download cancelled")
                        }
                        if (info.downloadState == 2) {
                            throw CancellationException("Download paused")
                        }
                        val read = bf.read(buffer)
                        bfSink.write(buffer, 0, read)
                        completeSize += read.toLong()
                        // 更新进度
                        val currentTime = System.currentTimeMillis()
                        // Progress is pushed at most every 200 ms; e.g. chunks at 0, 150 and 210
                        // ms produce one update at 210 ms.
                        if (currentTime - lastProgressUpdateTime >= PROGRESS_UPDATE_INTERVAL) {
                            info.progress = completeSize
                            callback?.onDownloadProgress(info)
                            lastProgressUpdateTime = currentTime
                        }
                    }
                    bfSink.close()
                    bf.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception, including the deliberate CancellationException, is classified
                    // by the current state: 3 cancels, 2 pauses, anything else is DOWNLOAD_ERROR;
                    // returning skips the success step.
                    if (info.downloadState == 3) {
                        callback?.onDownloadCanceled(info)
                    } else if (info.downloadState == 2) {
                        callback?.onDownloadPaused(info)
                    }else{
                        info.errorInfo = PEDownloadErrorInfo.DOWNLOAD_ERROR
                        PELogUtils.i("download", "download onDownloadError : msg " + e.message)
                        callback?.onDownloadFailure(info)
                    }
                    return
                }
                //未被暂停或取消时标记为下载完成
                if (info.downloadState!! <= 1) {
                    info.downloadState = 4
                    callback?.onDownloadSuccess(info)
                }
                 PELogUtils.i("download", "download onDownloadSuccess: url ")
            } else {
                response.close()
                info.errorInfo = PEDownloadErrorInfo.DOWNLOAD_ERROR
                callback?.onDownloadFailure(info)
            }
        }
    }
}
