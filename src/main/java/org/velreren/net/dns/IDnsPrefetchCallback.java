/*
 * Receives the outcome of one background host lookup from DnsPrefetcher.
 */
package org.velreren.net.dns;

import java.net.InetAddress;
import java.util.List;

public interface IDnsPrefetchCallback {
    void onDnsPrefetchSuccess(String host, List<InetAddress> inetAddressList);

    void onDnsPrefetchFail(String host);
}
