package com.iqiyi.passportsdk.config;

/**
 * The host's keys for outside login services (QQ, Weibo, the carriers' one-tap logins) and what
 * the lite login page offers.
 */
public class PsdkContantsBean {
    /**
     * Every key starts as "". PassportUtil.getCmccLoginAppIdAdnKey hands out the two China Mobile
     * fields as a pair.
     */
    public String psdkQQAppId = "";
    public String psdkWeiboAppKey = "";
    public String psdkCmccAppID = "";
    public String psdkCmccAppKey = "";
    public String psdkCuccAppID = "";
    public String psdkCuccSecVerifyAppKey = "";
    public String psdkCuccOnlineAppId = "";
    public String psdkCuccOnlineAppKey = "";
    public String psdkCuccOnlinePublicKey = "";
    public String psdkCtccAppID = "";
    public String psdkCtccAppKey = "";
    /** The lite login page also offers the email login. */
    public boolean isShowEmailLoginOnLite;
}
