/*
 * Mutable, serializable record of one download, shared between the downloader and its callbacks:
 * target location, byte counts, a numeric state and the last error.
 */
package com.ixsatro.base.lib.download

import com.ixsatro.base.lib.utils.PELogUtils

import java.io.Serializable

class PEDownloadInfo(val url: String, var tag: String) : Serializable {
    var destinationDirectory: String = ""
    /**
     * Byte counts; total can become -1 plus any resumed bytes when the server sends no length.
     */
    var total: Long? = 0L
    var progress: Long? = 0L
    var fileName: String = ""
        set(value) {
            field = value
        }

    /**
     * The downloader uses 1 downloading, 2 paused, 3 cancelled, 4 done; every change is logged.
     */
    var downloadState: Int? = 0
        set(value) {
            field = value
            PELogUtils.w("download", "download setDownloadState $value")
        }

    var errorInfo: PEDownloadErrorInfo? = null
        set(value) {
            field = value
        }

    override fun toString(): String {
        return "PEDownloadInfo(url='$url', tag='$tag', destinationDirectory='$destinationDirectory', total=$total, progress=$progress, fileName='$fileName', downloadState=$downloadState, errorInfo=$errorInfo)"
    }


}
