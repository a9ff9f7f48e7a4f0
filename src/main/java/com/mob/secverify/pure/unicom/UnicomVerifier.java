/*
 * Runs one number-verification exchange and reports the outcome to a VerifyCallback as a result
 * object or a VerifyException. verify asks NetworkConnector for a connection, passing a callback
 * that starts the timer and builds the signed request with buildRequest. processConnection and
 * handleResponse then read the reply, following 301/302 redirects by recursing with a fresh GET
 * connection. The JSON body is checked and decoded with AesDecoder, and the outcome is cached in
 * CacheStore or SessionStore depending on the type. The Wi-Fi network is released once the outcome
 * has been reported.
 */
package com.mob.secverify.pure.unicom;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.secverify.common.callback.VerifyCallback;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.device.SessionStore;
import com.mob.secverify.pure.device.ThrowableFormatter;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.model.AccessInfo;
import com.mob.secverify.pure.model.ResponseResult;
import com.mob.secverify.pure.network.AesDecoder;
import com.mob.secverify.pure.network.CacheStore;
import com.mob.secverify.pure.network.NetworkConnector;
import com.mob.secverify.pure.network.RequestParams;
import com.mob.secverify.report.VerifyReporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomVerifier {

    /**
     * Only the context from the first getInstance call is kept; later calls reuse this instance
     * and ignore their argument.
     */
    private final Context context;
    /**
     * Set inside the request-building callback and read after the reply to compute the
     * "request_end" cost, so both run against the same instance.
     */
    private long startTime;
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    public static volatile UnicomVerifier instance = null;

    /**
     * 单例
     */
    public static UnicomVerifier getInstance(Context context) {
        if (instance == null) {
            synchronized (UnicomVerifier.class) {
                if (instance == null) {
                    instance = new UnicomVerifier(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null only when conn is null; if reading fails partway, whatever lines were read so
     * far are returned.
     */
    public static String readResponse(HttpURLConnection conn, String charset) {
        StringBuilder response = null;
        try {
            if (conn != null) {
                response = new StringBuilder();
                InputStream is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
                String line;
                // Lines are rejoined with '\n' and the final trim removes the trailing newline, so
                // "a\nb\n" comes back as "a\nb".
                while ((line = reader.readLine()) != null) {
                    response.append(line).append('\n');
                }
            }
        } catch (IOException ignore) {
            // ignore
        }
        if (response != null) {
            return response.toString().trim();
        }
        return null;
    }

    private UnicomVerifier(Context context) {
        this.context = context;
    }

    /**
     * type "preVerify" caches the raw reply for later use, and any other value is treated as a
     * full verification that clears that cache.
     */
    public void verify(final String type, VerifyCallback verifyCallback, final VerifyReporter reporter, final String appId, final String secret) {
        final NetworkConnector connector = new NetworkConnector(context);
        connector.setListener(reporter);
        final String requestUrl = ThrowableFormatter.generateKey();
        HttpURLConnection connection;
        try {
            // The Runnable records startTime and builds the request; errors from buildRequest are
            // swallowed here, so a bad request only shows up later as a failed response.
            connection = connector.openConnection(requestUrl, new Runnable() {
                @Override
                public void run() {
                    startTime = SystemClock.elapsedRealtime();
                    if (reporter != null) {
                        reporter.reportResult("CUCC", appId, "request_start");
                    }
                    try {
                        RequestParams request = buildRequest(appId, secret);
                        connector.setRequest(request);
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable t) {
            // Failures are matched on the exception message: a cell-switch failure with a cause
            // maps to the switch-exception code, one without a cause to the no-permission error,
            // and anything else to the generic error.
            if (VerifyErr.C_SWITCH_CELL_FAILURE.getMessage().equals(t.getMessage())) {
                if (t.getCause() != null) {
                    VerifyException exception = new VerifyException(VerifyErr.INNER_SWITCH_EXCEPTION_ERR.getCode(), ThrowableFormatter.format(t.getCause()));
                    verifyCallback.onResult(exception);
                } else {
                    VerifyException exception = new VerifyException(VerifyErr.INNER_NO_SWITCH_PERMISSION_ERR);
                    verifyCallback.onResult(exception);
                }
            } else {
                VerifyException exception = new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), ThrowableFormatter.format(t));
                verifyCallback.onResult(exception);
            }
            connector.releaseWifiNetwork();
            return;
        }
        // Never throws: processConnection turns every failure into a ResponseResult with status 1.
        ResponseResult response = processConnection(connector, connection);
        if (reporter != null) {
            long cost = SystemClock.elapsedRealtime() - startTime;
            reporter.reportResultWithMessage("CUCC", appId, "request_end", String.valueOf(cost));
        }
        // Status 0 means an HTTP 200 body was read; otherwise getData holds a Throwable, whose
        // text becomes the error message below.
        if (response.getStatus() == 0 && response.getData() != null) {
            String result = response.getData().toString();
            try {
                int code = new JSONObject(result).optInt("code");
                // A missing "code" reads as 0 through optInt, so only an explicit non-zero code is
                // reported, with the whole body as the message.
                if (code != 0) {
                    VerifyException exception = new VerifyException(code, result);
                    verifyCallback.onResult(exception);
                    connector.releaseWifiNetwork();
                    return;
                }
                AccessInfo accessInfo;
                try {
                    accessInfo = AesDecoder.parseAccessInfo(result, secret);
                } catch (Throwable e) {
                    VerifyException exception = new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), ThrowableFormatter.format(e));
                    verifyCallback.onResult(exception);
                    connector.releaseWifiNetwork();
                    return;
                }
                // Pre-verification stores the raw body and appId so a later call can reuse them;
                // full verification resets the fail count, records the expiry and drops that
                // cached body.
                if (type.equals("preVerify")) {
                    CacheStore.setCuCacheInfo(result);
                    CacheStore.setCuId(appId);
                    PreVerifyResult preVerifyResult = new PreVerifyResult(accessInfo.fakeMobile, "CUCC", accessInfo.expiry, "CUCC");
                    verifyCallback.onResult(preVerifyResult);
                } else {
                    SessionStore.getInstance().setFailCount(0);
                    SessionStore.getInstance().setExpiry(accessInfo.expiry);
                    VerifyResult verifyResult = new VerifyResult(accessInfo.fakeMobile, accessInfo.accessCode, "CUCC");
                    CacheStore.setCuCacheInfo(null);
                    verifyCallback.onResult(verifyResult);
                }
            } catch (Throwable t) {
                VerifyException exception = new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), ThrowableFormatter.format(t));
                verifyCallback.onResult(exception);
            }
        } else {
            VerifyException exception = new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), String.valueOf(response.getData()));
            verifyCallback.onResult(exception);
        }
        // Reached after success, after the status failure, and after the catch below, so each of
        // those outcomes releases the network exactly once here.
        connector.releaseWifiNetwork();
    }

    /**
     * prepareConnection runs on every connection, including each one opened for a redirect,
     * because handleResponse recurses through this method.
     */
    private ResponseResult processConnection(NetworkConnector connector, HttpURLConnection connection) {
        try {
            return handleResponse(connector, connector.prepareConnection(connection));
        } catch (Throwable e) {
            return new ResponseResult<>(1, e, false);
        }
    }

    /**
     * A null connection leaves resCode at -1, which falls to the generic server-error branch with
     * status 6250004.
     */
    private ResponseResult handleResponse(NetworkConnector connector, HttpURLConnection connection) {
        try {
            int resCode = -1;
            if (connection != null) {
                resCode = connection.getResponseCode();
            }
            if (resCode == HttpURLConnection.HTTP_OK) {
                String res = readResponse(connection, "UTF-8");
                return new ResponseResult<>(0, res, false);
            } else if (resCode == HttpURLConnection.HTTP_MOVED_TEMP || resCode == HttpURLConnection.HTTP_MOVED_PERM) {
                // Path is taken from the URL that answered with the redirect, not from the
                // Location target.
                String location = connection.getHeaderField("Location");
                String cookie = connection.getHeaderField("Set-Cookie");
                String path = connection.getURL().getPath();
                if (TextUtils.isEmpty(location) || connector == null) {
                    Throwable throwable = buildError(6250003, "无跳转地址", null);
                    return new ResponseResult<>(1, throwable, false);
                }
                // The stored request URL follows the redirect so the connector's request stays in
                // step with the new connection.
                connector.getRequest().setUrl(location);
                HttpURLConnection connection1 = connector.openConnection(location);
                // A cookie sent with the redirect is forwarded, and saved to CacheStore when the
                // answering path is "/ctcnet/gctcmc.do"; without one, the last saved cookie is
                // sent instead.
                if (!TextUtils.isEmpty(cookie)) {
                    if ("/ctcnet/gctcmc.do".equals(path)) {
                        CacheStore.setCtc(cookie);
                    }
                    connection1.setRequestProperty("Cookie", cookie);
                } else {
                    connection1.setRequestProperty("Cookie", CacheStore.getCtc());
                }
                // Every redirected hop is sent as GET, whatever the first request used.
                connector.useGetRequest();
                return processConnection(connector, connection1);
            } else {
                Throwable throwable = buildError(6250004, "联通服务端错误", null);
                return new ResponseResult<>(1, throwable, false);
            }
        } catch (Throwable e) {
            Throwable throwable = buildError(6250005, "联通接口请求失败", e);
            return new ResponseResult<>(1, throwable, false);
        }
    }

    /**
     * The error is carried as JSON text in the Throwable message, e.g. buildError(6250004, msg,
     * null) yields a message of the form {"status":6250004,"message":msg}.
     */
    public static Throwable buildError(int status, String message, Throwable throwable) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("message", message);
            if (throwable != null) {
                object.put("throwable", throwable);
            }
        } catch (JSONException ignore) {
            // ignore
        }
        return new Throwable(object.toString());
    }

    /**
     * 构建鉴权请求参数
     *
     * @param apiKey 鉴权参数
     * @param secret 鉴权参数
     * @return 请求参数
     */
    public RequestParams buildRequest(String apiKey, String secret) throws Throwable {
        // Splitting at 18 and concatenating gives back the same string, but substring throws if
        // the key is shorter than 18 characters.
        String signUrl = ThrowableFormatter.generateKey();
        String requestUrl = signUrl.substring(0, 18) + signUrl.substring(18);
        String iv = ThrowableFormatter.generateIv();
        // The generated IV must be at least 32 characters: the first 16 serve as the AAD and the
        // next 16 as the IV.
        String ivAad = iv.substring(0, 16);
        String ivIv = iv.substring(16, 32);
        String encryptResult = ThrowableFormatter.encryptParams(apiKey, secret, ivAad, ivIv);
        // The encrypted output is expected as three ":::"-separated parts, params, paramsKey and
        // sign; fewer parts throw on indexing and the exception propagates to the caller.
        String[] result = encryptResult.split(":::");
        // TreeMap keeps the body parameters ordered by key name.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("apiKey", apiKey);
        treeMap.put("params", result[0]);
        treeMap.put("paramsKey", result[1]);
        String sign = result[2];
        HashMap<String, Object> headers = new HashMap<>(16);
        // The sign fields and the protocol header are added only when a signature came back
        // non-empty.
        if (!TextUtils.isEmpty(sign)) {
            treeMap.put("sign", sign);
            treeMap.put("sign_Type", "B");
            headers.put("sign", sign);
            headers.put("api-protocol", "1.1");
        }
        RequestParams request = new RequestParams();
        request.setMethod("POST");
        request.setUrl(requestUrl);
        request.setParams(treeMap);
        request.setHeaders(headers);
        return request;
    }
}
