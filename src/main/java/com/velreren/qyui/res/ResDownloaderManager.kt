package com.velreren.qyui.res

import android.os.Handler
import com.velreren.qyui.util.RequestCallBack
import com.velreren.qyui.util.thread.WorkHandlerRetriever

/**
 * Where resources are fetched: one worker thread.
 */
object ResDownloaderManager {
    @JvmStatic
    var workerHandler: Handler? = null
        get() {
            // The worker is made on the first read; a value set from outside is kept.
            if (field == null) field = WorkHandlerRetriever.obtain("ResDownloader")
            return field
        }

    /** Starts getting [res]; the answer goes to [callBack] on the worker thread. */
    @JvmStatic
    fun <V> download(res: Res<V>, callBack: RequestCallBack<V>?, cache: IResCache<V>?): ResDownloader<V> {
        // The downloader is already started when it is returned.
        return ResDownloader(res, callBack, cache).also { it.start() }
    }
}
