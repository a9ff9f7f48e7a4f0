/*
 * A mutable holder pairing a match id with a JSON string, plus a long id.
 */
package com.braravex.deepcube.greendao.bean;

public class MatchDataCache {
    private long id;
    private int matchid;
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MatchDataCache(long id, int matchid, String json) {
        this.id = id;
        this.matchid = matchid;
        this.json = json;
    }

    /**
     * The no-argument form leaves id and matchid at 0 and json null.
     */
    public MatchDataCache() {
    }

    @Override
    public String toString() {
        // Wraps json in single quotes; a null json prints as null inside them.
        return "MatchDataCache{" +
                "id=" + id +
                ", matchid=" + matchid +
                ", json='" + json + '\'' +
                '}';
    }
}
