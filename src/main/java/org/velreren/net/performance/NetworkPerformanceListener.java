/*
 * Collects performance data for a single request into one NetworkPerformanceEntity and reports it
 * to a callback. Callers invoke the stage hooks as the request moves through queueing,
 * interception, parsing and delivery, and each hook stamps SystemClock.elapsedRealtime. They
 * finish with one of the bizSendEnd methods, which fills in the outcome fields and calls
 * onRequestEnd. Pingback requests are ignored by every hook except setRetrySSLErrorResult. When
 * timeDataCollect is false most hooks do nothing, yet bizSendEnd still records the URL and
 * notifies the callback.
 */
package org.velreren.net.performance;

import android.os.SystemClock;

import java.util.ArrayList;

import org.velreren.net.NetworkMonitor;
import org.velreren.net.Request;
import org.velreren.net.httpengine.eventlistener.StatisticsEntity;
import org.velreren.net.toolbox.StringTool;

public class NetworkPerformanceListener {
    private Request request;
    private INetworkPerformanceCallback callback;
    /**
     * Fixed at construction. When false, the entity keeps default timings and only url is filled
     * before reporting.
     */
    private boolean timeDataCollect = false;
    private NetworkPerformanceEntity entity;

    public NetworkPerformanceListener(Request request, INetworkPerformanceCallback callback, boolean timeDataCollect) {
        this.request = request;
        this.callback = callback;
        this.entity = new NetworkPerformanceEntity();
        this.timeDataCollect = timeDataCollect;
    }

    /**
     * Records both wall-clock time and monotonic elapsed time. Only the elapsed one feeds
     * getTotalTime, so this must be called before bizSendEnd for the total to mean anything.
     */
    public void bizSendStart(long initTime) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.sendStandardTime = System.currentTimeMillis();//当前系统时间毫秒数
        entity.sendElapsedTime = SystemClock.elapsedRealtime();//到现在经过的时间（以毫秒为单位，包括睡眠时间）
        entity.initStandardTime = initTime;//初始时间
    }

    /**
     * For pingbacks the callback is never called. Without time collection the url is stored and
     * the callback fires with all timings still 0.
     */
    public void bizSendEnd() {
        if (request.isPingBack()) {
            return;
        }
        entity.url = StringTool.getUrlWithoutParam(request.getUrl());
        if (!timeDataCollect) {
            onRequestFinished();
            return;
        }
        entity.endTime = SystemClock.elapsedRealtime();
        entity.canceled = request.isCanceled() ? 1 : 0;
        entity.timeout = request.getTimeoutMs();
        entity.network = NetworkMonitor.getInstance().getNetwork();
        onRequestFinished();
    }

    /**
     * Same as bizSendEnd but also stores the exception, so isSuccess on the reported entity
     * returns false.
     */
    public void bizSendEnd(final Exception e) {
        if (request.isPingBack()) {
            return;
        }
        entity.url = StringTool.getUrlWithoutParam(request.getUrl());
        if (!timeDataCollect) {
            onRequestFinished();
            return;
        }
        entity.endTime = SystemClock.elapsedRealtime();
        entity.canceled = request.isCanceled() ? 1 : 0;
        entity.timeout = request.getTimeoutMs();
        entity.exception = e;
        entity.network = NetworkMonitor.getInstance().getNetwork();
        onRequestFinished();
    }

    /**
     * Queue start and end are separate stamps; the entity exposes both raw values and computes no
     * queue duration.
     */
    public void queueStart() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.queueStartTime = SystemClock.elapsedRealtime();//到现在经过的时间（以毫秒为单位，包括睡眠时间）
    }

    public void duplicated() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.duplicate = true;
    }

    public void fromCached() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.cache = true;
    }

    public void queueEnd() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.queueEndTime = SystemClock.elapsedRealtime();
    }

    public void interceptorStart() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.interceptStartTime = SystemClock.elapsedRealtime();
    }

    public void interceptorEnd() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.interceptEndTime = SystemClock.elapsedRealtime();
    }

    public void parseStart() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.parseStartTime = SystemClock.elapsedRealtime();
    }

    public void parseEnd() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.parseEndTime = SystemClock.elapsedRealtime();
    }

    public void deliverStart() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.deliverStartTime = SystemClock.elapsedRealtime();
    }

    public void deliverEnd() {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.deliverEndTime = SystemClock.elapsedRealtime();
    }

    public void queueSize(int queueSize) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.queueSize = queueSize;
    }

    /**
     * Marks delivery as ended at the failure time and stores the exception. A later bizSendEnd()
     * leaves that exception in place, while bizSendEnd(Exception) overwrites it.
     */
    public void deliverError(final Exception err) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.deliverEndTime = SystemClock.elapsedRealtime();
        entity.exception = err;
    }

    /**
     * Entries are appended in call order, and the entity's single-value getters read the last one
     * appended, so the order of calls decides which connection data is reported.
     */
    public void okhttpStatisticsEntity(final StatisticsEntity statisticsEntity) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        if (null == entity.coreEventEntityList) {
            entity.coreEventEntityList = new ArrayList<>();
        }
        entity.coreEventEntityList.add(statisticsEntity);
    }

    public void recordReqSn(long reqSn) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.reqSn = reqSn;
    }

    public void recordNano(long nanoTime) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.nano = nanoTime;
    }

    public void setSync(int syncNum) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.sync = syncNum;
    }

    public void setFallback(int fallbackNum) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.fallback = fallbackNum;
    }

    public void setRetryTime(int retry) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.retryTime = retry;
    }

    /**
     * Writes straight through with no pingback or timeDataCollect check, so this value is recorded
     * for every request.
     */
    public void setRetrySSLErrorResult(int result){
        entity.setRetrySSLErrorResult(result);
    }

    /**
     * Called only from the bizSendEnd methods, so the callback gets one end event per bizSendEnd
     * call.
     */
    private void onRequestFinished() {
        if (null != callback) {
            callback.onRequestEnd(entity);
        }
    }

    /**
     * Stores the ids, then notifies only callbacks that implement IAPMNetworkMonitorCallback; a
     * plain INetworkPerformanceCallback gets no start event.
     */
    public void onHttpRequestStart(final int requestId, final int callId) {
        if(!timeDataCollect) {
            return;
        }
        if (request.isPingBack()) {
            return;
        }
        entity.requestId = requestId;
        entity.callId = callId;
        if (null != callback && callback instanceof IAPMNetworkMonitorCallback) {
            IAPMNetworkMonitorCallback temp = (IAPMNetworkMonitorCallback) callback;
            temp.onHttpRequestStart(entity);
        }
    }

    /**
     * Returns the live entity, so later hooks keep changing what the caller holds.
     */
    public NetworkPerformanceEntity getEntity() {
        return entity;
    }
}
