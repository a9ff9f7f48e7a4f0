/*
 * Holds the timing and outcome record of one request as filled in by NetworkPerformanceListener,
 * which writes the package-private fields directly and passes the object to performance callbacks.
 * Stage timestamps come in start and end pairs for queueing, interception, parsing and delivery.
 * Per-connection details live in coreEventEntityList, a list of StatisticsEntity objects appended
 * in call order. Most connection getters read only the last element of that list and fall back to
 * 0 or an empty string when it is empty, so they reflect the most recently added entry. Fields the
 * listener leaves unset keep their defaults of 0, null or false.
 */
package org.velreren.net.performance;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.velreren.net.httpengine.eventlistener.StatisticsEntity;

/**
 * Fields have package access so the listener in the same package can fill them without setters.
 * Only a few values, such as network, initStandardTime and adjStandardTime, also have public
 * setters.
 */
public class NetworkPerformanceEntity {
    /**
     0   ----- is no reties
     1   ----- if between requests, SSL_ERROR  retry successed
     2   ----- SSLException error
     3   ----- IOException error
     */
    public static final int RETRY_WITH_SSL_ERROR_NO_RETRY = 0;
    public static final int RETRY_WITH_SSL_ERROR_RES_SUCCESSS = 1;
    public static final int RETRY_WITH_SSL_ERROR_SSL_EXCEPTION = 2;
    public static final int RETRY_WITH_SSL_ERROR_IOEXCEPTION = 3;

    /**
     * Request URL with parameters stripped by the listener. getHost parses it only when no
     * StatisticsEntity has been recorded.
     */
    String url = null;
    //SystemClock.elapsedRealtime() 主要用来获取开机到目前经过的毫秒数
    long sendElapsedTime = 0;
    /**System.currentTimeMillis() 系统当前时间的毫秒数
     * */
    long sendStandardTime = 0;
    /**
     * Set from SystemClock.elapsedRealtime at completion, the same clock as sendElapsedTime, so
     * the two can be subtracted in getTotalTime.
     */
    long endTime = 0;
    /**
     * 请求队列执行流程
     * */
    long queueStartTime = 0;
    long queueEndTime = 0;
    /**
     * OKHTTP 拦截器时间
     * */
    long interceptStartTime = 0;
    long interceptEndTime = 0;
    /**
     * 请求数据解析开始和结束
     * */
    long parseStartTime = 0;
    long parseEndTime = 0;
    /**
     * 请求分发
     * */
    long deliverStartTime = 0;
    long deliverEndTime = 0;
    /**
     * 是否取消和超时
     * */
    int canceled = 0;
    /**
     * Holds the request's timeout in milliseconds as copied by the listener. Unlike canceled,
     * which is 1 or 0, it is not a flag.
     */
    int timeout = 0;
    /**
     * A non-null value marks failure for isSuccess. It is set either by a failed completion or by
     * a delivery error.
     */
    Exception exception = null;
    boolean duplicate = false;
    boolean cache = false;
    int queueSize = 0;
    /**
     * Start time passed in by the caller of bizSendStart, stored as given.
     */
    long initStandardTime = 0;
    long reqSn = 0;
    long nano = 0;

    /**
     * network type
     * */
    String network = null;
    /**
     * Settable from outside through setAdjStandardTime. NetworkPerformanceListener does not write
     * it, so it stays 0 unless set.
     */
    long adjStandardTime = 0;
    /**
     * 同步字段
     * */
    int sync = 0;
    /**
     * 每一个请求的requestId
     * */
    int requestId = 0;
    /**
     *  call id
     * */
    int callId = 0;
    /**
     * 请求回退
     * */
    int fallback = 0;
    /**
     * 请求次数
     * */
    int retryTime = 0;
    /**
     * Holds one of the RETRY_WITH_SSL_ERROR constants and starts at no retry. The listener writes
     * it even when time collection is off.
     */
    int retrySSLErrorResult = RETRY_WITH_SSL_ERROR_NO_RETRY;
    /**
     * 每一次请求 产生核心事件事件
     * */
    List<StatisticsEntity> coreEventEntityList = new ArrayList<>();

    public String getUrl() {
        return this.url;
    }

    public long getSendElapsedTime() {
        return this.sendElapsedTime;
    }

