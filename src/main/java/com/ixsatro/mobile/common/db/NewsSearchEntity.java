package com.ixsatro.mobile.common.db;

/**
 * One saved search word of a user (table news_search_record); create_tm is in milliseconds.
 */
public class NewsSearchEntity {
    private int record_id;
    private String user_id;
    private String name;
    /**
     * Set when the object is built, so a new record carries a time even without a setCreate_tm
     * call.
     */
    private long create_tm = System.currentTimeMillis();

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreate_tm() {
        return create_tm;
    }

    public void setCreate_tm(long create_tm) {
        this.create_tm = create_tm;
    }
}
