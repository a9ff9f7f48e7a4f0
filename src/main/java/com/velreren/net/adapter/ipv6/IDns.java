package com.velreren.net.adapter.ipv6;

import java.net.InetAddress;
import java.util.List;

/**
 * Reorders a host's resolved addresses (e.g. IPv6 first) in place.
 */
public interface IDns {
    /**
     * Must reorder the given list in place; nothing is returned.
     */
    void sort(List<InetAddress> addresses, String hostname);
}
