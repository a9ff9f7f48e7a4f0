package com.ixsatro.business.lib.ad.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

import java.util.List;

/**
 * Holds playback settings for an ad response: sound, a skip option with its text and delay,
 * duration, a badge flag and an id string. It also holds a list of AdmBean creatives and a nested
 * template list in databanner5. PESeriesPageAdBean extends it with named slot maps.
 */
public class PEAdBean extends IPEBaseEntity {
    /**
     * The only field with a non-default start value. sound begins true, while skip and needAdBadge
     * begin false.
     */
    public boolean sound = true;
    public boolean skip;
    public String skiptext;
    public int skip_duration;
    public String rid;
    public int duration;
    public boolean needAdBadge;
    private PEHandleAdEntity databanner5;

    public List<PESeriesPageAdBean.AdmBean> getAdm() {
        return adm;
    }

    public void setAdm(List<PESeriesPageAdBean.AdmBean> adm) {
        this.adm = adm;
    }

    /**
     * Each AdmBean wraps one PEAdTemplateBean creative. The list is public and getAdm returns it
     * as-is, so callers share the same list and can change it.
     */
    public List<PESeriesPageAdBean.AdmBean> adm;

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
     * Marked transient, so serializers that honour the modifier skip it. It starts false and
     * changes only through setExpire.
     */
    private transient boolean isExpire;

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public PEHandleAdEntity getDatabanner5() {
        return databanner5;
    }

    public void setDatabanner5(PEHandleAdEntity databanner5) {
        this.databanner5 = databanner5;
    }
}
