package com.velreren.baselib.privacy;

import com.velreren.baselib.privacy.model.CacheApplicationInfoListModel;
import com.velreren.baselib.privacy.model.CacheClipDataModel;
import com.velreren.baselib.privacy.model.CacheClipDescriptionModel;
import com.velreren.baselib.privacy.model.CacheIntModel;
import com.velreren.baselib.privacy.model.CachePackageInfoListModel;
import com.velreren.baselib.privacy.model.CachePackageInfoModel;
import com.velreren.baselib.privacy.model.CacheStringModel;

/**
 * One memory cache per guarded system API, kept for the life of the process.
 */
final class PrivacyCache {
    /**
     * One model per guarded API, labelled with the API it stands for; static and never replaced,
     * so values, call counts and the read-with-permission flag build up for the whole process.
     */
    private static final CacheStringModel DEVICE_ID = new CacheStringModel("getDeviceId");
    /**
     * The "(int)" models are for the slot-index overloads, so their values are kept per key rather
     * than as the single value.
     */
    private static final CacheStringModel DEVICE_ID_INDEX = new CacheStringModel("getDeviceId(int)");
    private static final CacheStringModel DEVICE_SOFTWARE_VERSION = new CacheStringModel("getDeviceSoftwareVersion");
    private static final CacheStringModel HARDWARE_ADDRESS = new CacheStringModel("getHardwareAddress");
    private static final CacheStringModel IMEI = new CacheStringModel("getImei");
    private static final CacheStringModel IMEI_INDEX = new CacheStringModel("getImei(int)");
    private static final CacheStringModel LINE1_NUMBER = new CacheStringModel("getLine1Number");
    private static final CacheStringModel MEID = new CacheStringModel("getMeid");
    private static final CacheStringModel MEID_INDEX = new CacheStringModel("getMeid(int)");
    /**
     * An int model, so a stored 0 already counts as read and is served from the cache afterwards.
     */
    private static final CacheIntModel NETWORK_TYPE = new CacheIntModel("getNetworkType");
    private static final CacheStringModel SIM_SERIAL_NUMBER = new CacheStringModel("getSimSerialNumber");
    private static final CacheStringModel SUBSCRIBER_ID = new CacheStringModel("getSubscriberId");
    private static final CacheStringModel SUBSCRIBER_ID_INDEX = new CacheStringModel("getSubscriberId(int)");
    private static final CacheStringModel VOICE_MAIL_NUMBER = new CacheStringModel("getVoiceMailNumber");
    private static final CacheStringModel WIFI_MAC_ADDRESS = new CacheStringModel("getMacAddress");
    /**
     * Labelled with the settings key rather than a method name.
     */
    private static final CacheStringModel ANDROID_ID = new CacheStringModel("ANDROID_ID");
    private static final CacheClipDataModel PRIMARY_CLIP = new CacheClipDataModel("getPrimaryClip");
    private static final CacheClipDescriptionModel PRIMARY_CLIP_DESCRIPTION = new CacheClipDescriptionModel("getPrimaryClipDescription");
    /**
     * The installed lists are kept per query-flags key, so each flag combination is read on its
     * own.
     */
    private static final CachePackageInfoListModel INSTALLED_PACKAGES = new CachePackageInfoListModel("getInstalledPackages");
    private static final CacheApplicationInfoListModel INSTALLED_APPLICATIONS = new CacheApplicationInfoListModel("getInstalledApplications");
    /**
     * The only CachePackageInfoModel; PrivacyStrategy gives it LEVEL_PACKAGE_ONLY where every
     * other model gets LEVEL_CACHE.
     */
    private static final CachePackageInfoModel PACKAGE_INFO = new CachePackageInfoModel("getPackageInfo");
    private static final CacheStringModel SSID = new CacheStringModel("getSSID");
    private static final CacheStringModel BSSID = new CacheStringModel("getBSSID");

    private PrivacyCache() {
    }

    /**
     * The accessors always hand out the same instance, so every caller shares one cache per API.
     */
    static CacheStringModel getDeviceId() { return DEVICE_ID; }
    static CacheStringModel getDeviceIdIndex() { return DEVICE_ID_INDEX; }
    static CacheStringModel getDeviceSoftwareVersion() { return DEVICE_SOFTWARE_VERSION; }
    static CacheStringModel getHardwareAddress() { return HARDWARE_ADDRESS; }
    static CacheStringModel getImei() { return IMEI; }
    static CacheStringModel getImeiIndex() { return IMEI_INDEX; }
    static CacheStringModel getLine1Number() { return LINE1_NUMBER; }
    static CacheStringModel getMeid() { return MEID; }
    static CacheStringModel getMeidIndex() { return MEID_INDEX; }
    static CacheIntModel getNetworkType() { return NETWORK_TYPE; }
    static CacheStringModel getSimSerialNumber() { return SIM_SERIAL_NUMBER; }
    static CacheStringModel getSubscriberId() { return SUBSCRIBER_ID; }
    static CacheStringModel getSubscriberIdIndex() { return SUBSCRIBER_ID_INDEX; }
    static CacheStringModel getVoiceMailNumber() { return VOICE_MAIL_NUMBER; }
    static CacheStringModel getWifiMacAddress() { return WIFI_MAC_ADDRESS; }
    static CacheStringModel getAndroidId() { return ANDROID_ID; }
    static CacheClipDataModel getPrimaryClip() { return PRIMARY_CLIP; }
    static CacheClipDescriptionModel getPrimaryClipDescription() { return PRIMARY_CLIP_DESCRIPTION; }
    static CachePackageInfoListModel getInstalledPackages() { return INSTALLED_PACKAGES; }
    static CacheApplicationInfoListModel getInstalledApplications() { return INSTALLED_APPLICATIONS; }
    static CachePackageInfoModel getPackageInfo() { return PACKAGE_INFO; }
    static CacheStringModel getSsid() { return SSID; }
    static CacheStringModel getBssid() { return BSSID; }
}
