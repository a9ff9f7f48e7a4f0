package org.velreren.net.httpengine;

import java.net.InetAddress;
import java.util.List;

/**
 * A DNS policy that answers with a whole address list.
 */
public abstract class AbsDnsAddressListPolicy implements IDnsPolicy {
    /**
     * Gives every address of the host, not just the single one of getIpAddressByHostName.
     */
    public abstract List<InetAddress> getIpAddressListByHostName(String hostName);
}
