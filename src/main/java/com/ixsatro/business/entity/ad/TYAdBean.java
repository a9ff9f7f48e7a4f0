/*
 * Carries the settings for showing one ad: its creatives, display duration, badge flag, request
 * id, skip rules and sound. Fields are public and also reachable through getter and setter pairs
 * that only read or write them, so both paths see the same value. The expiry flag is transient and
 * lives only in memory.
 */
package com.ixsatro.business.entity.ad;

import com.ixsatro.business.entity.TYBaseEntiy;

import java.util.List;

public class TYAdBean extends TYBaseEntiy {
    public List<TYSeriesPageAdBean.AdmBean> adm;
    public int duration;
    public boolean needAdBadge;
    public String rid;
    public boolean skip;
    public int skip_duration;
    public String skiptext;

    /**
     * Starts as true, so sound stays on unless setSound(false) is called.
     */
    public boolean sound = true;

    public List<TYSeriesPageAdBean.AdmBean> getAdm() {
        return adm;
    }

    public void setAdm(List<TYSeriesPageAdBean.AdmBean> adm) {
        this.adm = adm;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public int getSkip_duration() {
        return skip_duration;
    }

    public void setSkip_duration(int skip_duration) {
        this.skip_duration = skip_duration;
    }

    public String getSkiptext() {
        return skiptext;
    }

    public void setSkiptext(String skiptext) {
        this.skiptext = skiptext;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    /**
     * 是否过期
     */
    private transient boolean isExpire;



    /**
     * Because the field is transient, Java serialization skips it and it reads back as false after
     * deserialization.
     */
    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }



}
