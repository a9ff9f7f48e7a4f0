/*
 * Turns one of three player debug logs on or off from a command string by writing or deleting
 * small config files on external storage, and records each log's state in SSPreference. Every
 * action first checks storage write permission. If the permission is missing, it only requests it
 * and returns without doing anything. Opening writes fixed text. For LiveNet and HCDN_QTP the same
 * file goes into two directories, and the flag and toast follow only when both writes succeed.
 * Closing deletes those paths and clears the flag only when every delete succeeds. The hosting
 * Activity must forward permission results to onRequestPermissionsResult, which retries only the
 * Puma open.
 */
package com.ixsatro.mobile.video.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.SSFile;

public class IQYPlayerLogUtil {
    /**
     * Config file name for HCDN_QTP; the same name is written under both HCDN_QTP root paths
     * below.
     */
    private static String HCDN_QTP_FILE_NAME = "ppslog.ini";

    private static String HCDN_QTP_ROOT_PATH_1 = "/temp/qiyi/";
    private static String HCDN_QTP_ROOT_PATH_2 = "/config_root_directory/";

    private static String LIVENET_FILE_NAME = "hcdnlivenet.ini";
    private static String LIVENET_ROOT_PATH_1 = "/";
    private static String LIVENET_ROOT_PATH_2 = "/config_root_directory/";

    private static String PUMA_FILE_NAME = "puma_debug";
    private static String PUMA_ROOT_PATH = "/puma/";

