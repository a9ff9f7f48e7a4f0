/*
 * Records, for debug builds only, when each phase of an OkHttp call starts and ends, turns each
 * start/end pair into a duration, and logs a one-line summary when the call ends or fails. Every
 * callback returns at once unless ILog.sDebug is set, so release builds leave the entity at its
 * defaults. All callbacks write into one StatisticsEntity owned by the listener. Each duration is
 * computed in the end callback from the start callback's earlier timestamp, so it is only
 * meaningful when both events fire in that order.
 */
package org.velreren.basecore.imageloader.statistics;

import android.os.SystemClock;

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

import org.velreren.basecore.imageloader.ILog;

public class QYEventListener extends EventListener {

    /**
     * Created once and never reset, so if one listener instance sees several calls, later calls
     * overwrite earlier values and serverIP or protocol may be kept from a previous call.
     */
    private StatisticsEntity entity = new StatisticsEntity();

    @Override
    public void callStart(Call call) {
        if (!ILog.sDebug) {
            return;
        }
        entity.url = getUrl(call);
        // elapsedRealtime is monotonic since boot, so differences between these timestamps are
        // unaffected by wall-clock changes.
        entity.callStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (!ILog.sDebug) {
            return;
        }
        entity.dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (!ILog.sDebug) {
            return;
        }
        entity.dnsEndTime = SystemClock.elapsedRealtime();
        // Example: dnsStart at 1000 ms and dnsEnd at 1040 ms gives 40; if dnsStart was never
        // recorded its field is 0 and the duration equals the raw timestamp.
        entity.dnsDuration = entity.dnsEndTime - entity.dnsStartTime;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (!ILog.sDebug) {
            return;
        }
        entity.connectStartTime = SystemClock.elapsedRealtime();
        // The socket address may be unresolved, so the host address is read only when an
        // InetAddress is present.
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            entity.serverIP = inetSocketAddress.getAddress().getHostAddress();
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        if (!ILog.sDebug) {
            return;
        }
        entity.secureConnectStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (!ILog.sDebug) {
            return;
        }
        entity.secureConnectEndTime = SystemClock.elapsedRealtime();
        entity.secureConnectDuration = entity.secureConnectEndTime - entity.secureConnectStartTime;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (!ILog.sDebug) {
            return;
        }
        entity.protocol = getProtocol(protocol);
        entity.connectEndTime = SystemClock.elapsedRealtime();
        entity.connectDuration = entity.connectEndTime - entity.connectStartTime;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException e) {
        if (!ILog.sDebug) {
            return;
        }
        // Fills the same fields as connectEnd, so a later successful connectEnd on a retried route
        // overwrites them.
        entity.protocol = getProtocol(protocol);
        entity.connectEndTime = SystemClock.elapsedRealtime();
        entity.connectDuration = entity.connectEndTime - entity.connectStartTime;
        ILog.d("connectFailed: " + e);
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (!ILog.sDebug) {
            return;
        }
        entity.requestHeaderStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (!ILog.sDebug) {
            return;
        }
        entity.requestHeaderEndTime = SystemClock.elapsedRealtime();
        entity.requestHeaderDuration = entity.requestHeaderEndTime - entity.requestHeaderStartTime;
        // Fallback for when the connect callbacks did not set serverIP: reads the route of the
        // connection the call is using through OkHttp's internal stream allocation.
        if (entity.serverIP == null) {
            InetSocketAddress inetSocketAddress = Internal.instance.streamAllocation(call).connection().route().socketAddress();
            if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                entity.serverIP = inetSocketAddress.getAddress().getHostAddress();
            }
        }
        // Same fallback for the protocol, taken from the call's current connection.
        if (entity.protocol == null) {
            Protocol protocol = Internal.instance.streamAllocation(call).connection().protocol();
            entity.protocol = getProtocol(protocol);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        if (!ILog.sDebug) {
            return;
        }
        entity.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (!ILog.sDebug) {
            return;
        }
        entity.requestBodyEndTime = SystemClock.elapsedRealtime();
        entity.requestBodyDuration = entity.requestBodyEndTime - entity.requestBodyStartTime;
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (!ILog.sDebug) {
            return;
        }
        entity.responseHeaderStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (!ILog.sDebug) {
            return;
        }
        entity.responseHeaderEndTime = SystemClock.elapsedRealtime();
        entity.responseHeaderDuration = entity.responseHeaderEndTime - entity.responseHeaderStartTime;
    }

    @Override
    public void responseBodyStart(Call call) {
        if (!ILog.sDebug) {
            return;
        }
        entity.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (!ILog.sDebug) {
            return;
        }
        entity.responseBodyEndTime = SystemClock.elapsedRealtime();
        entity.responseBodyDuration = entity.responseBodyEndTime - entity.responseBodyStartTime;
    }

    @Override
    public void callEnd(Call call) {
        if (!ILog.sDebug) {
            return;
        }
        entity.callEndTime = SystemClock.elapsedRealtime();
        // Spans the whole call, from callStart to here, so it includes every phase timed above.
        entity.callDuration = entity.callEndTime - entity.callStartTime;
        // Logs the duration summary from toString, not the raw timestamps from getResult.
        ILog.d("callEnd statistics: " + entity.toString());
    }

    @Override
    public void callFailed(Call call, IOException e) {
        if (!ILog.sDebug) {
            return;
        }
        // The failure path records the same end time and duration as callEnd, then logs the
        // exception on a separate line.
        entity.callEndTime = SystemClock.elapsedRealtime();
        entity.callDuration = entity.callEndTime - entity.callStartTime;
        ILog.d("callFailed statistics: " + entity.toString());
        ILog.d("callfailed: " + e);
    }

    /**
     * Null-safe conversion; a non-null protocol yields its toString form, e.g. "http/1.1" for
     * HTTP_1_1.
     */
    private String getProtocol(Protocol protocol) {
        return protocol != null ? protocol.toString() : null;
    }

    /**
     * Returns null when the call, its request or its URL is missing, leaving url unset in the
     * summary.
     */
    private String getUrl(Call call) {
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().toString();
        }
        return null;
    }
}
