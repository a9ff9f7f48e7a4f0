package com.ixsatro.mobile.video.paymodule;

/**
 * One gift of a PayGiftResult group: its title (direct, receive and premiumBuy groups) or its
 * type name and remark (gift groups).
 */
public class PayGiftData {
    /**
     * Not Serializable, unlike the entities, so it can't go into a Bundle or Intent as it is.
     */
    private String title;
    private String typeName;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
