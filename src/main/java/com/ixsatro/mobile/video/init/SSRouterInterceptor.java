/*
 * Intercepts router jumps to native pages and either handles some of them itself or just runs side
 * effects before the normal jump. It first clears the need_login flag in params when the user is
 * already logged in. It then branches on the page key: red packet dialogs, mini program launches,
 * live page cleanup, and re-routing series videos. Several other keys only start an
 * APMStatisticManger timing mark. A final func_name check can act on the live screen for any page
 * key. True is returned only where this class handled the jump itself.
 */
package com.ixsatro.mobile.video.init;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.router.RSRouterInterceptor;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.aiBiTask.dialog.RedPackageDialog;
import com.ixsatro.mobile.video.base.ActivityManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SSRouterInterceptor implements RSRouterInterceptor {

    @Override
    public boolean jumpToNative(Context context, String htPage, JSONObject params, String needFinish) {
        try {
            // This changes the caller's params object in place, so later routing sees need_login
            // as 0 and does not ask for login again.
            if (params != null && RSEngine.getInt(params, "need_login") == 1 && LoginUtils.isLogin()) {
                params.put("need_login", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true only when both packet_type and packet_id are non-empty and the top activity
        // is valid. In every other case it falls through to the func_name check below.
        if (TextUtils.equals("red_packet", htPage)) {
            if (params == null) {
                return false;
            }
            String mpacketType = params.optString("packet_type");
            String mpacketId = params.optString("packet_id");
            if (!StringUtils.isEmpty(mpacketType) && !StringUtils.isEmpty(mpacketId)) {
                // The dialog is attached to the topmost tracked activity and uses that activity's
                // page and source params.
                BaseActivity baseActivity = (BaseActivity) ActivityManager.getInstance().getLastActivity();
                if(CommonUtils.isActivityValid(baseActivity)){
                    RedPackageDialog.showCommonRedPackageDialog(baseActivity.getSupportFragmentManager(), mpacketType, mpacketId,
                            baseActivity.page, baseActivity.getSourceParams());
                    return true;
                }
            }
        } else if (TextUtils.equals("weixin_mini_page", htPage)) {
            if(params == null){
                return false;
            }
            // optString returns an empty string for a missing key, so missing ids are passed on as
            // empty strings. Any exception is only printed, and control then falls through to the
            // func_name check.
            try {
                String miniId = params.optString("mini_id");
                String miniPath = params.optString("mini_path");
                // The manager is initialised with this context before every launch.
                SNSManager.getInstance().init(context);
                SNSManager.getInstance().launchWxMiniProgram(miniId, miniPath);
                return true;
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (TextUtils.equals("living0", htPage) || TextUtils.equals("living1", htPage)){
            APMStatisticManger.livePageShowStart();
            // Finishing an existing LiveVideoActivity on top keeps a single live screen. This
            // branch does not return true, so the jump is not reported as handled.
            Activity lastActivity = ActivityManager.getInstance().getLastActivity();
            if(lastActivity instanceof LiveVideoActivity){ //始终保持只有一个LiveVideoActivity
                lastActivity.finish();
            }
        } else if (TextUtils.equals("lived0", htPage) || TextUtils.equals("lived1", htPage)) {
            APMStatisticManger.backPageShowStart();
        } else if(TextUtils.equals("dbvideo", htPage)){
            // Without series_id or is_series, this is treated like a back page and only timed.
            // With either key, the jump is rebuilt as a series_video URI and routed again from the
            // application context.
            if (params == null || (!params.has("series_id") && !params.has("is_series"))) {
                APMStatisticManger.backPageShowStart();
            } else {
                String newUri = generateNewUri("series_video", params);
                RSRouter.shared().jumpToWithUri(SSApplication.getInstance(), newUri);
                return true;
            }
        } else if(TextUtils.equals("article", htPage)){
            APMStatisticManger.newsPageShowStart();
        } else if(TextUtils.equals("vdbvideo", htPage)) {
            APMStatisticManger.vbShowStart();
        }

        // A null params ends here with false, because the func_name check needs params.
        if(params == null){
            return false;
        }

        String funcName = params.optString("func_name");
        // Acts only when tab_name is non-empty and the top activity is a valid LiveVideoActivity.
        // The tab name is handed to that activity.
        if (TextUtils.equals("live_jump_tab", funcName)) { //与直播主动通信，选中礼物
            String tabName = params.optString("tab_name");
            Activity lastActivity = ActivityManager.getInstance().getLastActivity();
            if (!StringUtils.isEmpty(tabName) && lastActivity instanceof LiveVideoActivity) {
                if (CommonUtils.isActivityValid(lastActivity)) {
                    ((LiveVideoActivity) lastActivity).senfGiftForActivity(tabName);
                    return true;
                }
            }
        }

        return false;
    }

    private String generateNewUri(String page, JSONObject params){
        StringBuilder stringBuilder = new StringBuilder("xytynew://event?");
        stringBuilder.append("page_key=").append(page);
        if(params != null) {
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                stringBuilder.append("&").append(key).append("=").append(Uri.encode(params.optString(key)));
            }
        }
        // Logged at error level so the rebuilt URI is visible in logs.
        Logcat.e("SSRouterInterceptor", "RouterInterceptor generateNewUri: " + stringBuilder);
        return stringBuilder.toString();
    }
}
