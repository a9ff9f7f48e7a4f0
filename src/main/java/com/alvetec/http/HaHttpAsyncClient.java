package com.alvetec.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

/**
 * HaHttpClient that runs each request on a worker thread over HttpURLConnection and reports it to
 * the handler from that thread: onSuccess for a 2xx answer, onFailed for any other status,
 * onRetry before each new attempt after an I/O error and onError when the attempts run out.
 */
public class HaHttpAsyncClient implements HaHttpClient {

    /**
     * Form bodies are encoded as UTF-8 to match this declared charset.
     */
    private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
    /** The setting (a system property, e.g. http://127.0.0.1:8080) that sends every request to that server, path and query kept. */
    public static final String SERVER_PROPERTY = "app.server";

    private ExecutorService executor;

    @Override
    public synchronized void init() {
        // Recreated after destroy, so the client can be used again; daemon threads don't keep the
        // JVM alive.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "HaHttp");
                t.setDaemon(true);
                return t;
            });
        }
    }

    @Override
    public synchronized void destroy() {
        if (executor != null) {
            // Running requests are interrupted; init makes a new pool on the next request.
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public void get(String url, HaHttpHandler handler) throws Exception {
        get(url, HaHttpCfg.DEFAULT_MAX_RETRY_COUNT, handler);
    }

    /**
     * The int named maxRedirect is used as the retry count (HaHttpRequest.maxRetry); redirects are
     * not limited here.
     */
    @Override
    public void get(String url, int maxRedirect, HaHttpHandler httpHandler) throws Exception {
        get(url, maxRedirect, httpHandler, null);
    }

    @Override
    public void get(String url, int maxRedirect, HaHttpHandler httpHandler, Map<String, String> header)
            throws Exception {
        execute(new HaHttpRequest(url, "GET", header, null, null, maxRedirect), httpHandler);
    }

    @Override
    public void post(String url, HaHttpHandler handler) throws Exception {
        post(url, HaHttpCfg.DEFAULT_MAX_RETRY_COUNT, handler);
    }

    @Override
    public void post(String url, int maxRedirect, HaHttpHandler handler) throws Exception {
        post(url, maxRedirect, handler, (Map<String, String>) null);
    }

    @Override
    public void post(String url, int maxRedirect, HaHttpHandler handler, String content) throws Exception {
        execute(new HaHttpRequest(url, "POST", null, bytes(content, "UTF-8"), FORM, maxRedirect), handler);
    }

    @Override
    public void post(String url, int maxRedirect, HaHttpHandler httpHandler, Map<String, String> header)
            throws Exception {
        // An empty body rather than none, so this still goes out as a form post with length 0.
        execute(new HaHttpRequest(url, "POST", header, new byte[0], FORM, maxRedirect), httpHandler);
    }

    @Override
    public void post(String url, HaHttpParams params, int maxRedirect, HaHttpHandler httpHandler)
            throws Exception {
        // A null params object still posts an empty form.
        byte[] body = params == null ? new byte[0] : bytes(params.encode(), "UTF-8");
        execute(new HaHttpRequest(url, "POST", null, body, FORM, maxRedirect), httpHandler);
    }

    @Override
    public void post(String url, HaHttpParams params, String charset, String content,
                     HaHttpHandler httpHandler) throws Exception {
        // Here params go into the query string and content is the body, in the given charset.
        String query = params == null ? "" : params.encode();
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        post(url, charset, content, httpHandler);
    }

    @Override
    public void post(String url, String charset, String content, HaHttpHandler handler) throws Exception {
        // An unknown charset name makes bytes throw before anything is queued.
        execute(new HaHttpRequest(url, "POST", null, bytes(content, charset),
                "text/plain; charset=" + charset, HaHttpCfg.DEFAULT_MAX_RETRY_COUNT), handler);
    }

    private static byte[] bytes(String content, String charset) {
        // Null content gives an empty body, so Content-Type and a zero length are still sent.
        return content == null ? new byte[0] : content.getBytes(Charset.forName(charset));
    }

    /**
     * A URL that can't be parsed throws here; everything after that goes to the handler.
     */
    private void execute(final HaHttpRequest request, final HaHttpHandler handler) throws IOException {
        // Parsed even with no override, so a malformed URL throws to the caller before anything is
        // queued.
        URL target = new URL(request.url);
        // HttpUrl.get throws IllegalArgumentException for a URL it can't take, such as a non-http
        // scheme, also before queuing.
        String server = System.getProperty(SERVER_PROPERTY);
        // Characters a request line can't carry (the raw JSON query of SSHttpParams) are escaped.
        final URL url = HttpUrl.get(server == null || server.isEmpty() ? request.url : server + target.getFile()).uri().toURL();
        // Called on every request, so requests still work after destroy.
        init();
        executor.execute(() -> {
            // maxRetry counts extra tries: 0 or a negative value gives one attempt, 2 up to three.
            // Only IOExceptions are retried, never an HTTP status.
            int attempts = Math.max(0, request.maxRetry) + 1;
            for (int i = 1; ; i++) {
                HaHttpResponse response;
                try {
                    response = send(url, request);
                } catch (IOException e) {
                    if (i < attempts) {
                        // The next attempt starts at once, with no delay.
                        handler.onRetry(request, String.valueOf(e));
                        continue;
                    }
                    handler.onError(request, String.valueOf(e));
                    return;
                }
                int code = response.getStatusCode();
                if (code >= 200 && code < 300) {
                    handler.onSuccess(request, response);
                } else {
                    handler.onFailed(request, response);
                }
                return;
            }
        });
    }

    private static HaHttpResponse send(URL url, HaHttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(HaHttpCfg.DEFAULT_CONNECT_TIMEOUT);
            conn.setReadTimeout(HaHttpCfg.DEFAULT_READ_TIMEOUT);
            conn.setRequestMethod(request.method);
            if (request.header != null) {
                for (Map.Entry<String, String> h : request.header.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            // Every POST here has a body, possibly empty; GETs have none and so send no
            // Content-Type.
            if (request.body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.contentType);
                // Sends a Content-Length without buffering; the bytes written must match it
                // exactly.
                conn.setFixedLengthStreamingMode(request.body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = conn.getResponseCode();
            // Below 400 the input stream is read, so a 3xx has content but counts as failed in
            // execute. The error stream may be null, which gives empty content.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String content = in == null ? "" : read(in, charsetOf(conn.getContentType()));
            return new HaHttpResponse(code, content);
        } finally {
            // Runs only after the body is fully read into a string.
            conn.disconnect();
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    // Quotes are dropped: charset="utf-8" gives utf-8. An unknown name makes read
                    // throw an exception that is not an IOException, so no handler event follows.
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        // No charset parameter means UTF-8.
        return "UTF-8";
    }

    private static String read(InputStream in, String charset) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[HaHttpCfg.READ_BUFFER_SIZE];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), Charset.forName(charset));
        }
    }
}
