package org.velreren.net.httpengine;

/**
 * Answers a host's address before the system DNS is asked; null or empty means no answer.
 */
public interface IDnsPolicy {
    /**
     * Returns a single address, as text, for the host.
     */
    String getIpAddressByHostName(String hostName);
}
