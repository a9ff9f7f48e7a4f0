/*
 * Stand-in for the TV app framework's privacy gate, an outside library that no registry serves.
 * Outside the TV app no sensitive device value may be read through it: every value is absent.
 */
package com.gala.video.lib.framework.core.privacy;

import android.net.DhcpInfo;
import android.net.wifi.ScanResult;

import java.util.Collections;
import java.util.List;

public class PrivacyTVApi {
    public static final Companion Companion = new Companion();
    private static final PrivacyTVApi INSTANCE = new PrivacyTVApi();

    public static final class Companion {
        private Companion() {
        }

        public PrivacyTVApi getInstance() {
            return INSTANCE;
        }
    }

    public DhcpInfo getDhcp() {
        return null;
    }

    public List<ScanResult> getWifiScanList() {
        return Collections.emptyList();
    }

    public String getImei() {
        return "";
    }

    public String getBSSID() {
        return "";
    }

    public String getSSID() {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public String getIpAddress() {
        return "";
    }
}
