package org.velreren.net.httpengine.ipv6;

import java.net.InetAddress;
import java.util.List;

/**
 * Edits, in place, the address list that the DNS returned for a host (e.g. its IPv4/IPv6 order).
 */
public interface IDnsCustomizer {
    /**
     * Changes must be made to addresses itself; nothing is returned.
     */
    void customize(List<InetAddress> addresses, String hostName);
}
