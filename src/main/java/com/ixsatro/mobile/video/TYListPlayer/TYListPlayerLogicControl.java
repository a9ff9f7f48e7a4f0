/*
 * Requests play authorization for a video and turns the reply into a single play URL or a failure.
 * getAuth sends one GET tagged VIDEO_AUTH. The RSNetDelegate callbacks onSucc and onFaild clear
 * the in-flight flag and post either message 91000 carrying the URL or 91001 to mHandler. mHandler
 * forwards that result to the OnAuthResultListener. After destroy, the listener and the network
 * helper are gone, so getAuth does nothing.
 */
package com.ixsatro.mobile.video.TYListPlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYListPlayerLogicControl implements RSNetUtils.RSNetDelegate {

    RSNetUtils mNetUtil = new RSNetUtils();

    public boolean isAuthrizing = false;
    /**
     * Created with no Looper argument, so it runs on the thread that built this object. Results
     * reach the listener on that thread and are dropped once the listener has been set to null.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 91000) {
                // A 91000 message whose payload is not a String is still reported as a failure.
                if (msg.obj != null && msg.obj instanceof String) {
                    if(mListener!=null) mListener.onAuthSucc((String)msg.obj);
                } else {
                    if(mListener!=null) mListener.onAuthFaild();
                }
            } else if (msg.what == 91001) {
                if(mListener!=null) mListener.onAuthFaild();
            }
        }
    };

    public OnAuthResultListener mListener = null;
    public Context mContext = null;

    public TYListPlayerLogicControl(Context context){
        mContext = context;
    }

    public void destroy(){
        mListener = null;
        mNetUtil.cancel();
        mNetUtil = null;
        mContext = null;
    }

    public void getAuth(String vid){
        if(mNetUtil!=null){
            // Only one request runs at a time: a call made while one is pending is ignored until
            // onSucc or onFaild clears the flag.
            if(isAuthrizing) return;
            mNetUtil.setDeviceInfo("2000001");
            isAuthrizing = true;
            mNetUtil.cancel();
            // The user id and device id are read from SSPreference on each call and sent as query
            // parameters, with vid placed in the path.
            String channelUrl = "https://security.ixsatro.com/api/channel/v7/watchVideo/video/" + vid + "/device/app?" + "userId="+SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)+"&uuid="+SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mNetUtil.sendGet(channelUrl,null,"VIDEO_AUTH",this);
        }
    }

    @Override
    public void onSucc(String tag, JSONObject jsonObject) {
        // Cleared before the tag check, so any reply, whatever its tag, lets getAuth send again.
        isAuthrizing = false;

        if(tag.equals("VIDEO_AUTH")){
            String playUrl = "";
            if(jsonObject!=null){
                JSONArray playArray = RSEngine.getJArr(jsonObject,"video_url_list");
                if(playArray!=null&&playArray.length()>0){
                    // Picks the non-empty URL with the lowest format value below 3000, and on a
                    // tie keeps the first one. For example, formats 5, 2, 4 yield the format-2
                    // URL. If every entry is at 3000 or higher, playUrl stays empty and failure is
                    // reported.
                    int keyFormat = 3000;
                    // A parse error stops the scan but keeps the best URL found up to that point.
                    try {
                        for (int i = 0; i < playArray.length(); i++) {
                            JSONObject cell = playArray.getJSONObject(i);
                            int format = RSEngine.getInt(cell, "format");
                            String urlStr = RSEngine.getString(cell, "url");
                            if(urlStr.length()>0){
                                if(format<keyFormat){
                                    keyFormat = format;
                                    playUrl = urlStr;
                                }
                            }
                        }
                    } catch (Exception de) {
                    }
                }
            }

            if(playUrl.length()>0){
                Message msg = new Message();
                msg.what = 91000;
                msg.obj = playUrl;
                mHandler.sendMessage(msg);
            }else{
                mHandler.sendEmptyMessage(91001);
            }
        }
    }

    @Override
    public void onFaild(String tag, int i, String s) {
        isAuthrizing = false;
        if(tag.equals("VIDEO_AUTH")){
            mHandler.sendEmptyMessage(91001);
        }
    }

    public interface OnAuthResultListener{
        void onAuthSucc(String playUrl);
        void onAuthFaild();
    }
}
