package com.iqiyi.passportsdk.mdevice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices logged in with the account (or trusted by it), and how many may be.
 */
public class OnlineDeviceInfoNew {
    public String code = "";
    public String msg = "";
    public int maxNum;
    public List<Device> device_list = new ArrayList<>();

    public static class Device {
        public String deviceId = "";
        public String deviceName = "";
        public String deviceType = "";
        public String platform = "";
        public int agentType;
        public String picUrl = "";
        public String darkPicUrl = "";
        public int isCurrent;
        public int isMaster;
        public int isPlaying;
        public int isSafe;
        public int showTrust;
        public String lastVisitLocation = "";
        public String lastVisitTime = "";
        public long lastVisitTimeMillis;
        public String lastLoginLocation = "";
        public long lastLoginTimeMillis;
    }
}
