package com.braravex.deepcube.greendao.bean;

/**
 * One cached message of the live hall: its id (the time it was stored) and the server JSON.
 */
public class HallDataCache {
    /**
     * A primitive long is never null, so the caller must set a unique id before insert.
     */
    private long id;
    private String json;

    public HallDataCache() {
    }

    public HallDataCache(long id, String json) {
        this.id = id;
        this.json = json;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "HallDataCache{id=" + id + ", json='" + json + "'}";
    }
}
