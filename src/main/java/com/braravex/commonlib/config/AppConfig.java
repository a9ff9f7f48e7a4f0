/*
 * Global mutable settings: a debug switch, two lists of vendor names, numbered Android type codes
 * with the current one, and the string result codes the server sends for token errors and
 * successful requests.
 */
package com.braravex.commonlib.config;

public class AppConfig {

    public static boolean isDebug=true;

    public static String[] strs_not_qtz_mes={"baidu","vivo"};

    public static String[] strs_not_plmm_msg={"vivo"};

    //android系统类型
    public static int ANDROID_VERSON_TYPE_0=0;
    public static int ANDROID_VERSON_TYPE_1=1;
    public static int ANDROID_VERSON_TYPE_2=2;
    public static int ANDROID_VERSON_TYPE_3=3;

    public static int ANDROID_VERSON_TYPE_NOW=0;//当前系统


    /**
     * The codes are strings, so compare them with equals rather than as numbers.
     */
    public static final String tokenError = "6001";//token错误
    public static final String tokenErrorMsg = "token_error";
    public static final String tokenErrorMsg2 = "change_pwd";
    public static final String requestSuccess = "9004";//api请求成功

}
