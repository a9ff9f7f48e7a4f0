/*
 * Sends asynchronous GET and POST requests through one shared OkHttp client and returns results to
 * caller-supplied callbacks. Each request method builds a Request and enqueues it. In the OkHttp
 * callback it reads the body and parses it with fastjson into the class that the callback's
 * getClassType reports. The outcome then goes through onSuccess or onError. Those two helpers post
 * to a single static Handler, so callback methods run on that Handler's thread rather than on
 * OkHttp's worker thread. httpGetRaw is the exception: it hands the raw Response to its callback
 * directly.
 */
package com.ixsatro.mobile.video.net;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videocenter.entity.ResponseWrapperEntity;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PureHttpUtils {
    public static final int CONNECT_TIMEOUT = 10;
    public static final int READ_TIMEOUT = 15;
    public static final int WRITE_TIMEOUT = 10;
    /**
     * Created with the no-argument constructor during class initialization, so it binds to the
     * looper of whichever thread first loads this class; that thread must already have a looper or
     * initialization throws.
     */
    private static Handler UIHandler = new Handler();
    public final static MediaType JSON_2
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * getClassType tells the response handlers which class to deserialize the body into; onSuccess
     * and onFailure receive the outcome.
     */
    public interface RequestCallBack<T> {
        void onSuccess(T data);

        void onFailure(String msg);

        Class getClassType();
    }

    /**
     * Same contract as RequestCallBack, except that onFailure also receives an integer code.
     */
    public interface RequestCallBack2<T> {
        void onSuccess(T data);

        void onFailure(int code, String msg);

        Class getClassType();
    }

    /**
     * One client is shared by every request: 10 s connect, 15 s read and 10 s write timeouts, and
     * a pool that keeps up to 5 idle connections for 15 s each. Every call passes through the
     * RSNetUtils::toAppServer interceptor.
     */
    public static final OkHttpClient client =
            new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                    .connectionPool(new ConnectionPool(5, READ_TIMEOUT, TimeUnit.SECONDS))
                    .addInterceptor(RSNetUtils::toAppServer)
                    .build();


    /**
     * The failure is delivered on the handler thread; a null callback makes the posted task do
     * nothing.
     */
    public static <T> void onError(final RequestCallBack<T> requestCallBack, final String msg) {
        UIHandler.post(() -> {
            if (requestCallBack != null) {
                requestCallBack.onFailure(msg);
            }
        });
    }

    /**
     * The callback runs first, so it always sees the data. Then, if the data is an SSBaseEntity
     * whose resCode or code equals "9800", every activity except the main one is finished and a
     * toast asking the user to log in again is posted.
     */
    public static <T> void onSuccess(final RequestCallBack<T> requestCallBack, final T data) {
        UIHandler.post(() -> {
            if (requestCallBack != null) {
                requestCallBack.onSuccess(data);
            }
            if (data instanceof SSBaseEntity) {
                SSBaseEntity baseEntity = (SSBaseEntity) data;
                // TextUtils.equals accepts nulls, so an entity with either field null simply fails
                // that comparison.
                if (TextUtils.equals(baseEntity.getResCode(), "9800") || TextUtils.equals(baseEntity.getCode(), "9800")) {
                    Logcat.d("LoginUtils", "HttpUtils onExitPageWithOutMain 9800退出登录");
                    BaseActivity.finishAllActivityOutMain();
                    // The toast is posted as a separate message, so it is shown after the current
                    // task, including the activity finishing, has completed.
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast("登录过期，请重新登录");
                        }
                    });
                }
            }
        });
    }


    /**
     * 拼接get请求的URL
     *
     * @param url          请求网址
     * @param requestParam 请求参数
     */
    public static String buildNewUrl(String url, final JSONObject requestParam) {
        // Appends key=value in keySet order, using "?" before the first pair and "&" after it. For
        // example, "a/b" with {x:1,y:2} becomes "a/b?x=1&y=2", and "a/b?z=0" becomes
        // "a/b?z=0&x=1&y=2". Values are concatenated without percent-encoding. A null requestParam
        // returns url unchanged.
        if (requestParam != null) {
            for (String str : requestParam.keySet()) {
                if (url.contains("?")) {
                    url = url + "&" + str + "=" + requestParam.getString(str);
                } else {
                    url = url + "?" + str + "=" + requestParam.getString(str);
                }
            }
        }
        return url;
    }

    public static <T> void httpGet(String url, final JSONObject requestParam,
                                   final RequestCallBack<T> requestCallBack) {
        // Same as the four-argument form, but with no extra headers.
        httpGet(url, requestParam, null, requestCallBack);
    }

    public static <T> void httpGet(String url, final JSONObject requestParam,final JSONObject hParams,
                                   final RequestCallBack<T> requestCallBack) {
        String newurl = buildNewUrl(url, requestParam);
        // An empty url with no params stays empty and is reported as a failure without any network
        // call.
        if (TextUtils.isEmpty(newurl)) {
            onError(requestCallBack, "请求失败");
            return;
        }
        Request.Builder builder = new Request.Builder();
        appendHeaderParams(builder, hParams);
        Request request = builder.url(newurl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(requestCallBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it.
                        String str = response.body().string();
                        Log.i("=======", "aa onResponse: " + str);
                        if (!TextUtils.isEmpty(str)) {
                            // When the callback asks for String, the raw body is passed through
                            // unparsed; any other class is parsed with fastjson.
                            if (requestCallBack.getClassType().getSimpleName().equals("String")) {
                                PureHttpUtils.onSuccess(requestCallBack, (T)str);
                            } else {
                                T t = (T) JSON.parseObject(str, requestCallBack.getClassType());
                                PureHttpUtils.onSuccess(requestCallBack, t);
                            }
                        } else {
                            // A 2xx status with an empty body still counts as a failure and is
                            // reported with the HTTP reason phrase.
                            onError(requestCallBack, response.message());
                        }
                    } else {
                        // The body of a non-2xx response is never read, so the response is closed
                        // here.
                        response.close();
                        onError(requestCallBack, response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and exceptions thrown by the callback lookup both end up here;
                    // the caller gets the HTTP reason phrase, not the exception text.
                    onError(requestCallBack, response.message());
                }
            }
        });
    }

    private static void appendHeaderParams(Request.Builder builder, JSONObject hParams) {
        // Null or empty hParams leaves the builder unchanged; keys whose string value is null are
        // skipped. addHeader keeps any existing values with the same name.
        if (hParams == null || hParams.isEmpty()) {
            return;
        }
        for (String str : hParams.keySet()) {
            String value = hParams.getString(str);
            if (value != null) {
                builder.addHeader(str, value);
            }
        }

    }

    public static void httpGetRaw(String url, final JSONObject requestParam,
                                  final RequestCallBack<com.ixsatro.mobile.video.videocenter.entity.ResponseWrapperEntity> requestCallBack) {
        String newurl = buildNewUrl(url, requestParam);
        if (TextUtils.isEmpty(newurl)) {
            onError(requestCallBack, "请求失败");
            return;
        }
        // Only the fixed header "device-type: 1" is added; the response is not inspected here.
        Request request = new Request.Builder().url(newurl).addHeader("device-type", "1").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(requestCallBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every response, whatever its status, is wrapped and handed over unread and
                // unclosed, so the callback owns the Response body.
                ResponseWrapperEntity responseWrapperEntity = new ResponseWrapperEntity();
                responseWrapperEntity.mResponse = response;
                // Called directly rather than through onSuccess, so it runs on OkHttp's callback
                // thread, not the handler thread.
                requestCallBack.onSuccess(responseWrapperEntity);
            }
        });
    }


    /**
     * 带有超时时间的请求
     */
    public static <T> void httpPostCommon(String url, final JSONObject requestParam,
                                          final RequestCallBack<T> requestCallBack) {
        // requestParam is sent as an application/x-www-form-urlencoded body. Unlike httpGet, there
        // is no String passthrough: the body is always parsed into getClassType().
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (requestParam != null) {
            for (String str : requestParam.keySet()) {
                formBuilder.add(str, requestParam.getString(str));
            }
        }
        FormBody formBody = formBuilder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(requestCallBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        if (!TextUtils.isEmpty(str)) {
                            T t = (T) JSON.parseObject(str, requestCallBack.getClassType());
                            PureHttpUtils.onSuccess(requestCallBack, t);
                        } else {
                            onError(requestCallBack, response.message());
                        }
                    } else {
                        response.close();
                        onError(requestCallBack, response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(requestCallBack, response.message());
                }
            }
        });
    }

    public static <T> void httpPost(final String url, final JSONObject requestParam,
                                    final RequestCallBack<T> requestCallBack) {
        // requestParam must be non-null, because it is serialized both for this log line and for
        // the JSON body.
        Logcat.d("请求参数", requestParam.toJSONString());


        RequestBody body = RequestBody.create(JSON_2, requestParam.toJSONString());
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report a fixed user-facing message instead of the exception
                // text.
                onError(requestCallBack, "网络走丢了，请重试~");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful()) {
                        // Unlike the other methods, an empty 2xx body is handed to the parser
                        // rather than routed to onError.
                        String str = response.body().string();
                        T t = (T) JSON.parseObject(str, requestCallBack.getClassType());
                        PureHttpUtils.onSuccess(requestCallBack, t);
                    } else {
                        response.close();
                        onError(requestCallBack, response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(requestCallBack, response.message());
                }
            }
        });
    }
}
