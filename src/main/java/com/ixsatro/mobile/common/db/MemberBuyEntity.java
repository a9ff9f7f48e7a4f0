/*
 * Holds one member_buy_record row. Its three timestamps start at the construction time in seconds,
 * System.currentTimeMillis()/1000, so an entity built without setters already carries values: at
 * 1,700,000,000,123 ms each starts at 1,700,000,000.
 */
package com.ixsatro.mobile.common.db;

public class MemberBuyEntity {
    private int recordID; // src记录ID
    private String userID; // 用户标识
    private long expiredTM = System.currentTimeMillis()/1000; // 过期时间
    private long updateTM = System.currentTimeMillis()/1000; // 最后更新时间
    private long createTM = System.currentTimeMillis()/1000; // 创建时间

    public MemberBuyEntity() {
        super();
    }

    /**
     * Sets only the user id; recordID stays 0 and the times keep their construction-time defaults.
     */
    public MemberBuyEntity(String userID ) {
        super();
        this.userID = userID;
    }

    public int getRecordID() {
        return this.recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getExpiredTM() {
        return this.expiredTM;
    }

    public void setExpiredTM(long expiredTM) {
        this.expiredTM = expiredTM;
    }

    public long getUpdateTM() {
        return this.updateTM;
    }

    public void setUpdateTM(long updateTM) {
        this.updateTM = updateTM;
    }

    public long getCreateTM() {
        return this.createTM;
    }

    public void setCreateTM(long createTM) {
        this.createTM = createTM;
    }

}
