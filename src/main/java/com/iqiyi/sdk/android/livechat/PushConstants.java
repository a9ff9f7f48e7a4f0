/*
 * Shared constants for the push and live chat SDK: intent action names, extra keys, protocol ids
 * and versions, reconnect timing, the pingback endpoint and MQTT QoS levels.
 */
package com.iqiyi.sdk.android.livechat;

public class PushConstants {

    public static final String ACTION_MESSAGE = "com.iqiyi.sdk.android.pushservice.action.MESSAGE";

    public static final String ACTION_RECEIVE = "com.iqiyi.sdk.android.pushservice.action.RECEIVE";

    public static final String ACTION_METHOD = "com.iqiyi.sdk.android.pushservice.action.METHOD";

    public static final String ACTION_SDK_RECEIVE = "com.iqiyi.sdk.android.pushservice.action.sdk.RECEIVE";

    public static final String ACTION_RECEIVER_NOTIFICATION_CLICK = "com.iqiyi.sdk.android.pushservice.action.notification.CLICK";

    public final static String SERVICE_NAME = "iQiyiLiveChatSDK";

    /**
     * Built by prefixing SERVICE_NAME, so ACTION_START is "iQiyiLiveChatSDK.START"; the same
     * pattern applies through ACTION_SET_KEEPALIVE.
     */
    public final static String ACTION_START = SERVICE_NAME + ".START";
    public final static String ACTION_STOP = SERVICE_NAME + ".STOP";
    public final static String ACTION_FORCE_STOP = SERVICE_NAME + ".FORCESTOP";
    public final static String ACTION_SCHEDULE_CONNECT = SERVICE_NAME + ".SCHEDULE_CONNECT";
    public final static String ACTION_SCHEDULE_DISCONNECT = SERVICE_NAME + ".SCHEDULE_DISCONNECT";
    public final static String SCHEDULE_KEEPALIVE = SERVICE_NAME + ".SCHEDULE_KEEPALIVE";
    public final static String ACTION_SET_KEEPALIVE = SERVICE_NAME + ".SETKEEPALIVE";

    public final static String SERVICE_CLASSNAME = "com.iqiyi.sdk.android.pushservice.PushService";

    public final static String KEY_STORE_FILE_NAME = "keystore.client.bks";

    public static final String EXTRA_APP_KEY = "app_key";
    public static final String EXTRA_APP_ID = "appid";
    public final static String EXTRA_APP_PACKAGE_NAME = "package_name";
    public final static String EXTRA_APP_VER = "appVer";
    public final static int EXTRA_MESSAGE_CALLBACK = 1903;
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_PUSH_MESSAGE = "message";
    public static final String EXTRA_PUSH_MESSAGE_ID = "msg_id";
    public static final String EXTRA_MSG = "push_ msg";
    public static final String EXTRA_EXTRA = "extra_extra_custom_content";
    public static final String EXTRA_ERROR_MSG = "error_msg";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ERROR_TYPE = "error_type";

    public static final String PACKAGE_NAME = "pkg_name";

    /**
     * Charset name usable with Charset.forName or getBytes; each byte maps to exactly one char.
     */
    public static final String CHARACTER_CODE = "ISO-8859-1";

    public static final short PLATFORM_ID = 21;
    /**
     * Equals PLATFORM_ID, 21.
     */
    public static final short CONNECT_PID = PLATFORM_ID;
    public static final short SDK_VERSION = 6;

    public static final int PRIVATE_VERSION = 41;

    public static final String VERSION = "2015122216";

    /**
     * The only non-final field here, so it can change at runtime.
     */
    public static long TRY_CONNECT_COEFFICIENT = 1;
    /**
     * 180 × 1000 ms = 180000 ms, that is three minutes.
     */
    public static final long TRY_CONNECT_INTERVAL = (180 * 1000);

    /**
     * 180000 / 60000 = 3. Integer division drops any remainder if the interval stops being a whole
     * number of minutes.
     */
    public static final long TRY_CONNECT_INTERVAL_MINUTE = TRY_CONNECT_INTERVAL / (60 * 1000);

    /**
     * Base URL that PingbackAgent adds its connection-error query parameters to.
     */
    public static final String PINGBACK_ADDRESS = "https://msg.livechat.example/v5/zblts/connerr";

    /**
     * MQTT delivery levels: 0 at most once, 1 at least once, 2 exactly once.
     */
    public static final int MQTT_QOS_0 = 0;
    public static final int MQTT_QOS_1 = 1;
    public static final int MQTT_QOS_2 = 2;

    public static final int EXTRA_BIND = 19001;

    public static final int EXTRA_UNBIND = 1902;

    public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
    public static final String EXTRA_PUSH_TOPIC = "topic";

}
