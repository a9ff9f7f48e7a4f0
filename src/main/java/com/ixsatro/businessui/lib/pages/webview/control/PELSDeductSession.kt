/*
 * Stores deduction sessions in a thread-safe map keyed by session id. Callers put, get and remove
 * sessions, and hasActiveSession reports whether any stored session has not yet set its
 * H5-notified flag.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import com.google.gson.JsonObject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** H5 jsbridge 扣费的进程内会话，按 sessionId 存取。 */
internal object PELSDeductSession {

    data class Session(
        val sessionId: String,
        val params: JsonObject,
        val bridgeRef: WeakReference<PELSJsBridge>,
        @Volatile var hasNotifiedH5: Boolean = false
    )

    private val sessionMap = ConcurrentHashMap<String, Session>()

    fun put(session: Session) {
        /**
         * A second put with the same id replaces the earlier session.
         */
        sessionMap[session.sessionId] = session
        PELSLog.i("session put id=${session.sessionId} size=${sessionMap.size}")
    }

    fun get(sessionId: String?): Session? {
        if (sessionId.isNullOrEmpty()) return null
        return sessionMap[sessionId]
    }

    fun hasActiveSession(): Boolean {
        return sessionMap.values.any { !it.hasNotifiedH5 }
    }

    fun remove(sessionId: String?) {
        if (sessionId.isNullOrEmpty()) return
        sessionMap.remove(sessionId)
        PELSLog.i("session remove id=$sessionId size=${sessionMap.size}")
    }
}
