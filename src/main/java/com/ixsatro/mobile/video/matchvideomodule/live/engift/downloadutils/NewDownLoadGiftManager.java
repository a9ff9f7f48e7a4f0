/*
 * Keeps gift animation packages on disk. Each package is downloaded as a zip archive, unpacked
 * into a per-gift folder, and folders for gifts no longer listed are pruned. downloadGiftWithAll
 * and downloadLiveGiftWithAll fetch a JSON gift list and pass each entry to downLoadGift.
 * downLoadGift skips the entry when its folder and mp4 already exist; otherwise downloadFile
 * fetches the archive with an OkHttp call or a P2P task, chosen by the isP2pDownload flag being
 * "1". Both transfer paths unzip the archive into the folder and tell the single stored ad
 * callback when that folder is the one it asked for. The shared state is the singleton, the ad
 * callback fields, the SSApplication gift lists and the stored time of the last cleanup.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.Config.GiftPathConfig;
import com.ixsatro.mobile.video.config.Config.VapGiftPathConfig;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdGiftDownLoadCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.net.IQYCubeDownLoadCallback;
import com.ixsatro.mobile.video.net.IQYCubeDownloadManager;
import com.ixsatro.mobile.video.net.IQYCubeDownloaderTask;

import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FileUtil;
import com.ixsatro.mobile.video.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callers go through getInstance, so the HTTP client and the ad callback fields are shared by
 * every download started in the process.
 */
public class NewDownLoadGiftManager {

    /**
     * Built once in the constructor and reused for every direct download, so its timeouts and TLS
     * setup apply to all of them.
     */
    public OkHttpClient client;

    /**
     * Filled lazily by getInstance.
     */
    private static NewDownLoadGiftManager mInstance;

    /**
     * Preference key that holds the time of the last cleanup, in epoch milliseconds, as read and
     * written by deleteOldFile.
     */
    public final static String LAST_CLEAR_OLD_FILE_TIME = "last_clear_old_file_time";


    /**
     * Creates the instance on the first call, while the field is still null, and returns that same
     * object on later calls.
     */
    public static NewDownLoadGiftManager getInstance() {
        if (mInstance == null) {
            mInstance = new NewDownLoadGiftManager();
        }
        return mInstance;
    }

    public final String TAG = NewDownLoadGiftManager.class.getSimpleName();

    /**
     * A 20 second connect timeout, with 5 second read and write timeouts. In OkHttp the read
     * timeout applies to each read, so a body that stalls for 5 seconds fails the transfer even
     * when a large archive is otherwise still arriving.
     */
    public NewDownLoadGiftManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .sslSocketFactory(createSSLSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Hostname checks are handed to the platform's default HttpsURLConnection
                        // verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .build();
    }

    /**
     * 下载文件
     *
     * @param url
     * @param secondFilePath
     * @des 判断是否已经下载，如果没有下载，则下载存放到预定好的目录中去
     */
    public void downloadFile(final String url, final String secondFilePath, String isP2pDownload) {
        // The archive is saved inside the gift folder itself. For example, url ".../a/gift.zip"
        // with folder "/g/12abc" gives "/g/12abc/gift.zip".
        final String destFilePath = secondFilePath + File.separator + getNameFromUrl(url);
        // If SSFile reports the archive as already present, the method returns without starting a
        // transfer.
        if (SSFile.checkFileIsExist(destFilePath, "")) {
            return;
        }
        // The folder is created before either transfer path runs, because both of them write the
        // archive into it.
        File file = new File(secondFilePath);
        if (!file.exists()) {
            boolean f = file.mkdirs();
            Logcat.d("download_cube", "downloadFile create second file path " + f);
        }
        Logcat.d("download_cube", "downloadFile: " + url + " secondFilePath " + secondFilePath + " destFilePath " + destFilePath + " isP2p " + isP2pDownload);
        // Only the exact string "1" selects the P2P task. Null, "0" or any other value uses the
        // plain HTTP path.
        if (TextUtils.equals("1", isP2pDownload)) {
            downloadByP2p(url, secondFilePath, destFilePath);
        } else {
            downloadByNormal(url, secondFilePath, destFilePath);
        }

    }

