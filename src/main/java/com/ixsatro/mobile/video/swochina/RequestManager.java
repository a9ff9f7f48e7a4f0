/*
 * Requests one video ad from a remote ad endpoint, hands the parsed result to a weakly held
 * delegate, and downloads the ad's MP4 into a fixed folder on external storage. ValidateEnabled
 * checks the same config entry whose app id, space id and version the constructor copies, and
 * RequesAd builds and posts the request. A successful response with an .mp4 URL starts
 * DownLoadAdVideo, which queues a hidden DownloadManager job into a .tmp file and stores its id
 * and final name in preferences. DownloadReceiver later matches the finished id and renames the
 * .tmp file to .mp4, so the video only gets its real name once fully downloaded.
 */
package com.ixsatro.mobile.video.swochina;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDigest;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.SSOpen;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求广告
 */
public class RequestManager {

    /**
     * Relative folder used two ways: under getExternalStorageDirectory for existence checks and
     * deletes, and as the directory argument of setDestinationInExternalPublicDir for downloads,
     * so both point at the same place.
     */
    public static final String PATH = "ixsatro/swochina";
    private final static String HOST = "http://api.cs.swochina.com/check/api/sdk?";
    private final static String CHANNEL = "SDK";
    private String APP = "";
    private String VERSION = "";
    private String SPACE_ID = "";

    /**
     * Held weakly so a pending request does not keep the delegate alive; every callback checks
     * get() and silently drops the result if the delegate was collected.
     */
    private WeakReference<SWOChinaAdDelegate> swoChinaAdCallback;

    public interface SWOChinaAdDelegate {
        void onSWOSuccess(SWChinaAdBean swoVideoBean);
        void onSWOError(String message);
    }

    /**
     * Copies the three config values without checking them; ValidateEnabled is where emptiness is
     * rejected.
     */
    public RequestManager(SWOChinaAdDelegate callback, UpdateAppEntity.SwoConfigEntry swoConfigEntry) {
        swoChinaAdCallback = new WeakReference<>(callback);
        APP = swoConfigEntry.getAndroid_appid();
        SPACE_ID = swoConfigEntry.getAndroid_spaceId();
        VERSION = swoConfigEntry.getAndroid_version();
    }

