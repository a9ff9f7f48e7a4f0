/*
 * Plain holder for one shield row: the record id, the match id and start time, the blocking user
 * and the blocked user. LiveShieldDao.insert reads every field except recordID, and its select
 * methods fill all five from the cursor.
 */
package com.ixsatro.mobile.common.db;

public class LiveShieldEntity {
    /**
     * Stays 0 on new objects; only rows read back through select carry the value the table
     * assigned.
     */
    private int recordID; // src记录ID
    private String matchId; // 赛程id
    private long matchStartTime; // 赛程开始时间
    private String userId; // 用户id
    private String shieldUserId; // 被屏蔽用户id

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public long getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(long matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShieldUserId() {
        return shieldUserId;
    }

    public void setShieldUserId(String shieldUserId) {
        this.shieldUserId = shieldUserId;
    }
}
