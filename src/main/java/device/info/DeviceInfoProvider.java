package device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Where the collector reads privacy-relevant device values (a TV and a phone differ).
 */
public interface DeviceInfoProvider {
    String getDnsServers();

    String getWifiScanInfo(Context context);

    String getNoneValue(Context context);

    String getNoneValueAlt(Context context);

    String getDeviceId(Context context);

    String getBssidAndSsid();

    String getAndroidId2(Context context);

    String getIpAddress2();

    PackageInfo getPackageInfo(Context context, String packageName);

    /**
     * Whether this provider can be used on the current device. FallbackDeviceInfo always answers
     * true.
     */
    boolean isSupported();
}
