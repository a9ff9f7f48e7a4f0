/*
 * Failure reasons set on PEDownloadInfo.errorInfo before onDownloadFailure is reported.
 */
package com.ixsatro.base.lib.download

enum class PEDownloadErrorInfo {
    PARAM_ERROR,
    NET_WORK_ERROR,
    DOWNLOAD_ERROR,//下载失败的原因
}
