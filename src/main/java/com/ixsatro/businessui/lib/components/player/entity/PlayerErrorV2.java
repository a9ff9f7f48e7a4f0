/*
 * Carries one player error as business, type, details and extend_info codes, plus display text and
 * an unlock flag. An instance is built empty, copied from an MctoPlayerError, or made by
 * createCustomError, which only sets business to the custom code. getVirtualErrorCode and
 * getFormatCode join the codes into a dash-separated string, and isCustomError tells custom errors
 * apart by their business value. All fields stay mutable through setters, so the codes can change
 * after construction.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.base.lib.utils.PEStringUtils;
import com.norvabex.player.mctoplayer.MctoPlayerError;

/**
 * @Description 播放器错误
 */
public class PlayerErrorV2 {
    /**
     * Negative business codes sit apart from values copied from MctoPlayerError; isCustomError
     * counts -100 and -200 as custom, but -300 is not part of that check.
     */
    public static final int BUSINESS_CUSTOM_ERROR = -100;
    public static final int BUSINESS_CUSTOM_CONCURRENT_ERROR = -200;
    public static final int BUSINESS_CUSTOM_NEED_FULL_SO_ERROR = -300;

    /**
     * 播放本地视频文件时，APP缺少读写权限
     */
    public static final int ERROR_CUSTOM_LOCAL_FILE_PERMISSION = 1001;

    /**
     * business and type are joined, in that order, at the start of both virtual and formatted
     * codes.
     */
    private int business;//错误码
    private int type;//错误码
    private String details;//错误号，用于定位错误
    private String extend_info;//扩展信息
    private String desc;//错误文本
    /**
     * Set only through setDescWithoutCode; neither constructor fills it or desc.
     */
    private String descWithoutCode;//去掉错误码
    /**
     * false until setNeedReceiveUnlockError is called; neither constructor or createCustomError
     * sets it.
     */
    private boolean needReceiveUnlockError;

    public PlayerErrorV2() {

    }

    /**
     * Copies only the four code fields; desc, descWithoutCode and needReceiveUnlockError keep
     * their defaults, and a null playerError throws NullPointerException on the first read.
     */
    public PlayerErrorV2(MctoPlayerError playerError) {
        this.business = playerError.business;
        this.type = playerError.type;
        this.details = playerError.details;
        this.extend_info = playerError.extend_info;
    }

    /**
     * 创建自定义错误对象
     */
    public static PlayerErrorV2 createCustomError() {
        // type stays 0 and details stays null, so the new error's virtual code is "-100-0".
        PlayerErrorV2 playerError = new PlayerErrorV2();
        playerError.business = BUSINESS_CUSTOM_ERROR;
        return playerError;
    }

    public boolean isNeedReceiveUnlockError() {
        return needReceiveUnlockError;
    }

    public void setNeedReceiveUnlockError(boolean needReceiveUnlockError) {
        this.needReceiveUnlockError = needReceiveUnlockError;
    }

    /**
     * 生成虚拟错误码，details 为空时省略
     *
     * @return 格式为 business-type-details
     */
    public String getVirtualErrorCode() {
        // Example: business 3, type 12, details "abc" gives "3-12-abc"; when PEStringUtils reports
        // details as empty the result stops at "3-12".
        String virtualErrorCode = business + "-" + type;
        if (!PEStringUtils.INSTANCE.isEmpty(details)) {
            virtualErrorCode += "-" + details;
        }

        return virtualErrorCode;
    }

    public boolean isCustomError() {
        // Example: -100 or -200 give true; -300 and any code copied from a player error that is
        // not one of these give false.
        return business == BUSINESS_CUSTOM_ERROR || business == BUSINESS_CUSTOM_CONCURRENT_ERROR;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(String extend_info) {
        this.extend_info = extend_info;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "PlayerErrorV2{" +
                "business = " + business +
                ", type = '" + type + '\'' +
                ", details = " + details +
                ", extend_info = '" + extend_info + '\'' +
                ", desc = '" + desc + '\'' +
                '}';
    }

    public String getDescWithoutCode() {
        return descWithoutCode;
    }

    public String getFormatCode() {
        // Unlike getVirtualErrorCode, details is always appended, so a null details becomes the
        // text "null", e.g. "-100-0-null".
        return business + "-" + type + "-" + getDetails();
    }

    public void setDescWithoutCode(String descWithoutCode) {
        this.descWithoutCode = descWithoutCode;
    }
}
