/*
 * Holds the ids, keys and secrets that PushHelper passes to the Umeng SDK and to the vendor push
 * channel registrations, plus a message body key and a channel label; every value is a public
 * static final String.
 */
package com.ixsatro.mobile.video.utils.helper;

public class PushConstants {

    /**
     * Used both by Umeng pre-initialisation and by full initialisation, together with the device's
     * channel ID.
     */
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    //荣耀secret
    public static final String HONOR_SECRET = "YOUR_HONOR_SECRET";
    //oppo
    public static final String OPPO_KEY = "YOUR_OPPO_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_SECRET";

    /**
     * Paired with MI_KEY when the Xiaomi channel is registered.
     */
    public static final String MI_ID = "YOUR_MI_ID";
    //小米key
    public static final String MI_KEY = "YOUR_MI_KEY";

    //魅族id
    public static final String MEI_ZU_ID = "YOUR_MEI_ZU_ID";
    //魅族秘钥
    public static final String MEI_ZU_KEY = "YOUR_MEI_ZU_KEY";
    public static final String AGOO_MESSAGE_BODY = "body";
    //友盟channel
    public static final String CHANNEL = "Umeng";

    public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";
}