    /*
     * 根据输入的指令开启或关闭爱奇艺播放器调试日志
     * 需要SD卡读写授权进行开启
     * */
    public static void checkIQYPlayerTestLog(String project,Activity activity){
        // TextUtils.equals accepts null, so a null or unknown command matches no branch and does
        // nothing; this first branch sets the test flag without any permission check.
        if (TextUtils.equals("enablelinetips",project)){////测试环境
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_APP_TEST,true);
        }else if (TextUtils.equals("qiyi.puma.debug",project)){//开启爱奇艺puma日志
            openPumaLog(activity);
        }else if (TextUtils.equals("qiyi.livenet.debug",project)){//开启爱奇艺 livenet 日志
            openLiveNetLog(activity);
        }else if (TextUtils.equals("qiyi.hcdn_qtp.debug",project)){////开启爱奇艺 HCDN_QTP日志
            openHCDN_QTPLog(activity);
        }else if (TextUtils.equals("qiyi.puma.debug.delete",project)){//删除 puma日志配置文件
            closePumaLog(activity);
        }else if (TextUtils.equals("qiyi.livenet.debug.delete",project)){//删除 livenet日志配置文件
            closeLiveNetLog(activity);
        }else if (TextUtils.equals("qiyi.hcdn_qtp.debug.delete",project)){//删除 hcdn_qtp日志配置文件
            closeHCDN_QTPLog(activity);
        }
    }

    /*
     * 开启爱奇艺Puma日志
     * */
    private static void openPumaLog(Activity activity) {
        // When permission is missing, this returns false after launching the request, so nothing
        // is written on this call.
        if (verifyStoragePermissions(activity)) {
            // Writes one space-separated line of debug switches; the flag is set and the toast
            // shown only if the write reports success.
            if (FileUtil.writeStrToFile("debug_open_log_in_file debug_open_log_in_console debug_playcore debug_mediacodec debug_network"
                    , SSFile.getSdcardPath(PUMA_ROOT_PATH), PUMA_FILE_NAME)) {
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_LOG_PUMA, true);
                ToastUtil.showToast("爱奇艺大播放Puma Debug日志已开启");
            }
        }
    }

    /*
     * 开启爱奇艺LiveNet日志
     * 所有大播放的未解码的TS流，都会打印到sd卡 livelog 目录下
     * */
    private static void openLiveNetLog(Activity activity) {
        if (verifyStoragePermissions(activity)) {
            // The second copy is written only if this first write succeeds; if the second write
            // fails, the first file stays on storage and the flag is not set.
            if (FileUtil.writeStrToFile("[debug]\ndump_status=1\ndump_path=/sdcard/livelog/\nudp_logopen=1\nudp_detail=1"
                    , SSFile.getSdcardPath(LIVENET_ROOT_PATH_1), LIVENET_FILE_NAME)) {
                if (FileUtil.writeStrToFile("[debug]\ndump_status=1\ndump_path=/sdcard/livelog/\nudp_logopen=1\nudp_detail=1"
                        , SSFile.getSdcardPath(LIVENET_ROOT_PATH_2), LIVENET_FILE_NAME)) {
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_LOG_LIVE_NET, true);
                    ToastUtil.showToast("爱奇艺大播放LiveNet Debug日志已开启");
                }
            }
        }
    }

    /*
     * 开启 HCDN_QTP日志
     * 配置文件写入sd卡 temp/qiyi和/config_root_directory目录下
     * */
    private static void openHCDN_QTPLog(Activity activity) {
        if (verifyStoragePermissions(activity)) {
            // Same two-step pattern as LiveNet: identical text goes to both roots, and the flag is
            // set only after both writes succeed.
            if (FileUtil.writeStrToFile("[log]\nopen=1\nlogcatLoglevel=Debug"
                    , SSFile.getSdcardPath(HCDN_QTP_ROOT_PATH_1), HCDN_QTP_FILE_NAME)) {
                if (FileUtil.writeStrToFile("[log]\nopen=1\nlogcatLoglevel=Debug"
                        , SSFile.getSdcardPath(HCDN_QTP_ROOT_PATH_2), HCDN_QTP_FILE_NAME)) {
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_LOG_HCDN_QTP, true);
                    ToastUtil.showToast("爱奇艺大播放HCDN_QTP Debug日志已开启");
                }
            }
        }
    }

    /*
     * 删除 开启爱奇艺 puma日志配置文件
     * */
    private static void closePumaLog(Activity activity) {
        if (verifyStoragePermissions(activity)) {
            // The path is directory plus file name joined directly; the flag is cleared only when
            // the delete reports success, so a failed delete leaves it true.
            if (FileUtil.delete(SSFile.getSdcardPath(PUMA_ROOT_PATH)+PUMA_FILE_NAME)) {
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_LOG_PUMA, false);
                ToastUtil.showToast("爱奇艺大播放Puma Debug日志已关闭");
            }
        }
    }

    /*
     * 删除 livenet日志配置文件
     * */
    private static void closeLiveNetLog(Activity activity) {
        if (verifyStoragePermissions(activity)) {
            // A failed first delete skips the second, leaving the second copy and the flag as they
            // were.
            if (FileUtil.delete(SSFile.getSdcardPath(LIVENET_ROOT_PATH_1)+LIVENET_FILE_NAME)) {
                if (FileUtil.delete(SSFile.getSdcardPath(LIVENET_ROOT_PATH_2)+LIVENET_FILE_NAME)){
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_LOG_LIVE_NET, false);
                    ToastUtil.showToast("爱奇艺大播放LiveNet Debug日志已关闭");
                }
            }
        }
    }

    /*
     * 删除 hcdn_qtp日志配置文件
     * */
    private static void closeHCDN_QTPLog(Activity activity) {
        if (verifyStoragePermissions(activity)) {
            // Same ordering as closeLiveNetLog: the second root is deleted only after the first
            // succeeds, and only then is the flag cleared.
            if (FileUtil.delete(SSFile.getSdcardPath(HCDN_QTP_ROOT_PATH_1)+HCDN_QTP_FILE_NAME)) {
                if (FileUtil.delete(SSFile.getSdcardPath(HCDN_QTP_ROOT_PATH_2)+HCDN_QTP_FILE_NAME)){
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.DEV_LOG_HCDN_QTP, false);
                    ToastUtil.showToast("爱奇艺大播放HCDN_QTPLog Debug日志已关闭");
                }
            }
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise this class's permission
     * request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Both read and write are requested together, although verifyStoragePermissions checks only
     * write.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    private static boolean verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // requestPermissions returns at once and the answer arrives later through the Activity
            // callback, so this call reports false.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            } else {
                return true;
            }
        } catch (Exception e) {
            // Any exception is printed and treated the same as a missing permission.
            e.printStackTrace();
        }
        return false;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // grantResults follows the order of PERMISSIONS_STORAGE, so index 0 is the read
                // permission; a grant opens only the Puma log, whichever command led to the
                // request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPumaLog(activity);
                } else {
                    ToastUtil.showToast("读写存储卡未授权，无法开启Puma日志，请在设置中开启");
                }
                break;
            // Other request codes are ignored, so the Activity may pass every result through here.
            default:
                break;
        }
    }
}
