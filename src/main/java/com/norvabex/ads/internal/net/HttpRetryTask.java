/*
 * Fetches a URL with an HTTP GET on the AsyncTask background thread and reports the outcome
 * through ResultCallback as a map with retry count, duration, body and ad type, plus a fail type.
 * doInBackground checks the URL, then sendRequest and retryOrReport call each other, sharing
 * retryCount and timeoutMs, until a 200 with a body arrives or the attempts run out. The optional
 * list sets both the number of attempts and the timeout of each one. When the last attempt used a
 * 7000 ms timeout, one extra attempt is made over https.
 */
package com.norvabex.ads.internal.net;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.norvabex.ads.internal.common.AdsCommonUtils;
import com.norvabex.ads.internal.common.AdsLogger;

/**
 * AsyncTask for request ads.
 */
public final class HttpRetryTask extends AsyncTask<String, Void, Void> {

    private int maxRetries;
    private String url;
    private int timeoutMs;
    private int retryCount;
    private ResultCallback callback;
    private List delayTime;
    private int adType;

    /**
     * Entries of list must be Integer timeouts in milliseconds, one per attempt; for example,
     * [3000, 5000] gives two attempts, at 3000 and then 5000 ms. A null or empty list keeps the
     * default of two attempts at 7000 ms.
     */
    public HttpRetryTask(int type, List list, ResultCallback callback) {
        this.maxRetries = 2;
        this.timeoutMs = 7000;
        this.retryCount = 0;
        this.callback = callback;
        this.adType = type;

        if (list != null) {
            this.delayTime = list;
            if (list.size() > 0) {
                this.maxRetries = list.size();
                this.timeoutMs = (int) list.get(0);
            }
        }
    }

    /**
     * Each line gets a trailing '\n', so a body "ok" comes back as "ok\n". Read errors are
     * rethrown unchanged and land in sendRequest's catch blocks; a SocketTimeoutException while
     * reading therefore yields fail type 1.
     */
    private static String readResponse(final HttpResponse response) {
        InputStream entity;
        try {
            if (response == null) {
                return "";
            }
            entity = response.getEntity().getContent();

            InputStreamReader is = new InputStreamReader(entity);
            BufferedReader reader = new BufferedReader(is);
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Start request.
     */
    private Void startRequest(final String... url) {
        // Only the first argument passed to execute is used.
        this.url = url[0];

        final URI uri;
        try {
            uri = new URI(this.url);
        } catch (final Exception e) {
            final Map result = buildResult(0, "URI exchange error: " + e.getMessage() + ", url: " + this.url);
            callback.onResult(result, 3);
            return null;
        }

        // A URI without a host is reported as fail type 3 before any attempt is made, so
        // retriedTimes is 0.
        if (null == uri.getHost()) {
            final Map result = buildResult(0, "domain is null, url: " + this.url);
            callback.onResult(result, 3);
            return null;
        }

        sendRequest(uri);
        return null;
    }

    @Override
    protected final Void doInBackground(final String... args) {
        return startRequest(args);
    }

    private Map buildResult(final int duration, final String responseData) {
        AdsLogger.logDebug("generateHttpResult(): http duration: " + duration);
        final Map result = new HashMap();

        result.put("retriedTimes", retryCount);
        result.put("duration", duration);
        result.put("responseData", responseData);
        result.put("adType", adType);

        return result;
    }

    private void sendRequest(final URI uri) {
        // Counts this attempt before it runs, so retryOrReport sees the number of attempts made so
        // far.
        retryCount++;
        int duration = 0;

        // Out-of-range timeouts fall back to 5000 ms, including ones taken from the list on a
        // retry.
        if (timeoutMs < 0 || timeoutMs > 10000) {
            timeoutMs = 5000;
        }

        final BasicHttpParams params = new BasicHttpParams();
        HttpClientParams.setRedirecting(params, false);
        HttpConnectionParams.setSoTimeout(params, timeoutMs);
        HttpConnectionParams.setConnectionTimeout(params, timeoutMs);
        HttpConnectionParams.setTcpNoDelay(params, false);

        final DefaultHttpClient client = new DefaultHttpClient(params);
        try {
            final HttpGet getRequest = new HttpGet(uri);
            getRequest.setHeader("Host", uri.getHost());
            getRequest.setHeader("User-Agent", Build.MODEL);
            final long start = new Date().getTime();

            final HttpResponse response = client.execute(getRequest);
            // Stays 0 if execute throws, so failures before a response report a duration of 0.
            duration = (int) (new Date().getTime() - start);
            final int httpCode = response.getStatusLine().getStatusCode();
            if (httpCode == 200) {
                final String responseData = readResponse(response);
                // A 200 whose body isNotEmpty rejects is handled like a failure: it is retried,
                // and it reports fail type 3 once attempts are exhausted.
                if (!AdsCommonUtils.isNotEmpty(responseData)) {
                    retryOrReport(uri, duration, "httpCode: " + httpCode + ", response is null" + "：" + url,
                            3);
                    return;
                }
                final Map result = buildResult(duration, responseData);
                callback.onResult(result, 0);
            } else {
                retryOrReport(uri, duration, "httpCode: " + httpCode + ", url: " + url, 2);
            }
        } catch (ConnectTimeoutException e) {
            retryOrReport(uri, duration, "ConnectTimeout: " + e.getMessage(), 1);
        } catch (SocketTimeoutException e1) {
            retryOrReport(uri, duration, "SocketTimeout: " + e1.getMessage(), 1);
        } catch (AssertionError e2) {
            retryOrReport(uri, duration, "AssertionError: " + e2.toString(), 3);
        } catch (Exception e3) {
            retryOrReport(uri, duration, "Exception: " + e3.toString(), 3);
        } finally {
            // Runs only after any nested retry started from the catch blocks has returned.
            client.getConnectionManager().shutdown();
        }

    }

    private void retryOrReport(final URI uri, final int duration, final String throwable, int failType) {
        // After failed attempt n, list entry n becomes the next timeout; with [3000, 5000],
        // failing attempt 1 moves to 5000 ms, and after attempt 2 retryCount equals maxRetries, so
        // the list is not read again.
        if (retryCount < maxRetries) {
            if (delayTime != null && delayTime.size() > 0) {
                timeoutMs = (int) delayTime.get(retryCount);
            }

            AdsLogger.logDebug("HttpRetry(): retriesTimes: " + retryCount + ", url: " + url);
            sendRequest(uri);
        } else if (retryCount == maxRetries && 7000 == timeoutMs) {
            // last attempt goes over https
            try {
                // Reached only when retryCount equals maxRetries and the timeout is exactly 7000.
                // In the default case there are two http attempts at 7000 ms, then a third over
                // https; after it retryCount is 3 and the final branch reports.
                url = url.replace("http://", "https://");
                final URI httpsUri = new URI(url);
                AdsLogger.logDebug("HttpRetry(): retriesTimes: " + retryCount + ", url: " + url);
                sendRequest(httpsUri);
            } catch (Exception httpsException) {
                final Map result = buildResult(duration,
                        "url: " + url + "," + "msg: " + throwable);
                callback.onResult(result, 3);
            }
        } else {
            final Map result = buildResult(duration, throwable);
            callback.onResult(result, failType);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions pass through without a throws clause, and the
        // return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
