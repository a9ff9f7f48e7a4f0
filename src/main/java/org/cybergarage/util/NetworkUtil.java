/*
 * Finds a local non-loopback IPv4 address by walking every network interface that is up, mapping
 * its name prefix to a NETWORK_TYPE and keeping one address per type. A caller asks for one type,
 * or passes null to get the first non-empty address in enum declaration order (eth, wlan, softap,
 * p2p). A failed or absent interface enumeration gives null.
 */
package org.cybergarage.util;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

public final class NetworkUtil {
    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * Constant names are matched as interface name prefixes, and their declaration order is the
     * fallback priority when no type is requested.
     */
    public enum NETWORK_TYPE {
        eth,
        wlan,
        softap,
        p2p
    }

    /**
     * 获取本地的IPv4地址，按NETWORK_TYPE的顺序取第一个可用地址
     */
    public static String getLocalIpv4Address() {
        return getLocalIpv4AddressByType(null);
    }

    /**
     * 根据类型获取IPv4地址
     * @param network_type 网络类型，为null时按NETWORK_TYPE的顺序取第一个可用地址
     */
    public static String getLocalIpv4AddressByType(NETWORK_TYPE network_type) {

        Enumeration<NetworkInterface> tEnumeration;
        try {
            tEnumeration = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            Debug.error(TAG, " getLocalIpAddressByType # ", e);
            return null;
        }
        if (tEnumeration == null) {
            Debug.e(TAG, " getLocalIpAddressByType # none");
            return null;
        }
        // Holds one address per type, so when several matching interfaces or addresses exist, the
        // last one enumerated overwrites earlier ones.
        HashMap<NETWORK_TYPE, String> HashAddress = new HashMap();
        Debug.d(TAG, " getLocalIpAddressByType # Enum start");
        while (tEnumeration.hasMoreElements()) {
            NetworkInterface nif = tEnumeration.nextElement();
            String networkInterfaceName = nif.getName();
            if (!isNetworkInterfaceUp(nif)) {
                Debug.e(TAG, " getLocalIpAddressByType # ", networkInterfaceName, " is not up,ignore!");
                continue;
            }
            NETWORK_TYPE nt = getNetworkTypeByName(networkInterfaceName);
            if (nt == null) {
                Debug.e(TAG, " getLocalIpAddressByType # ", networkInterfaceName, " is not need,ignore!");
                continue;
            }

            Enumeration<InetAddress> intfEnum = nif.getInetAddresses();
            while (intfEnum.hasMoreElements()) {
                InetAddress address = intfEnum.nextElement();
                String ip = address.getHostAddress();
                // IPv6 and loopback addresses are skipped; only the textual IPv4 form is kept.
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    HashAddress.put(nt, ip);
                    Debug.e(TAG, " getLocalIpAddressByType # got IP:", ip, " from:", networkInterfaceName);
                } else {
                    Debug.e(TAG, " getLocalIpAddressByType # ignore IP:", ip, " from:", networkInterfaceName);
                }
            }
        }
        Debug.d(TAG, " getLocalIpAddressByType # Enum end");
        // With a type given there is no fallback: if that type collected no address, null is
        // returned.
        if (network_type != null) {
            return HashAddress.get(network_type);
        }
        for (NETWORK_TYPE nt_tmp : NETWORK_TYPE.values()) {
            String address = HashAddress.get(nt_tmp);
            Debug.e(TAG, " getLocalIpAddressByType # enum:", nt_tmp.name(), " IP:", address);
            if (!TextUtils.isEmpty(address)) {
                return address;
            }
        }
        return null;
    }

    private static NETWORK_TYPE getNetworkTypeByName(String pName){
        for (NETWORK_TYPE nt: NETWORK_TYPE.values()) {
            // The first prefix match in declaration order wins; "p2p-wlan0-0" maps to p2p because
            // it does not start with "wlan".
            if (pName.startsWith(nt.name())) {
                return nt;
            }
        }
        return null;
    }

    private static boolean isNetworkInterfaceUp(NetworkInterface pNetworkInterface) {
        if (pNetworkInterface == null) {
            return false;
        } else {
            try {
                return pNetworkInterface.isUp();
            } catch (SocketException e) {
                // An interface whose state cannot be read is treated as down and skipped.
                return false;
            }
        }
    }

}
