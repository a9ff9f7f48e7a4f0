package com.iqiyi.passportsdk.bean;

/**
 * A login that found a second (sports) account for the same person: what is needed to confirm
 * merging them.
 */
public class SportMergeBean {
    public String mergeConfirmToken = "";
    public int mergeConfirmType;
    public int loginType;
    /**
     * serviceId starts at 1; the other numbers start at 0 and the texts at "".
     */
    public int serviceId = 1;
    public int requestType;
    public String authCode = "";
    public String cellPhoneNum = "";
    public String areaCode = "";
    public String userEnterPhoneNum = "";
    public String userEnterAreaCode = "";
}
