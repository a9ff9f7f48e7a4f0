/*
 * Fetches a playable URL for a video id and returns it to an OnAuthResultListener on mHandler's
 * thread. getAuth sends one GET tagged VIDEO_AUTH through RSNetUtils, and onSucc picks a URL from
 * video_url_list. onSucc and onFaild post message 91000 with the URL or 91001 without one, and
 * mHandler turns these into onAuthSucc or onAuthFaild. isAuthrizing allows only one request at a
 * time.
 */
package com.ixsatro.mobile.video.view.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.MultiVideoModule.TYPMultiDotListPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYPListPlayerLogic implements RSNetUtils.RSNetDelegate {

    /**
     * Set by getAuth and cleared in onSucc and onFaild; while it is true, further getAuth calls
     * are ignored, not queued.
     */
    public boolean isAuthrizing = false;
    /**
     * Built without a Looper argument, so messages run on the thread that created this object. A
     * 91000 message without a String obj is still reported as a failure, and codes other than
     * 91000 and 91001 are ignored.
     */
    public final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 91000) {//成功请求到权限数据
                if (null != msg.obj && msg.obj instanceof String) {
                    if (mListener != null) {
                        mListener.onAuthSucc((String) msg.obj);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onAuthFaild();
                    }
                }
            } else if (msg.what != 91001) {
                return;
            } else {//没成功请求到权限数据
                if (mListener != null) {
                    mListener.onAuthFaild();
                }
            }
        }
    };
    public OnAuthResultListener mListener = null;
    public Context mContext;
    RSNetUtils mNetUtil = new RSNetUtils();

    public TYPListPlayerLogic(Context context) {
        super();
        mContext = context;
    }

    public void destroy() {
        // After destroy mNetUtil is null, so getAuth does nothing.
        mListener = null;
        mNetUtil.cancel();
        mNetUtil = null;
        mContext = null;
    }

    public void getAuth(String vid) {
        if (mNetUtil != null) {
            if (isAuthrizing == false) {
                isAuthrizing = true;
                // The request URL is built from the vid and from TYPMultiDotListPlayer's USER_ID
                // and UU_ID.
                mNetUtil.cancel();
                String authUrl = "https://auth.videoservice.example/api/channel/v8/watchVideo/video/" + vid + "/device/app?userId=" + TYPMultiDotListPlayer.USER_ID + "&uuid=" + TYPMultiDotListPlayer.UU_ID;
                mNetUtil.sendGet(authUrl, null, "VIDEO_AUTH", this);
            }
        }
    }

    @Override
    public void onSucc(String tag, JSONObject res) {
        isAuthrizing = false;
        if (tag.equals("VIDEO_AUTH")) {
            // Takes the first entry, in list order, whose format is 720, 480 or 360 and whose url
            // is non-empty. Formats listed as 1080, 480, 720 give the 480 URL. Entries that do not
            // match reset auth to empty, so a skipped URL is never returned.
            String auth = "";
            if (res != null) {
                JSONArray datArr = RSEngine.getJArr(res, "video_url_list");
                if (null != datArr && datArr.length() > 0) {
                    for (int i=0;i < datArr.length();i++) {
                        try {
                            JSONObject dobj = datArr.getJSONObject(i);
                            RSEngine.getString(dobj, "auto");
                            int format = RSEngine.getInt(dobj, "format");
                            auth = RSEngine.getString(dobj, "url");
                            if (TextUtils.equals(format + "", "720")) {
                                if (!TextUtils.isEmpty(auth)) {
                                    break;
                                }
                            } else if (TextUtils.equals(format + "", "480")) {
                                if (!TextUtils.isEmpty(auth)) {
                                    break;
                                }
                            } else if (TextUtils.equals(format + "", "360")) {
                                if (!TextUtils.isEmpty(auth)) {
                                    break;
                                }
                            }
                            // 只使用720/480/360的地址
                            auth = "";
                        } catch (Exception e) {
                            // A malformed entry ends the search with no URL, even if later entries
                            // would match.
                            auth = "";
                            break;
                        }
                    }
                }
            }
            // No usable URL is reported the same way as a network failure.
            if (auth.length() > 0) {
                Message msg = new Message();
                msg.what = 91000;
                msg.obj = auth;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(91001);
            }
        }
    }

    @Override
    public void onFaild(String tag, int code, String msg) {
        // The flag is cleared for every tag, but only VIDEO_AUTH results reach the listener.
        isAuthrizing = false;
        if (tag.equals("VIDEO_AUTH")) {
            mHandler.sendEmptyMessage(91001);
        }
    }

    public interface OnAuthResultListener {
        public void onAuthSucc(String vurl);

        public void onAuthFaild();
    }
}
