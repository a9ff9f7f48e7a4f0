/*
 * Resolves host names by delegating straight to OkHttp's system resolver, with no caching or
 * filtering.
 */
package org.velreren.net.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class DefaultDns implements Dns {
    @Override
    public List<InetAddress> lookup(String s) throws UnknownHostException {
        return Dns.SYSTEM.lookup(s);
    }
}
