/*
 * Holds app and device details that the rest of the app reads through one lazily created instance.
 * init fills in the model, app version, OS version, screen ratio, channel and resolution from
 * SSDevice and SSAppInfo, and keeps the Context that the network, operator, MAC and Android ID
 * lookups use later. The MAC, device ID and Android ID getters return "" until
 * AgreeMentChecker.check() passes; after that they look the value up and keep it once it is
 * non-empty. The user token, user ID and auth cookie are not held here but read from SSPreference
 * on each call, and getVIPStatus combines SSPreference's membership flags into one code string.
 */
package com.ixsatro.mobile.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.common.utils.SSDevice;

/**
 * Application信息
 */
public final class SSApp
{
    /**
     * The logged-in user's membership, kept while the app runs.
     */
    public static UserEntity.MemberShipBean userMembership;

    private static SSApp instance;
    private Context context = null;
    /**
     * Holds "aphone" only until init replaces it with the model from SSDevice.OS.
     */
    private String type = "aphone"; //设备型号
    private String version = "0.0.0.0"; //App版本
    private String userToken = "";
    private String sid = "200000";
    private String sVerison = "";
    /**
     * Public, so it can be set directly; getDeviceID reads SSPreference only while this field is
     * empty.
     */
    public String deviceID = "";

    public static final String USER_LOGOUT = "user_logout";

    private String channelID = "";
    private String resolution = "";

    private String mac = "";
    private String androidID = "";
    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getWhRatio() {
        return whRatio;
    }

    private String operator = "";
    private String device = "android";
    private String whRatio = "";

    private String vipStatus;


    public static SSApp getInstance()
    {
        if (null == instance)
        {
            instance = new SSApp();
        }
        return instance;
    }

    public void init(Context context)
    {
        // getNetType, getOperator and getMac pass this Context on, so they depend on init having
        // run first.
        this.context = context;
        this.type = SSDevice.OS.getModel();
        this.version = SSAppInfo.getVersionName(context);
        this.sVerison = SSDevice.OS.getVersion();
        this.whRatio = SSDevice.Dev.getScreenRatio(context);
        this.channelID = SSDevice.Dev.getChannelID(context);
        this.resolution = SSDevice.Dev.getResolution(context);
    }

    public String getMac()
    {
        // Without agreement nothing is looked up or cached, so a call after agreement still
        // fetches the MAC.
        if (!AgreeMentChecker.check()) {
            return "";
        }
        if (TextUtils.isEmpty(mac))
        {
            mac = SSDevice.Wifi.getMacAddress(context);
        }
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getUserToken()
    {
        // Reads the saved token from SSPreference on every call; the userToken field written by
        // setUserToken is not used.
        return SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN);
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public String getSid()
    {
        return sid;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public String getsVerison()
    {
        return sVerison;
    }

    public void setsVerison(String sVerison)
    {
        this.sVerison = sVerison;
    }

    public String getDeviceID()
    {
        if (!AgreeMentChecker.check()) {
            return "";
        }
        if (!TextUtils.isEmpty(deviceID))
        {
            return deviceID;
        }
        // If the saved device token is empty, the field stays empty and the next call reads the
        // preference again.
        deviceID = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN);
        return deviceID;
    }

    public String getNetType()
    {
        // Not cached: SSDevice.Network is queried on each call.
        return SSDevice.Network.getTypeName(context);
    }

    public String getChannelID()
    {
        return channelID;
    }

    public void setChannelID(String channelID)
    {
        this.channelID = channelID;
    }

    public String getAndroidID()
    {
        if (!AgreeMentChecker.check()) {
            return "";
        }
        if (TextUtils.isEmpty(androidID))
        {
            // Before init the context is null and the Android ID stays empty, so a later call
            // tries again.
            if (context != null) {
                androidID = SSDevice.OS.getAndroidID(context);
            }
        }
        return androidID;
    }

    public String getOperator()
    {
        // No agreement check here, unlike the MAC and ID getters.
        if (TextUtils.isEmpty(operator))
        {
            operator = SSDevice.Dev.getDeviceOperator(context);
        }
        return operator;
    }

    public String getDevice()
    {
        return device;
    }

    public String getUserAuthToken()
    {
        return SSPreference.getInstance().getAuthCookie();
    }

    public String getUserId()
    {
        return SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

    public Context getContext()
    {
        return context;
    }

    // 返回vip状态
    public  static  String getVIPStatus(){
        // Codes are appended in the fixed order 1 (VIP), 2 (VIP plus), 3 (package), joined by
        // commas; for example, a VIP user with a package gets "1,3", and a user with no flag gets
        // "0".
        String vipstatus = "";
        if (SSPreference.getInstance().isVip()) {
            if (TextUtils.isEmpty(vipstatus)) {
                vipstatus = "1";
            } else
            vipstatus = vipstatus+",1";
        }
        if (SSPreference.getInstance().isVipPlus()) {
            if (TextUtils.isEmpty(vipstatus)) {
                vipstatus = "2";
            } else
                vipstatus = vipstatus+",2";
        }
        if (SSPreference.getInstance().isPkg()) {
            if (TextUtils.isEmpty(vipstatus)) {
                vipstatus = "3";
            } else
                vipstatus = vipstatus+",3";
        }
        if (TextUtils.isEmpty(vipstatus)) {
            vipstatus = "0";
        }
        return vipstatus;
    }


}
