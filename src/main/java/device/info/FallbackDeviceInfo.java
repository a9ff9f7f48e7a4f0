package device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.velreren.baselib.privacy.PrivacyApi;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone's device values, read through the privacy gate (PrivacyApi): what the user did not
 * allow, or the phone does not give, is empty.
 */
public class FallbackDeviceInfo implements DeviceInfoProvider {
    @Override
    public String getDnsServers() {
        return "";
    }

    @Override
    public String getWifiScanInfo(Context context) {
        // A fixed text; no Wi-Fi scan is read here.
        return "no wifilist";
    }

    @Override
    public String getNoneValue(Context context) {
        return "";
    }

    @Override
    public String getNoneValueAlt(Context context) {
        return "";
    }

    @Override
    public String getDeviceId(Context context) {
        String id = PrivacyApi.getPhDevId(context);
        // A null from the gate becomes "", so callers never see null.
        return id == null ? "" : id;
    }

    @Override
    public String getBssidAndSsid() {
        // A fixed text; no BSSID or SSID is read here.
        return "[,]";
    }

    @Override
    public String getAndroidId2(Context context) {
        String id = PrivacyApi.getPhAndId(context);
        return id == null ? "" : id;
    }

    @Override
    public String getIpAddress2() {
        try {
            // The first non-loopback IPv4 address in enumeration order wins, and IPv6 is skipped.
            // Any failure while listing gives "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    @Override
    public PackageInfo getPackageInfo(Context context, String packageName) {
        // Flags 0 ask for basic package data only. The result is passed on as the gate returns it,
        // with no null check.
        return PrivacyApi.getPhPkgInfo(context, packageName, 0);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
