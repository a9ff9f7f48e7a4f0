/*
 * Wraps OkHttp calls for GET, raw GET, JSON POST and multipart file upload, each enqueued
 * asynchronously and reported through a RequestCallBack. Typed requests read the body and parse it
 * into callback.getClassType() with fastjson, or with Gson when the parse-type key in the params
 * asks for it. The result goes to onSuccess or onError. Both post to a shared Handler, so
 * callbacks run on that handler's thread rather than on OkHttp's worker thread, and onSuccess also
 * checks for a session-expired code. GET, raw GET and POST share one static client; the file
 * upload builds its own.
 */
package com.ixsatro.mobile.video.net;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.heytap.mcssdk.utils.LogUtil;
import com.ixsatro.business.lib.constant.PEUrlConstants;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videocenter.entity.ResponseWrapperEntity;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 主要进行网络请求的封装
 * 
 */
public class HttpUtils {
    public static final String HEADER_PE_LIB_REQUEST="X-PE-Lib-Request";

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * loads this class; onSuccess and onError deliver their callbacks there.
     */
    private static Handler UIHandler = new Handler();

    /**
     * Content type of the JSON body built in httpPost.
     */
    public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");
    /**
     * Timeouts in seconds, applied to the shared client below.
     */
    public static final int CONNECT_TIMEOUT = 10;
    public static final int READ_TIMEOUT = 15;
    public static final int WRITE_TIMEOUT = 10;

