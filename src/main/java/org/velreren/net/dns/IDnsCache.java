/*
 * Host-keyed store of address lists that DnsPrefetcher writes its results into.
 */
package org.velreren.net.dns;

import java.net.InetAddress;
import java.util.List;

public interface IDnsCache {
    List<InetAddress> get(String host);

    void update(String host, List<InetAddress> addresses);

    void remove(String host);
}
