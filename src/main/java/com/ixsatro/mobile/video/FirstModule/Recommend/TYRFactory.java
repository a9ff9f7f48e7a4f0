/*
 * Keeps a process-wide cache of follow states keyed by sportNo, and fetches the uncached ones in a
 * single batch. mutiGetFollowState runs only when the user is logged in and online. It posts a
 * notification per id: cached ids are posted at once, the rest after one HTTP GET whose answers
 * are cached as "1" or "0" before the listener is called. The static helpers read, set, remove or
 * clear cache entries directly. create lazily builds a shared instance that holds listener and
 * isFollow, while the cache is static and shared by all callers.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TYRFactory {

    private static TYRFactory instance;

    /**
     * Maps sportNo to "1" for followed and "0" for not followed; filled from responses and by
     * setGZState.
     */
    public static HashMap<String,String> mCacheFlowArray = new HashMap<String,String>();

    public static TYRFactory create()
    {
        if(instance == null)
        {
            instance = new TYRFactory();

        }

        return instance;

    }

    public OnFollowStateListener listener;
    /**
     * Chooses which of the two follow-query endpoints the batch request uses.
     */
    public boolean isFollow = false;
    private String reqUrl;

    /**
     * Wraps one id/state pair as the notification payload, e.g. {"abc":"1"}; returns null if the
     * put fails.
     */
    private JSONObject buildParamsObject(String key,String value) {
        try {
            JSONObject jObject = new JSONObject();
            jObject.put(key, value);
            return jObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cached ids are announced at once with their cached value; only uncached
     * ids are joined with commas into one request.
     */
    public void mutiGetFollowState(List<String> souceArray) {
        // When logged out or offline, nothing is posted at all, not even the ids that are already
        // cached.
        if (!LoginUtils.isLogin()) {
            return;
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            return;
        }

        try {
            if (souceArray != null && souceArray.size() > 0) {
                StringBuilder sBuilder = new StringBuilder();
                // Example: ids [a, b, c] with b cached posts b straight away and leaves "a,c" for
                // the request.
                for (int i = 0; i < souceArray.size(); i++) {
                    String sourceStr = souceArray.get(i);
                    if (mCacheFlowArray.containsKey(sourceStr)) {
                        RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component",buildParamsObject(sourceStr, mCacheFlowArray.get(sourceStr)));
                    } else {
                        if (sBuilder.length() == 0) {
                            sBuilder.append(sourceStr);
                        } else {
                            sBuilder.append(",");
                            sBuilder.append(sourceStr);
                        }
                    }
                }

                // If every id was cached there is nothing to fetch.
                if (sBuilder.length() == 0) {
                    return;
                }

                if (isFollow) {
                    reqUrl = "https://user.vendor.example/api/follow/hasFollowV2?userId={userId}&sportNos={sportNos}";
                    reqUrl = reqUrl.replace("{userId}",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{sportNos}", sBuilder.toString());
                }
                else {
                    reqUrl = "https://user.vendor.example/api/follow/hasFollow?userId={userId}&sportNos={sportNos}";
                    reqUrl = reqUrl.replace("{userId}",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{sportNos}", sBuilder.toString());
                }
                HttpUtils.httpGet(reqUrl, null, new HttpUtils.RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String model) {
                        Logcat.d("TYRFactory", model);
                        try {
                            // retData is read as text and parsed again as an object that maps each
                            // requested id to its follow value.
                            JSONObject responseObj = new JSONObject(model);
                            String opData = responseObj.getString("retData");
                            JSONObject jo2 = new JSONObject(opData);
                            Iterator<String> it = jo2.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String isfollow = "0";
                                // Only a value whose text is exactly "true" counts as followed,
                                // e.g. {"a":true,"c":false} caches a→"1" and c→"0".
                                if (TextUtils.equals(jo2.getString(key), "true")) {
                                    isfollow = "1";
                                }
                                mCacheFlowArray.put(key, isfollow);
                                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Recommend.component",buildParamsObject(key, isfollow));
                            }

                            // Runs once, after every returned id has been cached and announced; it
                            // does not run on failure or a parse error.
                            if (listener != null) {
                                listener.onFollowStateDOne();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the cache is left unchanged and the uncached ids get no
                    // notification.
                    @Override
                    public void onFailure(String msg) {
                        Logcat.d("TYRFactory", "批量获取状态失败");
                    }

                    @Override
                    public Class getClassType() {
                        return String.class;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns false whenever the user is logged out, even for a cached id, and also for any id not
     * yet cached.
     */
    public static boolean isGZState(String sourceid) {
        if (!LoginUtils.isLogin()) {
            return false;
        }
        if (mCacheFlowArray.containsKey(sourceid)) {
            return TextUtils.equals(mCacheFlowArray.get(sourceid), "1") ? true : false;
        }
        return false;
    }

    public static void delGZState(String sportNo) {
        mCacheFlowArray.remove(sportNo);
    }

    /**
     * Stores the flag as given; isGZState treats only "1" as followed.
     */
    public static void setGZState(String sportNo, String followFlag) {
        mCacheFlowArray.put(sportNo, followFlag);
    }

    public static void clear() {
        mCacheFlowArray.clear();
    }

    public interface OnFollowStateListener {
        void onFollowStateDOne();
    }

}
