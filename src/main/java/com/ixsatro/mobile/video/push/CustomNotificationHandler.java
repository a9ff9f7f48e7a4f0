/*
 * Handles clicks on notifications from the Umeng SDK by turning each message's extras into a
 * Content, reading fields from the "customized" object in the "sf_data" JSON extra or, if that
 * extra is absent, from flat extra keys. The parsed Content and a notify URI built from its
 * "notify" value are held in two static fields, which instances and the static entry point share.
 * If the app is in the foreground the pending push is dispatched at once; otherwise it waits for
 * disPathPushHotStartIntent during a hot start. Dispatch opens the URI if it is set, else the
 * Content, then clears both fields.
 */
package com.ixsatro.mobile.video.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog;
import com.ixsatro.businessui.lib.pages.webview.control.PELSPushId;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.base.ActivityManager;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息处理
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {
    private static final String TAG = CustomNotificationHandler.class.getName();
    private static final String PUSH_TYPE = "pushType";
    private static final String PUSH_ID = "pushId";
    private static final String PUSH_URL = "pushUrl";
    private static final String PUSH_LEAGUE_TYPE = "pushLeague";
    private static final String PUSH_NOTIFY = "notify";
    //热启动时待处理的推送内容与跳转地址
    private static Content sPushHotStartContent;
    /**
     * Set together with sPushHotStartContent in openActivity and cleared together after dispatch;
     * a newer click overwrites the pending pair, so only the latest one is kept.
     */
    private static String sHotStartNotify = "";

    @Override
    public void dismissNotification(Context context, UMessage msg) {

        Logcat.d(TAG, "dismissNotification");
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        Logcat.d(TAG, "launchApp");
        // When MainActivity already exists, the click is routed inside the app. Otherwise the
        // SDK's default launch runs and no Content is parsed.
        if (ActivityManager.getInstance().hasMainActivity()) {
            Map<String, String> extras = new HashMap<>();
            // extras refers to msg.extra itself, so the "action" key put below is also seen by the
            // tracking call at the end.
            extras = msg.extra;
            extras.put("action", "launch_app");
            openActivity(context, extras, msgIdOf(msg));
        } else {
            super.launchApp(context, msg);
        }
        SensorsDataUploadUtil.trackAppOpenNotification(msg.extra,msg.title,msg.text);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        Logcat.d(TAG, "openActivity");
        super.openActivity(context, msg);
        Map<String, String> extras = new HashMap<>();
        extras = msg.extra;
        extras.put("action", "open_activity");
        openActivity(context, extras, msgIdOf(msg));
        SensorsDataUploadUtil.trackAppOpenNotification(msg.extra,msg.title,msg.text);

    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        Logcat.d(TAG, "openUrl");
        super.openUrl(context, msg);
        Map<String, String> extras = new HashMap<>();
        extras = msg.extra;
        extras.put("action", "open_url");
        openActivity(context, extras, msgIdOf(msg));
        SensorsDataUploadUtil.trackAppOpenNotification(msg.extra,msg.title,msg.text);
    }

    @Override
    public void dealWithCustomAction(final Context context, final UMessage msg) {
        Logcat.d(TAG, "dealWithCustomAction  --  msg.builder_id = " + msg.builder_id);
        // Opens the basic-home route when the APP_TO_BASIC_HOME_FLAG preference is "true",
        // otherwise MainActivity. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity
        // context.
        if ("true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG))) {
            RSRouter.shared().jumpToWithUri(context, "xytynew://event?page_key=basicHome");
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        SensorsDataUploadUtil.trackAppOpenNotification(msg.extra, msg.title, msg.text);
        // Without extras the app has still been opened above, but no Content is built and no click
        // is uploaded.
        if (msg.extra == null) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        Content content = openActivity(context, msg.extra, msgIdOf(msg));
        Logcat.d(TAG, content.getVc2type().name());
        UploadUtil.getInstance().clickPushDataUpload(content.getNumarticleid());
    }

    /**
     * 返回 UMessage.msg_id，为空时返回空串。
     */
    private String msgIdOf(UMessage msg) {
        // Example: msg_id "m1" yields "m1". A null message or an empty msg_id yields "", so
        // callers never get null.
        return (msg != null && !TextUtils.isEmpty(msg.msg_id)) ? msg.msg_id : "";
    }

    /**
     * 以 msg_id 作为 lsPushId（null 视为空串），并打印日志。
     */
    private String resolveLsPushId(String msgIdFallback) {
        String onLaunch = (msgIdFallback != null) ? msgIdFallback : "";
        PELSLog.i("hotPush lsPushId from msg_id=" + onLaunch);
        return onLaunch;
    }

    /**
     * Any exception, such as malformed sf_data JSON, is printed, and the Content is returned with
     * whatever fields were set so far, so callers always receive a non-null object.
     */
    private Content openActivity(Context context, Map<String, String> extras, String msgIdFallbackForLsPushId) {
        Content content = new Content();
        try {
            String jumpUrl = "";
            String notify = "";
            // When sf_data is present, flat keys in extras are ignored. Every field comes from
            // "customized" and becomes "" when that object or the key is missing.
            if (extras != null && extras.get("sf_data") != null) {
                jumpUrl = extras.get("sf_data");
                JSONObject extJson = new JSONObject(jumpUrl);
                JSONObject jsonObject = extJson.optJSONObject("customized");
                if (jsonObject != null) {
                    notify = jsonObject.optString(PUSH_NOTIFY);
                }
                content.setNew_version_type(jsonObject == null ? "" : jsonObject.optString(PUSH_TYPE));
                content.setNumarticleid(jsonObject == null ? "" : jsonObject.optString(PUSH_ID));
                content.setVc2title("示例频道");
                content.setVc2clickgourl(jsonObject == null ? "" : jsonObject.optString(PUSH_URL));
                content.setLeague_type(jsonObject == null ? "" : jsonObject.optString(PUSH_LEAGUE_TYPE));
            } else {
                // In the flat branch a missing key yields null rather than "", while a null extras
                // map gives "" for every field.
                notify = extras == null ? "" : extras.get(PUSH_NOTIFY);
                content.setNew_version_type(extras == null ? "" : extras.get(PUSH_TYPE));
                content.setNumarticleid(extras == null ? "" : extras.get(PUSH_ID));
                content.setVc2title("示例频道");
                content.setVc2clickgourl(extras == null ? "" : extras.get(PUSH_URL));
                content.setLeague_type(extras == null ? "" : extras.get(PUSH_LEAGUE_TYPE));
            }
            // lsPushId is set before the notify URI is built because appendToH5Uri takes it as
            // input.
            content.setLsPushId(resolveLsPushId(msgIdFallbackForLsPushId));
            sPushHotStartContent = content;
            sHotStartNotify = PELSPushId.appendToH5Uri(notify, content.getLsPushId());

            // 应用在前台时直接处理推送跳转
            if (SSApplication.getInstance().isAppForeground()) {
                // In the background nothing is dispatched here, and the stored push waits for a
                // hot start.
                dispatchPushIntent();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    public static void disPathPushHotStartIntent() {
        if (!SSApplication.isAppHotStart()) {
            return;
        }
        dispatchPushIntent();
    }

    private static void dispatchPushIntent() {
        // After a dispatch both fields are null, so a repeated call returns here without opening
        // anything.
        if (StringUtils.isEmpty(sHotStartNotify) && sPushHotStartContent == null) {
            return;
        }
        // 把本次推送的跳转地址登记到 SSApplication 静态字段
        SSApplication.sHotStartNotify = sHotStartNotify;
        // The URI is copied to SSApplication before this check, so it is recorded even in
        // basic-home mode, where the pending push is then dropped without a jump.
        if ("true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG))) {
            sHotStartNotify = null;
            sPushHotStartContent = null;
            return;
        }

        // Example: an empty notify with pushType set opens the Content through SSOpen, while any
        // non-empty URI goes through RSRouter.
        if (!TextUtils.isEmpty(sHotStartNotify)) {
            RSRouter.shared().jumpToWithUri(SSApplication.getInstance(), sHotStartNotify);
        } else {
            SSOpen.OpenContent.open(SSApplication.getInstance(), sPushHotStartContent);
        }
        sHotStartNotify = null;
        sPushHotStartContent = null;
    }

}
