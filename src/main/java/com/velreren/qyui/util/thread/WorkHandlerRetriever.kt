package com.velreren.qyui.util.thread

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.ConcurrentHashMap

/**
 * Background threads of the UI library (theme parsing, resource downloads, saving), one per name,
 * and their handlers.
 */
object WorkHandlerRetriever {
    /**
     * The thread name used by obtain() without arguments.
     */
    private const val DEFAULT = "qyui-worker"
    private val handlers = ConcurrentHashMap<String, Handler>()

    @JvmStatic
    fun obtain(): Handler = obtain(DEFAULT)

    /**
     * Synchronized, so two callers with the same name never start two threads.
     */
    @JvmStatic
    @Synchronized
    fun obtain(name: String): Handler {
        // Threads are never quit: each name keeps one looper thread for good.
        handlers[name]?.let { return it }
        val thread = HandlerThread(name)
        thread.start()
        val h = Handler(thread.looper)
        handlers[name] = h
        return h
    }
}
