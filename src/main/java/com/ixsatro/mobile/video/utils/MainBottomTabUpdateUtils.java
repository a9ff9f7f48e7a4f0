/*
 * Loads the bottom navigation tab configuration from the server through a single shared instance,
 * no more than once per configured interval. A successful response is saved as menu data and its
 * tab settings are parsed. The zip-based parse runs only when the zip field's MD5 differs from the
 * one the application stored.
 */
package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.entity.StaticMenuConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.HttpUtils;

import org.json.JSONObject;

public class MainBottomTabUpdateUtils {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile MainBottomTabUpdateUtils instance;
    private static final String TAG = "MainBottomTabUpdateUtils";
    /**
     * Time of the last response from this instance, success or failure, used as the second
     * throttle below.
     */
    private long oldRequestTime = 0;

    public static MainBottomTabUpdateUtils getInstance() {
        if (instance == null) {
            synchronized (TYTopicThemeUtils.class) {// 以 TYTopicThemeUtils 类作为同步锁
                if (instance == null) {
                    instance = new MainBottomTabUpdateUtils();
                }
            }
        }

        return instance;
    }

    public interface ILoadBottomTabListener {
        void loadBottomTabSuccess();

        void loadBottomTabEmpty();
    }

    public void loadBottomTab(final ILoadBottomTabListener loadBottomTabListener) {
        try {
            long currentTime = System.currentTimeMillis();//当前时间
            // Defaults to 30 seconds; the application's interval config can override it, and if
            // reading that config throws, the default stays.
            long reqTimeInterval = 30;//每次请求间隔时间 s
            try {
                if (SSApplication.intervalConfig != null) {
                    String appTabInterval = SSApplication.intervalConfig.appTab;
                    if (!TextUtils.isEmpty(appTabInterval)) {
                        reqTimeInterval = Utils.parseLong(appTabInterval);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Two gates must both pass: the application-wide loadBottomTabTime and this instance's
            // oldRequestTime. Example: with a 30 s interval, a request 20 s after the last is
            // skipped, because 20000 < 30000.
            if (currentTime - SSApplication.loadBottomTabTime < (reqTimeInterval * 1000)) {//如果当前时间距离上次请求时间小于reqTimeInterval * 1000，则直接返回
                return;
            }

            //距上次发起请求的时间不足间隔时间，则直接返回
            if (currentTime - oldRequestTime < reqTimeInterval * 1000) {
                return;
            }
            Logcat.i(TAG, "开始请求");
            HttpUtils.httpGet(SSDasReq.NEW_APP_BOTTOM_TAB.getPath(), null, new HttpUtils.RequestCallBack<StaticMenuConfigEntity>() {

                @Override
                public void onSuccess(StaticMenuConfigEntity configEntity) {
                    Logcat.i(TAG, "----onSuccess00000------");
                    // Stamped before the content is checked, so an empty or rejected response also
                    // starts a new interval.
                    oldRequestTime = System.currentTimeMillis();

                    // With no data or a response that is not OK, the previously saved menu stays
                    // in use and the listener is not called.
                    if (null == configEntity.getRetData() || !configEntity.isOK()) {
                        // 如果后台没有配置的数据，则按上次旧数据走
                        return;
                    } else {
                        Logcat.i(TAG, "----onSuccess--11111----");
                        AppConfigDataUtils.getInstance().saveMenuData(configEntity);
                    }

                    try {
                        // The non-zip parse always runs; the zip parse runs only when the MD5
                        // changed.
                        String bottomNavOtherConfigString = configEntity.getRetData().bottomNavOtherConfig;
                        MainTabMangerUtils.parseMainTabDataNoZip(bottomNavOtherConfigString);
                        JSONObject jsonObject = new JSONObject(bottomNavOtherConfigString);
                        String bottomNavZip = jsonObject.getString("bottomNavZip");
                        if (!MD5Util.toMd5(bottomNavZip).equals(SSApplication.bottomNavZipMd5)) {//md5不相等再下载zip
                            MainTabMangerUtils.parseMainTabData(bottomNavOtherConfigString);
                        }

                        // Reached only if parsing and the MD5 check do not throw; exceptions are
                        // printed and the listener is not notified.
                        if (loadBottomTabListener != null) loadBottomTabListener.loadBottomTabSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errString) {
                    Logcat.d(TAG, "--onFailure");
                    oldRequestTime = System.currentTimeMillis();
                }

                @Override
                public Class getClassType() {
                    return StaticMenuConfigEntity.class;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "--初始化数据失败Exception");
        }
    }
}
