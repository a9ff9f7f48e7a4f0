/*
 * Fetches a playable stream address for a video id over HTTP and returns the outcome on the main
 * thread. getAuth sends a GET request tagged VIDEO_AUTH. onSucc picks the first entry in
 * video_url_list flagged auto and posts AUTH_SUCC with its url, qpId and format, or posts
 * AUTH_FAILD. mHandler relays these messages to OnAuthResultListener. isAuthrizing blocks
 * overlapping requests, and destroy drops the listener and the net helper.
 */
package com.velvirel.typlayers.listplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYPListPlayerLogic implements RSNetUtils.RSNetDelegate {

    public Context mContext;
    RSNetUtils mNetUtil = new RSNetUtils();
    /**
     * Cleared in both network callbacks; if neither ever fires, every later getAuth call is
     * ignored.
     */
    public boolean isAuthrizing = false;

    @Override
    public void onSucc(String tag, JSONObject res) {
        isAuthrizing = false;
        if(tag.equals("VIDEO_AUTH"))
        {
            Log.i("============", "onSucc: "+res);
            final String url;
            String auYiQiYaId = "";
            // Stays 10000 unless a usable auto entry supplies its own format.
            int fomart = 10000;
            if(res != null)
            {
                auYiQiYaId = RSEngine.getString(res,"qpId");
                JSONArray arr = RSEngine.getJArr(res,"video_url_list");
                String u = "";
                if(arr != null && arr.length() > 0)
                {
                    try
                    {
                        // Only the first entry whose auto field is "1" is considered. Example:
                        // entries (auto 0, url a) then (auto 1, format 4, url b) give url b and
                        // format 4. If that first auto entry has an empty url or a format of 10000
                        // or more, the loop stops with no address, which leads to AUTH_FAILD.
                        for(int i = 0;i < arr.length();i++)
                        {
                            JSONObject jo = arr.getJSONObject(i);
                            int f = RSEngine.getInt(jo,"format");
                            String link = RSEngine.getString(jo,"url");
                            if("1".equals(RSEngine.getString(jo, "auto")))
                            {
                                if(link.isEmpty() || f >= 10000) break; //自适应码率的地址不可用时，不进行播放
                                u = link;
                                fomart = f;
                                break;
                            }
                        }
                    }
                    catch (Exception e)
                    {

                    }
                }
                url = u;
            }
            else
            {
                url = "";
            }
            if(!url.isEmpty())
            {
                Message message = new Message();
                message.what = AUTH_SUCC;
                Bundle bundle = new Bundle();
                bundle.putString("qpId",auYiQiYaId);
                // The format travels as a string in the bundle and reaches onAuthSucc in that
                // form.
                bundle.putString("format",""+fomart);
                message.setData(bundle);
                message.obj = url;
                mHandler.sendMessage(message);
            }
            else
            {
                mHandler.sendEmptyMessage(AUTH_FAILD);
            }
        }
    }

    @Override
    public void onFaild(String tag, final int errCode, String errInfo) {
        isAuthrizing = false;
        if(tag.equals("VIDEO_AUTH"))
        {
            mHandler.sendEmptyMessage(AUTH_FAILD);
        }
    }

    private final static int AUTH_SUCC = 91000;
    private final static int AUTH_FAILD = 91001;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread; an AUTH_SUCC message
     * whose obj is not a String is reported as a failure.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == AUTH_SUCC)
            {
                if(msg.obj instanceof  String)
                {
                    if(mListener != null)
                    {
                        Bundle data = msg.getData();
                        String id = data.getString("qpId");
                        String format = data.getString("format");
                        mListener.onAuthSucc((String) msg.obj,id,format);
                    }
                }
                else
                {
                    if(mListener != null) mListener.onAuthFaild();
                }
            }
            else if(msg.what == AUTH_FAILD)
            {
                if(mListener != null)
                {
                    mListener.onAuthFaild();
                }
            }
        }
    };

    public TYPListPlayerLogic(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * After this, getAuth returns at its null check, and any reply already queued in mHandler is
     * dropped because mListener is null.
     */
    public void destroy()
    {
        mListener = null;
        mNetUtil.cancel();
        mNetUtil = null;
        mContext = null;
    }



    /*
        =====视频权限部分
     */
    public void getAuth(String vid,String aiqiYiid,String authToken,String userId,String uuId) {
        // A call made while a request is in flight is dropped rather than queued, so its vid is
        // lost.
        if(null == mNetUtil) return;
        if(isAuthrizing) return;
        isAuthrizing = true;
        // Cancels any earlier request on the helper before sending the new one.
        mNetUtil.cancel();
        String url = "https://security.streamhost.example/api/channel/v8/watchVideo/video/"+vid+"/device/app?userId=" + userId
                + "&uuid=" + uuId
                + "&iqiyiUserId=" + aiqiYiid
                + "&authToken=" + authToken;
        Log.i("-----","getAuth: "+vid);
        mNetUtil.sendGet(url,null,"VIDEO_AUTH",this);
    }


    public interface OnAuthResultListener
    {
        void onAuthSucc(final String url, final String qpId, final String format);
        void onAuthFaild();
    }

    public OnAuthResultListener mListener = null;
}
