/*
 * Receives a download's lifecycle events, each carrying the PEDownloadInfo whose progress, total,
 * state and error describe it at that moment.
 */
package com.ixsatro.base.lib.download

interface PEDownloadCallback {

    fun onDownloadStart(downloadInfo: PEDownloadInfo)
    
    fun onDownloadProgress(downloadInfo: PEDownloadInfo)

    fun onDownloadSuccess(downloadInfo: PEDownloadInfo)

    fun onDownloadFailure(downloadInfo: PEDownloadInfo)

    fun onDownloadPaused(downloadInfo: PEDownloadInfo)

    fun onDownloadCanceled(downloadInfo: PEDownloadInfo)
}
