/*
 * Downloads ad APKs through one shared OkHttp client, tracks each download by its URL in a task
 * map, and shows its progress in a status-bar notification whose id is derived from the URL.
 * downLoadApk registers a task and starts DownloadUtil. Its listener callbacks install the APK on
 * success, refresh the notification, post an EventBus event and prune old cached files.
 * cancelDownload marks a URL in the cancel list before cancelling the matching OkHttp call, so the
 * failure callback can tell a user cancel from a real error. Tapping a notification opens
 * AdDownloadAppNotificationActivity with the URL, name, state and source as extras.
 */
package com.ixsatro.mobile.video.ad

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.common.utils.SSFile
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.AdDownloadAppNotificationActivity
import com.ixsatro.mobile.video.config.MessageEvent
import com.ixsatro.mobile.video.sportAd.SportAdConfig
import com.ixsatro.mobile.video.thread.Dispatcher
import com.ixsatro.mobile.video.utils.DownloadUtil
import com.ixsatro.mobile.video.utils.FileUtil
import com.ixsatro.mobile.video.utils.StringUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus

/*
* 广告APK下载、通知栏，安装处理逻辑
* */
object ADDownLoadAppManager {
    const val TAG = "ADDownLoadApkManager"
    private val AD_APK_DIR_NAME = "adApk"
    /**
     * One builder is shared by every download and every notify call builds from its current state,
     * so it carries the settings of the most recent createNotification call.
     */
    private var mNotificationBuilder: Notification.Builder? = null
    private val N_CHANNEL_ID = "aqity_channel"
    private var mOkHttpClient: OkHttpClient = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).
            readTimeout(20, TimeUnit.SECONDS).build()
    private var mNotificationManager: NotificationManager? = SSApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val mDownLoadUtil = DownloadUtil()
    /**
     * Keyed by download URL. An entry is removed on success or after a cancel, but stays with
     * status 3 after a real failure, so a retry replaces it.
     */
    internal val mDownLoadTaskMap = HashMap<String, ADDownloadTask>()
    /**
     * Holds URLs whose calls cancelDownload has cancelled. isCanceledTask consumes each entry.
     */
    private val mCancelList = ArrayList<String>()


    /**
     * status is set to 1 when the download starts and to 3 when it fails; it stays null until the
     * start callback runs.
     */
    class ADDownloadTask{
        var url: String? = null
        var appName: String? = null
        var source: String? = null
        var status: Int? = null

    }

    /*
    * 下载广告APP
    * */
    fun downLoadApk(url: String, name: String?, fromSource: String?) {
        if (StringUtils.isEmpty(url)){
            Logcat.d(TAG, "广告APK下载地址为空")
            return
        }
        // A task with status 1 for this URL means it is already downloading. A failed task (3) or
        // one whose start callback has not run yet (null) falls through and its entry is replaced.
        val downTask =  mDownLoadTaskMap?.get(url)

        if (downTask != null && TextUtils.equals(url, downTask.url)  && downTask.status == 1){
            ToastUtil.showToast("下载中，请耐心等待")
            return
        }
        val task = ADDownloadTask()
        task.url = url
        task.source = fromSource
        task.appName = name
        mDownLoadTaskMap?.put(url, task)
        val filePath = getFilePath()
        SSFile.createNewFolder(filePath)
        Logcat.d(TAG, "开始下载： $url path $filePath")
        mDownLoadUtil?.download(mOkHttpClient, url, filePath, object : DownloadUtil.DownloadListener {
            override fun onDownLoadStart(isCache: Boolean) {
                // downTask != null is passed as hasExeTask, so retrying a URL that already had a
                // task reuses the shared builder instead of creating a new one.
                createNotification(url, name, fromSource, downTask != null)
                // The toast appears only when the listener reports that the download did not come
                // from cache.
                if (!isCache){
                    ToastUtil.showToast("下载中，请耐心等待")
                }
                mDownLoadTaskMap?.get(url)?.status = 1
                Logcat.d(TAG, "下载apk开始")
            }

            override fun onDownloadSucceed(url: String?, localFile: File?, isCache: Boolean) {
                if (localFile != null && localFile.exists()) {
                    val apkPath: String = localFile.absolutePath
                   ApkInstallUtils.installApk(apkPath)
                    Logcat.d(TAG, "下载apk成功 url:$url filePath: $filePath fileName: ${localFile.name} isCache: $isCache")
                    // The installer is launched right away, and state 2 also lets a later tap on
                    // the notification open the activity in the finished state.
                    updateNotification(SSApplication.getInstance(), name + "    下载完成，点击安装", name, url, fromSource, 2)
                    EventBus.getDefault().post(MessageEvent("ad_download_app",0,0, fromSource, url))
                    delExpiredCached(filePath)
                    mDownLoadTaskMap?.remove(url)
                } else {
                    // A null or missing file goes through the failure path, which also deletes any
                    // file left for this URL.
                    onDownLoadFailed("unkown")
                }
            }

            override fun onDownLoadFailed(message: String?) {
                // isCanceledTask removes the mark it finds, so one cancel affects only the next
                // failure callback for that URL.
                if (!isCanceledTask(url)){
                    updateNotification(SSApplication.getInstance(), name + "    下载失败", name, url, fromSource, 3)
                    mDownLoadTaskMap?.get(url)?.status = 3
                    Logcat.d(TAG, "下载apk失败")
                }else{
                    mDownLoadTaskMap?.remove(url)
                    Logcat.d(TAG, "下载apk取消")
                }
                deleteFileByUrl(url)
                delExpiredCached(filePath)
            }
        })
    }

    /*
    * 点击下载完成后通知栏消息，文件存在则直接触发安装操作，否则重新下载
    * */
    fun onDownLoadFinishedNotificationClick(url: String, name: String?, fromSource: String?) {
        try {
            val filePath = getFilePath()
            // The file name is the URL text after the last slash, derived the same way as in
            // deleteFileByUrl; for example ".../files/app.apk" gives "app.apk".
            val fileName = url.substring(url.lastIndexOf("/")+1)
            val file = File(filePath, fileName)
            if(file.exists()) {
                val apkPath = file.absolutePath
                ApkInstallUtils.installApk(apkPath)
            } else {
                downLoadApk(url, name, fromSource)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns true at most once per cancel mark, because a matching URL is removed as it is found.
     */
    internal fun isCanceledTask(url: String): Boolean{
        if (mCancelList?.isEmpty() == true){
            return false
        }
        if (mCancelList?.contains(url) == true){
            mCancelList?.remove(url)
            return true
        }
        return false
    }
    /*
    * 删除过期缓存数据
    * */
    internal fun delExpiredCached(filePath: String) {
        // Hands the pruning to Dispatcher's common thread instead of running it inside the
        // download callback.
        Dispatcher.runOnCommonThread {
            FileUtil.removeFileByTime(filePath, 3)
        }
    }

    @JvmStatic
    fun createNotification(url: String?, name: String?, fromSource: String?, hasExeTask: Boolean) {
        val subContent = "    下载中，点击取消"
        val context = SSApplication.getInstance()
        // The builder is rebuilt on first use or when no earlier task existed for the URL, which
        // resets the ticker and the time stamp.
        if (mNotificationBuilder == null || !hasExeTask) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val nc = NotificationChannel(N_CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
                mNotificationManager?.createNotificationChannel(nc)
            }
            mNotificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(context, N_CHANNEL_ID)
            } else {
                Notification.Builder(context)
            }
            mNotificationBuilder?.setTicker("$name$subContent")
            mNotificationBuilder?.setSmallIcon(R.mipmap.ic_launcher)
            mNotificationBuilder?.setContentTitle(context.getString(R.string.app_name))
            mNotificationBuilder?.setWhen(System.currentTimeMillis())
            // With auto-cancel off, tapping does not dismiss the notification; cancelNotification
            // removes it by id.
            mNotificationBuilder?.setAutoCancel(false)

            Logcat.d(TAG, " createNotification1 ")
        }

        updateNotification(context, "$name$subContent", name, url, fromSource, 1)
        Logcat.d(TAG, " createNotification2 ")
    }

    /*
    * 更新通知栏状态
    * downloadState 1 开始下载 2 下载完成，准备安装 3 下载失败
    * */
    internal fun updateNotification(context: Context, title: String, name : String?, url : String?, fromSource : String?, downloadState : Int) {
        mNotificationBuilder?.setContentText(title)
        val intent = Intent(context, AdDownloadAppNotificationActivity::class.java)
        intent.putExtra("downloadUrl", url)
        intent.putExtra("downLoadAppName", name)
        intent.putExtra("downLoadState", downloadState) //下载状态
        intent.putExtra("downLoadFromSource", fromSource)
        // Both the request code and the notification id come from url.hashCode(), so each URL gets
        // its own notification and PendingIntent. FLAG_UPDATE_CURRENT replaces the extras on each
        // state change. A null url hashes to 0.
        val contentIntent = PendingIntent.getActivity(context, url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        mNotificationBuilder?.setContentIntent(contentIntent)
        val notification = mNotificationBuilder?.build()
        mNotificationManager?.notify(url.hashCode(), notification)
    }

    /*
    * 取消下载任务
    * */
    fun cancelDownload(downloadUrl: String) {
        val client = mOkHttpClient ?: return
        client.dispatcher()?.let { dispatcher ->
            dispatcher.runningCalls()?.let { runningCalls ->
                for (call in runningCalls) {
                    Logcat.e(TAG, "cancelDownload:tag ${call.request().tag()}")
                    // Only running calls whose request tag is a String equal to the URL match. The
                    // URL is added to the cancel list before call.cancel(), so the failure
                    // callback that follows sees the mark.
                    if (call.request().tag() is String  && TextUtils.equals(downloadUrl, call.request().tag() as String)){
                        try {
                            Logcat.e(TAG, "cancelDownload: succeed downloadUrl: $downloadUrl")
                            mCancelList?.add(downloadUrl)
                            call.cancel()
                            deleteFileByUrl(downloadUrl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Logged whether or not a matching call was found.
        Logcat.e(TAG, "cancelDownload: downloadUrl: $downloadUrl")
    }


    /*
    * 删除下载地址对应的本地下载文件
    * */
    internal fun deleteFileByUrl(downloadUrl: String) {
        val filePath = getFilePath()
        val fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/")+1)
        SSFile.delete(File(filePath,fileName))
    }

    /*
    * 取消通知消息
    * */
    fun cancelNotification(id: Int) {
        // Callers must pass the id used by updateNotification, which is the URL's hashCode().
        mNotificationManager?.cancel(id)
    }

    private fun getFilePath(): String{
        // The two strings are joined with no separator, so AD_START_PATH must end with one for
        // "adApk" to be a subfolder.
        return   SportAdConfig.PathConfig.AD_START_PATH + AD_APK_DIR_NAME
    }




}
