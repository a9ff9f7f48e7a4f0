package org.velreren.net.httpengine.impl;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

import org.velreren.net.dns.DefaultDns;
import org.velreren.net.httpengine.AbsDnsAddressListPolicy;
import org.velreren.net.httpengine.IDnsPolicy;
import org.velreren.net.httpengine.ipv6.IDnsCustomizer;

/**
 * Take over native okhttp dns.
 */
public class OkHttpDns implements Dns {

    /**
     * Every instance shares this one hash code, which matches equals treating any two OkHttpDns as
     * equal.
     */
    private static Object object = new Object();// for equals and hashCode

    private IDnsCustomizer dnsCustomizer;

    private Dns proxy = null;

    private IDnsPolicy dnsPolicy;

    /**
     * Creates a wrapper for the given delegate dns.
     *  @param delegate - {@link Dns}
     */
    public OkHttpDns(Dns delegate) {
        this.proxy = delegate;
        if (this.proxy == null) {
            this.proxy = new DefaultDns();
        }
    }

    @Override
    public List<InetAddress> lookup(final String hostName) throws UnknownHostException {

        // The policy is tried first; the proxy is only asked when the policy is absent or yields
        // nothing, so only proxy results pass through the customizer.
        if (dnsPolicy != null) {
            if (dnsPolicy instanceof AbsDnsAddressListPolicy) {
                List<InetAddress> inetAddressList =
                        ((AbsDnsAddressListPolicy) dnsPolicy).getIpAddressListByHostName(hostName);
                // A null or empty list from the policy falls through to the proxy rather than
                // being returned.
                if (inetAddressList != null && !inetAddressList.isEmpty()) {
                    return inetAddressList;
                }
            } else {
                String ip = dnsPolicy.getIpAddressByHostName(hostName);
                if (!TextUtils.isEmpty(ip)) {
                    List<InetAddress> list = new ArrayList<>();
                    // The policy's string goes through InetAddress.getByName, so a host name
                    // rather than a literal address would trigger a real lookup here.
                    list.add(InetAddress.getByName(ip));
                    return list;
                }
            }
        }

        // The returned list is handed to the customizer as is, so it must be mutable if the
        // customizer edits it.
        List<InetAddress> list = this.proxy.lookup(hostName);

        // customize  host
        if (dnsCustomizer != null) {
            dnsCustomizer.customize(list, hostName);
        }
        return list;
    }

    /**
     * @return the policy consulted before the proxy dns
     */
    public IDnsPolicy getDnsPolicy() {
        return dnsPolicy;
    }

    /**
     * Sets the policy consulted before falling back to the proxy dns.
     *
     * @param dnsPolicy the dns policy
     */
    public void setDnsPolicy(IDnsPolicy dnsPolicy) {
        this.dnsPolicy = dnsPolicy;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Any two OkHttpDns instances compare equal, whatever their proxy, policy or customizer.
        if (obj instanceof OkHttpDns) {
            return true;
        }
        return false;
    }

    /**
     * @param dnsCustomizer @see {@link IDnsCustomizer}
     */
    public void setDnsCustomizer(IDnsCustomizer dnsCustomizer) {
        this.dnsCustomizer = dnsCustomizer;
    }

}
