/*
 * Downloader API keyed by URL: limit concurrency, start with a callback, cancel one or all, and
 * query state.
 */
package com.ixsatro.base.lib.download

interface PEDownloadAble {

    fun setMaxRequests(counts: Int):PEDownloader

    fun download(
        url: String, fileName: String, destinationDirectory: String, tag: String,
        callback: PEDownloadCallback?
    )

    fun cancel(url:String)

    fun cancelAll()

    fun getDownloadState(url:String):Int
}
