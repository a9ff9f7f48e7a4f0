/*
 * Handles a tap on a download notification without showing any screen. It reads the URL, app name,
 * source and an int state from the intent extras and acts on the state. State 2 clears the
 * notification and passes the finished download on. State 1 queues a task on the last activity
 * that asks whether to cancel the download. State 3 only clears the notification. Notification ids
 * are the URL's hashCode(), and the activity finishes at once on every path.
 */
package com.ixsatro.mobile.video.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.ad.ADDownLoadAppManager
import com.ixsatro.mobile.video.base.ActivityManager
import com.ixsatro.mobile.video.utils.CommonUtils
import com.ixsatro.mobile.video.utils.DialogUtil

class AdDownloadAppNotificationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val downloadUrl = intent?.getStringExtra("downloadUrl")
        val downLoadAppName = intent?.getStringExtra("downLoadAppName")
        val downLoadFromSource = intent?.getStringExtra("downLoadFromSource")
        // A missing extra gives -1, which the check below rejects; a null intent gives null, so
        // the whole let block is skipped.
        val downLoadState = intent?.getIntExtra("downLoadState", -1)
        downLoadState?.let {
            // Any state needs a non-negative value plus both URL and app name; the source may
            // still be null and is passed on as is.
            if (it >= 0 && downLoadAppName != null && downloadUrl != null) {
                when (it) {
                    2 -> {
                        downLoadAppName?.let { downLoadAppName ->
                            downloadUrl?.let { downloadUrl ->
                              ADDownLoadAppManager.cancelNotification(downloadUrl.hashCode())
                                // The notification is cleared before the finished-click handling
                                // runs, using the same hashCode id as the other branches.
                                ADDownLoadAppManager.onDownLoadFinishedNotificationClick(
                                    downloadUrl,
                                    downLoadAppName,
                                    downLoadFromSource
                                )
                            }
                        }
                    }
                    1 ->{
                        Logcat.d("ADDownLoadApkManager", "AdDownloadApkReceiver: START downloadUrl 1-------------------" )
                        // If getting the last activity or casting it to BaseActivity throws, the
                        // exception is only printed, and finish() below still runs.
                        try {
                            downloadUrl?.let {urlCopy->
                                downLoadAppName?.let { appNameCopy->
                                    (ActivityManager.getInstance().lastActivity as BaseActivity).setExtraTask(IExtraTask {
                                        // The dialog is shown only when the task's argument,
                                        // treated as an Activity, is still valid, so it is never
                                        // attached to a dead window.
                                        if(CommonUtils.isActivityValid(it as Activity)) {
                                            Logcat.d(
                                                "ADDownLoadApkManager",
                                                "AdDownloadApkReceiver: START downloadUrl 2-------------------"
                                            )
                                            // This is a confirm dialog with an empty title. The
                                            // "否" button does nothing, and "是" runs the cancel
                                            // steps below.
                                            DialogUtil.confirm(
                                                it as Context,
                                                "",
                                                "是否取消下载 $appNameCopy",
                                                true,
                                                "否",
                                                {
                                                },
                                                "是",
                                                {
                                                    // The notification goes first, then the download
                                                    // itself is cancelled by URL.
                                                    ADDownLoadAppManager.cancelNotification(urlCopy.hashCode())
                                                    ADDownLoadAppManager.cancelDownload(urlCopy)
                                                }
                                            )
                                        }
                                    })

                                }

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    3 ->{
                        // downloadUrl is known to be non-null here from the check above, so
                        // hashCode() gives the same id as in the other branches.
                        ADDownLoadAppManager.cancelNotification(downloadUrl.hashCode())
                    }
                }
            }
        }
        Logcat.d(
            "ADDownLoadApkManager", "AdDownloadApkReceiver: downloadUrl: $downloadUrl downLoadAppName: $downLoadAppName "+
                 " downLoadState: $downLoadState "
        )
        // No layout is ever set, so finishing on every path keeps this activity invisible to the
        // user.
        finish()
    }
}
