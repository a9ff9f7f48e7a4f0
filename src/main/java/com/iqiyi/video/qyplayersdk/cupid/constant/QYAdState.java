/*
 * Defines integer ad-state codes, an IntDef annotation that lets lint restrict int parameters to
 * those codes, and a lookup that turns a code into its constant name for logs.
 */
package com.iqiyi.video.qyplayersdk.cupid.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QYAdState {
    public static final int AD_PRE_MID_END = 0;
    public static final int AD_PRE_MID_MRAID_START = 1;
    public static final int AD_MRAID_END = 2;
    public static final int AD_MRAID_CLOSE_BUTTON = 3;
    public static final int CUPID_AD_START = 101;  /////////不区分广告类型 position，只要启动，就触发 start 回调//////////////
    public static final int CUPID_AD_END = 102;    /////////不区分广告类型 position，只要结束，就触发 end 回调//////////////
    public static final int AD_LOAD_FAILED = 16;    /////////广告加载失败//////////////

    /**
     * With source retention, only tooling checks this annotation, and it is dropped at compile
     * time. A new state constant must be added both here and to adStateToString.
     */
    @IntDef({AD_PRE_MID_END, AD_PRE_MID_MRAID_START, AD_MRAID_END, AD_MRAID_CLOSE_BUTTON, CUPID_AD_START,CUPID_AD_END, AD_LOAD_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADState {
    }

    /**
     * Returns the constant's own name; for example, 101 gives CUPID_AD_START. Codes outside the
     * set, including the -1 default of CupidAdState.Builder, give an empty string.
     */
    public static String adStateToString(int state) {
        switch (state) {
            case AD_PRE_MID_END:
                return "AD_PRE_MID_END";
            case AD_PRE_MID_MRAID_START:
                return "AD_PRE_MID_MRAID_START";
            case AD_MRAID_END:
                return "AD_MRAID_END";
            case AD_MRAID_CLOSE_BUTTON:
                return "AD_MRAID_CLOSE_BUTTON";
            case CUPID_AD_START:
                return "CUPID_AD_START";
            case CUPID_AD_END:
                return "CUPID_AD_END";
            case AD_LOAD_FAILED:
                return "AD_LOAD_FAILED";
            default:
                return "";
        }
    }
}
