/*
 * Store of address lists keyed by both a network key and a host name.
 */
package org.velreren.net.dns;

import java.net.InetAddress;
import java.util.List;

public interface IDnsApCache {
    List<InetAddress> get(String currentKey, String host);

    void update(String currentKey, String host, List<InetAddress> hosts);

    void remove(String currentKey, String host);
}
