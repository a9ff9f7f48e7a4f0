package org.velreren.net.httpengine.eventlistener;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Connection events of one call, with the call given as its URL.
 */
public interface IConnectListener {
    void connectStart(String url, InetSocketAddress inetSocketAddress, Proxy proxy);

    void connectEnd(String url, InetSocketAddress inetSocketAddress, Proxy proxy, String protocol);

    void connectFailed(String url, InetSocketAddress inetSocketAddress, Proxy proxy, String protocol, IOException ioe);

    /**
     * The V6FallbackV4 events name the IPv6 address given up, the IPv4 address used instead, and
     * the exception that caused it.
     */
    void connectV6FallbackV4(String url, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception);

    void transferV6FallbackV4(String url, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception);
}
