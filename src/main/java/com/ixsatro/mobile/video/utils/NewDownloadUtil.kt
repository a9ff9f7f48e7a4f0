/*
 * Starts hidden downloads through the system DownloadManager and checks their status by download
 * id. Each download is saved in the given directory under the MD5 of its URI string. The
 * companion's checkFileExist relies on that same naming to find a file again. Unless told
 * otherwise, download registers a one-shot receiver that checks the download's status once it
 * completes. The companion also supplies the cache directories used as download targets and a
 * status query that returns -1 when no answer is available.
 */
package com.ixsatro.mobile.video.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.common.utils.SSDevice
import com.ixsatro.mobile.common.utils.SSFile
import com.ixsatro.mobile.video.SSApplication
import java.io.File

class NewDownloadUtil {

    /**
     * Same as the four-argument form with a completion receiver.
     */
    fun download(context: Context, uri: Uri, filePath: String): Long {
        return download(context, uri, filePath, true)
    }

    fun download(context: Context, uri: Uri, filePath: String, isReceiver: Boolean): Long {

        var downId: Long = -1

        // Returns -1 without enqueueing when either the URI or the target directory is empty.
        if (TextUtils.isEmpty(uri.toString()) || TextUtils.isEmpty(filePath)) {
            return downId;
        }

        try {
            // If the download service is unavailable, the user is prompted to enable it and -1 is
            // returned.
            if (!DownloadUtil.canDownloadState(context)) {
                ToastUtil.showShortToast("下载服务不可用,请您启用")
                DownloadUtil.showDownloadSetting(context)
                return downId
            }
            // 创建下载请求
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            val request = DownloadManager.Request(uri)

            // 设置下载网络
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)

            // 设置通知栏消息
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)

            // The MIME type is guessed from the URL's extension and may be null when the extension
            // is unknown.
            val mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            request.setMimeType(mimeString) // 配置下载的文件格式

            request.setVisibleInDownloadsUi(false) // 禁止系统下载管理器将通知显示到Downloads应用程序


            // The saved file name is the MD5 of the full URI string, so the same URI always maps
            // to the same file in a given directory.
            request.setDestinationUri(Uri.fromFile(File(filePath, SSDevice.Dev.md5(uri.toString()))))

            downId = downloadManager.enqueue(request)

            // Callers that pass false get the id back with no completion receiver registered.
            if (!isReceiver) {
                return downId
            }

            val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            val receiverContext = context

            // The receiver hears every completion broadcast, but it only acts on the one matching
            // this id, and it unregisters itself at that point.
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val downid = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                    if (downid == downId) {
                        receiverContext.unregisterReceiver(this)
                        if(null != context) {
                            checkDownLoadSuccess(context, downId)
                        }
                    }
                }
            }, intentFilter)
        } catch (e: Exception) {
        }
        // If enqueue succeeded but a later step threw, the real id is still returned here;
        // otherwise the result is -1.
        return downId
    }

    companion object{

        /**
         * Separator inside the stored value that checkFileExist splits. The part after the first
         * separator is read as a download id.
         */
        val START_LOGIN_SPLIT: String = "-"

        fun getStartLoginFilePath(): String {
            return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/startcache/")!!
        }

        fun getLiveBoxAdFilePath(): String {
            return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/livebox/")!!
        }

        fun getLiveGiftFilePath(): String {
            return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/livegift/")!!
        }


        fun findDownLoadStatus(context: Context, downloadId: Long): Int {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            return getDownloadStatus(downloadId, downloadManager)
        }

        /**
         * Returns true only when DownloadManager reports STATUS_SUCCESSFUL; a missing record or
         * failed query gives -1 and thus false.
         */
        fun checkDownLoadSuccess(context: Context, downloadId: Long): Boolean {

            Logcat.d("NewDownloadUtil", "下载id=" + downloadId);

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            val status = getDownloadStatus(downloadId, downloadManager)

            Logcat.d("NewDownloadUtil", "下载状态=" + status);

            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                Logcat.d("NewDownloadUtil", "下载成功");
                return true
            }
            return false
        }

        /**
         * For oldFile "abc-42", the value splits into ["abc", "42"]. The check then needs the
         * MD5-named file in filePath and download 42 reported as successful.
         */
        fun checkFileExist(oldFile: String, filePath: String, downloadFile: String): Boolean {
            if (TextUtils.isEmpty(oldFile)) {
                return false
            }

            val oldFiles = oldFile.split(START_LOGIN_SPLIT).toTypedArray()

            if (SSFile.checkFileIsExist(filePath, SSDevice.Dev.md5(downloadFile)) && 1 < oldFiles.size) {
                if (checkDownLoadSuccess(SSApplication.getInstance(), Utils.parseLong(oldFiles[1]))) {
                    return true
                }
            }
            return false
        }

        /**
         * Reads the status column of the first matching row; no row, a null cursor or any
         * exception yields -1.
         */
        fun getDownloadStatus(downloadId: Long, downloadManager: DownloadManager): Int {
            try {
                downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val statusIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                        return cursor.getInt(statusIndex)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return -1
        }


    }
}
