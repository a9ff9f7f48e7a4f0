/*
 * Holds one deserialized record: a timestamp string, two integer lists ut and vut, a
 * Formatconfigs, a Vip and a map from string keys to Bid lists. Getters return the stored
 * references themselves, so callers share any list or map they change.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

import java.util.HashMap;
import java.util.List;

public class Ctl {
    private String timestamp;
    private List<Integer> ut;
    private List<Integer> vut;
    private Formatconfigs formatconfigs;
    private Vip vip;
    /**
     * Accepts any string key, whereas Configs binds only a "600" key.
     */
    private HashMap<String, List<Bid>> configs;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setFormatconfigs(Formatconfigs formatconfigs) {
        this.formatconfigs = formatconfigs;
    }

    public Formatconfigs getFormatconfigs() {
        return formatconfigs;
    }

    public void setUt(List<Integer> ut) {
        this.ut = ut;
    }

    public List<Integer> getUt() {
        return ut;
    }

    public void setVut(List<Integer> vut) {
        this.vut = vut;
    }

    public List<Integer> getVut() {
        return vut;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    public Vip getVip() {
        return vip;
    }

    public HashMap<String, List<Bid>> getConfigs() {
        return configs;
    }

    public void setConfigs(HashMap<String, List<Bid>> configs) {
        this.configs = configs;
    }
}
