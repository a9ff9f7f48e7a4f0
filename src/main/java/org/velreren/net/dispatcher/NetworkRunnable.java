/*
 * Runs one queued request on a network pool thread. It sends the request through BasicNetwork,
 * then parses the reply on the parser pool when one is available, or inline otherwise. Qualifying
 * results are written to the cache, and the response or an error is posted through
 * ResponseDelivery. The request's markers and performance listener record each stage, from queue
 * end to parse end. Each exception caught in run is posted as an HttpException carrying the time
 * elapsed since run began.
 */
package org.velreren.net.dispatcher;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.Executor;

import org.velreren.net.HttpLog;
import org.velreren.net.Request;
import org.velreren.net.Response;
import org.velreren.net.adapter.NetworkResponse;
import org.velreren.net.cache.Cache;
import org.velreren.net.exception.ExceptionHandler;
import org.velreren.net.exception.HttpException;
import org.velreren.net.thread.ThreadPoolManager;

public class NetworkRunnable implements Runnable {
    private final BasicNetwork network;
    private Request<?> request;
    private final ResponseDelivery delivery;
    private Cache cache;
    /**
     * This comes from ThreadPoolManager at construction. When it is null, parsing runs on the
     * network thread itself.
     */
    private final Executor mParseExecutor;

    public NetworkRunnable(Request request, BasicNetwork network, Cache cache, ResponseDelivery delivery) {
        this.request = request;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
        this.mParseExecutor = ThreadPoolManager.getInstance().getParserThreadPool();
    }

    @Override
    public void run() {
        // Start time for the network time attached to any exception caught below.
        long start = SystemClock.elapsedRealtime();

        NetworkResponse httpResponse = null;

        try {
            // Applies the request's own priority to this pool thread before any work.
            Process.setThreadPriority(request.getThreadPriority());
            request.getPerformanceListener().queueEnd();

            final String threadName = Thread.currentThread().getName();
            request.addMarker(threadName);
            HttpLog.v("NetworkThreadPool start to run %s, request = %s", threadName, request.getUrl());

            // A request cancelled while queued is finished here without touching the network or
            // posting anything.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                return;
            }

            addTrafficStatsTag(request);
            httpResponse = network.performRequest(request);
            request.addMarker("network-http-complete");

            // Records in the performance listener that this attempt was a retry after an SSL
            // error.
            if (request.getRetryPolicy().isCurrentSslErrorRetryRequest()) {
                request.getPerformanceListener().setRetrySSLErrorResult(1);
            }

            // If the server returned 304 AND we delivered a response already,
            // we're done -- don't deliver a second identical response.
            if (httpResponse.notModified && request.hasHadResponseDelivered()) {
                request.finish("not-modified");
                return;
            }

            // httpResponse is assigned after being initialised to null, so the anonymous Runnable
            // needs this final copy to capture it. parseRequest below does the same for the
            // request field.
            final NetworkResponse copyOfNetworkResponse = httpResponse;

            // Handing parsing to the parser pool frees this network thread while the parse runs.
            if(mParseExecutor != null) {
                final Request parseRequest = request;
                mParseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (HttpLog.DEBUG) {
                            HttpLog.d("http parse in thread %s", Thread.currentThread().getName());
                        }
                        parseHttpResponse(parseRequest, copyOfNetworkResponse);
                    }
                });

            } else {
                parseHttpResponse(request, httpResponse);
            }
        } catch (HttpException exception) {
            // An HttpException goes through the request's own parseNetworkError before delivery,
            // unlike the two catches below.
            exception.setNetworkTimeMs(SystemClock.elapsedRealtime() - start);
            parseAndDeliverNetworkError(request, exception);
        } catch (SecurityException e) {
            if (HttpLog.DEBUG) {
                e.printStackTrace();
            }
            // A SecurityException is wrapped and posted without ExceptionHandler or request-level
            // error parsing.
            HttpException securityException = new HttpException(e);
            securityException.setNetworkTimeMs(SystemClock.elapsedRealtime() - start);
            delivery.postError(request, securityException);
        } catch (Exception e) {
            HttpLog.e(e, "request url=%s,\n" + "Unhandled exception %s", request.getUrl(), e.toString());
            // The response passed here is null if performRequest itself threw.
            ExceptionHandler.handleException(request, httpResponse, e);
            HttpException httpException = new HttpException(e);
            httpException.setNetworkTimeMs(SystemClock.elapsedRealtime() - start);
            delivery.postError(request, httpException);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @SuppressWarnings("deprecation")
    private void addTrafficStatsTag(Request<?> request) {
        // Tag the request (if API >= 14)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Tags this thread's sockets with the request's value for Android traffic accounting.
            // The tag stays on the pool thread until it is set again.
            TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
        }
    }

    /**
     * Turns the raw reply into a Response, caches it when the conditions hold, and delivers it.
     * Any exception here, including one from the cache write, is posted as an error instead of a
     * response.
     */
    private void parseHttpResponse(Request request, NetworkResponse response) {
        try {
            request.getPerformanceListener().parseStart();
            Response result = request.parseNetworkResponse(response);

            request.addMarker("network-parse-complete");

            request.getPerformanceListener().parseEnd();

            // Write to cache if applicable.
            if(result.isSuccess() && (request.getConvert() == null || request.getConvert().isSuccessData(result.result))) {
                if (request.shouldCache() && result.cacheEntry != null) {
                    if (!TextUtils.isEmpty(request.getCacheKey())) {
                        cache.put(request.getCacheKey(), result.cacheEntry);
                        request.addMarker("network-cache-written");
                    } else {
                        request.addMarker("network-cache key is null!");
                    }
                } else {
                    request.addMarker("network-cache-not-write, no-cache request");
                }
            } else {
                request.addMarker("network-cache-not-write, not success response");
            }

            // Post the response back.
            request.markDelivered();
            delivery.postResponse(request, result);

        } catch (Exception e) {
            HttpLog.e(e, "request url=%s,\n" + "Unhandled exception %s", request.getUrl(), e.toString());
            ExceptionHandler.handleException(request, response, e);
            HttpException httpException = new HttpException(e);
            delivery.postError(request, httpException);
        }
    }

    private void parseAndDeliverNetworkError(Request request, HttpException error) {
        // The request may replace the error with its own before it is posted.
        error = request.parseNetworkError(error);
        delivery.postError(request, error);
    }
}
