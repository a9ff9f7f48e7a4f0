/*
 * Adapts OkHttp's per-call event callbacks to an IConnectListener. Only connection start, end and
 * failure, plus the two IPv6-to-IPv4 fallback events, are forwarded; every other event is accepted
 * and ignored. Each forwarded call replaces the Call with the string from StringTool.getUrl and,
 * where present, the Protocol with the string from StringTool.getProtocol. Addresses, proxy and
 * exceptions pass through unchanged.
 */
package org.velreren.net.httpengine.eventlistener;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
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

import org.velreren.net.toolbox.StringTool;

public class ConnectListenerAdapter extends EventListener {

    /**
     * May be null; every forwarding method checks it, so a null listener turns the adapter into a
     * no-op.
     */
    private IConnectListener connectListener;

    public ConnectListenerAdapter(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void callStart(Call call) {
    }

    @Override
    public void dnsStart(Call call, String domainName) {
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (connectListener != null) {
            connectListener.connectStart(StringTool.getUrl(call), inetSocketAddress, proxy);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        if (connectListener != null) {
            // Proxy and protocol arrive nullable and are handed on as received, the protocol only
            // after StringTool.getProtocol converts it.
            connectListener.connectEnd(StringTool.getUrl(call), inetSocketAddress, proxy, StringTool.getProtocol(protocol));
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        if (connectListener != null) {
            // The IOException is passed through as received, so the listener sees why this address
            // failed.
            connectListener.connectFailed(StringTool.getUrl(call), inetSocketAddress, proxy, StringTool.getProtocol(protocol), ioe);
        }
    }

    /**
     * Forwards both addresses and the exception unchanged, with the Call reduced to its URL
     * string.
     */
    public void connectV6FallbackV4(Call call, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception) {
        if (connectListener != null) {
            connectListener.connectV6FallbackV4(StringTool.getUrl(call), inet6Address, inet4Address, exception);
        }
    }

    /**
     * Same forwarding as connectV6FallbackV4, but to the listener's transfer-stage method.
     */
    public void transferV6FallbackV4(Call call, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception) {
        if (connectListener != null) {
            connectListener.transferV6FallbackV4(StringTool.getUrl(call), inet6Address, inet4Address, exception);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
    }

    @Override
    public void requestBodyStart(Call call) {
    }

    @Override
    public void requestBodyEnd(Call call, long bodyByteCount) {
    }

    @Override
    public void responseHeadersStart(Call call) {
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
    }

    @Override
    public void responseBodyStart(Call call) {
    }

    @Override
    public void responseBodyEnd(Call call, long bodyByteCount) {
    }

    @Override
    public void callEnd(Call call) {
    }

    @Override
    public void callFailed(Call call, IOException exception) {
    }
}
