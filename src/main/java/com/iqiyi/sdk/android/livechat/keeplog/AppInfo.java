/*
 * Holds one client package record: a short app id, an app key, a device id, a package name, a
 * version string and a registration flag. It is Serializable, so it can be saved as part of
 * LogInfo's app list. Every field has a plain getter and setter, and no value is checked.
 */
package com.iqiyi.sdk.android.livechat.keeplog;

import java.io.Serializable;

/**
 * 客户端包信息的实体类，功能：用于存储客户端包信息
 *
 */
public class AppInfo implements Serializable{
    /**
     * The serial version is fixed at 1, so serialization matches saved records by this value
     * rather than by one computed from the field layout.
     */
    private static final long serialVersionUID = 1L;
    private short appid;
    private String app_key;
    private String deviceId;
    /**
     * 包名称
     */
    private String packageName;
    /**
     * 是否是注册应用
     */
    private boolean isRegister;
    /**
     * 版本信息
     */
    private String appVer;

    /**
     * This five-argument form always starts the record as unregistered. LogInfo.addAppInfo uses
     * it, so registration has to be set afterwards with setRegister or setIsRegister.
     */
    public AppInfo(short appid, String app_key, String deviceId,String packageName,String appVer) {
        super();
        this.appid = appid;
        this.app_key = app_key;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.appVer = appVer;
        this.isRegister = false;
    }
    public AppInfo(short appid, String app_key, String deviceId,String packageName,String appVer,boolean isRegister) {
        super();
        this.appid = appid;
        this.app_key = app_key;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.appVer = appVer;
        this.isRegister = isRegister;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }
    /**
     * isRegister and getIsRegister read the same field, and setRegister and setIsRegister write
     * it, so either pair can be used.
     */
    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }
    public short getAppid() {
        return appid;
    }

    public void setAppid(short appid) {
        this.appid = appid;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

}
