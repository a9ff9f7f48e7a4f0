/*
 * Static helpers for the match video screens: mapping position and tab codes, reading the match id
 * from the host activity, and reading counts from the call config. The TYPE constants select which
 * call config field getCallNumbs returns.
 */
package com.ixsatro.mobile.video.matchvideomodule.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;

public class Utils {

    public static final int TYPE_SPEAK = 0;
    public static final int TYPE_FLAVOR = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_RED = 3;
    public static final int TYPE_SELECT = 4;

    /**
     * Maps one-letter position codes to Chinese labels and any other code to "未知"; a null position
     * throws, since a switch on a String dereferences it.
     */
    public static String converPosition2Str(String position) {
        String result = "未知";
        switch (position) {
            case "F":
                result = "前锋";
                break;
            case "M":
                result = "中场";
                break;
            case "D":
                result = "后卫";
                break;
            case "G":
                result = "守门员";
                break;
        }

        return result;
    }

    /**
     * Maps a tab key to a pinyin tag, passes "colors" through unchanged, and gives an empty string
     * for anything else, including null.
     */
    public static String getRseat(String c) {
        if (TextUtils.equals(c, "view")) {
            return "saikuang";
        } else if (TextUtils.equals("events", c)) {
            return "qingbao";
        } else if (TextUtils.equals("data", c)) {
            return "zhenrong";
        } else if (TextUtils.equals("comment", c)) {
            return "liaotian";
        } else if (TextUtils.equals("colors", c)) {
            return c;
        } else {
            return "";
        }
    }

    public static String getMatchId(Activity activity) {
        String matchId = "";
        // Any activity that is null or not a BaseLiveVideoActivity yields the empty string.
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) activity;
            matchId = liveVideoActivity.matchId;
        }
        return matchId;
    }

    public static String getCallNumbs(int Type) {
        SSApplication.getInstance();
        NewStaticConfigEntity.RetDataBean.CallConfig call_config = SSApplication.callConfig;
	    // When the in-memory config is missing, the locally cached static config is loaded for
	    // this call only; the result is not stored back, so each call repeats the load until
	    // callConfig is set.
	    if(call_config==null){
		    NewStaticConfigEntity.RetDataBean  temp = CacheUtils.loadLocalConfig();
		    if (temp!=null){
			    call_config = temp.call_config;
		    }
		    if(call_config ==null){
			    return "";
		    }
	    }
        // Types outside the five constants return an empty string.
        switch (Type) {
            case TYPE_SPEAK:
                return call_config.getSpeak();
            case TYPE_FLAVOR:
                return call_config.getFavor();
            case TYPE_SHARE:
                return call_config.getShare();
            case TYPE_RED:
                return call_config.getRed();
            case TYPE_SELECT:
                return call_config.getSelect();
            default:
                return "";
        }
    }
}