    /**
     * 验证是否可用
     */
    public static boolean ValidateEnabled(UpdateAppEntity.SwoConfigEntry swoConfigEntry) {
        // All three ids are required; a null or empty one disables the ad before the display flags
        // are read.
        if (TextUtils.isEmpty(swoConfigEntry.getAndroid_appid()) || TextUtils.isEmpty(swoConfigEntry.getAndroid_spaceId()) || TextUtils.isEmpty(swoConfigEntry.getAndroid_version())) {
            return false;
        }
        try {
            // Display "1" enables the ad; any other value falls through to the final return false.
            // Period "1" further limits it to a daily time window.
            if ("1".equals(swoConfigEntry.getDisplay())) {
                if ("1".equals(swoConfigEntry.getPeriod())) {
                    if (TextUtils.isEmpty(swoConfigEntry.getStartTime()) || TextUtils.isEmpty(swoConfigEntry.getEndtime())) {
                        return false;
                    }
                    // The window check compares "HH:mm" strings, with both bounds inclusive.
                    // Example: at 09:15 with start "08:30" and end "22:00", both comparisons pass
                    // and the result is true; at exactly 22:00 compareTo returns 0, which still
                    // passes.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date d = Calendar.getInstance().getTime();
                    String curDate = sdf.format(d);
                    if (curDate.compareTo(swoConfigEntry.getStartTime()) < 0) {
                        return false;
                    }
                    if (curDate.compareTo(swoConfigEntry.getEndtime()) > 0) {
                        return false;
                    }
                    return true;
                }
                return true;
            }
        } catch (Exception e) {
            // Any exception while reading or comparing the config counts as disabled.
            Logcat.e("king", "Exception = " + e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * 广告请求
     */
    public void RequesAd() {
        // The request id comes from createID, so two requests built in the same millisecond share
        // an id.
        RequestBean requestBean = new RequestBean();
        requestBean.setId(createID());
        RequestBean.DeviceEntry deviceEntry = new RequestBean.DeviceEntry();
        deviceEntry.setOs("android");
        requestBean.setDevice(deviceEntry);

        RequestBean.AdunitEntry adunitEntry = new RequestBean.AdunitEntry();
        ArrayList<RequestBean.SpaceInfoEntry> spaceInfoEntries = new ArrayList<>();

        RequestBean.SpaceInfoEntry spaceInfoEntry = new RequestBean.SpaceInfoEntry();
        // A single space entry with style "30" and the configured space id; the response handler
        // only ever looks at the first returned ad.
        spaceInfoEntry.setStyle("30");
        spaceInfoEntry.setSpace_id(SPACE_ID);

        spaceInfoEntries.add(spaceInfoEntry);
        adunitEntry.setSpace_info(spaceInfoEntries);
        adunitEntry.setApp(APP);
        // Refresh time is sent as whole seconds since the epoch, as a string.
        adunitEntry.setRefresh_time(System.currentTimeMillis() / 1000 + "");
        requestBean.setAdunit(adunitEntry);

        RequestBean.GeoEntry geoEntry = new RequestBean.GeoEntry();
        requestBean.setGeo(geoEntry);

        RequestBean.UserInfoEntry userInfoEntry = new RequestBean.UserInfoEntry();
        userInfoEntry.setSex("f");
        userInfoEntry.setTag(new HashMap<String, String>());
        requestBean.setUser_info(userInfoEntry);
        requestBean.setChannel(CHANNEL);
        requestBean.setVersion(VERSION);

        // HOST already ends with "?", so the query string built by GenerateRequestUrl is appended
        // directly.
        String url = HOST + requestBean.GenerateRequestUrl();
        Logcat.i("king", url);

        Map<String, String> reqHeader = new HashMap<>();
        reqHeader.put("Charset", "UTF-8");
        reqHeader.put("Content-Type", "application/json; charset=UTF-8");

        try {
            SSDas.getInstance().post(url, reqHeader, SWChinaAdBean.class, 1, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    Logcat.i("king", sResp.getEntity().toString());
                    SWChinaAdBean requestBean = (SWChinaAdBean) sResp.getEntity();
                    // Checks run in order: the error field must be empty, the ad list non-empty,
                    // and the first ad's URL must end in ".mp4" ignoring case (so "clip.MP4"
                    // passes). Each failed step reports its own prefixed message.
                    if (TextUtils.isEmpty(requestBean.getError())) {
                        if (requestBean.getAds() != null && requestBean.getAds().size() > 0) {
                            if (!TextUtils.isEmpty(requestBean.getAds().get(0).getVideoUrl()) && requestBean.getAds().get(0).getVideoUrl().toLowerCase().endsWith(".mp4")) {
                                // The download is started before the delegate is told of success;
                                // DownLoadAdVideo catches its own exceptions, so reaching this
                                // line always leads to onSWOSuccess if the delegate is still
                                // alive.
                                DownLoadAdVideo(requestBean.getAds().get(0).getVideoUrl());
                                if (swoChinaAdCallback != null && swoChinaAdCallback.get() != null) {
                                    swoChinaAdCallback.get().onSWOSuccess(requestBean);
                                }
                            } else {
                                if (swoChinaAdCallback != null && swoChinaAdCallback.get() != null) {
                                    swoChinaAdCallback.get().onSWOError("文件格式必须mp4: " + requestBean.getError());                                
                                }
                            }
                        } else {
                            if (swoChinaAdCallback != null && swoChinaAdCallback.get() != null) {
                                swoChinaAdCallback.get().onSWOError("swo no record: " + requestBean.getError());
                            }
                        }
                    } else {
                        if (swoChinaAdCallback != null && swoChinaAdCallback.get() != null) {
                            swoChinaAdCallback.get().onSWOError("swo: " + requestBean.getError());
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    // Transport failures carry the "ssport: " prefix, unlike errors returned by
                    // the ad service itself.
                    if (swoChinaAdCallback != null && swoChinaAdCallback.get() != null) {
                        swoChinaAdCallback.get().onSWOError("ssport: " + eResp.getErrMsg());
                    }
                }
            }, false);
        } catch (Exception e) {
            // Exceptions thrown synchronously by post are reported with their raw message.
            e.printStackTrace();
            if (swoChinaAdCallback != null && swoChinaAdCallback.get() != null) {
                swoChinaAdCallback.get().onSWOError(e.getMessage());
            }
        }
    }

    /**
     * 上报
     */
    public static void Report(String url) {
        // Fires a GET to a tracking URL; the outcome is only logged, and a null or empty URL does
        // nothing.
        if (TextUtils.isEmpty(url)) return;
        Logcat.i("king", url);
        try {
            SSDas.getInstance().get(url, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    Logcat.i("king", "shangbao1 ok");
                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.i("king", "shangbao1: " + eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.i("king", "shangbao2: " + e.getMessage());
        }
    }

    /**
     * 跳转
     */
    public static void AdClickJump(Context context,String name, String url) {
        // Opens the given URL in a browser through SSOpen.
        SSOpen.openBrowser(context,url);
    }

    /**
     * 下载apk
     */
    public static void DownLoadApk(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) return;
        // The stored name is the last path segment with a prefix, e.g. ".../app.apk" becomes
        // "SWOChina_app.apk".
        String fileName = "SWOChina_" + url.substring(url.lastIndexOf("/") + 1);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PATH, fileName);

        // An existing file is not downloaded again, and nothing else is done with it here.
        if (file.exists()) {
            Logcat.i("king", "文件存在");
        } else {
            Logcat.i("king", "文件不存在");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationInExternalPublicDir(PATH, fileName);
            // Uses the application context from SSApplication to get the download service, not the
            // context passed in.
            DownloadManager dm = (DownloadManager) SSApplication.mSSAphoneApp.getSystemService(Context.DOWNLOAD_SERVICE);
            request.setDescription(title);
            // The APK download shows a notification on completion, unlike the hidden video
            // download.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            dm.enqueue(request);
        }
    }

    /**
     * 下载视频
     */
    private void DownLoadAdVideo(String url) {
        try {
            if (TextUtils.isEmpty(url)) return;
            // For ".../clip.mp4" this gives "clip.mp4" as the final name and "clip.tmp" as the
            // download name; replace changes every ".mp4" in the name.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String fileName2 = fileName.replace(".mp4", ".tmp");

            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PATH);
            // Every file in the folder whose name differs from the current video is deleted, so at
            // most one finished video is kept.
            if (file.exists()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File file1 = files[i];
                    String name = file1.getName();
                    if (!fileName.equals(name)) {
                        file1.delete();
                    }
                }
            }

            // A finished .mp4 with this name means no download is needed.
            if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PATH, fileName).exists()) {
                Logcat.i("king", "文件存在");
            } else {
                File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + PATH, fileName2);
                // Clears any partial .tmp left from an earlier download so the new job can write
                // to the same name.
                if (file2.exists()) {
                    file2.delete();
                }
                Logcat.i("king", "文件不存在");
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // Downloading under the .tmp name keeps the .mp4 name absent until
                // DownloadReceiver renames the completed file.
                request.setDestinationInExternalPublicDir(PATH, fileName2);

                DownloadManager downloadManager = (DownloadManager) SSApplication.mSSAphoneApp.getSystemService(Context.DOWNLOAD_SERVICE);
                // Allowed on both mobile data and Wi-Fi, and the notification is hidden.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                long downId = downloadManager.enqueue(request);
                // The id lets DownloadReceiver ignore every other completed download; only the
                // latest queued id is kept.
                SSPreference.getInstance().putLong(SSPreference.PrefID.SWOCHINA_AD_ID_REFERENCE, downId);
                SSPreference.getInstance().putString(SSPreference.PrefID.SWOCHINA_AD_LAST_FILENAME_REFERENCE, fileName);
            }
        } catch (Exception e) {
        }
    }

    private String createID() {
        // Lowercase MD5 of the current time in milliseconds.
        return SSDigest.md5(String.valueOf(System.currentTimeMillis())).toLowerCase();
    }

    /**
     * Handles download-complete broadcasts and finishes the video download by renaming its .tmp
     * file.
     */
    public static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // A missing extra yields 0. Only the last stored id matches, so if a second video
                // download was queued before the first finished, the first one's completion is
                // ignored.
                long completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                long downId = SSPreference.getInstance().getLong(SSPreference.PrefID.SWOCHINA_AD_ID_REFERENCE);
                Logcat.i("king", "taskid:" + downId + " completeId: " + completeId);
                if (completeId != downId) return;
                // Looks up the completed job's row to find the file path it was written to.
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
                Cursor cursor = downloadManager.query(query);
                if (cursor == null) return;
                try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                    String dowanloadFileLocalPath = cursor.getString(columnIndex);
                    if (dowanloadFileLocalPath != null) {
                        Logcat.i("king", "下载完成:" + dowanloadFileLocalPath);
                        try {
                            File tmpFile = new File(dowanloadFileLocalPath);
                            // Renames the file in place to its .mp4 name; the boolean result of
                            // renameTo is not checked.
                            tmpFile.renameTo(new File(dowanloadFileLocalPath.replace(".tmp",".mp4")));
                        } catch (Exception e) {
                        }
                    }
                }
                } catch (Exception e) {
                    Logcat.e("king", "Exception = " + e.getMessage());
                } finally {
                    // The cursor is closed on every path after the null check, including when
                    // reading it throws.
                    cursor.close();
                }
                Logcat.i("king", "下载完成");
            }
        }
    }
}
