/*
 * Builds the device and app parameters for a remote codec-control query and sends them as a GET
 * through HttpUtils, passing the parsed result or the error to a SportAdUtils.ADCallBack. The
 * parameters describe the app version and channel, device model, OS, hardware string and screen
 * size, plus account fields when the user is logged in. The request is logged first with the
 * cookie removed. The response is parsed into SportCodeEntity because getClassType names that
 * class.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.SystemUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import org.velreren.context.utils.DevHdHelper;

public class SportCodeUtils {

    public static final String TAG = "SportCodeUtils";

    /**
     * Returns at once and the callback fires later. M is not checked here, because getClassType
     * fixes the parsed class as SportCodeEntity whatever M is.
     */
    public static <M> void reqSportLiveCode(Context mContext, final SportAdUtils.ADCallBack<M> callBack) {

        JSONObject contentJson = new JSONObject();
        contentJson.put("api_v", "13.7");
        contentJson.put("secure_v", "GPhone");
        contentJson.put("secure_p", "1");
        contentJson.put("app_k", SSApp.getInstance().getChannelID());
        contentJson.put("app_v", SSAppInfo.getVersionName(SSApplication.getInstance().getApplicationContext()));
        contentJson.put("dev_ua", SystemUtil.getSystemModel());
        contentJson.put("dev_os", SSApp.getInstance().getsVerison());
        contentJson.put("platform_id", "1107");
        String devHw = DevHdHelper.getDevHdInfo();
        Logcat.d(TAG,"cpu信息="+devHw);
        contentJson.put("dev_hw", devHw);
        // Width and height joined by an asterisk, for example 1080*2340.
        contentJson.put("scrn_res", ScreenUtils.getScreenWidth(SSApplication.getInstance().getApplicationContext()) + "*" + ScreenUtils.getScreenHeight(SSApplication.getInstance().getApplicationContext()));
        contentJson.put("app_lm", "cn");
        contentJson.put("lang", "zh_CN");
        contentJson.put("sdk_ctrl_v", "13.4.5");
        // Account fields are added only for logged-in users, so a guest request carries neither.
        if (LoginUtils.isLogin()) {
            contentJson.put("psp_uid", SSPreference.getInstance().getIqiUid());
            contentJson.put("psp_cki", SSPreference.getInstance().getAuthCookie());
        }
        // 日志中不输出登录凭证
        JSONObject logJson = contentJson.clone();
        // The cookie is removed from the clone rather than from contentJson, so it stays in the
        // request that is actually sent.
        logJson.remove("psp_cki");
        Logcat.d(TAG,"请求参数="+logJson.toJSONString());
        HttpUtils.httpGet("https://iface2.iqiyi.com/video/3.0/v_ctrl_codec", contentJson, new HttpUtils.RequestCallBack<M>() {
            @Override
            public void onSuccess(M result) {
                // A null callBack is allowed; the request still runs and its result is dropped.
                if (callBack != null){
                    callBack.onGetADSuccess(result);
                }
            }

            @Override
            public void onFailure(String error) {
                if (callBack != null){
                    callBack.onGetADFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                return SportCodeEntity.class;
            }
        });

    }

}
