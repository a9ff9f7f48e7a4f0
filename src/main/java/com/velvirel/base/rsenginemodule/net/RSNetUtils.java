/*
 * Sends app HTTP requests through one shared OkHttp client and reports parsed results to a
 * caller-supplied RSNetDelegate. When it is built, it snapshots device and screen fields into a
 * map. sendPost nests that map in a JSON body, and sendGet adds its serialized form and an auth
 * token to the query string. Each success response goes through dealRessp, which picks the status
 * code and payload key and calls onSucc or onFaild with a numeric code. The current call and
 * delegate sit in single shared fields, so a newer request or cancel() decides who receives an
 * earlier response. getIQYJF is separate: it signs a query for an external points endpoint and
 * only logs the result.
 */
package com.velvirel.base.rsenginemodule.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RSNetUtils {

    //方法代理
    public interface RSNetDelegate{
        /**
         * Invoked from OkHttp's callback thread, not the main thread, so UI work needs to be
         * posted back by the implementer.
         */
        void onSucc(String method, JSONObject response);
        /**
         * Codes below zero are local: -10001 means an exception while building or parsing, -10002
         * a transport failure, -10003 a success status with no usable payload; other values are
         * the server's status code.
         */
        void onFaild(String method, int code, String error);
    }
    public static final MediaType jsonMT = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created eagerly at class initialization, so the constructor's snapshot of RSDeviceUtil
     * happens the first time this class is touched; setupUtil must run before that, or defaults
     * are captured.
     */
    private static final RSNetUtils instance = new RSNetUtils();

    private OkHttpClient client;
    private Call curCall;
    /**
     * Callbacks read this field when they complete, so replacing it with a later request redirects
     * the earlier response to the newer delegate.
     */
    private RSNetDelegate mDelegate;

    private static final int CONNECT_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 10;

    private HashMap<String,String> device;
    private String deviceStr;

    public String authToken = "";

    /**
     * Cancelling triggers onFailure for the call, but because the delegate is cleared first,
     * nobody is notified.
     */
    public void cancel(){
        if (this.curCall != null) {
            this.curCall.cancel();
            this.curCall = null;
        }
        mDelegate = null;
    }
    /**
     * False for a null context, no active network, or any exception.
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
            } catch (Exception e){}
        }
        return false;
    }

    //2:wifi   1：移动网络   0：未连接
    public static int getNetConnectType(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 2;
                }else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return 1;
                }
            }catch (Exception e){}
        }
        return 0;
    }

    /** Sends the request to the "app.server" setting's host when it is set (tests, local runs). */
    public static Response toAppServer(okhttp3.Interceptor.Chain chain) throws IOException {
        String server = System.getProperty("app.server");
        Request request = chain.request();
        if (TextUtils.isEmpty(server)) {
            return chain.proceed(request);
        }
        okhttp3.HttpUrl to = okhttp3.HttpUrl.get(server);
        return chain.proceed(request.newBuilder()
                .url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
    }

    public static RSNetUtils shared(){
        return instance;
    }

    public RSNetUtils(){
        this.client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(RSNetUtils::toAppServer)
                .build();

        this.curCall = null;
        this.mDelegate = null;

        this.device = null;
        this.deviceStr = "";

        // Only deviceToken, channelCode and authToken can be updated later, through the three
        // methods below; the UUID, versions and screen values stay as captured here.
        this.device = new HashMap();
        this.device.put("appVersion", RSDeviceUtil.shared().APP_VERSION);
        this.device.put("deviceToken", RSDeviceUtil.shared().DEVICE_TOKEN);
        this.device.put("systemVersion", RSDeviceUtil.shared().SYS_VERSION);
        this.device.put("deviceType", RSDeviceUtil.shared().SYS_NAME);
        this.device.put("deviceId", RSDeviceUtil.shared().UUID);
        this.device.put("whRatio", RSScreenUtils.WHB());
        this.device.put("s_zhedie", RSScreenUtils.isFoldableScreen?"1":"0");
        this.device.put("s_w", ""+RSScreenUtils.ScreenWidth);
        this.device.put("s_h", ""+RSScreenUtils.ScreenHeight);


        // deviceStr is the query-string form reused by every sendGet, so any change to device must
        // be followed by re-serializing it, as each updater does.
        this.deviceStr = RSEngine.mapToString(device);
    }
    public void setDeviceInfo(String cc){
        if (this.device != null) {
            this.device.put("channelCode",cc);
            this.deviceStr = RSEngine.mapToString(device);
        }
    }
    /**
     * Adds this.authToken to a URL lacking one; empty URLs and any URL containing ".json" are
     * returned as they are.
     */
    public String checkToken(String url){

        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (url.contains(".json")) {
            return url;
        }

        // Example: "a?x=1" with authToken "T" becomes "a?x=1&authToken=T"; "a?authToken=&x=1" has
        // an empty value and becomes "a?authToken=T&x=1".
        String at = Uri.parse(url).getQueryParameter("authToken");
        if (TextUtils.isEmpty(at) && !TextUtils.isEmpty(this.authToken)) {
            if (url.contains("authToken=")) {
                url = url.replace("authToken=", "authToken=" + this.authToken);
            } else {
                if (url.contains("?")) {
                    url += "&authToken=" + this.authToken;
                }else{
                    url += "?authToken=" + this.authToken;
                }
            }
        }
        return url;
    }
    public void refDeviceToken(){
        this.device.put("deviceToken", RSDeviceUtil.shared().DEVICE_TOKEN);
        this.deviceStr = RSEngine.mapToString(this.device);
    }
    /**
     * Putting the token into device also sends it in every POST body and GET query built
     * afterwards.
     */
    public void refAuthToken(){
        if (this.device != null) {
            this.device.put("authToken", this.authToken);
            this.deviceStr = RSEngine.mapToString(this.device);
        }
    }
    /**
     * Body shape: {"action": method, "device": {...}, "params": {...}}, with params omitted when
     * par is null.
     */
    public void sendPost(final String url, HashMap<String, String> par,
                         final String method, RSNetDelegate delegate){
        try {
            // Set before the send so the callback, and the catch below, report to this caller.
            this.mDelegate = delegate;

            Map<String,Object> obj = new HashMap();
            obj.put("action", method);
            obj.put("device", this.device);
            if (par != null) {
                obj.put("params", par);
            }
            JSONObject jsonObject = new JSONObject(obj);
            RequestBody requestBody = RequestBody.create(jsonMT, jsonObject.toString());
            Request request = new Request.Builder().post(requestBody).url(url).build();
            this.curCall = this.client.newCall(request);
            this.curCall.enqueue(new Callback()
            {
                // -10002 covers network errors, timeouts and cancellation.
                public void onFailure(Call call, IOException e) {
                    if (RSNetUtils.this.mDelegate != null)
                        RSNetUtils.this.mDelegate.onFaild(method, -10002, "");
                }

                public void onResponse(Call call, Response response)
                        throws IOException {
                    RSNetUtils.this.dealRessp(response, method);
                }
            });
        } catch (Exception e) {
            // Reached when the request cannot be built, for example an invalid URL, which
            // Request.Builder rejects.
            if (this.mDelegate != null)
                this.mDelegate.onFaild(method, -10001, "");
        }
    }

    public void sendGet(String url, HashMap<String, String> par,
                        final String method, RSNetDelegate delegate){
        try {
            this.mDelegate = delegate;

            String parPath = RSEngine.mapToString(par);

            // Example: url "a/b" with parameters becomes "a/b?<params>&<deviceStr>"; if url has no
            // ".json", the device string is appended, otherwise only the parameters are.
            if (!parPath.equals("")) {
                String fullUrl;
                if (url.indexOf("?") >= 0) {
                    fullUrl = url+ "&" + parPath;
                }else{
                    fullUrl = url+ "?" + parPath;
                }

                if (!TextUtils.isEmpty(url) && !url.contains(".json")) {
                    url = fullUrl + "&" + this.deviceStr;
                } else {
                    url = fullUrl;
                }
            } else {
                // With no parameters, only the device string is added, using ? or & depending on
                // whether a query already exists.
                if (url.indexOf("?") >= 0) {
                    if (!TextUtils.isEmpty(url) && !url.contains(".json")) {
                        url +="&"+this.deviceStr;
                    }
                }else{
                    if (!TextUtils.isEmpty(url) && !url.contains(".json")) {
                        url +="?"+this.deviceStr;
                    }
                }
            }

            // The token is added last, after parameters and device data are in place.
            url = checkToken(url);
            Log.i("-----", "sendGet: "+url);

            Request request = new Request.Builder().url(url).get().build();
            this.curCall = this.client.newCall(request);
            this.curCall.enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    if (RSNetUtils.this.mDelegate != null)
                        RSNetUtils.this.mDelegate.onFaild(method, -10002, "");
                }

                public void onResponse(Call call, Response response)
                        throws IOException {
                    RSNetUtils.this.dealRessp(response, method);
                }
            });
        } catch (Exception e) {
            if (this.mDelegate != null)
                this.mDelegate.onFaild(method, -10001, "");
        }

    }
    public void dealRessp(Response rsp, String method){
        try {
            // Cleared before parsing so a later cancel() does not target this finished call.
            this.curCall = null;
            String strData = rsp.body().string();
            JSONObject data = new JSONObject(strData);

            // Accepts either a resCode or a code field: when resCode reads as 0, code is consulted
            // instead, and 200 means success.
            int rc = RSEngine.getInt(data, "resCode");
            if (rc == 0) {
                rc = RSEngine.getInt(data, "code");
            }
            if (rc == 200) {
                JSONObject reData = null;
                String kk = "";
                // Payload key priority is retData, then resData, then data; with none of them,
                // reData stays null and -10003 is reported.
                if (!data.has("retData")) {
                    if (data.has("resData")) {
                        kk ="resData";
                    }else if(data.has("data")){
                        kk ="data";
                    }
                }else{
                    kk ="retData";
                }

                if( kk.length()>0){
                    Object obj = data.get(kk);
                    if (obj instanceof JSONObject) {
                        reData = (JSONObject)data.get(kk);
                    } else if (obj instanceof JSONArray) {
                        reData = new JSONObject();
                        reData.put("list", (JSONArray)data.get(kk));
                    } else {
                        // A string or number payload becomes an empty object, which still counts
                        // as success.
                        reData = new JSONObject();
                    }
                }

                if (reData != null) {
                    if (this.mDelegate != null)
                        this.mDelegate.onSucc(method, reData);
                } else {
                    if (this.mDelegate != null)
                        this.mDelegate.onFaild(method, -10003, "");
                }
            } else {
                // JSONObject.get throws when resMessage is absent, so such a failure is reported
                // as -10001 instead of the server code.
                String msg = RSEngine.getString(data.get("resMessage"));
                if (this.mDelegate != null)
                    this.mDelegate.onFaild(method, rc, msg);
            }
        }  catch (Exception exp) {
            if (this.mDelegate != null)
                this.mDelegate.onFaild(method, -10001, "");
        }
    }

    /**
     * Independent of the delegate: the outcome is only logged and mDelegate is neither used nor
     * changed, though curCall is overwritten.
     */
    public void getIQYJF(String userId, String appver, String agentversion){


        try {
            String urlStr = "http://community.iqiyi.com/openApi/task/execute?";
            String postStr = "{\"growthUserSummary\":{\"verticalCode\":\"iQIYI\",\"typeCode\":\"point\",\"userId\":" + userId
                    + ",\"agenttype\":\"21\",\"agentversion\":\"" + agentversion + "\",\"srcplatform\":\"21\",\"appver\":\"" + appver
                    + "\"}}";


            HashMap<String,String> dic = new HashMap<>();
            dic.put("verticalCode", "iQIYI");
            dic.put("typeCode", "iQIYI");
            dic.put("userId", userId);
            dic.put("agenttype", "21");
            dic.put("agentversion", agentversion);
            dic.put("srcplatform", "21");
            dic.put("appver", appver);
            dic.put("appKey", "YOUR_APP_KEY");
            dic.put("task_code", "growthUserSummary");
            dic.put("timestamp", ""+System.currentTimeMillis());

            // The natural String order is case-sensitive, so the keys run agenttype, agentversion,
            // appKey, appver, srcplatform, task_code, timestamp, typeCode, userId, verticalCode.
            Object[] keys = dic.keySet().toArray();
            Arrays.sort(keys);

            String strSin="";
            for (int i = 0 ; i < keys.length ; i++){
                String key = (String) keys[i];
                String vv = dic.get(key);
                // The same sorted pairs build two strings: the query joined by & and the signature
                // input joined by |, for example "agenttype=21|agentversion=...".
                if (i == 0) {
                    urlStr += key+"="+vv;
                    strSin += key+"="+vv;
                }else {
                    urlStr += "&"+key+"="+vv;
                    strSin += "|"+key+"="+vv;
                }
            }


            strSin+="|YOUR_APP_SECRET";
            // The sign is the lowercase MD5 of the |-joined pairs plus a fixed trailing value,
            // appended as the last query parameter.
            urlStr += "&sign="+RSEngine.md5(strSin).toLowerCase();

            Log.i("--------", "getIQYJF: url = "+urlStr);

            MediaType MEDIA_TYPE = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE,postStr);
            Request request = new Request.Builder().post(requestBody).url(urlStr).build();
            this.curCall = this.client.newCall(request);
            this.curCall.enqueue(new Callback() {
                // Transport failures are ignored without any log or callback.
                public void onFailure(Call call, IOException e) {

                }

                public void onResponse(Call call, Response response)
                        throws IOException {

                    String str = response.body().string();
                    Log.i("--------", "onResponse:  = "+str);
                    try {
                        JSONObject jsData = new JSONObject(str);
                        // Only when code matches "a00000", ignoring case, is
                        // data.data[0].totalScore read and logged; parsing errors are swallowed.
                        if(RSEngine.getString(jsData,"code").toLowerCase().equals("a00000")){
                            JSONObject jsonObject =RSEngine.getJObj(jsData,"data");
                            if(jsonObject != null){
                                JSONArray array = RSEngine.getJArr(jsonObject,"data");
                                if(array!= null && array.length()>0){
                                    JSONObject jsobj = array.getJSONObject(0);
                                    if (jsobj != null) {
                                        Log.i("---------", "onResponse: 用户积分 = "+RSEngine.getInt(jsobj,"totalScore"));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }
}
