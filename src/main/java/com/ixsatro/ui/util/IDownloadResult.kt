/*
 * Callback that receives a finished download as a File, or a failure message.
 */
package com.ixsatro.ui.util

import java.io.File

interface IDownloadResult {
    fun onResult(file: File)
    fun onFail(msg: String)
}
