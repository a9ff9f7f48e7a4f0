/*
 * Supplies device and network details for DeviceInfoProvider by reading them through the
 * PrivacyTVApi singleton, except getPackageInfo, which asks the PackageManager. Raw values are
 * reformatted into strings: DHCP DNS addresses as dotted quads, the Wi-Fi scan as a JSON array,
 * and the connected network as "[bssid,ssid]".
 */
package device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;

import com.gala.video.lib.framework.core.privacy.PrivacyTVApi;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacyDeviceInfo implements DeviceInfoProvider {
    @Override
    public String getDnsServers() {
        String dnsStr = "";
        if (PrivacyTVApi.Companion.getInstance().getDhcp() != null) {
            int dns1 = PrivacyTVApi.Companion.getInstance().getDhcp().dns1;
            int dns2 = PrivacyTVApi.Companion.getInstance().getDhcp().dns2;
            dnsStr = formatIp(dns1) + "," + formatIp(dns2);
        }
        return dnsStr;
    }

    @Override
    public String getWifiScanInfo(Context context) {
        List<ScanResult>  wifiList =PrivacyTVApi.Companion.getInstance().getWifiScanList();
        if (wifiList == null) {
            return "wifiManager.getScanResults == null";
        }
        if (wifiList.size() > 0) {
            JSONArray jScanArray = new JSONArray();
            for (int i = 0; i < wifiList.size() && i < 20; i++) {
                ScanResult scanResult = wifiList.get(i);
                if (scanResult != null) {
                    String ssid = scanResult.SSID;
                    String bssid = scanResult.BSSID;
                    String capabilities = scanResult.capabilities;
                    int level = scanResult.level;
                    int frequency = scanResult.frequency;
                    JSONObject jScanObject = new JSONObject();
                    // If a put fails, the partly filled object is still appended to the array.
                    try {
                        jScanObject.put("ssid", ssid);
                        jScanObject.put("bssid", bssid);
                        jScanObject.put("capabilities", capabilities);
                        jScanObject.put("level", level);
                        jScanObject.put("frequency", frequency);
                    } catch (Throwable th) {
                        FpUtils.doNothing();
                    }
                    jScanArray.put(jScanObject);
                }
            }
            return jScanArray.toString();
        }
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
        return PrivacyTVApi.Companion.getInstance().getImei();
    }

    @Override
    public String getBssidAndSsid() {
        return String.format("[%s,%s]", PrivacyTVApi.Companion.getInstance().getBSSID(), PrivacyTVApi.Companion.getInstance().getSSID());
    }

    @Override
    public String getAndroidId2(Context context) {
        return PrivacyTVApi.Companion.getInstance().getAndroidId();
    }

    @Override
    public String getIpAddress2() {
        return PrivacyTVApi.Companion.getInstance().getIpAddress();
    }

    @Override
    public PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and reported as null, and flags 0 request no extra
            // PackageInfo fields.
            FpDebugLog.logString(packageName + " 不存在");
            return packageInfo;
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    public final String formatIp(int ip) {
        return String.format("%d.%d.%d.%d", new Object[]{Integer.valueOf(ip & 255), Integer.valueOf((ip >> 8) & 255), Integer.valueOf((ip >> 16) & 255), Integer.valueOf((ip >> 24) & 255)});
    }
}
