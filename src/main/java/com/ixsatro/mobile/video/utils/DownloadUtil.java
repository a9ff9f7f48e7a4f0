/*
 * Downloads and keeps files for the app along several paths. Start-screen ad media and bottom-bar
 * icon archives go through the system DownloadManager. Other files go through OkHttp or Glide off
 * the calling thread. Ad and icon files sit in fixed cache folders under names made from the md5
 * of their URL, so existence checks and deletions recompute that hash from the URL. The icon path
 * chains downloadFootIcon, listener and Unzip through the shared broadcastReceiver field. Update
 * prompts read a JSON config from SSPreference, and getUpdateType turns it into 0, 1 or 2, which
 * start and startForceUpgrade use to show no dialog, an optional one or a forced one.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velreren.qyui.res.ResVersion;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ad.ADDownLoadAppManager;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.DownLoadGiftManager;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Instances hold the receivers, cache paths and shared OkHttp client used by the non-static
 * download methods. The update-prompt, md5 and download-provider helpers are static and need no
 * instance.
 */
public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    private static final int ADV_DOWNLOAD = 1;//广告物料下载

    /**
     * Computed once when the class is loaded, so SSApplication.getInstance() must already return
     * the application by then. Icon archives are saved and extracted here, and downloadFootIcon
     * clears the files in it before each new icon download.
     */
    public static final String footerPaths = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/image/");
    /**
     * Used only by the four-argument download(url, filePath, fileName, listener). The other OkHttp
     * download takes its client as a parameter, and downloadCommonFile builds a new client per
     * call.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Set by listener for the pending icon download, then unregistered and cleared by Unzip once
     * extraction ends. A second listener call before that replaces the reference to the first
     * receiver.
     */
    public BroadcastReceiver broadcastReceiver;
    /**
     * Holds the receiver most recently registered by downloadAdb. Each of those receivers
     * unregisters itself through this, not through the field, so a later assignment does not stop
     * an earlier one from removing itself.
     */
    public BroadcastReceiver adReceiver;

    /**
     * Parent folder that fileIsExist creates before the ad folder held in adPaths.
     */
    public final String adFristPaths = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/");

    /**
     * Ad images and videos are saved here under md5-of-URL names. adIsExists and deleteStartAd
     * find a file again by recomputing that hash and joining it to this path with no separator,
     * e.g. adPaths + md5(url).
     */
    public String adPaths = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/");

    /**
     * onDownLoadStart fires on the caller's thread before the request is queued. The failure and
     * success callbacks fire later on OkHttp's callback thread, except on a cache hit, where start
     * and success both fire at once on the caller's thread.
     */
    public interface DownloadListener {

        /**
         * isCache is true only when the download that takes an OkHttpClient finds the file already
         * on disk; every other call passes false.
         */
        void onDownLoadStart(boolean isCache);

        void onDownLoadFailed(String msg);

        void onDownloadSucceed(String url, File file, boolean isCache);
    }

    /**
     * Bean filled by fastjson from the APP_UPDATE_CONFIG preference string. getUpdateType reads
     * display and the three version fields, and the dialogs read the titles, icons, button texts
     * and URLs.
     */
    public static class AndroidUpdateConfig {
        private String action;
        private String bgIcon;
        private String content;
        private String display;
        private String forceBgIcon;
        private String forceButtonContent;
        private String forceButtonUrl;
        private String forceContent;
        private String forceSecTitle;
        private String forceTitle;
        private String forceUpdateVersion;
        private String iconContent;
        private String leftButtonContent;
        private String leftButtonUrl;
        private String platform;
        private String rightButtonContent;
        private String rightButtonUrl;
        private String secTitle;
        private String title;
        private String updateVersion;
        private String unUpdateVersion;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getBgIcon() {
            return bgIcon;
        }

        public void setBgIcon(String bgIcon) {
            this.bgIcon = bgIcon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getForceBgIcon() {
            return forceBgIcon;
        }

        public void setForceBgIcon(String forceBgIcon) {
            this.forceBgIcon = forceBgIcon;
        }

        public String getForceButtonContent() {
            return forceButtonContent;
        }

        public void setForceButtonContent(String forceButtonContent) {
            this.forceButtonContent = forceButtonContent;
        }

        public String getForceButtonUrl() {
            return forceButtonUrl;
        }

        public void setForceButtonUrl(String forceButtonUrl) {
            this.forceButtonUrl = forceButtonUrl;
        }

        public String getForceContent() {
            return forceContent;
        }

        public void setForceContent(String forceContent) {
            this.forceContent = forceContent;
        }

        public String getForceSecTitle() {
            return forceSecTitle;
        }

        public void setForceSecTitle(String forceSecTitle) {
            this.forceSecTitle = forceSecTitle;
        }

        public String getForceTitle() {
            return forceTitle;
        }

        public void setForceTitle(String forceTitle) {
            this.forceTitle = forceTitle;
        }

        public String getForceUpdateVersion() {
            return forceUpdateVersion;
        }

        public void setForceUpdateVersion(String forceUpdateVersion) {
            this.forceUpdateVersion = forceUpdateVersion;
        }

        public String getIconContent() {
            return iconContent;
        }

        public void setIconContent(String iconContent) {
            this.iconContent = iconContent;
        }

        public String getLeftButtonContent() {
            return leftButtonContent;
        }

        public void setLeftButtonContent(String leftButtonContent) {
            this.leftButtonContent = leftButtonContent;
        }

        public String getLeftButtonUrl() {
            return leftButtonUrl;
        }

        public void setLeftButtonUrl(String leftButtonUrl) {
            this.leftButtonUrl = leftButtonUrl;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getRightButtonContent() {
            return rightButtonContent;
        }

        public void setRightButtonContent(String rightButtonContent) {
            this.rightButtonContent = rightButtonContent;
        }

        public String getRightButtonUrl() {
            return rightButtonUrl;
        }

        public void setRightButtonUrl(String rightButtonUrl) {
            this.rightButtonUrl = rightButtonUrl;
        }

        public String getSecTitle() {
            return secTitle;
        }

        public void setSecTitle(String secTitle) {
            this.secTitle = secTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnUpdateVersion() {
            return unUpdateVersion;
        }

        public void setUnUpdateVersion(String unUpdateVersion) {
            this.unUpdateVersion = unUpdateVersion;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }

        public void setUpdateVersion(String updateVersion) {
            this.updateVersion = updateVersion;
        }

        /**
         * Printed by the debug logs in start and startForceUpgrade, where the config is joined
         * into the log message.
         */
        @Override
        public String toString() {
            return "AndroidUpdateConfig{" +
                    "action='" + action + '\'' +
                    ", bgIcon='" + bgIcon + '\'' +
                    ", content='" + content + '\'' +
                    ", display='" + display + '\'' +
                    ", forceBgIcon='" + forceBgIcon + '\'' +
                    ", forceButtonContent='" + forceButtonContent + '\'' +
                    ", forceButtonUrl='" + forceButtonUrl + '\'' +
                    ", forceContent='" + forceContent + '\'' +
                    ", forceSecTitle='" + forceSecTitle + '\'' +
                    ", forceTitle='" + forceTitle + '\'' +
                    ", forceUpdateVersion='" + forceUpdateVersion + '\'' +
                    ", iconContent='" + iconContent + '\'' +
                    ", leftButtonContent='" + leftButtonContent + '\'' +
                    ", leftButtonUrl='" + leftButtonUrl + '\'' +
                    ", platform='" + platform + '\'' +
                    ", rightButtonContent='" + rightButtonContent + '\'' +
                    ", rightButtonUrl='" + rightButtonUrl + '\'' +
                    ", secTitle='" + secTitle + '\'' +
                    ", title='" + title + '\'' +
                    ", updateVersion='" + updateVersion + '\'' +
                    ", unUpdateVersion='" + unUpdateVersion + '\'' +
                    '}';
        }
    }

    /**
     * Kept across calls so startForceUpgrade can return the forced dialog that is already showing
     * instead of stacking a second one. Both of that dialog's actions set it back to null.
     */
    private static Dialog upgradeDialog;

    /**
     * Shows the optional update dialog only when getUpdateType returns 1. It returns with no
     * action on an empty preference, a null parse result, type 0 and also type 2, which this
     * method ignores and startForceUpgrade handles.
     */
    public static void start(Context context) {
        final String updateJsonConfig = SSPreference.getInstance().getString(SSPreference.PrefID.APP_UPDATE_CONFIG);
        if (TextUtils.isEmpty(updateJsonConfig)) {
            return;
        }
        // fastjson fills the bean through its setters, so a key missing from the stored string
        // leaves that field null, and the getters pass that null on to the dialog.
        final AndroidUpdateConfig updateConfig = JSON.parseObject(updateJsonConfig, AndroidUpdateConfig.class);
        Logcat.d(TAG, "=========update config url:" + updateConfig);
        if (updateConfig == null) {
            return;
        }
        int updateType = getUpdateType(updateConfig, context);
        Logcat.d(TAG, "=========update type:" + updateType);
        if (updateType == 0) {
            return;
        } else if (updateType == 1) {
            // The first Runnable opens rightButtonUrl in the browser. The second has an empty
            // body, so that choice runs no code of its own here.
            DialogUtil.upgrade(context, updateConfig.getBgIcon(), updateConfig.getTitle(), updateConfig.getSecTitle(),
                    updateConfig.getLeftButtonContent(), updateConfig.getLeftButtonUrl(),
                    updateConfig.getRightButtonContent(), updateConfig.getRightButtonUrl(),
                    new Runnable() {
                        @Override
                        public void run() {
                            SSOpen.openBrowser(context, updateConfig.rightButtonUrl);
                        }
                    }
                    , new Runnable() {
                        @Override
                        public void run() {
                            //直接cancel
                        }
                    });
        }
    }

    /**
     * 开屏检查更新配置
     *
     * @param context
     * @return
     */
    public static Dialog startForceUpgrade(Context context) {
        final String updateJsonConfig = SSPreference.getInstance().getString(SSPreference.PrefID.APP_UPDATE_CONFIG);
        if (TextUtils.isEmpty(updateJsonConfig)) {
            return null;
        }
        final AndroidUpdateConfig updateConfig = JSON.parseObject(updateJsonConfig, AndroidUpdateConfig.class);
        Logcat.d(TAG, "=====StartActivity====update config url:" + updateConfig);
        if (updateConfig == null) {
            return null;
        }
        int updateType = getUpdateType(updateConfig, context);
        Logcat.d(TAG, "====StartActivity=====update type:" + updateType);
        if (updateType == 0) {
            return null;
        }
        // Checked after getUpdateType, so type 0 returns early even for a destroyed context. A
        // context for which Utils.isDestroyContext is true gets null and no dialog.
        if (Utils.isDestroyContext(context)) {
            return null;
        }

        // Only type 2 builds a dialog here; type 1 falls through to return null and leaves the
        // optional prompt to start. The second title falls back to the built-in text when
        // forceSecTitle is empty.
        if (updateType == 2) {
            String secTitle = "当前版本过低，为给您提供更好的体验，请您更新至最新版本";
            if (!TextUtils.isEmpty(updateConfig.getForceSecTitle())) {
                secTitle = updateConfig.getForceSecTitle();
            }
            // A dialog from an earlier call that is still showing is returned as is, so repeated
            // checks reuse it. One that has been dismissed without clearing the field is replaced
            // by a new one.
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                return upgradeDialog;
            }
            // The left button gets the fixed exit text and a null URL. forceButtonUrl is read only
            // inside the first Runnable below.
            upgradeDialog = DialogUtil.upgrade(context, updateConfig.getForceBgIcon(), updateConfig.getForceTitle(), secTitle,
                    "退出APP", null,
                    updateConfig.getForceButtonContent(), updateConfig.getForceButtonContent(),
                    new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so that a later call builds a new dialog.
                            // finishAffinity then finishes this activity and the activities below
                            // it in the task that share its affinity.
                            upgradeDialog = null;
                            SSOpen.openBrowser(context, updateConfig.forceButtonUrl);
                            if (context instanceof Activity) {
                                ((Activity) context).finishAffinity();
                            }
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            upgradeDialog = null;
                            //退出
                            if (context instanceof Activity) {
                                ((Activity) context).finishAffinity();
                            }
                        }
                    }
            );
            return upgradeDialog;
        }
        return null;
    }

    /**
     * 打开更新配置中的新版本地址
     *
     * @param context
     */
    public static void upgradeNewVersion(Context context) {
        final String updateJsonConfig = SSPreference.getInstance().getString(SSPreference.PrefID.APP_UPDATE_CONFIG);
        if (TextUtils.isEmpty(updateJsonConfig)) {
            return;
        }
        AndroidUpdateConfig updateConfig = JSON.parseObject(updateJsonConfig, AndroidUpdateConfig.class);
        // Opens the action field, not rightButtonUrl or forceButtonUrl, which the two dialogs use.
        SSOpen.openBrowser(context, updateConfig.action);
    }

    /**
     * The update APK is queued into the public Downloads folder as "ixsatro.apk". The returned id
     * is stored so that a later completion broadcast can be matched to this download.
     */
    private static void download(Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The APK address comes from its own APP_UPDATE_URL preference, not from the update config
        // JSON.
        Uri uri = Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.APP_UPDATE_URL));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ixsatro.apk");
        request.setDescription("爱奇艺体育新版本下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");

        request.allowScanningByMediaScanner();

        request.setVisibleInDownloadsUi(true);
        long downloadId = downloadManager.enqueue(request);
        SSPreference.getInstance().putLong(SSPreference.PrefID.APP_DOWNLOAD_ID_REFERENCE, downloadId);
    }

    /**
     * 通过系统下载管理器下载广告物料
     */
    private void downloadAdb(Context mContext, DownloadManager downloadManager, Uri uri) {

        // Logs the source URL, the md5 name the file gets and the target folder, so a saved file
        // can be matched to its URL.
        Logcat.d(TAG, "下载地址--------" + uri.toString());
        Logcat.d(TAG, "下载地址加密后的值--------" + md5(uri.toString()));
        Logcat.d(TAG, "储存位置--------" + adPaths);

        // Any exception from building the request, queueing it or registering the receiver is
        // caught and dropped. Because no file then appears, adIsExists reports it missing and a
        // later downloadStartImageAD call queues it again.
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The file name is the md5 of the full URL string with no extension, the name
            // adIsExists and deleteStartAd recompute. This is why the MIME type below is taken
            // from the URL's extension rather than from the file name.
            request.setDestinationUri(Uri.fromFile(new File(adPaths, md5(uri.toString()))));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // getFileExtensionFromUrl returns an empty string for a URL with no extension, and the
            // MIME lookup for that gives null.
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())));

            request.setVisibleInDownloadsUi(false);
            // The id is captured by the receiver below, because the DOWNLOAD_COMPLETE broadcast is
            // sent for every DownloadManager download, not just this one.
            final long adId = downloadManager.enqueue(request);

            IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
            adReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    long ID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                    if (ID == adId) {
                        // The receiver removes itself through this once its own download
                        // completes. Broadcasts for other ids leave it registered.
                        mContext.unregisterReceiver(this);
                    }
                }
            };
            mContext.registerReceiver(adReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    /**
     * 下载开屏广告的图片和视频，已存在或重复的地址跳过
     */
    public void downloadStartImageAD(Context mContext, List<Map> AD) {
        // A null or empty list does nothing.
        if (AD != null && AD.size() > 0) {
            Uri uri = null;
            Logcat.d(TAG, "需要下载广告数量-------" + AD.size());
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            List<String> durl = new ArrayList<>();
            // Makes sure adPaths and its parent exist before any request names a file inside them.
            fileIsExist(adPaths);

            List<String> removeRepeat = new ArrayList<>();

            for (int i = 0; i < AD.size(); i++) {
                // Both render types take the first non-empty value of portraitUrl, landScapeUrl
                // and url. An entry with none of them is skipped.
                if ("image".equals(AD.get(i).get("renderType"))) {
                    String iamgeurl = (String) AD.get(i).get("portraitUrl");
                    if (TextUtils.isEmpty(iamgeurl)) {
                        iamgeurl = (String) AD.get(i).get("landScapeUrl");
                    }
                    if (TextUtils.isEmpty(iamgeurl)) {
                        iamgeurl = (String) AD.get(i).get("url");
                    }
                    Logcat.d(TAG, "iamgeurl-------" + iamgeurl);
                    if (!TextUtils.isEmpty(iamgeurl)) {
                        // durl gathers the expected file names, the md5 of the URL, with ".mp4"
                        // added to video names when the device model is "MX5".
                        durl.add(md5(iamgeurl));
                        uri = Uri.parse(iamgeurl);
                    } else {
                       continue;
                    }
                } else if ("video".equals(AD.get(i).get("renderType"))) {
                    String videourl = (String) AD.get(i).get("portraitUrl");
                    if (TextUtils.isEmpty(videourl)) {
                        videourl = (String) AD.get(i).get("landScapeUrl");
                    }
                    if (TextUtils.isEmpty(videourl)) {
                        videourl = (String) AD.get(i).get("url");
                    }
                    Logcat.d(TAG, "videourl-------" + videourl);
                    if (!TextUtils.isEmpty(videourl)) {
                        if ("MX5".equals(SSDevice.OS.getModel())) {
                            durl.add(md5(videourl) + ".mp4");
                        } else {
                            durl.add(md5(videourl));
                        }
                        uri = Uri.parse(videourl);
                    } else {
                        continue;
                    }
                }

                // uri is declared outside the loop and is not reset. An entry whose renderType is
                // neither image nor video keeps the previous entry's uri, which is already in
                // removeRepeat and so is skipped below. uri is still null here only if no earlier
                // entry set it.
                if(uri == null)
                {
                    continue;
                }

                // removeRepeat holds the URL strings already handled in this call, so two entries
                // sharing a URL lead to one download. For example, the same image listed for two
                // slots is queued once.
                if(removeRepeat.contains(uri.toString()))
                {
                    continue;
                }
                else
                {
                    removeRepeat.add(uri.toString());
                }

                // A URL whose hashed file already exists in adPaths is not fetched again, so ad
                // files carry over between calls until deleteStartAd removes them.
                if (!adIsExists(uri.toString())) {
                    downloadAdb(mContext, downloadManager, uri);
                }
            }
        }
    }

    /**
     * 底部图标下載
     *
     * @param mContext
     * @param uri
     */
    public void downloadFootIcon(Context mContext, Uri uri) {
        // Exceptions end the method silently. A null uri, for example, fails at the first
        // toString, with nothing queued and no broadcast sent.
        try {
            Logcat.d(TAG, "下载底部图标");
            // When the archive for this exact URL is already in footerPaths, the icon broadcast is
            // sent at once. Listeners then load the icons already extracted, without waiting for a
            // download.
            if (footerIsExists(uri.toString())) {
                Logcat.d(TAG, "图标已经下载");
                LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(new Intent("load_icon_img"));
                return;
            }
            // Clearing first removes the files of older icon sets, so only the new archive and
            // what it unpacks build up there. Folders are kept; only the files in them are
            // deleted.
            deleteFile(new File(footerPaths));
            Logcat.d(TAG, "图标开始下载");

            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saved under the md5 of the URL with no extension, the same name footerIsExists looks
            // for.
            request.setDestinationUri(Uri.fromFile(new File(footerPaths, md5(uri.toString()))));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())));

            request.setVisibleInDownloadsUi(false);
            final long ID = downloadManager.enqueue(request);
            // listener gets the id and the archive path, and unzips that archive into footerPaths
            // when this download completes.
            listener(mContext, ID, footerPaths + "/" + md5(uri.toString()));
        } catch (Exception e) {

        }
    }

    /**
     * Registers a completion receiver for the icon download. Exceptions during registration are
     * printed and leave broadcastReceiver possibly unset, in which case Unzip has nothing to
     * unregister.
     */
    private void listener(Context mContext, final long Id, final String filePath) {
        try {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    long ID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                    Logcat.d(TAG, "图标下载完成");
                    // Completion broadcasts arrive for every DownloadManager download, including
                    // ads, so only the id saved from enqueue starts the unzip.
                    if (ID == Id) {
                        File fileFront = new File(filePath);
                        Unzip(context, filePath, footerPaths);
                    }
                }
            };
            mContext.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void downloadFile(@NonNull final String url, String firstFilePath){
        // Delegates to the Glide path. downloadCommonFile is a separate OkHttp path that callers
        // pick directly.
        downloadFileByGlide(url, firstFilePath);
    }

    public void downloadFileByGlide(@NonNull final String url, String firstFilePath){
        // The body runs on a thread from Dispatcher.runOnNewThread. The target is firstFilePath +
        // SSDevice.Dev.md5(url), joined with no separator, so a folder path needs its trailing
        // separator.
        Dispatcher.runOnNewThread(() -> {
            String cachePath = firstFilePath + SSDevice.Dev.md5(url);

            try {
                // get() blocks until Glide has the file, which Glide does not allow on the main
                // thread; that is why the work runs on another thread. The size asked for is the
                // screen's width and height.
                File file = Glide.with(SSApplication.getInstance().getApplicationContext())
                        .asFile()
                        .load(url)
                        .into(RSScreenUtils.SCREEN_WIDTH(), RSScreenUtils.SCREEN_HEIGHT())
                        .get();

                // A missing result or any exception deletes cachePath, so a failed fetch leaves no
                // file at that path.
                if (file != null && file.exists()) {
                    SSFile.createNewFile(cachePath);
                    FileUtil.copy(file, new File(cachePath));
                }else{
                    SSFile.delete(cachePath);
                }
            } catch (Exception e) {
                SSFile.delete(cachePath);
                e.printStackTrace();
            }
        });
    }

    /**
     * 追加写入的下载方法，下载不完整时删除文件
     *
     * @param url
     */
    public void downloadCommonFile(final @NonNull String url, String firstFilePath) {

        // A new client is built per call with 20-second timeouts and the socket factory from
        // DownLoadGiftManager, instead of the shared mOkHttpClient.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS);
        builder.sslSocketFactory(DownLoadGiftManager.createSSLSocketFactory());
        final OkHttpClient mOkHttpClient = builder.build();

        String cachePath = firstFilePath + SSDevice.Dev.md5(url);
        // The target is created before the request is sent, so the path exists while the download
        // runs.
        SSFile.createNewFile(cachePath);

        Logcat.d("下载", "downloadfile: " + cachePath);
        Request request = new Request.Builder().url(url).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // onFailure has an empty body, so network errors and the calls to it from onResponse
            // are not reported to the caller.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    int total = 0;
                    try {
                        is = response.body().byteStream();
                        // Opened with append set to true, so bytes are added after whatever
                        // cachePath already holds.
                        fos = new FileOutputStream(cachePath, true);
                        // Copies in 4 KB chunks; total counts the bytes written for the length
                        // check in finally.
                        byte[] buffer = new byte[4096];

                        int len = -1;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            total += len;
                        }
                        fos.flush();

                    } catch (IOException e) {
                        SSFile.delete(cachePath);
                        e.printStackTrace();
                        onFailure(call, e);
                    } finally {
                        // contentLength() is -1 when the server sends no length, so this delete
                        // runs only for a known length larger than what was written. For example,
                        // 10000 expected and 6000 written deletes the file. Being in finally, the
                        // check also runs after a read error.
                        if (response.body().contentLength() > total) {
                            SSFile.delete(cachePath);
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A null body is passed to onFailure, which does nothing, so the empty file
                    // created earlier stays.
                    onFailure(call, new IOException("Response body is Empty"));
                }
            }
        });
    }

    public void download(final OkHttpClient okHttpClient, final String url, final String filePath, final DownloadListener listener) {
        // A null client returns at once without calling the listener.
        if (okHttpClient == null) {
            return;
        }
        if (listener != null) {
            // The file name is the text after the last slash, query included. For example,
            // ".../x/a.apk" gives "a.apk", and ".../a.zip?v=2" gives "a.zip?v=2".
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            File file = new File(filePath, fileName);
            // The cache check runs only when a listener is given. Without one, an existing file is
            // downloaded again, and Okio.sink overwrites it.
            if (file.exists()) {
                listener.onDownLoadStart(true);
                listener.onDownloadSucceed(url, file, true);
                return;
            }
        }
        final Request request = new Request.Builder().url(url).tag(url).build();
        request.tag(ADDownLoadAppManager.class);
        if (listener != null) {
            listener.onDownLoadStart(false);
        }
        // Both callbacks run on OkHttp's dispatcher thread, so listener code that touches views
        // has to switch threads itself.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onDownLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply that is not 2xx closes the response and reports, for example, "HTTP
                // 404", without creating or touching the file.
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) {
                        listener.onDownLoadFailed("HTTP " + response.code());
                    }
                    return;
                }
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                File folder = new File(filePath);
                if (!folder.exists()) {
                    SSFile.createNewFolder(folder.getPath());
                }
                File resultFile = new File(filePath, fileName);
                BufferedSink bufferedSink = null;
                try {
                    // Okio.sink truncates any existing file and writeAll streams the whole body
                    // into it. A failure part way reports onDownLoadFailed, and the bytes written
                    // so far stay in resultFile.
                    bufferedSink = Okio.buffer(Okio.sink(resultFile));
                    bufferedSink.writeAll(response.body().source());
                    bufferedSink.close();
                    if (listener != null) {
                        listener.onDownloadSucceed(url, resultFile, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onDownLoadFailed(e.getMessage());
                    }
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
            }
        });
    }

    /**
     * 下载数据
     *
     * @param url
     * @param filePath
     * @param fileName
     */
    public void download(final String url, final String filePath, String fileName, final DownloadListener listener) {
        // serverFileName is the text after the last slash. fileName falls back to it when fileName
        // is empty, and also when serverFileName is empty; for example, a null fileName with
        // ".../b.zip" gives "b.zip".
        String serverFileName = url.substring(url.lastIndexOf("/") + 1);
        if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(serverFileName)) {
            fileName = serverFileName;
        }
        final String finalFileNameLocal = fileName;
        File file = new File(filePath, fileName);
        // Any old copy is deleted first, so this method never serves a cached file, and with a
        // listener it always reports onDownLoadStart(false).
        if (file.exists()) {
            file.delete();
        }
        final Request request = new Request.Builder().url(url).tag(url).build();
        request.tag(ADDownLoadAppManager.class);
        if (listener != null) {
            listener.onDownLoadStart(false);
        }
        // Uses the shared mOkHttpClient, with a 10-second connect timeout and 20-second read and
        // write timeouts.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onDownLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) {
                        listener.onDownLoadFailed("HTTP " + response.code());
                    }
                    return;
                }
                File folder = new File(filePath);
                if (!folder.exists()) {
                    SSFile.createNewFolder(folder.getPath());
                }
                File resultFile = new File(filePath, finalFileNameLocal);
                BufferedSink bufferedSink = null;
                try {
                    bufferedSink = Okio.buffer(Okio.sink(resultFile));
                    bufferedSink.writeAll(response.body().source());
                    // The sink is flushed before close so the whole body is on disk before
                    // onDownloadSucceed hands the file to the listener.
                    bufferedSink.flush();
                    bufferedSink.close();
                    if (listener != null) {
                        listener.onDownloadSucceed(url, resultFile, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onDownLoadFailed(e.getMessage());
                    }
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
            }
        });
    }


    /**
     * Extracts every entry of zipFile under targetDir, then sends the local "load_icon_img"
     * broadcast and unregisters the icon receiver. If the archive cannot be opened, an exception
     * skips both steps.
     */
    public void Unzip(Context mContext, String zipFile, String targetDir) {
        String s;
        // On the device model "MX5" the archive is read from the given path with ".zip" appended.
        if ("MX5".equals(SSDevice.OS.getModel())) {
            s = zipFile + ".zip";
        } else {
            s = zipFile;
        }
        try {
            // A 1 MB buffer, used both for reading and as the output buffer size, is allocated
            // anew for each entry.
            int BUFFER = 1024 * 1024;
            String strEntry;
            File files;
            BufferedOutputStream dest = null;
            FileInputStream fis = new FileInputStream(s);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // An error on one entry, including an IOException from isInsideDir, is printed and
                // the loop goes on to the next entry.
                try {
                    int count;
                    byte data[] = new byte[BUFFER];
                    // 写入文件
                    strEntry = entry.getName();
                    // The entry name is appended to targetDir with no separator. With targetDir
                    // "/a/img" and entry "x.png" the path is "/a/imgx.png", which the check below
                    // rejects, so targetDir needs a trailing separator.
                    files = new File(targetDir + strEntry);
                    // Canonical paths resolve ".." parts. With targetDir "/a/img/" an entry
                    // "../evil" resolves to "/a/evil", which fails the prefix check and is skipped
                    // instead of being written outside the folder.
                    if (!isInsideDir(new File(targetDir), files)) {
                        Logcat.d(TAG, "skip zip entry outside target dir: " + strEntry);
                        continue;
                    }
                    if (entry.isDirectory()) {
                        files.mkdirs();
                        continue;
                    }
                    // Parents are created because an archive may list a file before, or without,
                    // an entry for its folder.
                    File filePark = new File(files.getParent());
                    if (!filePark.exists()) {
                        filePark.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(files);
                    dest = new BufferedOutputStream(fos, BUFFER);
                    while ((count = zis.read(data, 0, BUFFER)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                    dest.close();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            zis.close();
            // Sent after extraction so icon listeners load the new files. It is the same broadcast
            // downloadFootIcon sends when the archive already exists.
            if (mContext != null && mContext.getApplicationContext() != null) {
                LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(new Intent("load_icon_img"));
            }
            // The field is cleared after unregistering, so a second Unzip does not unregister the
            // same receiver again, which would throw IllegalArgumentException.
            if (broadcastReceiver != null) {
                mContext.unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The separator added to base keeps a sibling such as "/a/img2/x" from passing as inside
        // "/a/img", since "/a/img2" starts with "/a/img" but not with "/a/img/".
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 文件分配
     */
    private void fileIsExist(String paths) {
        // Creates adFristPaths and then paths when they are missing. Both branches end the same
        // way for paths, and mkdirs also builds any missing parents.
        File file = new File(adFristPaths);
        File fileF = new File(paths);
        try {
            if (!file.exists()) {
                file.mkdirs();
                if (!fileF.exists()) {
                    fileF.mkdirs();
                }
            } else {
                if (!fileF.exists()) {
                    fileF.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断图片是否已经下载
     *
     * @param url
     * @return
     */
    private boolean adIsExists(String url) {
        try {
            String urlmd5;
            String fileName;
            String mp4;
            // Rebuilds the name downloadAdb saves under, the md5 of the URL, adding ".mp4" when
            // the model is "MX5". It checks that name under adPaths with no separator between
            // them.
            urlmd5 = md5(url);
            if ("MX5".equals(SSDevice.OS.getModel())) {
                mp4 = ".mp4";
                fileName = urlmd5 + mp4;
            } else {
                fileName = urlmd5;
            }
            File mediaStorageDir = new File(adPaths + fileName);
            return mediaStorageDir.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断图标图标是否已经下载
     *
     * @param url
     * @return
     */
    private boolean footerIsExists(String url) {
        try {
            String urlmd5;
            String fileName;
            // Uses the same md5 name that downloadFootIcon saves under, joined to footerPaths with
            // no separator.
            urlmd5 = md5(url);
            fileName = urlmd5;
            File mediaStorageDir = new File(footerPaths + fileName);
            return mediaStorageDir.exists();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * MD5加密(32位小写)
     *
     * @param s
     * @return
     */
    public static String md5(String s) {

        // Null or empty input gives "", as does a runtime without an MD5 provider.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // getBytes() uses the platform default charset, so the hash of a non-ASCII URL depends
            // on that charset.
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            String value = "";
            for (byte aMd : md) {
                // aMd & 0xFF turns the signed byte into 0 to 255, and a single-digit result gets a
                // leading zero. For example, 0x0A becomes "0a", so the 16-byte digest always
                // becomes 32 lowercase hex characters.
                String shaHex = Integer.toHexString(aMd & 0xFF);
                if (shaHex.length() == 1)
                    value += "0";
                value += shaHex;

            }
            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 删除无效图片
     */

    private void getDeleteAd(String Path, List<String> durl) {
        // Deletes every entry in Path whose name is not in durl, such as the md5 names built in
        // downloadStartImageAD. A missing folder makes listFiles return null, and the resulting
        // exception is swallowed.
        try {
            File file = new File(Path);
            File[] tempList = file.listFiles();

            for (int i = 0; i < tempList.length; i++) {
                if (!durl.contains(tempList[i].getName())) {
                    tempList[i].delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除已经展示的广告图
     *
     * @param url
     */
    public void deleteStartAd(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            File file = new File(adPaths);
            File[] tempList = file.listFiles();
            // The URL is hashed before matching. A file is deleted when its name equals the hash
            // or is contained in it, so a file named exactly md5(url) is removed.
            url = md5(url);
            for (int i = 0; i < tempList.length; i++) {
                if (url.contains(tempList[i].getName()) || url.equals(tempList[i].getName())) {
                    tempList[i].delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除目录下的文件
     *
     * @param base
     */
    private void deleteFile(File base) {
        // Deletes files at every depth under base but keeps base and all subfolders. A base that
        // is missing, null or not a directory is left alone.
        if (base != null) {
            if (base.exists()) {
                if (base.isDirectory()) {
                    for (File tmpFile : base.listFiles()) {
                        if (tmpFile.isFile()) {
                            tmpFile.delete();
                        } else if (tmpFile.isDirectory()) {
                            deleteFile(tmpFile);
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns 2 for a forced update, 1 for an optional one and 0 otherwise. display must be
     * exactly "1" before any version is read.
     */
    public static int getUpdateType(AndroidUpdateConfig updateConfig, Context context) {
        if (updateConfig == null) {
            return 0;
        }
        if (!"1".equals(updateConfig.getDisplay())) {
            return 0;
        }
        // The version name is turned into a number by dropping the dots, so "6.2.1" becomes 621,
        // and every version below is read the same way for parsing and logs; the order of versions
        // is compared part by part. A name with a part other than digits and
        // dots makes this line throw. The method does not catch that, unlike the two parses below.
        String versionName = SSAppInfo.getVersionName(context);
        int versionCode = Integer.valueOf(versionName.replace(".", ""));
        Logcat.d(TAG, " now app versionCode:" + versionCode);
        //先比较强制版本号
        int forceUpdateCode = 0;
        try {
            // A null or non-numeric forceUpdateVersion throws here and is caught, leaving
            // forceUpdateCode at 0 so the forced branch is skipped. For example, "7.0.0" gives
            // 700, which passes.
            forceUpdateCode = Integer.valueOf(updateConfig.getForceUpdateVersion().replace(".", ""));
            Logcat.d(TAG, "forceUpdateCode:" + forceUpdateCode);
        } catch (Exception e) {
        }
        // The forced check comes first, so a config that would pass both checks gives 2.
        if (forceUpdateCode > 0 && new ResVersion(updateConfig.getForceUpdateVersion()).compareTo(new ResVersion(versionName)) > 0) {
            return 2;
        }

        //再比较普通版本号
        int updateCode = 0;
        String unUpdateCode = "";
        try {
            // updateCode is set before unUpdateVersion is read, so a missing unUpdateVersion only
            // leaves unUpdateCode as "", which contains no version and excludes nothing.
            updateCode = Integer.valueOf(updateConfig.getUpdateVersion().replace(".", ""));
            Logcat.d(TAG, "unforce updateVersion:" + updateCode);
            unUpdateCode = updateConfig.getUnUpdateVersion().replace(".", "");
        } catch (Exception e) {
        }
        // unUpdateCode is matched as plain text. With unUpdateVersion "6.2.1,6.3.0" it becomes
        // "621,630", so an installed 6.2.1, read as 621, gets no optional prompt.
        if (updateCode > 0 && new ResVersion(updateConfig.getUpdateVersion()).compareTo(new ResVersion(versionName)) > 0
                && !unUpdateCode.contains("" + versionCode)) {
            return 1;
        }
        return 0;
    }

    /**
     * 判断本机下载管理器是否被禁用
     *
     */
    public static boolean canDownloadState(Context context) {
        try {
            // Reads the enabled state of the system download provider package. The DEFAULT and
            // ENABLED states both count as usable.
            int state = context.getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED exists only from API 18, so older
            // releases check just the other two disabled states.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
            } else {
                return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, for example when the package is not installed; that
        // case is reported as not usable.
        return false;
    }

    /**
     * 打开下载服务的设置页，失败时打开应用管理页
     *
     */
    public static void showDownloadSetting(Context context) {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Points the app-details settings page at the download provider package, where the
            // user can enable it again.
            intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

}