    private void downloadByNormal(final String url, final String secondFilePath, final String destFilePath) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // The request is enqueued, so onFailure and onResponse run on OkHttp's background threads
        // and downloadFile returns at once. Any ad callback fired from here therefore arrives off
        // the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged and nothing is retried. The folder created in
                // downloadFile stays, but without an mp4 inside, so a later downLoadGift call for
                // the same folder downloads again.
                Logcat.e(TAG, "download gift: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response with no body writes nothing.
                if (response.body() != null) {
                    InputStream is = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        is = response.body().byteStream();
                        // The stream opens in append mode, so its bytes are added after anything
                        // already stored at destFilePath.
                        fileOutputStream = new FileOutputStream(destFilePath, true);
                        // Copies the body in 4096-byte chunks until read returns -1 at end of
                        // stream.
                        byte[] b = new byte[4096];
                        while (true) {
                            int len = is.read(b);
                            if (len == -1) {
                                break;
                            }
                            fileOutputStream.write(b, 0, len);
                        }

                        try {
                            // Unpacks into the gift folder, which is where downLoadGift later
                            // looks for the mp4.
                            boolean isUnzipSuccess = ZipUtils.upZipFileAndChild(new File(destFilePath), secondFilePath);
                            if (!isUnzipSuccess) {
                                // When unpacking fails, the whole gift folder is removed, so the
                                // next downLoadGift call sees it as missing and downloads it
                                // again.
                                SSFile.delete(new File(secondFilePath));
                            } else {
                                // The ad callback only fires when this folder matches the folder
                                // of the latest downLoadAdGift call, compared as exact strings.
                                if (null != mAdCallback && TextUtils.equals(secondFilePath, mAdGiftPath)) {
                                    String mp4FilePath = secondFilePath + "/" + VapGiftPathConfig.mp4PathSub;
                                    mAdCallback.giftDownLoadSuccess(mp4FilePath);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (null != fileOutputStream) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //无论成功与否都删除下载的压缩包
                        SSFile.delete(destFilePath);
                    }
                }
            }
        });
    }


    private void downloadByP2p(final String url, final String secondFilePath, final String destFilePath) {
        String fileName = getNameFromUrl(url);
        // If the manager returns no task, nothing is downloaded and there is no fallback to the
        // HTTP path.
        IQYCubeDownloaderTask task = IQYCubeDownloadManager.getInstance().createTaskByUrl(url, fileName, destFilePath);
        if (task != null) {
            task.setTaskCallBack(new IQYCubeDownLoadCallback() {
                @Override
                public void OnStartTaskSuccess(IQYCubeDownloaderTask hcdnDownloaderTask) {
                    Logcat.d("download_cube", "P2P OnStartTaskSuccess: url " + url);
                }

                @Override
                public void OnProcess(IQYCubeDownloaderTask hcdnDownloaderTask, long l, long l1) {

                }

                @Override
                public void OnComplete(IQYCubeDownloaderTask hcdnDownloaderTask) {
                    Logcat.d("download_cube", "P2P OnComplete: url " + url + " destFilePath " + destFilePath + " secondFilePath " + secondFilePath + " fileSize "
                            + hcdnDownloaderTask.getDownloadSize() + " isFillerExits  " + hcdnDownloaderTask.isFilerExist());
                    try {
                        // Unpacks the same way as the HTTP path. On failure the gift folder is
                        // deleted with FileUtil rather than SSFile.
                        boolean isUnzipSuccess = ZipUtils.upZipFileAndChild(new File(destFilePath), secondFilePath);
                        if (!isUnzipSuccess) {
                            FileUtil.deleteDirectory(secondFilePath);
                        } else {
                            if (null != mAdCallback && TextUtils.equals(secondFilePath, mAdGiftPath)) {
                                String mp4FilePath = secondFilePath + "/" + VapGiftPathConfig.mp4PathSub;
                                mAdCallback.giftDownLoadSuccess(mp4FilePath);
                            }
                        }
                        Logcat.d("download_cube", "PIP OnComplete: unZip " + isUnzipSuccess + " ulr " + url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logcat.d("download_cube", "P2P OnComplete: unZip failed ulr " + url);
                    } finally {
                        // The task is destroyed in finally, so it is released whether unpacking
                        // succeeds, fails or throws.
                        IQYCubeDownloadManager.getInstance().destroyTask(hcdnDownloaderTask, 1);
                    }
                }

                @Override
                public void OnError(IQYCubeDownloaderTask hcdnDownloaderTask, int i) {
                    Logcat.d("download_cube", "P2P OnError: url " + url + " i " + i);
                    // Removes the partial archive before the task is released.
                    SSFile.delete(destFilePath);
                    IQYCubeDownloadManager.getInstance().destroyTask(hcdnDownloaderTask, 1);
                }
            });
            task.start();
        }
    }

    /**
     * 根据地址获取相应的文件名字
     *
     * @param url
     * @return
     */
    public String getNameFromUrl(String url) {
        String name = url.substring(url.lastIndexOf("/"));
        Logcat.e(TAG, name);
        // The substring always starts with that slash, so this step removes it, along with any
        // other slash in the name.
        if (!TextUtils.isEmpty(name)) {//去掉名字中带有的"/"
            name = name.replace("/", "");
        }
        return name;
    }

    public SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Passing null key and trust managers to init makes the TLS context use the platform
            // defaults, with a fresh SecureRandom.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null if getting or initialising the context threw.
        return ssfFactory;
    }

    /**
     * 根据数组下载对应的礼物
     *
     * @param mRowsBeans
     */
    public void downLoadGiftWithList(List<GIftAllEntity.RetDataBean.GiftDtoBean> mRowsBeans, String isP2pDownload) {
        // A null or empty list does nothing, and null entries are skipped.
        if (!CommonUtils.isListEmpty(mRowsBeans)) {
            for (int i = 0; i < mRowsBeans.size(); i++) {
                GIftAllEntity.RetDataBean.GiftDtoBean rowsBean = mRowsBeans.get(i);
                if (rowsBean != null) {
                    String receiveImageType = rowsBean.getReceiveImageType();
                    // Only entries whose receive image type is "0" or "1" are downloaded; every
                    // other type is ignored.
                    if ("0".equals(receiveImageType) || "1".equals(receiveImageType)) {
                        downLoadGift(rowsBean, isP2pDownload);
                    }
                }
            }
        }
    }

    /**
     * 根据规则一条礼物下载对应的资源
     *
     * @param rowsBean
     */
    public void downLoadGift(GIftAllEntity.RetDataBean.GiftDtoBean rowsBean, String isP2pDownload) {
        String url = rowsBean.getSendReceiveImage2();
        // The folder name is the gift id followed by the MD5 of its archive URL, for example id
        // "12" and hash "ab…" give "12ab…". A gift whose URL changes gets a new folder, and
        // deleteOldFile later removes the old one.
        String firstPath = VapGiftPathConfig.firstGIftPath + rowsBean.getId() + MD5Util.toMd5(url);
        downLoadGift(url, firstPath, isP2pDownload);
    }

    public void getGiftFilePath(String zip_url, String giftId) {
        String lastGIftPath = VapGiftPathConfig.firstGIftPath;
        String path = MD5Util.toMd5(zip_url);
        lastGIftPath = VapGiftPathConfig.mp4PathSub;
    }

    /**
     * Read by both transfer paths and by the cached-folder branch of downLoadGift. It only fires
     * when a folder matches mAdGiftPath.
     */
    private IAdGiftDownLoadCallback mAdCallback;

    /**
     * The folder of the latest ad gift request. A later downLoadAdGift replaces it, so an earlier
     * ad download that finishes afterwards no longer matches.
     */
    private String mAdGiftPath;

    public void downLoadAdGift(String zip_url, String id, String isP2pDownload, IAdGiftDownLoadCallback adCallback) {
        String url = zip_url;
        // Uses the same id plus URL hash naming as downLoadGift for list entries, so an ad gift
        // that is already in the gift list reuses the same folder.
        String firstPath = VapGiftPathConfig.firstGIftPath + id + MD5Util.toMd5(url);
        // The callback is stored on the shared instance and stays until it is replaced. It is
        // only told about the gift folder requested here.
        this.mAdGiftPath = firstPath;
        this.mAdCallback = adCallback;
        downLoadGift(zip_url, firstPath, isP2pDownload);
    }

    /**
     * @param zip_url
     * @param secondGiftPath
     * @des 根据路径下载礼物
     */
    public void downLoadGift(String zip_url, String secondGiftPath, String isP2pDownload) {

        // A null or empty URL ends the call without a download or a callback.
        if (TextUtils.isEmpty(zip_url)) {
            return;
        }
        // When GiftCheckUtils reports true for this folder, nothing is downloaded or reported.
        if (GiftCheckUtils.getInstance().compareUpdateWithPath(secondGiftPath)) {
            return;
        }
        String mp4FilePath = secondGiftPath + "/" + VapGiftPathConfig.mp4PathSub;
        File file = new File(secondGiftPath);
        File file1 = new File(mp4FilePath);
        // A folder only counts as ready when both the folder and its mp4 file exist. A folder left
        // without the mp4, for example after a failed transfer, is downloaded again.
        if (file.exists() && file1.exists()) {
            // In the cached case, the ad callback runs synchronously on the calling thread, unlike
            // the download paths.
            if (null != mAdCallback && TextUtils.equals(secondGiftPath, mAdGiftPath)) {
                mAdCallback.giftDownLoadSuccess(mp4FilePath);
            }
        } else {
            downloadFile(zip_url, secondGiftPath, isP2pDownload);
        }
    }


    /**
     * 下载所有的礼物
     */
    public void downloadGiftWithAll() {
        HttpUtils.httpGet("https://cdn.example/resource/json/gift/liveGifts_All.json", null, new HttpUtils.RequestCallBack<GIftAllEntity>() {
            @Override
            public void onSuccess(GIftAllEntity giftAllEntity) {
                try {
                    // A null or not-OK result leaves the stored gift list and the files untouched.
                    if (null == giftAllEntity) return;
                    if (!giftAllEntity.isOK()) return;
                    // The list must be stored before deleteOldFile runs, because that method
                    // builds its keep set from SSApplication.mGiftAllEntity.
                    SSApplication.mGiftAllEntity = giftAllEntity;
                    // Cleanup runs before the downloads start. It only removes folders whose names
                    // are not built from this list.
                    deleteOldFile();
                    if (giftAllEntity.getRetData() != null) {
                        // Saved as a global flag; the downloads below read the flag straight from
                        // the response.
                        SSApplication.isP2PDownload = giftAllEntity.getRetData().getIsP2pDownload();
                    }
                    SSFile.createNewFolder(VapGiftPathConfig.firstGIftPath);  //创建下载文件夹
                    // A null retData throws here. The catch below then swallows the exception, so
                    // no list is downloaded.
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> rowsBeans = giftAllEntity.getRetData().getGiftDto();
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> sysRowsBeans = giftAllEntity.getRetData().getGiftSystemDto();
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> vipRowsBeans = giftAllEntity.getRetData().getGiftVipDto();
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> patrolRowsBeans = giftAllEntity.getRetData().getGiftPatrolDto();
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> otherRowsBeans = giftAllEntity.getRetData().getGiftOtherDto();

                    // The five lists are handled one after another, and each passes through
                    // downLoadGiftWithList's receive image type filter.
                    if (rowsBeans != null && !rowsBeans.isEmpty()) {
                        downLoadGiftWithList(rowsBeans, giftAllEntity.getRetData().getIsP2pDownload());
                    }

                    if (sysRowsBeans != null && !sysRowsBeans.isEmpty()) {
                        downLoadGiftWithList(sysRowsBeans, giftAllEntity.getRetData().getIsP2pDownload());
                    }
                    if (vipRowsBeans != null && !vipRowsBeans.isEmpty()) {
                        downLoadGiftWithList(vipRowsBeans, giftAllEntity.getRetData().getIsP2pDownload());
                    }
                    if (patrolRowsBeans != null && !patrolRowsBeans.isEmpty()) {
                        downLoadGiftWithList(patrolRowsBeans, giftAllEntity.getRetData().getIsP2pDownload());
                    }
                    if (otherRowsBeans != null && !otherRowsBeans.isEmpty()) {
                        downLoadGiftWithList(otherRowsBeans, giftAllEntity.getRetData().getIsP2pDownload());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public Class getClassType() {
                return GIftAllEntity.class;
            }

        });
    }

    /**
     * 下载直播间全部礼物：互动直播间读取的列表和礼物资源
     */
    public void downloadLiveGiftWithAll() {
        HttpUtils.httpGet(AppUrl.APP_LIVE_GIFT_ALL_JSON, null, new HttpUtils.RequestCallBack<GIftAllEntity>() {
            @Override
            public void onSuccess(GIftAllEntity giftAllEntity) {
                // A null result, a not-OK result or a missing retData ends the call before
                // anything is stored.
                if (null == giftAllEntity || !giftAllEntity.isOK() || giftAllEntity.getRetData() == null) return;
                SSApplication.mLiveGiftAllEntity = giftAllEntity;
                // Also saved as JSON in preferences under "live_gift_all_json".
                SSPreference.getInstance().putString("live_gift_all_json", new Gson().toJson(giftAllEntity));
                List<GIftAllEntity.RetDataBean.GiftDtoBean> rowsBeans = giftAllEntity.getRetData().getGiftDto();
                String isP2pDownload = giftAllEntity.getRetData().getIsP2pDownload();
                // The room keeps a gift whose vap.mp4 is where getGiftDataMp4Path looks (the full list's
                // download puts it there; a second download into that folder would race it and could delete
                // it), and shows its gift button once a gift's data.json and images/ are in the live gift folder.
                for (int i = 0; rowsBeans != null && i < rowsBeans.size(); i++) {
                    // Unlike downLoadGiftWithList, no receive image type filter is applied here;
                    // every entry is passed on.
                    downLoadGift(rowsBeans.get(i).getSendReceiveImage2(), GiftPathConfig.getSecondLiveGiftPath(rowsBeans.get(i).getId()), isP2pDownload);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public Class getClassType() {
                return GIftAllEntity.class;
            }

        });
    }

    /**
     * 删除旧的无效的文件
     */
    public void deleteOldFile() {
        Logcat.e("清除无效资源", "1111111=");
        try {
            // Reads the stored cleanup time. The code treats a stored 0 as "never recorded".
            long lastClearOldFileTime = SSPreference.getInstance().getLong(LAST_CLEAR_OLD_FILE_TIME);//上次清楚时间
            long nowTime = System.currentTimeMillis();//当前时间
            // On the first call the current time is recorded and nothing is deleted, so the first
            // cleanup happens at least 30 days later.
            if (lastClearOldFileTime == 0) {
                SSPreference.getInstance().putLong(LAST_CLEAR_OLD_FILE_TIME, nowTime);
                return;
            }
            /** 与上次清楚时间大于30天，才执行清楚操作 */
            if (nowTime - lastClearOldFileTime < 30 * 24 * 60 * 60 * 1000L) {
                // Thirty days is 2,592,000,000 ms. The 1000L keeps the product in long arithmetic;
                // as an int it would exceed 2,147,483,647 and overflow.
                return;
            } else {
                // The time is stored before any folders are scanned. If the method returns early
                // below, with no folders or no gift list, the 30-day wait still restarts.
                SSPreference.getInstance().putLong(LAST_CLEAR_OLD_FILE_TIME, nowTime);
            }

            List<String> folderNames = SSFile.getFolderNames(VapGiftPathConfig.firstGIftPath);
            if (CommonUtils.isListEmpty(folderNames)) return;
            // Without a stored gift list nothing is deleted, so gifts are not wiped while the list
            // is unknown.
            if (SSApplication.mGiftAllEntity == null) return;

            List<GIftAllEntity.RetDataBean.GiftDtoBean> rowsBeans = SSApplication.mGiftAllEntity.getRetData().getGiftDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> sysRowsBeans = SSApplication.mGiftAllEntity.getRetData().getGiftSystemDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> vipRowsBeans = SSApplication.mGiftAllEntity.getRetData().getGiftVipDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> patrolRowsBeans = SSApplication.mGiftAllEntity.getRetData().getGiftPatrolDto();

            // Collects the folder names to keep, built with the same id plus URL hash rule as
            // downLoadGift.
            Set<String> VapAllSet = new HashSet<>();
            if (rowsBeans != null && rowsBeans.size() > 0) {
                for (int i = 0; i < rowsBeans.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean rowsBean = rowsBeans.get(i);
                    if (rowsBean != null) {
                        String url = rowsBean.getSendReceiveImage2();
                        VapAllSet.add(rowsBean.getId() + MD5Util.toMd5(url));
                    }

                }
            }
            if (sysRowsBeans != null && sysRowsBeans.size() > 0) {
                for (int i = 0; i < sysRowsBeans.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean rowsBean = sysRowsBeans.get(i);
                    if (rowsBean != null) {
                        String url = rowsBean.getSendReceiveImage2();
                        VapAllSet.add(rowsBean.getId() + MD5Util.toMd5(url));
                    }

                }
            }
            if (vipRowsBeans != null && vipRowsBeans.size() > 0) {
                for (int i = 0; i < vipRowsBeans.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean rowsBean = vipRowsBeans.get(i);
                    if (rowsBean != null) {
                        String url = rowsBean.getSendReceiveImage2();
                        VapAllSet.add(rowsBean.getId() + MD5Util.toMd5(url));
                    }

                }
            }
            if (patrolRowsBeans != null && patrolRowsBeans.size() > 0) {
                for (int i = 0; i < patrolRowsBeans.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean rowsBean = patrolRowsBeans.get(i);
                    if (rowsBean != null) {
                        String url = rowsBean.getSendReceiveImage2();
                        VapAllSet.add(rowsBean.getId() + MD5Util.toMd5(url));
                    }

                }
            }

            // Any folder under the gift root whose name is not in the keep set is deleted. For
            // example, "12<oldhash>" is removed once gift 12's URL has changed.
            for (int i = 0; i < folderNames.size(); i++) {
                String folderName = folderNames.get(i);
                if (!VapAllSet.contains(folderName)) {
                    Logcat.e("清除无效资源", "folderName=" + folderName);
                    SSFile.deleteFile(new File(VapGiftPathConfig.firstGIftPath, folderName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
