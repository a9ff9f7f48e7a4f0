/*
 * Fans out every OkHttp event for a call to an ordered list of EventListeners. A QYEventListener
 * that collects timing statistics always comes first, followed by any core listeners registered
 * afterwards, in registration order. Each override loops over the list with identical arguments,
 * and getStatisticsEntity exposes what the statistics listener has recorded. Listeners run
 * synchronously, one after another, on the thread that reports the event.
 */
package org.velreren.net.httpengine.eventlistener;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEventListener extends EventListener {

    /**
     * Created with this dispatcher and put at index 0 by the constructor, so it always sees each
     * event before any registered listener.
     */
    private QYEventListener statisticsListener = new QYEventListener();

    /**
     * Every callback iterates this plain ArrayList, so registration belongs before the call starts
     * emitting events; adding while a loop runs can throw ConcurrentModificationException.
     */
    private ArrayList<EventListener> registeredListeners = new ArrayList<>();

    public OkHttpEventListener(Call call) {
        registeredListeners.add(statisticsListener);
    }

    public void registerCoreEventListener(EventListener coreListener) {
        // Null is ignored; the same listener passed twice is kept twice and then receives each
        // event twice.
        if (coreListener != null) {
            registeredListeners.add(coreListener);
        }
    }

    @Override
    public void callStart(Call call) {
        // If a listener throws, the exception leaves the loop and listeners later in the list miss
        // this event.
        for (EventListener listener : registeredListeners) {
            listener.callStart(call);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        for (EventListener listener : registeredListeners) {
            listener.dnsStart(call, domainName);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        for (EventListener listener : registeredListeners) {
            listener.dnsEnd(call, domainName, inetAddressList);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        for (EventListener listener : registeredListeners) {
            listener.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        for (EventListener listener : registeredListeners) {
            listener.secureConnectStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        for (EventListener listener : registeredListeners) {
            listener.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        // Protocol and proxy may be null and are handed on as received, so each listener must
        // handle null.
        for (EventListener listener : registeredListeners) {
            listener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
        // ioe is annotated nullable here, so listeners receiving connectFailed should not assume
        // an exception is present.
        for (EventListener listener : registeredListeners) {
            listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        for (EventListener listener : registeredListeners) {
            listener.requestHeadersStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        for (EventListener listener : registeredListeners) {
            listener.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        for (EventListener listener : registeredListeners) {
            listener.requestBodyStart(call);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long bodyByteCount) {
        for (EventListener listener : registeredListeners) {
            listener.requestBodyEnd(call, bodyByteCount);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        for (EventListener listener : registeredListeners) {
            listener.responseHeadersStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        for (EventListener listener : registeredListeners) {
            listener.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        for (EventListener listener : registeredListeners) {
            listener.responseBodyStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long bodyByteCount) {
        for (EventListener listener : registeredListeners) {
            listener.responseBodyEnd(call, bodyByteCount);
        }
    }

    @Override
    public void callEnd(Call call) {
        for (EventListener listener : registeredListeners) {
            listener.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException exception) {
        for (EventListener listener : registeredListeners) {
            listener.callFailed(call, exception);
        }
    }

    @Override
    public void connectV6FallbackV4(Call call, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception) {
        // Dispatched like the standard events; ConnectListenerAdapter defines a method with this
        // signature, so a registered adapter receives it.
        for (EventListener listener : registeredListeners) {
            listener.connectV6FallbackV4(call, inet6Address, inet4Address, exception);
        }
    }

    @Override
    public void transferV6FallbackV4(Call call, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception) {
        for (EventListener listener : registeredListeners) {
            listener.transferV6FallbackV4(call, inet6Address, inet4Address, exception);
        }
    }

    @Override
    public void followUpRequest(Request request) {
        for (EventListener listener : registeredListeners) {
            listener.followUpRequest(request);
        }
    }


    /**
     * Returns the live entity that the statistics listener keeps mutating, not a snapshot, so
     * values read before callEnd or callFailed may still change.
     */
    public StatisticsEntity getStatisticsEntity() {
        if (statisticsListener != null) {
            return statisticsListener.getStatisticsEntity();
        }
        return null;
    }
}