    /**
     * Shared by httpGet, httpGetRaw and httpPost, so each of their requests passes through
     * CommonParamsInterceptor; the pool keeps up to 5 idle connections, each for 15 seconds.
     */
    public static final OkHttpClient client =new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS) //设置请求超时时间15秒
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS) //设置上传超时时间10秒
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS) //设置连接超时时间10秒
            .addInterceptor(new CommonParamsInterceptor())
            .connectionPool(new ConnectionPool(5, 15, TimeUnit.SECONDS))
            .build();//创建OkHttpClient对象。

    /**
     * get请求
     *
     * @param path
     * @param appendParams 拼接在url 后面
     * @param headers   支持自定义header的值
     * @param callback   回调信息
     * @param <T>
     */
    public static <T> void httpGet(String path, JSONObject appendParams, Map<String, String> headers, final RequestCallBack<T> callback) {
        // appendParams become query-string pairs; the parse-type key is left out of the URL.
        String newUrl = buildNewUrl(path, appendParams);

        // buildNewUrl returns path itself when there are no params, so a null or empty path ends
        // here with onFailure and no request is made.
        if (TextUtils.isEmpty(newUrl)) {
            onError(callback, "请求失败");
            return;
        }
        String parseType = "";

        // The parse-type value later picks Gson over fastjson; with no params, fastjson is used.
        if (appendParams != null) {
            parseType = appendParams.getString(PEUrlConstants.INSTANCE.getPARSE_TYPE());
        }

        // Every request carries device-type 1; caller headers are added with addHeader, so a
        // repeated name yields two values instead of replacing the first.
        Request.Builder builder= new Request.Builder()
                .url(newUrl).addHeader("device-type", "1");
        if (headers!=null){
            for (Map.Entry<String, String> entry : headers.entrySet()){
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();

        Call call = client.newCall(request);

        // Copied into a final local so the anonymous callback can read it.
        final String finalParseType = parseType;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the exception message is passed to onFailure through the
                // handler.
                onError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status takes the else branch, which closes the response and
                    // reports the status message.
                    if (response.isSuccessful()) {
                        String res = response.body().string();
                        LogUtil.i("=======", "aa onResponse: " + res);
                        if (!TextUtils.isEmpty(res)) {
                            // When the callback asks for String, the raw body is returned
                            // unparsed; any other class goes through a JSON parser.
                            if (callback.getClassType().getSimpleName().equals("String")) {
                                onSuccess(callback, (T) res);
                            } else {

                                T obj;
                                if (TextUtils.equals(finalParseType, PEUrlConstants.INSTANCE.getPARSE_TYPE_GSON())) {
                                    //指定了用GSON
                                    obj = (T) PEGsonUtils.getInstance().fromJson(res, callback.getClassType());
                                } else {
                                    obj = (T) JSON.parseObject(res, callback.getClassType());
                                }
                                onSuccess(callback, obj);
                            }

                        } else {
                            // An empty body with a 2xx status still counts as a failure and
                            // carries the status message.
                            onError(callback, response.message());
                        }
                    } else {
                        response.close();
                        onError(callback, response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, including a body that doesn't match the target class, also end
                    // in onFailure, with the HTTP status message rather than the exception text.
                    onError(callback, response.message());
                }
            }
        });
    }

    /**
     * Same as the four-argument form, with no extra headers.
     */
    public static <T> void httpGet(String path, JSONObject appendParams, final RequestCallBack<T> callback) {
        httpGet(path, appendParams, null, callback);
    }

    /**
     * get请求 ,直接返回Okhttp的Response，方便客户从Body中读取返回的二进制流
     * @param path
     * @param appendParams
     * @param callback
     */
    public static void httpGetRaw(String path, JSONObject appendParams, final RequestCallBack<ResponseWrapperEntity> callback) {
        String newUrl = buildNewUrl(path, appendParams);

        if (TextUtils.isEmpty(newUrl)) {
            onError(callback, "请求失败");
            return;
        }

        // No custom headers and no parse-type handling here.
        Request request = new Request.Builder()
                .url(newUrl).addHeader("device-type", "1").build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseWrapperEntity wrapperEntity = new ResponseWrapperEntity();
                wrapperEntity.mResponse = response;
                // Unlike httpGet, every response reaches onSuccess, successful or not, unread and
                // unclosed, so the callback must check the status and close it; this runs on
                // OkHttp's thread, not through the handler.
                callback.onSuccess(wrapperEntity);
            }
        });
    }

    /**
     * post 请求
     *
     * @param path
     * @param params 作为json请求体发送
     * @param headers   支持自定义header的值
     * @param callback   回调信息
     * @param <T>
     */
    public static <T> void httpPost(final String path, final JSONObject params,  Map<String, String> headers, final RequestCallBack<T> callback) {
        // params must not be null: it is logged, then changed in place before it is sent.
        Logcat.d("请求参数", params.toJSONString());
        // Adds the stored user token only when the caller hasn't set an authToken key.
        if (params.get("authToken") == null) {
            params.put("authToken", SSApp.getInstance().getUserAuthToken());
        }

        // The parse-type key is read, then removed so it isn't sent in the JSON body.
        String parseType = params.getString(PEUrlConstants.INSTANCE.getPARSE_TYPE());
        params.remove(PEUrlConstants.INSTANCE.getPARSE_TYPE());

        RequestBody body = RequestBody.create(JSON_2, params.toJSONString());
        Request.Builder builder = new Request.Builder()
                .url(path).addHeader("device-type", "1");

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()){
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, timeouts included, is reported with this same fixed message.
                onError(callback, "网络走丢了，请重试~");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful()) {
                        T t;

                        // There is no String or empty-body branch here: the body always goes to a
                        // JSON parser, and a parse exception ends in onFailure.
                        String jsonBody = response.body().string();

                        if (TextUtils.equals(parseType, PEUrlConstants.INSTANCE.getPARSE_TYPE_GSON())) {
                            t = (T) PEGsonUtils.getInstance().fromJson(jsonBody, callback.getClassType());
                        } else {
                            t = (T) JSON.parseObject(jsonBody, callback.getClassType());
                        }
                        onSuccess(callback, t);
                    } else {
                        response.close();
                        onError(callback, response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(callback, response.message());
                }
            }
        });
    }

    /**
     * Same as the four-argument form, with no extra headers.
     */
    public static <T> void httpPost(final String path, final JSONObject params, final RequestCallBack<T> callback) {
        httpPost(path, params, null, callback);
    }

    /**
     * post 文件
     *
     * @param path
     * @param values
     * @param fileDir
     * @param callback
     * @param <T>
     */
    public static <T> void httpPostFile(final String path, final Map<String, String> values, File fileDir, final RequestCallBack<T> callback) {


        // This upload uses a fresh client without the shared timeouts, connection pool or
        // CommonParamsInterceptor; only the app.server setting applies.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(RSNetUtils::toAppServer).build();
        RequestBody fileBody = null;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null file sends the form fields only.
        if (fileDir != null) {
            fileBody = RequestBody.create(MediaType.parse("image/*"), fileDir);
            String filename = fileDir.getName();
            builder.addFormDataPart("file", filename, fileBody);
        }
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // String.valueOf turns a null key or value into the text null.
                builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        Request request = new Request.Builder().url(path).addHeader("device-type","1").
                post(builder.build()).build();


        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(callback, "网络走丢了，请重试~");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful()) {
                        T t;
                        String jsonBody = response.body().string();
                        // Always parsed with fastjson; no parse-type option applies to uploads.
                        t = (T) JSON.parseObject(jsonBody, callback.getClassType());
                        onSuccess(callback, t);
                    } else {
                        response.close();
                        onError(callback, response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(callback, response.message());
                }
            }
        });
    }


    /**
     * Posts delivery to UIHandler so the callback runs on that thread. After the callback has
     * received the entity, an SSBaseEntity whose resCode or code equals 9800 closes every activity
     * except the main one and queues a login-expired toast.
     */
    public static <T> void onSuccess(final RequestCallBack<T> callBack, final T entity) {
        UIHandler.post(new Runnable() {

            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(entity);
                }
                if (entity instanceof SSBaseEntity){
                    SSBaseEntity entity2 = (SSBaseEntity)entity;
                    if(TextUtils.equals(entity2.getResCode(), "9800") || TextUtils.equals(entity2.getCode(), "9800")){
                        Logcat.d("LoginUtils", "HttpUtils onExitPageWithOutMain 9800退出登录");
                        BaseActivity.finishAllActivityOutMain();
                        // Posted again, so the toast shows after the current message, once the
                        // activities have been told to finish.
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast("登录过期，请重新登录");
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * Delivers failures on the handler's thread; with a null callback the error is dropped.
     */
    public static <T> void onError(final RequestCallBack<T> callBack, final String error) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(error);
                }
            }

        });
    }

    /**
     * Appends each key except the parse-type key as key=value, opening with ? and using & once the
     * URL has one: a/list with {page:1, size:20} gives a/list?page=1&size=20, in the JSONObject's
     * key order. A null appendParams returns url unchanged.
     */
    public static String buildNewUrl(String url, JSONObject appendParams) {
        String newUrl = url;
        if (appendParams != null) {
            for (String key : appendParams.keySet()) {
                if (TextUtils.equals(key, PEUrlConstants.INSTANCE.getPARSE_TYPE())) {
                    continue;
                }
                if (newUrl.contains("?")) {
                    newUrl += "&" + key + "=" + appendParams.getString(key);
                } else {
                    newUrl += "?" + key + "=" + appendParams.getString(key);
                }
            }
        }
        return newUrl;
    }

    public static Type getInterfaceT(Object o, final int index) {
        final Type[] types = o.getClass().getGenericInterfaces();
        final ParameterizedType parameterizedType = (ParameterizedType) types[index];
        return parameterizedType.getActualTypeArguments()[index];
    }

    /**
     * Writes the current user's token into o, replacing any authToken there, unless the URL
     * contains .json; a null o is returned as null.
     */
    public static JSONObject putToken(String url, JSONObject o) {
        if (!url.contains(".json")) {
            if (o != null) {
                o.put("authToken", SSApp.getInstance().getUserAuthToken());
            }
        }
        return o;
    }


    /**
     * 请求结果的回调
     * @param <T>
     */
    public interface RequestCallBack<T> {
        /**
         * 获取回调用R需要使用的类，在解析json时需要被用到
         * @return
         */
        public Class getClassType();

        /**
         * Receives the parsed object, or the raw body when getClassType is String, on the
         * handler's thread.
         */
        void onSuccess(T response);

        /**
         * 错误回调
         * @param error 错误内容
         */
        void onFailure(String error);
    }

    public interface RequestCallBack2<T> {

        Class getClassType();

        void onSuccess(T response);

        void onFailure(int errorNo, String strMsg);
    }

    /**
     * Returns true for an empty response, a body that parses to null, or a missing resCode. A
     * resCode present as an empty string logs the user out and returns false.
     */
    public boolean checkLoginState(final String response) {

        if (TextUtils.isEmpty(response)) {
            return true;
        }
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject != null) {
            String resCode = jsonObject.getString("resCode");
            if ("".equals(resCode)) {
                LoginUtils.logout();
                return false;
            }
        }
        return true;
    }
}
