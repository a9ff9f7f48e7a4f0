/*
 * Singleton that polls a match-activity JSON file and answers per-match icon and jump-link
 * lookups. The lookups read the match object by match ID and return an empty string when any step
 * throws. A self-rescheduling runnable calls getData and posts itself again every five minutes.
 * getData sends the request only while the network is connected, and on success it logs the
 * response.
 */
package com.ixsatro.mobile.video.service;

import android.os.Handler;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JQHDService {

    private final String DATA_URL = "https://json.ixsatro.com/json/activity/score_luck_draw_activity.json";
    private static final JQHDService instance = new JQHDService();
    private JSONObject match = new JSONObject();
    /**
     * Created during class initialisation, so it binds to the looper of whichever thread first
     * loads this class.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = null;
    private boolean isPause = false;
    private long mLastStopTime = -1;
    /**
     * Polling interval in milliseconds: 300 * 1000 = 300000, which is five minutes.
     */
    private final long EVENT_DURATION = 300 * 1000;

    public static JQHDService shared() {
        return instance;
    }

    private JQHDService() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    getData();
                } catch (Exception e) {

                }

                // Posted again after the try block, so a failing fetch does not stop the polling
                // cycle.
                mHandler.postDelayed(this, EVENT_DURATION);
            }
        };
    }

    /**
     * Any exception from the lookup yields an empty string instead of propagating; getHDJumpUri
     * below behaves the same way.
     */
    public String getHDIcon(String mid) {
        try {
            return RSEngine.getString(RSEngine.getJObj(match, mid), "matchActivityPicNew");
        } catch (Exception e) {
            return "";
        }
    }

    public String getHDJumpUri(String mid) {
        try {
            return RSEngine.getString(RSEngine.getJObj(match, mid), "matchActivityJumpLink");
        } catch (Exception e) {
            return "";
        }
    }

    public void startService() {
    }

    public void stopService() {
    }

    public void getData() {
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp)) {
            // 没有网络不请求
            RSNetUtils.shared().sendGet(DATA_URL, null, "", new RSNetUtils.RSNetDelegate() {
                @Override
                public void onSucc(String data, JSONObject retDatas) {
                    Log.i("++++++++===", "onSucc: " + retDatas.toString());
                }

                @Override
                public void onFaild(String data, int resCode, String message) {

                }
            });
        }
    }

    private void notifyEvent() {
        EventBus.getDefault().post(new MessageEvent("JQHD_MATCH_LIST_NOTIFY", 0));
    }
}
