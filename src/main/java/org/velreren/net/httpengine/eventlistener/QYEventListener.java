/*
 * Records one call's progress into a single StatisticsEntity. Each start event stamps a time, and
 * each matching end event stamps another and stores the difference. The header and body events
 * also copy the URL, method, host, scheme, server IP, protocol, status code and sizes. Times come
 * from SystemClock.elapsedRealtime, so durations ignore wall-clock changes, while follow-up
 * timestamps use wall-clock milliseconds. One instance holds one entity, so events from a second
 * call would overwrite the first.
 */
package org.velreren.net.httpengine.eventlistener;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.HttpLog;
import org.velreren.net.toolbox.StringTool;

public class QYEventListener extends EventListener {

    /**
     * Fields start at zero or null, so an end event whose start never fired yields a duration
     * equal to the raw clock reading.
     */
    private StatisticsEntity entity = new StatisticsEntity();

    public QYEventListener() {
    }

    @Override
    public void callStart(Call call) {
        entity.url = StringTool.getUrl(call);
        entity.callStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        entity.dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        entity.dnsEndTime = SystemClock.elapsedRealtime();
        entity.dnsDuration = entity.dnsEndTime - entity.dnsStartTime;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Each connection attempt overwrites the start time and server IP, so after a failed
        // attempt and a retry these values describe the last attempt.
        entity.connectStartTime = SystemClock.elapsedRealtime();
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            entity.serverIP = inetSocketAddress.getAddress().getHostAddress();
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        entity.secureConnectStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        entity.secureConnectEndTime = SystemClock.elapsedRealtime();
        entity.secureConnectDuration = entity.secureConnectEndTime - entity.secureConnectStartTime;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        entity.connectEndTime = SystemClock.elapsedRealtime();
        entity.connectDuration = entity.connectEndTime - entity.connectStartTime;
        entity.protocol = StringTool.getProtocol(protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
        // A failure is timed like connectEnd, so connectDuration covers the failed attempt until
        // another attempt replaces it.
        entity.connectEndTime = SystemClock.elapsedRealtime();
        entity.connectDuration = entity.connectEndTime - entity.connectStartTime;
        entity.protocol = StringTool.getProtocol(protocol);
        HttpLog.v("Statistics: " + ioe);
    }


    @Override
    public void requestHeadersStart(Call call) {
        entity.requestHeaderStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // When a pooled connection is reused, OkHttp skips the connect events, so server IP and
        // protocol are still null here and are read from the call's current connection instead.
        if (entity.serverIP == null) {
            entity.serverIP = getServerIp(call);
        }
        // Each clause guards the next, since the stream allocation or its connection may be
        // absent; if either is, protocol stays null.
        if (entity.protocol == null
                && Internal.instance.streamAllocation(call) != null
                && Internal.instance.streamAllocation(call).connection() != null) {
            Protocol protocol = Internal.instance.streamAllocation(call).connection().protocol();
            entity.protocol = StringTool.getProtocol(protocol);
        }
        entity.requestHeaderEndTime = SystemClock.elapsedRealtime();
        entity.requestHeaderDuration = entity.requestHeaderEndTime - entity.requestHeaderStartTime;
        entity.method = request.method();
        entity.host = request.url().host();
        entity.scheme = request.url().scheme();
        entity.connAlive = request.header("Connection");
    }

    @Override
    public void requestBodyStart(Call call) {
        entity.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long bodyByteCount) {
        entity.requestBodyEndTime = SystemClock.elapsedRealtime();
        entity.requestBodyDuration = entity.requestBodyEndTime - entity.requestBodyStartTime;
        entity.requestBodyLength = bodyByteCount;
    }


    @Override
    public void responseHeadersStart(Call call) {
        entity.responseHeaderStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        entity.responseHeaderEndTime = SystemClock.elapsedRealtime();
        entity.responseHeaderDuration = entity.responseHeaderEndTime - entity.responseHeaderStartTime;
        entity.respCode = response.code();
        entity.respComp = response.header("content-encoding");
        // A nonzero body end time means a body was sent, so latency runs from the end of the body;
        // otherwise it runs from the end of the headers. For example, if headers end at 1000, the
        // body ends at 1020 and response headers end at 1150, latency is 130; with no body it
        // would be 150.
        if (entity.requestBodyEndTime != 0) {
            entity.networkLatency = entity.responseHeaderEndTime - entity.requestBodyEndTime;
        } else {
            entity.networkLatency = entity.responseHeaderEndTime - entity.requestHeaderEndTime;
        }
    }


    @Override
    public void responseBodyStart(Call call) {
        entity.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long bodyByteCount) {
        entity.responseBodyLength = bodyByteCount;
        entity.responseBodyEndTime = SystemClock.elapsedRealtime();
        entity.responseBodyDuration = entity.responseBodyEndTime - entity.responseBodyStartTime;
    }


    @Override
    public void callEnd(Call call) {
        entity.callEndTime = SystemClock.elapsedRealtime();
        entity.callDuration = entity.callEndTime - entity.callStartTime;
    }

    @Override
    public void callFailed(Call call, IOException exception) {
        entity.callEndTime = SystemClock.elapsedRealtime();
        // A failed call records its end time and exception, and callDuration is computed the same
        // way as for a successful call.
        entity.callDuration = entity.callEndTime - entity.callStartTime;
        entity.exception = exception;
        HttpLog.v("Statistics: " + exception);
    }

    public void followUpRequest(Request request) {
        String followUpUrl = request.url().toString();
        HttpLog.d("FOLLOW_UP url = " + followUpUrl);
        // The array is created on the first follow-up, and each follow-up then appends an object
        // holding its URL and wall-clock time.
        if (entity.followUpInfo == null) {
            entity.followUpInfo = new JSONArray();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", followUpUrl);
            jsonObject.put("timestamp", System.currentTimeMillis());
            entity.followUpInfo.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the numeric host address of the route behind the call's current connection, or null
     * when no allocation, connection, route or resolved address exists.
     */
    private String getServerIp(Call call) {
        if (Internal.instance.streamAllocation(call) != null
                && Internal.instance.streamAllocation(call).connection() != null
                && Internal.instance.streamAllocation(call).connection().route() != null) {
            InetSocketAddress inetSocketAddress = Internal.instance.streamAllocation(call).connection().route().socketAddress();
            if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                return inetSocketAddress.getAddress().getHostAddress();
            }
        }
        return null;
    }

    /**
     * The caller gets this same mutable object, not a copy.
     */
    public StatisticsEntity getStatisticsEntity() {
        return entity;
    }

}
