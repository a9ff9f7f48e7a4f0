/*
 * Holds one alarm row: the table's record id, an alarm identifier and a time. It is passed between
 * AlarmDao and callers, and is marked Serializable so instances can travel as serialized objects.
 */
package com.ixsatro.mobile.common.db;

import java.io.Serializable;

public class AlarmEntity implements Serializable {
    private int recordID; // src记录ID
    private String alarmID; // 闹铃标识
    private long alarmTime; // 闹铃时间

    public AlarmEntity() {
        super();
    }

    /**
     * Arguments come time first, then id; recordID stays 0 until select fills it from the table.
     */
    public AlarmEntity(long alarmTime,String alarmID) {
        super();
        this.alarmTime = alarmTime;
        this.alarmID = alarmID;
    }

    public int getRecordID() {
        return this.recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getAlarmID() {
        return this.alarmID;
    }

    public void setAlarmID(String alarmID) {
        this.alarmID = alarmID;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }
}
