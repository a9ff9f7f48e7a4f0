/*
 * Tracks downloads by URL in two concurrent maps: one for entries that are waiting, running,
 * paused, cancelled or failed, and one for finished entries. The transfer itself is handed to an
 * IPEOkDownloaderImpl client. download registers a WAITING entry, then wraps the caller's
 * callback. Each client event sets the state, rewrites the map entry and saves the whole map
 * through PEDataUtils before the caller is told. Callers normally reach the shared instance
 * through get.
 */
package com.ixsatro.base.lib.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PEFileUtils
import java.util.concurrent.ConcurrentHashMap

class PEDownloader(context: Context) : PEDownloadAble {

    companion object {

        /**
         * Values stored in PEDownloadInfo.downloadState; getDownloadState adds -1 for a URL found
         * in neither map.
         */
        const val DOWNLOAD_STATE_WAITING: Int = 0
        const val DOWNLOAD_STATE_DOWNLOADING: Int = 1
        const val DOWNLOAD_STATE_PAUSE: Int = 2
        const val DOWNLOAD_STATE_CANCEL: Int = 3
        const val DOWNLOAD_STATE_FINISH: Int = 4
        const val DOWNLOAD_STATE_FAIL: Int = 5

        /**
         * Keys under which the active map and the finished map are saved.
         */
        const val DOWNLOAD_MAPS="DOWNLOAD_MAPS"
        const val COMPLETE_MAPS="COMPLETE_MAPS"

        var instance: PEDownloader? = null

        /**
         * Uses a double-checked lock, so only the first caller's context builds the instance and
         * later contexts are ignored.
         */
        fun get(context: Context): PEDownloader {

            instance ?: synchronized(PEDownloader::class.java) {
                instance ?: apply {
                    instance = PEDownloader(context).apply {
                        init(context)
                    }
                }
            }
            return instance!!
        }

        /**
         * Does nothing while the key is null or before get has created the instance.
         */
        fun saveDownloadInfo(key: String?, downloadInfo: Map<String, PEDownloadInfo>){
            if(key!=null&&instance!=null){
                instance!!.saveDownloadInfo(key, downloadInfo)
            }
        }

    }

    private var context: Context = context.applicationContext
    /**
     * Filled only by onDownloadSuccess, which moves the entry here out of downloadInfoMap.
     */
    private var completeInfoMap: ConcurrentHashMap<String, PEDownloadInfo> = ConcurrentHashMap<String, PEDownloadInfo>()
    private var downloadInfoMap: ConcurrentHashMap<String, PEDownloadInfo> = ConcurrentHashMap<String, PEDownloadInfo>()
    private var maxRequests: Int = 5
    private var customDownloader: IPEDownloaderClient = IPEOkDownloaderImpl()
    /**
     * Bound to the main looper, so every caller callback except onDownloadStart runs on the UI
     * thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private val peDataUtils = PEDataUtils(this.context, "pe_downloader")


    fun init(context: Context): Unit {
        // Only the application context is kept, so no Activity is held by the singleton.
        this.context = context.applicationContext
    }


    /**
     * Only stores the count and returns this, so calls can be chained.
     */
    override fun setMaxRequests(counts: Int): PEDownloader {
        this.maxRequests = counts
        return this
    }


    /**
     * Acts only on entries still in the active map: it marks the entry CANCEL, drops it, saves the
     * smaller map, then deletes the path held in destinationDirectory. Because the entry is gone,
     * a later download of the URL gets resumeFlag false.
     */
    override fun cancel(url: String): Unit {

        if (downloadInfoMap.get(url) != null) {
            val info = downloadInfoMap.get(url)
            info?.downloadState = DOWNLOAD_STATE_CANCEL
            downloadInfoMap.remove(info?.url)
            saveDownloadInfo(DOWNLOAD_MAPS, downloadInfoMap)

            PEFileUtils.deleteFile(info?.destinationDirectory.toString())
        }

    }


    /**
     * Changes only in-memory states; nothing is removed, saved or deleted. Afterwards
     * isDownloading returns false for these URLs, so download accepts them again.
     */
    override fun cancelAll(): Unit {
        for (entry: MutableMap.MutableEntry<String, PEDownloadInfo> in downloadInfoMap.entries) {
            if (entry.value.downloadState == DOWNLOAD_STATE_DOWNLOADING || entry.value.downloadState == DOWNLOAD_STATE_WAITING) {
                entry.value.downloadState = DOWNLOAD_STATE_CANCEL
            }
        }
    }


