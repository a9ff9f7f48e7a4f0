/*
 * Sends JSON POST and query-string GET requests through one shared OkHttp client and reports each
 * result to an RSNetDelegate; it also reads the device's active network state. Both senders attach
 * the same device fields and store the delegate and the in-flight call in instance fields. They
 * pass every HTTP response to dealRessp, which turns it into onSucc or onFaild. Because mDelegate
 * and curCall are single fields, a new request replaces the delegate that any still-pending call
 * will report to, and cancel clears both. Negative codes are local: -10001 for exceptions, -10002
 * for transport failure, and -10003 for a success reply with no usable payload.
 */
package com.ixsatro.mobile.video.RSEngine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.DeviceModule.DeviceUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetUtils {

    public static final MediaType jsonMT = MediaType.parse("application/json; charset=utf-8");
    private static final NetUtils instance = new NetUtils();
    /**
     * One client serves every request, so its connection pool and dispatcher threads are reused
     * across calls.
     */
    private OkHttpClient client = new OkHttpClient();
    /**
     * Holds the call enqueued last; cancel clears it, and so does dealRessp when a response
     * arrives.
     */
    private Call curCall = null;
    private RSNetDelegate mDelegate = null;

    /**
     * Cancelling the call and then nulling the delegate means any onFailure that OkHttp delivers
     * for the cancelled call finds no delegate and reports nothing.
     */
    public void cancel(){
        if(curCall != null) {
            curCall.cancel();
            curCall = null;
        }
        mDelegate = null;
    }

    /**
     * Returns false for a null context, for no active network, or for any exception while
     * querying.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Maps the active network type to 2 for Wi-Fi, 1 for mobile and 0 for anything else. With no
     * active network, getType is called on null and throws; the catch swallows that, so the result
     * is 0.
     */
    public static int getNetConnectType(Context context){
        try {
            if (context != null) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                if(info.getType() == ConnectivityManager.TYPE_WIFI)
                    return 2;
                if(info.getType() == ConnectivityManager.TYPE_MOBILE)
                    return 1;
            }
        }catch (Exception e){}
        return 0;
    }

    public static NetUtils shared() {
        return instance;
    }

    public void sendPost(String url, HashMap<String, String> params, final String method, RSNetDelegate delegate) {
        try {
            // Set before the body is built, so the catch below can report a build failure to this
            // delegate.
            mDelegate = delegate;

            HashMap<String,Object> device = new HashMap<>();
            device.put("appVersion", "7.4.0");
            device.put("deviceToken", DeviceUtil.shared().UUID);
            device.put("userToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            device.put("channelCode", "2000001");
            device.put("systemVersion", DeviceUtil.shared().SYS_VERSION);
            device.put("deviceType", "android");
            device.put("deviceId", DeviceUtil.shared().UUID);
            device.put("whRatio", ScreenUtils.WHB());

            // The body becomes {"action": method, "device": {...}, "params": {...}}, and params is
            // left out when null.
            HashMap<String,Object> bodyObj = new HashMap<>();
            bodyObj.put("action", method);
            bodyObj.put("device", device);
            if(params != null)
                bodyObj.put("params", params);

            JSONObject json = new JSONObject(bodyObj);
            RequestBody body = RequestBody.create(jsonMT, json.toString());
            Request request = new Request.Builder().post(body).url(url).build();
            Call call = client.newCall(request);
            curCall = call;
            // OkHttp runs these callbacks on a background thread, so delegates are invoked off the
            // caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // mDelegate is read when the callback runs, so it reaches whichever delegate
                    // is current then, or nobody after cancel.
                    if (mDelegate != null)
                        mDelegate.onFaild(method, -10002, "");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dealRessp(response, method);
                }
            });
        }catch(Exception e1) {
            // Catches failures while building the body or request, such as a malformed url
            // rejected by Request.Builder, and reports them as -10001.
            if (mDelegate != null)
                mDelegate.onFaild(method, -10001, "");
        }
    }

    public void sendGet(String url, HashMap<String, String> params, final String method, RSNetDelegate delegate) {

        try {
            mDelegate = delegate;
            String ps = RSEngine.mapToString(params);
            HashMap<String, String> device = new HashMap<>();
            device.put("appVersion", "7.4.0");
            device.put("deviceToken", DeviceUtil.shared().UUID);
            device.put("userToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            device.put("channelCode", "2000001");
            device.put("systemVersion", DeviceUtil.shared().SYS_VERSION);
            device.put("deviceType", "android");
            device.put("deviceId", DeviceUtil.shared().UUID);
            device.put("whRatio", ScreenUtils.WHB());

            String ds = RSEngine.mapToString(device);

            String purl = url;
            if(!ps.equals(""))
                purl = url.indexOf("?")>=0 ? url+"&"+ps : url+"?"+ps;
            if(!ds.equals(""))
                purl = purl.indexOf("?")>=0 ? purl+"&"+ds : purl+"?"+ds;

            // Query carries the user token, so only the base url is logged
            Log.i("-----", "sendGet: "+url);

            Request request = new Request.Builder().url(purl).get().build();
            Call call = client.newCall(request);
            curCall = call;
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mDelegate != null)
                        mDelegate.onFaild(method, -10002, "");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dealRessp(response, method);
                }
            });
        }catch (Exception e1){
            if (mDelegate != null)
                mDelegate.onFaild(method, -10001, "");
        }
    }

    /**
     * Both senders use this method. It reads the status from resCode, falls back to code when
     * resCode reads as 0, and counts only 200 as success.
     */
    public void dealRessp(Response response, String method){
        try {
            // Cleared first, so a later cancel does not act on a call that has already finished.
            curCall = null;
            String resultStr = response.body().string();
            JSONObject res = new JSONObject(resultStr);
            int code = RSEngine.getInt(res,"resCode");
            if(code == 0)
                code = RSEngine.getInt(res,"code");
            if (code == 200) {
                JSONObject data = null;
                String jKey = "";
                // When both keys are present, retData is used and data is ignored.
                if (res.has("retData"))
                    jKey = "retData";
                else if (res.has("data"))
                    jKey = "data";
                if (jKey.length() > 0) {
                    Object obj = res.get(jKey);
                    // A payload that is neither an object nor an array, such as a string or a
                    // number, leaves data null and ends in -10003.
                    if (obj instanceof JSONObject)
                        data = (JSONObject) obj;
                    else if (obj instanceof JSONArray) {
                        // Array payloads are wrapped under "list"
                        data = new JSONObject();
                        // A reply whose status reads 200 with "data": [1,2] reaches onSucc as
                        // {"list":[1,2]}.
                        data.put("list", (JSONArray) obj);
                    }
                }
                if (data != null) {
                    if (mDelegate != null)
                        mDelegate.onSucc(method, data);
                } else {
                    if (mDelegate != null)
                        mDelegate.onFaild(method, -10003, "");
                }
            } else {
                // JSONObject.get throws when resMessage is absent, so such a reply falls into the
                // catch and becomes -10001 instead of keeping its own code.
                String msg = RSEngine.getString(res.get("resMessage"));
                if (mDelegate != null)
                    mDelegate.onFaild(method, code, msg);
            }
        }catch (Exception e){
            // Also covers a body that cannot be read or is not JSON text.
            if (mDelegate != null)
                mDelegate.onFaild(method, -10001, "");
        }
    }
}
