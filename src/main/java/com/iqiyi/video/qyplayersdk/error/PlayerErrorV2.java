/*
 * Holds a native player error as its raw business, type, details and extend_info, plus display
 * text with and without the code. getVirtualErrorCode joins the first three into the dashed key
 * that PlayErrorMessageMgr splits and looks up. Business values -100 and -200 count as custom
 * errors in isCustomError. The MctoPlayerError constructor copies those four fields, while the
 * no-argument one leaves business 0 until a setter or createCustomError changes it.
 */
package com.iqiyi.video.qyplayersdk.error;

import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.norvabex.player.mctoplayer.MctoPlayerError;

public class PlayerErrorV2 {
    private int business;
    private int type;
    private String details;
    private String extend_info;
    private String desc;
    private String descWithoutCode;
    /**
     * SI访问，是否需要透传 unlock 的异常给调用者.
     */
    private boolean needReceiveUnlockError;

    // customError
    public static final int BUSINESS_CUSTOM_ERROR = -100;
    public static final int ERROR_CUSTOM_LOCAL_FILE_PERMISSION = 1001;
    public static final int BUSINESS_CUSTOM_CONCURRENT_ERROR = -200;
    public static final int BUSINESS_CUSTOM_NEED_FULL_SO_ERROR = -300;

    public boolean isNeedReceiveUnlockError() {
        return needReceiveUnlockError;
    }

    public void setNeedReceiveUnlockError(boolean needReceiveUnlockError) {
        this.needReceiveUnlockError = needReceiveUnlockError;
    }

    public PlayerErrorV2() {
    }

    /**
     * Reads the argument's fields directly, so it must not be null; desc and descWithoutCode stay
     * null.
     */
    public PlayerErrorV2(MctoPlayerError mctoPlayerError) {
        business = mctoPlayerError.business;
        type = mctoPlayerError.type;
        details = mctoPlayerError.details;
        extend_info = mctoPlayerError.extend_info;
    }

    /**
     * 虚拟的播放器错误码（business + type + details）
     * @return String
     */
    public String getVirtualErrorCode(){
        // Example: business 3, type 100, details "0" gives "3-100-0", and null or empty details
        // gives "3-100"; a createCustomError result gives "-100-0", which PlayErrorMessageMgr
        // splits into "", "100" and "0", so its business reads as -1.
        String virtualErrorCode = business + "-" + type;
        if (!StringUtils.isEmpty(details)) {
            virtualErrorCode += "-" + details;
        }
        return virtualErrorCode;
    }

    /**
     * Only business is set; type stays 0 and details null.
     */
    public static PlayerErrorV2 createCustomError() {
        PlayerErrorV2 playerErrorV2 = new PlayerErrorV2();
        playerErrorV2.business = BUSINESS_CUSTOM_ERROR;
        return playerErrorV2;
    }

    /**
     * 只要 business 等于自定义错误码的，均为自定义错误
     * @return true or false
     */
    public boolean isCustomError() {
        // BUSINESS_CUSTOM_NEED_FULL_SO_ERROR (-300) is not among the tested values, so this
        // returns false for that business.
        return  business == BUSINESS_CUSTOM_ERROR || business == BUSINESS_CUSTOM_CONCURRENT_ERROR;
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

    /**
     * descWithoutCode and needReceiveUnlockError are not printed.
     */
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

    public void setDescWithoutCode( String descWithoutCode ) {
        this.descWithoutCode = descWithoutCode;
    }
}