    override fun download(url: String, fileName: String, destinationDirectory: String, tag: String, callback: PEDownloadCallback?): Unit {

        // A fresh info is built on each call; an empty fileName falls back to the name taken from
        // the URL.
        var info: PEDownloadInfo = PEDownloadInfo(url, tag)
        if (!PEFileUtils.isStrEmpty(fileName)) {
            info.fileName = fileName
        } else {
            info.fileName = PEFileUtils.getFileNameFromUrl(url)
        }
        info.destinationDirectory = destinationDirectory
        // True for any entry left in the active map, including FAIL, PAUSE and CANCEL entries left
        // by cancelAll.
        val resumeFlag: Boolean = downloadInfoMap.get(url) != null
        // The new info carries the known total, which the client compares with the partial file.
        downloadInfoMap.get(url)?.let { info.total = it.total }
        // A DOWNLOADING or WAITING entry blocks a new request; the entry is marked WAITING
        // before the client starts so a second quick call is refused.
        synchronized(downloadInfoMap) {
            if (isDownloading(url)) {
                return
            }
            info.downloadState = DOWNLOAD_STATE_WAITING
            downloadInfoMap[url] = info
        }
        customDownloader.download(context, info, resumeFlag, object : PEDownloadCallback {
            override fun onDownloadStart(downloadInfo: PEDownloadInfo): Unit {
                downloadInfo.apply {
                    downloadState = DOWNLOAD_STATE_WAITING
                    downloadInfoMap[url] = this
                    saveDownloadInfo(DOWNLOAD_MAPS, downloadInfoMap)
                    callback?.onDownloadStart(this)
                }
            }

            // Only the finished map is saved here; the entry is just removed from the in-memory
            // active map.
            override fun onDownloadSuccess(downloadInfo: PEDownloadInfo): Unit {
                downloadInfo.apply {
                    downloadState = DOWNLOAD_STATE_FINISH
                    downloadInfoMap.remove(url)
                    completeInfoMap[url] = this
                    saveDownloadInfo(COMPLETE_MAPS, completeInfoMap)
                    handler.post {
                        callback?.onDownloadSuccess(this)

                    }
                }
            }

            override fun onDownloadFailure(downloadInfo: PEDownloadInfo): Unit {
                downloadInfo.apply {
                    downloadState = DOWNLOAD_STATE_FAIL
                    downloadInfoMap[url] = this
                    saveDownloadInfo(DOWNLOAD_MAPS, downloadInfoMap)
                    handler.post {
                        callback?.onDownloadFailure(this)
                    }
                }
            }

            // The whole active map is rewritten to storage on every progress event.
            override fun onDownloadProgress(downloadInfo: PEDownloadInfo): Unit {
                downloadInfo.apply {
                    downloadState = DOWNLOAD_STATE_DOWNLOADING
                    downloadInfoMap[url] = this
                    saveDownloadInfo(DOWNLOAD_MAPS, downloadInfoMap)
                    handler.post {
                        callback?.onDownloadProgress(this)
                    }
                }
            }

            // No state is assigned here or in onDownloadPaused, so the entry keeps whatever state
            // the client set.
            override fun onDownloadCanceled(downloadInfo: PEDownloadInfo): Unit {
                downloadInfo.apply {
                    downloadInfoMap[url] = this
                    saveDownloadInfo(DOWNLOAD_MAPS, downloadInfoMap)
                    handler.post {
                        callback?.onDownloadCanceled(this)
                    }
                }
            }

            override fun onDownloadPaused(downloadInfo: PEDownloadInfo): Unit {
                downloadInfo.apply {
                    downloadInfoMap[url] = this
                    saveDownloadInfo(DOWNLOAD_MAPS, downloadInfoMap)
                    handler.post {
                        callback?.onDownloadPaused(this)
                    }
                }
            }

        })
    }

    /**
     * Looks in the active map first, then the finished map. For example, a URL that finished and
     * is then downloaded again reports WAITING until it finishes again.
     */
    override fun getDownloadState(url: String): Int {
        var info: PEDownloadInfo? = null
        info = downloadInfoMap.get(url) ?: completeInfoMap?.get(url)
        return info?.downloadState ?: -1
    }

    /**
     * An entry with a null state counts as not running, so a new download may replace it.
     */
    private fun isDownloading(url: String): Boolean {
        var info: PEDownloadInfo = downloadInfoMap.get(url) ?: return false
        if (info.downloadState != null) {
            return info.downloadState!! == DOWNLOAD_STATE_DOWNLOADING || info.downloadState!! == DOWNLOAD_STATE_WAITING
        }
        return false
    }


    /**
     * Writes the entire map under the key through putMap; a null key saves nothing.
     */
    fun saveDownloadInfo(key: String?, downloadInfo: Map<String, PEDownloadInfo>){
        if(key!=null) {
            peDataUtils.putMap(key, downloadInfo)
        }
    }



}
