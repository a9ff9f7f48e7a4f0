package com.iqiyi.passportsdk.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.external.http.IHttpProxy;
import com.iqiyi.passportsdk.external.http.IParser;
import com.iqiyi.passportsdk.external.http.IWithHeaderCallback;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBModules;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import java.io.File;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the passport SDK's requests with OkHttp on background threads and hands the parsed answer
 * to the request's callback on the main thread.
 * The sign-in server's address is a setting: the system property "passport.host" (e.g.
 * "http://localhost:8080", else the app's "app.server" setting) replaces the scheme and host of every passport request.
 */
public class PBHttpProxy implements IHttpProxy {
    private static final String TAG = "PBHttpProxy--->";
    public static final String HOST_PROPERTY = "passport.host";

    /**
     * Threads are created on demand and idle ones reused. They are daemon threads so a pending
     * request never keeps the process alive, and they are named for thread dumps.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "passport-http");
        t.setDaemon(true);
        return t;
    });
    /**
     * Callbacks are posted here unless the request asks for its work thread.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * One shared client. Per-request copies made with newBuilder share its connection pool and
     * dispatcher.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    public void request(final HttpRequest<?> request) {
        EXECUTOR.execute(() -> execute(request));
    }

    /**
     * The request's url with the host setting applied.
     */
    public static String resolveUrl(String url) {
        // "passport.host" wins over "app.server". If both are unset or empty, or the url is null,
        // the url is returned unchanged.
        String host = System.getProperty(HOST_PROPERTY, System.getProperty("app.server"));
        if (TextUtils.isEmpty(host) || url == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = HttpUrl.parse(host);
        // An unparsable url or host setting leaves the url as it was rather than failing the
        // request.
        if (target == null || base == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    private <T> void execute(HttpRequest<T> request) {
        // This is a copy, so appending common parameters never changes the request's own map.
        Map<String, String> params = new LinkedHashMap<>(request.getParams());
        if (request.isAddOtherParams()) {
            CommonParams.appendParamsForPost(params, request.getBaseUrl());
            // containsKey keeps an envinfo the caller already passed, as
            // getAuthcookieByMobileTokenNew does. Only base param 1 gets it added.
            if (request.getBaseParam() == 1 && !params.containsKey("envinfo")) {
                params.put("envinfo", PBModules.getEnvinfo());
            }
        }
        Request.Builder builder = new Request.Builder();
        try {
            HttpUrl url = HttpUrl.parse(resolveUrl(request.getBaseUrl()));
            if (url == null) {
                throw new IOException("bad url: " + request.getBaseUrl());
            }
            // Order matters: a raw body wins over file parts, which win over a plain form. With a
            // raw body, params, including the common ones, are not sent.
            if (request.getMethod() == HttpRequest.POST && request.getBody() != null) {
                // A missing body type is sent as text/plain.
                MediaType type = MediaType.parse(request.getBodyType() == null ? "text/plain" : request.getBodyType());
                builder.url(url).post(RequestBody.create(type, request.getBody()));
            } else if (request.getMethod() == HttpRequest.POST && request.getFileParams() != null) {
                MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> e : request.getFileParams().entrySet()) {
                    Object v = e.getValue();
                    if (v instanceof File) {
                        File f = (File) v;
                        multi.addFormDataPart(e.getKey(), f.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), f));
                    } else {
                        // Non-File values are sent as text via String.valueOf. A null value
                        // becomes "".
                        multi.addFormDataPart(e.getKey(), v == null ? "" : String.valueOf(v));
                    }
                }
                // Ordinary params follow the file parts in the same multipart form.
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                builder.url(url).post(multi.build());
            } else if (request.getMethod() == HttpRequest.POST) {
                // Null values become "" in the form.
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                builder.url(url).post(form.build());
            } else {
                // Every method other than POST is sent as GET, with params in the query string.
                HttpUrl.Builder u = url.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
                builder.url(u.build()).get();
            }
        } catch (IOException | IllegalArgumentException e) {
            // Url and body errors reach the callbacks like network errors instead of being thrown
            // on the executor thread.
            fail(request, e);
            return;
        }
        // Headers are applied after the body. header() replaces any earlier value of the same
        // name. Null names and values are skipped.
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            if (h.getKey() != null && h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        // callTimeout bounds each whole attempt, from connect to reading the body. 0 means no
        // limit.
        OkHttpClient client = mClient.newBuilder()
                .callTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                .build();
        IOException last = null;
        // maxRetry 2 gives up to 3 attempts; a negative value gives 1. Only IOExceptions lead to
        // another attempt.
        for (int attempt = 0; attempt <= Math.max(0, request.getMaxRetry()); attempt++) {
            try (Response response = client.newCall(builder.build()).execute()) {
                // The body is read before the status check. try-with-resources closes the response
                // on every path.
                String body = response.body() == null ? "" : response.body().string();
                // A non-2xx status fails at once and is not retried.
                if (!response.isSuccessful()) {
                    fail(request, new IOException("HTTP " + response.code()));
                    return;
                }
                T result = parse(request, body);
                succeed(request, result, response.headers().toMultimap());
                return;
            } catch (IOException e) {
                last = e;
            } catch (JSONException | ClassCastException e) {
                PBLog.d(TAG, "bad answer of " + request.getBaseUrl() + ": " + e.getMessage());
                fail(request, e);
                return;
            }
        }
        // last is non-null here: the loop runs at least once and only gets this far after an
        // IOException.
        fail(request, last);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(HttpRequest<T> request, String body) throws JSONException {
        IParser<T> parser = request.getParser();
        Class<T> type = request.getType();
        // A String request without a parser gets the raw body, so a non-JSON answer is allowed
        // here only.
        if (type == String.class && parser == null) {
            return (T) body;
        }
        // Any other request needs a JSON object body, or JSONException is thrown.
        JSONObject json = new JSONObject(body);
        if (parser != null) {
            return parser.parse(json);
        }
        // Without a parser, the type must accept a JSONObject; otherwise ClassCastException is
        // thrown and the request fails.
        return type.cast(json);
    }

    private <T> void succeed(final HttpRequest<T> request, final T result, final Map<String, List<String>> headers) {
        deliver(request, () -> {
            ICallback<T> callback = request.getCallback();
            IWithHeaderCallback<T, Map<String, List<String>>> headerCallback = request.getHeaderCallback();
            // The header callback runs first. Both callbacks get the same result when both are
            // set.
            if (headerCallback != null) {
                headerCallback.onSuccess(result, headers);
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    private <T> void fail(final HttpRequest<T> request, final Exception error) {
        deliver(request, () -> {
            // Both callbacks get the same error, in the same order as on success.
            if (request.getHeaderCallback() != null) {
                request.getHeaderCallback().onFailed(error);
            }
            if (request.getCallback() != null) {
                request.getCallback().onFailed(error);
            }
        });
    }

    private void deliver(HttpRequest<?> request, Runnable runnable) {
        // Work-thread delivery runs the callback inline, before execute returns.
        if (request.isCallbackOnWorkThread()) {
            runnable.run();
        } else {
            mMain.post(runnable);
        }
    }
}
