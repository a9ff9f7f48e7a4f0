package com.ixsatro.businessui.lib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdEntity;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.api.net.PEHttpRequester;
import com.ixsatro.mobile.common.das.LocalServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host's http layer for tests: every request goes to a local server instead of the host it
 * names (only the path and query are kept), the answer for a path is the body routed to the
 * longest matching path prefix, and the JSON is parsed into the entity class and handed back on
 * the main thread, as the app's own http layer does.
 */
public class LocalHttp implements PEHttpRequester {
    /**
     * Maps a path prefix to its response body. Insertion order does not pick the winner; the
     * longest prefix does.
     */
    public final LocalServer server;
    public final Map<String, String> routes = new LinkedHashMap<>();
    /**
     * One daemon thread runs requests in submission order and does not keep the JVM alive after
     * the tests.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LocalHttp");
        t.setDaemon(true);
        return t;
    });
    /**
     * Callbacks are posted to the main looper, so under Robolectric they run only once a test
     * idles it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    // Android objects held by entities (a share bitmap) never come from JSON; on the JVM Gson
    // could not even look into them.
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Skips by declared field type, so any field of an android.* type stays at its default
            // after parsing.
            return f.getDeclaredClass().getName().startsWith("android.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public LocalHttp(LocalServer server) {
        this.server = server;
    }

    @Override
    public <T> void get(String url, Map<String, String> headers, Map<String, String> params, Class<T> entityClass, PEHttpCallback<T> cb) {
        send("GET", url, params, null, entityClass, cb);
    }

    @Override
    public <T> void post(String url, Map<String, String> headers, JSONObject body, Class<T> entityClass, PEHttpCallback<T> cb) {
        // A null body is sent as an empty POST body.
        send("POST", url, null, body == null ? "" : body.toString(), entityClass, cb);
    }

    @Override
    public <T> void postNew(String url, Map<String, String> headers, JSONObject body, Class<T> entityClass, PEHttpCallback<T> cb) {
        post(url, headers, body, entityClass, cb);
    }

    @Override
    public void getTYAD(String position, String vid, String c, String l, Class<PESeriesPageAdEntity> entityClass, PEHttpCallback<PESeriesPageAdEntity> cb) {
        getTYADS2(position, vid, c, l, null, entityClass, cb);
    }

    @Override
    public void getTYADS(String position, String vid, String c, String l, Map<String, String> extraParam, Class<PESeriesPageAdEntity> entityClass, PEHttpCallback<PESeriesPageAdEntity> cb) {
        getTYADS2(position, vid, c, l, extraParam, entityClass, cb);
    }

    @Override
    public <T> void getTYADS2(String position, String vid, String c, String l, Map<String, String> extraParam, Class<T> entityClass, PEHttpCallback<T> cb) {
        // Only the position is sent, as p, to /ad, so ad routes key on "/ad". A null position
        // becomes "p=null".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("p", String.valueOf(position));
        send("GET", "/ad", params, null, entityClass, cb);
    }

    private <T> void send(String method, String url, Map<String, String> params, String body, Class<T> entityClass, PEHttpCallback<T> cb) {
        executor.execute(() -> {
            try {
                URI uri = URI.create(url);
                String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                StringBuilder query = new StringBuilder(uri.getRawQuery() == null ? "" : uri.getRawQuery());
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (query.length() > 0) query.append('&');
                        query.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                }
                String answer;
                // The body is set on the shared server and then served to this request. The lock
                // keeps another LocalHttp on the same server from swapping it in between.
                synchronized (server) {
                    server.body = route(path);
                    HttpURLConnection con = (HttpURLConnection) new URL(server.url(path + (query.length() > 0 ? "?" + query : ""))).openConnection();
                    con.setRequestMethod(method);
                    if (body != null) {
                        con.setDoOutput(true);
                        try (OutputStream os = con.getOutputStream()) {
                            os.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = con.getResponseCode();
                    // A status of 400 or more is read from the error stream, which may be null.
                    try (InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        if (in != null) in.transferTo(out);
                        answer = out.toString("UTF-8");
                    }
                    // The body has already been read, so the connection is drained before the
                    // failure is raised.
                    if (code >= 400) throw new IllegalStateException("http " + code);
                }
                // Parsing happens outside the lock. A null entity class hands null to onSuccess.
                T entity = entityClass == null ? null : GSON.fromJson(answer, entityClass);
                if (cb != null) main.post(() -> cb.onSuccess(entity));
            } catch (Exception e) {
                System.err.println("LocalHttp " + url + ": " + e);
                // A null exception message becomes the text "null".
                if (cb != null) main.post(() -> cb.onError(new PEHttpError(PEHttpError.Component.ERROR_CODE_NET, String.valueOf(e.getMessage()), e, null)));
            }
        });
    }

    private String route(String path) {
        String best = null;
        for (String prefix : routes.keySet()) {
            // Plain string prefixes, not path segments. For "/abc", both "/a" and "/ab" match and
            // "/ab" wins. With no match the body is "{}".
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? "{}" : routes.get(best);
    }
}
