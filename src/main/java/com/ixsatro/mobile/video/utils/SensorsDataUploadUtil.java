package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * The app's user-behaviour events (page views, shares, player actions). Each event gets the
 * common properties and the bound user id. The analytics service that received them is an
 * outside SDK that this build does not have, so the events are written to the log only.
 */
public class SensorsDataUploadUtil {

    private static final String TAG = "SensorsData";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile SensorsDataUploadUtil instance;

    private String userId;

    public static SensorsDataUploadUtil getInstance() {
        if (instance == null) {
            synchronized (SensorsDataUploadUtil.class) {
                if (instance == null) {
                    instance = new SensorsDataUploadUtil();
                }
            }
        }
        return instance;
    }

    /** Ties the following events to a logged-in user. */
    public void bindUserId(String userId) {
        this.userId = userId;
    }

    public void trackMotionEvent(String eventName, JSONObject properties) {
        // The common properties go in first, so a key in properties replaces a common one.
        JSONObject event = SensorDataEntity.publicParam();
        try {
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    event.put(key, properties.get(key));
                }
            }
            // userId is put last, so it overrides a "userId" key in properties. An empty id leaves
            // the key out.
            if (!TextUtils.isEmpty(userId)) {
                event.put("userId", userId);
            }
        } catch (Exception e) {
            // A failing put is only printed; the event is still logged with what was added before
            // it.
            e.printStackTrace();
        }
        Logcat.i(TAG, eventName + " " + event);
    }

    /** An event that carries only the common properties. */
    public void trackMotionEvent(String eventName) {
        trackMotionEvent(eventName, null);
    }

    /** Lets an H5 page report through the app; without the SDK's bridge there is nothing to add. */
    public void webViewSupport(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
        Logcat.i(TAG, "webViewSupport " + (webView != null));
    }

    /** A push notification was opened; its extras as the push SDK hands them (a map). */
    public static void trackAppOpenNotification(Map<String, String> extra, String title, String text) {
        // The map becomes one JSON text, so both overloads log the extra as a string.
        trackAppOpenNotification(extra == null ? null : new JSONObject(extra).toString(), title, text);
    }

    /** A push notification was opened. */
    public static void trackAppOpenNotification(String extra, String title, String text) {
        JSONObject props = new JSONObject();
        try {
            // Missing or "null" values are logged as empty texts.
            props.put("$app_push_msg_title", Utils.parseNull(title));
            props.put("$app_push_msg_content", Utils.parseNull(text));
            props.put("$app_push_msg_extra", Utils.parseNull(extra));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getInstance().trackMotionEvent("AppOpenNotification", props);
    }

    /** The page code (SensorDataEntity.PAGE_CODE_*) of the screen the context belongs to. */
    public static String getEventCode(Context context) {
        Activity activity = Utils.scanForActivity(context);
        String name = activity == null ? "" : activity.getClass().getSimpleName();
        // The checks run in this order, so a name holding two keywords takes the first.
        // "LiveVideoActivity" is the live page, not the video page.
        if (name.contains("Start")) {
            return SensorDataEntity.PAGE_CODE_START;
        } else if (name.contains("Live")) {
            return SensorDataEntity.PAGE_CODE_LIVE;
        } else if (name.contains("BackPlay")) {
            return SensorDataEntity.PAGE_CODE_BACK_PLAY_VIDEO;
        } else if (name.contains("News")) {
            return SensorDataEntity.PAGE_CODE_NEWS;
        } else if (name.contains("Continuous") || name.contains("Video")) {
            return SensorDataEntity.PAGE_CODE_VIDEO;
        } else if (name.contains("Pay")) {
            return SensorDataEntity.PAGE_CODE_CASHIER;
        } else if (name.contains("Login")) {
            return SensorDataEntity.PAGE_CODE_REGIST_OR_LOGIN;
        }
        // A null context, or one without an activity, also ends here.
        return SensorDataEntity.PAGE_CODE_HOME;
    }
}