    public long getSendStandardTime() {
        return this.sendStandardTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getQueueStartTime() {
        return this.queueStartTime;
    }

    public long getQueueEndTime() {
        return this.queueEndTime;
    }

    public long getInterceptStartTime() {
        return this.interceptStartTime;
    }

    public long getInterceptEndTime() {
        return this.interceptEndTime;
    }

    public long getParseStartTime() {
        return this.parseStartTime;
    }

    public long getParseEndTime() {
        return this.parseEndTime;
    }

    public long getDeliverStartTime() {
        return this.deliverStartTime;
    }

    public long getDeliverEndTime() {
        return this.deliverEndTime;
    }

    public int getCanceled() {
        return this.canceled;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public Exception getException() {
        return this.exception;
    }

    public long getReqSn() {
        return this.reqSn;
    }

    public long getNano() {
        return this.nano;
    }

    /**
     * Success means only that no exception was recorded; a response carrying an error status but
     * no exception still counts as success.
     */
    public boolean isSuccess() {
        return this.exception == null;
    }

    /**
     * Prefers the host of the last StatisticsEntity. With none recorded it parses the stored url,
     * and it returns an empty string when url is also null.
     */
    public String getHost() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            if (null == url) {
                return "";
            }
            Uri uri = Uri.parse(url);
            return uri.getHost();
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.host;
    }

    /**
     * Both ends use SystemClock.elapsedRealtime: sent at 1000 and ended at 1350 gives 350 ms. If
     * neither was set, both stay 0 and the result is 0.
     */
    public long getTotalTime() {
        return endTime - sendElapsedTime;
    }

    /**
     * Reports the request body size from the last StatisticsEntity only, so earlier entries in the
     * list are not summed.
     */
    public long getRequestLength() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.requestBodyLength;
    }

    public long getResponseLength() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.responseBodyLength;
    }

    public String getMethod() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return "";
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.method;
    }

    /**
     * Returns the last entry's protocol field, while getProtoType returns its scheme.
     */
    public String getProtoVersion() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return "";
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.protocol;
    }

    public String getProtoType() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return "";
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.scheme;
    }

    /**
     * The server address comes from the last entry; with an empty list the result is an empty
     * string rather than null.
     */
    public String getServerIp() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return "";
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.serverIP;
    }

    /**
     * Like the other single-entry getters, this returns the last entry's call duration, not a
     * total across entries; an empty list gives 0.
     */
    public long getOkHttpTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.callDuration;
    }

    public long getDnsTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.dnsDuration;
    }

    public long getConnectTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.connectDuration;
    }

    public long getSecConnectTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.secureConnectDuration;
    }

    public long getRequestHeaderTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.requestHeaderDuration;
    }

    public long getRequestBodyTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.requestBodyDuration;
    }

    public long getNetworkLatencyTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.networkLatency;
    }

    public long getResponseHeaderTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.responseHeaderDuration;
    }

    public long getResponseBodyTime() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.responseBodyDuration;
    }

    /**
     * Returns the status code of the last entry, and also 0 when no entry exists.
     */
    public int getRespCode() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return 0;
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.respCode;
    }

    public String getRespComp() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return "";
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.respComp;
    }

    public String getConnAlive() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return "";
        }
        StatisticsEntity statisticsEntity = coreEventEntityList.get(coreEventEntityList.size() - 1);
        return statisticsEntity.connAlive;
    }

    public boolean isDuplicate() {
        return this.duplicate;
    }

    public boolean isFromCache() {
        return this.cache;
    }

    /**
     * Unlike the other getters, this walks every StatisticsEntity and appends each non-null
     * exception's string form with no separator, so two failures read as one run-on string. No
     * failures give an empty string.
     */
    public String getRetryMsg() {
        if (null == coreEventEntityList || coreEventEntityList.size() == 0) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (StatisticsEntity statisticsEntity : coreEventEntityList) {
            if (null != statisticsEntity.exception) {
                str.append(statisticsEntity.exception);
            }
        }
        return str.toString();
    }

    public int getQueueSize() {
        return queueSize;
    }

    public long getInitStandardTime() {
        return initStandardTime;
    }

    public void setInitStandardTime(long initStandardTime) {
        this.initStandardTime = initStandardTime;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public long getAdjStandardTime() {
        return adjStandardTime;
    }

    public void setAdjStandardTime(long adjStandardTime) {
        this.adjStandardTime = adjStandardTime;
    }

    public int getSync() {
        return sync;
    }

    public int getRetrySSLErrorResult() {
        return retrySSLErrorResult;
    }

    public void setRetrySSLErrorResult(int retrySSLErrorResult) {
        this.retrySSLErrorResult = retrySSLErrorResult;
    }

    /**
     * requestId and callId are written by the listener's onHttpRequestStart before the APM start
     * callback runs.
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getCallId() {
        return callId;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public int getFallback() {
        return fallback;
    }
}
