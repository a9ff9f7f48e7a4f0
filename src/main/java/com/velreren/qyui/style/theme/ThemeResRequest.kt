package com.velreren.qyui.style.theme

import com.velreren.qyui.res.AbsResRequest
import com.velreren.qyui.res.Res
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a theme's CSS JSON (HTTP GET of the resource's url) and keeps it in [cacheDir].
 */
class ThemeResRequest(cacheDir: File) : AbsResRequest<Theme>(cacheDir) {
    @Volatile
    private var connection: HttpURLConnection? = null

    override fun request(res: Res<Theme>): ByteArray? {
        val url = res.url ?: return null
        if (cancelled) return null
        val c = URL(url).openConnection() as HttpURLConnection
        // Kept so cancel() from another thread can disconnect a blocked connect or read.
        connection = c
        try {
            c.connectTimeout = TIMEOUT_MS
            c.readTimeout = TIMEOUT_MS
            // Any status outside 2xx gives null, as does cancelling mid-read.
            if (c.responseCode !in 200..299) return null
            c.inputStream.use { input ->
                val out = ByteArrayOutputStream()
                val buf = ByteArray(8192)
                while (true) {
                    if (cancelled) return null
                    val n = input.read(buf)
                    if (n < 0) break
                    out.write(buf, 0, n)
                }
                return out.toByteArray()
            }
        } finally {
            c.disconnect()
            // Cleared so a later cancel() does not disconnect a request that has already finished.
            connection = null
        }
    }

    override fun cancel() {
        super.cancel()
        connection?.disconnect()
    }

    companion object {
        private const val TIMEOUT_MS = 15_000
    }
}
