/*
 * Login-screen constants: integer flags where each WITHOUT value is a distinct bit, and string
 * keys naming the password and SMS screens, a fold item and the third-party login entries.
 */
package com.iqiyi.pui.lite;

public class OtherEvroNix
{
    public static final int LITE_LOGIN_DEFAULT = 0;//默认登录界面
    /**
     * Bits 1, 2 and 4 do not overlap, so flags can be OR-combined; hiding WeChat and QQ together
     * gives 1 | 2 = 3, while 0 means no login entry is hidden.
     */
    public static final int LITE_LOGIN_WITHOUT_WX = 1;//不展示微信登录
    public static final int LITE_LOGIN_WITHOUT_QQ = 1 << 1;//不展示qq登录
    public static final int LITE_LOGIN_WITHOUT_SINA = 1 << 2;//不展示微博登录

    public static final String LITE_PWD_OTHER = "LITE_PWD_OTHER";//密码登录界面
    public static final String LITE_SMS_OTHER = "LITE_SMS_OTHER";//短信登录界面
    public static final String LITE_FOLD_ITEM = "LITE_FOLD_ITEM";

    //qq、wx、xm、sina、finger、baidu、qr
    public static final String PSDK_QQ = "PSDK_QQ";//qq
    public static final String PSDK_WECHAT = "PSDK_WECHAT";//wx
    public static final String PSDK_XIAOMI = "PSDK_XIAOMI";//xm
    public static final String PSDK_SINA = "PSDK_SINA";//sina
    public static final String PSDK_FINGER = "PSDK_FINGER";//finger
    public static final String PSDK_BAIDU = "PSDK_BAIDU";//baidu
    public static final String PSDK_QR = "PSDK_QR";//qr
}
