package com.velreren.net.adapter.ipv6;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Connection events of a request (url may be null), including IPv6 to IPv4 fallbacks.
 */
public interface IConnectionListener {
    void connectStart(String url, InetSocketAddress address, Proxy proxy);

    void connectEnd(String url, InetSocketAddress address, Proxy proxy, String protocol);

    void connectFailed(String url, InetSocketAddress address, Proxy proxy, String protocol, IOException e);

    /**
     * A switch from address6 to address4 while connecting; e is what failed on IPv6.
     */
    void connectV6FallbackV4(String url, Inet6Address address6, Inet4Address address4, Exception e);

    /**
     * The same switch, made during data transfer rather than while connecting.
     */
    void transferV6FallbackV4(String url, Inet6Address address6, Inet4Address address4, Exception e);
}
