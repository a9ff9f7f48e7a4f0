package com.velreren.qyui.util.thread

import android.os.Handler
import android.os.HandlerThread

/**
 * One background thread of the UI library (theme parsing, resource downloads) and its handler.
 */
object WorkHandlerRetriever {
    private var handler: Handler? = null

    @JvmStatic
    @Synchronized
    fun obtain(): Handler {
        var h = handler
        if (h == null) {
            val thread = HandlerThread("qyui-worker")
            thread.start()
            h = Handler(thread.looper)
            handler = h
        }
        return h
    }
}
