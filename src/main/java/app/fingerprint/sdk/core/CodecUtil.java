package app.fingerprint.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import app.fingerprint.cloud.ConfigResponseHandler;
import app.fingerprint.cloud.RequestTask;
import app.fingerprint.cloud.ResponseHandler;
import app.fingerprint.sdk.core.platform.thread.AsyncExecutorHolder;

import code.date.DateCodeGenerator;
import code.date.DateItem;

import com.velreren.Protect;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Map;

/**
 * The fingerprint SDK's plumbing: joining values, Base64, the local fingerprint, the current
 * activity, and its HTTP calls (form posts, answered on its worker thread).
 */
public final class CodecUtil {
    public static volatile Application application;
    private static final int TIMEOUT_MS = 15000;

    private CodecUtil() {
    }

    // ------------------------------------------------------------------ text

    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object o : items) {
                // The separator goes only after non-empty text, so ["", "b"] with "," gives "b",
                // not ",b"; null items print as "null".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }

    /**
     * Same as the Iterable form; a null array gives an empty string.
     */
    public static String join(String separator, Object[] items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object o : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }

    /**
     * flags are android.util.Base64 flags, such as NO_WRAP.
     */
    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    /** The version of the native protect library. */
    public static int getProtectVersion() {
        return Protect.getVersion();
    }

    /**
     * A fingerprint made on the device: a hash of its stable identifiers (and [seed], when given)
     * followed by the date codes of [items] and of today.
     */
    public static String buildFingerprint(String seed, DateItem... items) {
        // With no context the Android ID part is empty, and the hash rests on the seed and build
        // values alone.
        Context c = AppContextHolder.context;
        String androidId = "";
        if (c != null) {
            try {
                androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (RuntimeException ignored) {
                // A failing lookup is treated like having no context.
                androidId = "";
            }
        }
        // A null seed counts the same as an empty one.
        String base = (seed == null ? "" : seed) + "|" + androidId + "|" + Build.FINGERPRINT + "|" + Build.MODEL;
        // 32 hex characters lead the result, unless hashing fails and md5 gives an empty string.
        StringBuilder sb = new StringBuilder(md5(base));
        if (items != null) {
            for (DateItem item : items) {
                if (item != null) {
                    sb.append(item.getCode());
                }
            }
        }
        // Item codes follow in the given order with nulls skipped; the current time's code always
        // comes last.
        sb.append(DateCodeGenerator.encode(System.currentTimeMillis()));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Two lowercase hex digits per byte: 16 digest bytes give 32 characters, and a
                // negative byte such as -1 prints "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives an empty hash rather than an exception.
            return "";
        }
    }

    // ------------------------------------------------------------------ activity

    /** The activity in front (through the platform's activity thread), or null. */
    public static Activity currentActivity() {
        try {
            // Reflection into a platform-internal class; any change there ends in the catch, and
            // the result is null.
            Class<?> at = Class.forName("android.app.ActivityThread");
            Object thread = at.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = at.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            if (activities == null) {
                return null;
            }
            // The first record not paused wins; if several are unpaused, the map's iteration order
            // decides.
            for (Object record : activities.values()) {
                Class<?> rc = record.getClass();
                Field paused = rc.getDeclaredField("paused");
                paused.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    Field activity = rc.getDeclaredField("activity");
                    activity.setAccessible(true);
                    return (Activity) activity.get(record);
                }
            }
        } catch (Throwable e) {
            // Throwable is caught so that blocked access or an absent field never reaches the
            // caller.
            FpDebugLog.log("currentActivity: " + e);
        }
        return null;
    }

    // ------------------------------------------------------------------ http

    /** Asks for a fingerprint (form post); the answer goes to [task]. */
    public static void request(String url, Map<String, Object> params, RequestTask task) {
        post(url, params, task);
    }

    /** Sends the daily report (form post); the answer goes to [handler]. */
    public static void request(String url, Map<String, Object> params, ResponseHandler handler) {
        // All entry points differ only in which listener gets the answer, and every answer comes
        // on the worker thread.
        send(url, params, false, new Answer() {
            @Override
            public void ok(String body) {
                handler.onResponse(body);
            }

            @Override
            public void failed(int code, String msg) {
                handler.onHttpError(code, msg);
            }
        });
    }

    public static void post(String url, Map<String, Object> params, RequestTask task) {
        send(url, params, false, new Answer() {
            @Override
            public void ok(String body) {
                task.onResponse(body);
            }

            @Override
            public void failed(int code, String msg) {
                task.onHttpError(code, msg);
            }
        });
    }

    /** Fetches the cloud config ([isGet]: a GET with the params in the query). */
    public static void sendRequest(String url, Map<String, Object> params, ConfigResponseHandler handler, boolean isGet) {
        send(url, params, isGet, new Answer() {
            @Override
            public void ok(String body) {
                handler.onResponse(body);
            }

            @Override
            public void failed(int code, String msg) {
                handler.onHttpError(code, msg);
            }
        });
    }

    private interface Answer {
        void ok(String body);

        void failed(int code, String msg);
    }

    /**
     * Runs on the single SDK worker, so requests go out one at a time in submit order; a slow one
     * (up to 15 s connect plus 15 s read) delays the rest.
     */
    private static void send(final String url, final Map<String, Object> params, final boolean isGet, final Answer answer) {
        AsyncExecutorHolder.instance.asyncPostRunnable(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection c = null;
                try {
                    String form = form(params);
                    String target = isGet && !form.isEmpty() ? url + (url.contains("?") ? "&" : "?") + form : url;
                    String server = System.getProperty("app.server");
                    c = (HttpURLConnection) new URL(server == null || server.isEmpty() ? target : server + new URL(target).getFile()).openConnection();
                    c.setConnectTimeout(TIMEOUT_MS);
                    c.setReadTimeout(TIMEOUT_MS);
                    // A GET sends no body, since the params are already in the query.
                    if (!isGet) {
                        c.setRequestMethod("POST");
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(form.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = c.getResponseCode();
                    // The error stream may be null; read then gives an empty body.
                    InputStream in = code >= 200 && code < 300 ? c.getInputStream() : c.getErrorStream();
                    String body = read(in);
                    if (code >= 200 && code < 300) {
                        answer.ok(body);
                    } else {
                        answer.failed(code, body);
                    }
                } catch (Exception e) {
                    // URL and network errors arrive as code -1 with the message ("null" when there
                    // is none). An exception thrown from answer.ok also lands here, so the same
                    // request is then reported as failed too.
                    answer.failed(-1, String.valueOf(e.getMessage()));
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        });
    }

    static String form(Map<String, Object> params) throws Exception {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        // try-with-resources closes the stream even when reading throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
