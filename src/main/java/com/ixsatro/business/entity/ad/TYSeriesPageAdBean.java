/*
 * Extends the base ad bean with per-position banner and snapshot maps, each keyed by string and
 * holding lists of template beans, plus a nested type that wraps one creative. It declares its own
 * private adm list, which hides the public adm field inherited from TYAdBean, and overrides getAdm
 * and setAdm to use this private list. The other overrides read and write the inherited fields
 * just as the parent does.
 */
package com.ixsatro.business.entity.ad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TYSeriesPageAdBean extends TYAdBean {

    /**
     * Hides TYAdBean.adm: writing the inherited public field through a TYAdBean reference does not
     * change what getAdm returns here, and setAdm here does not change that inherited field.
     */
    private List<AdmBean> adm;
    /**
     * Wraps a single creative template; lists of it make up adm.
     */
    public static class AdmBean {
        public TYAdTemplateBean creative;
    }

    public HashMap<String, List<TYAdTemplateBean>> showbanner1;

    public HashMap<String, List<TYAdTemplateBean>> showbanner2;

    private Map<String, List<TYSnapshotAdTemplateBean>> snapshot;

    /**
     * Returns this class's private list rather than the inherited field, because the override is
     * chosen by the runtime type.
     */
    @Override
    public List<AdmBean> getAdm() {
        return adm;
    }

    @Override
    public void setAdm(List<AdmBean> adm) {
        this.adm = adm;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    @Override
    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }


    @Override
    public String getRid() {
        return rid;
    }

    @Override
    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public boolean isSkip() {
        return skip;
    }

    @Override
    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    @Override
    public int getSkip_duration() {
        return skip_duration;
    }

    @Override
    public void setSkip_duration(int skip_duration) {
        this.skip_duration = skip_duration;
    }

    @Override
    public String getSkiptext() {
        return skiptext;
    }

    @Override
    public void setSkiptext(String skiptext) {
        this.skiptext = skiptext;
    }

    @Override
    public boolean isSound() {
        return sound;
    }

    @Override
    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public HashMap<String, List<TYAdTemplateBean>> getShowbanner1() {
        return showbanner1;
    }

    public void setShowbanner1(HashMap<String, List<TYAdTemplateBean>> showbanner1) {
        this.showbanner1 = showbanner1;
    }

    public HashMap<String, List<TYAdTemplateBean>> getShowbanner2() {
        return showbanner2;
    }

    public void setShowbanner2(HashMap<String, List<TYAdTemplateBean>> showbanner2) {
        this.showbanner2 = showbanner2;
    }

    public Map<String, List<TYSnapshotAdTemplateBean>> getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Map<String, List<TYSnapshotAdTemplateBean>> snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Has the same map shape as the two showbanner maps.
     */
    public HashMap<String, List<TYAdTemplateBean>> playerbanner;

    public HashMap<String, List<TYAdTemplateBean>> getPlayerbanner() {
        return playerbanner;
    }

    public void setPlayerbanner(HashMap<String, List<TYAdTemplateBean>> playerbanner) {
        this.playerbanner = playerbanner;
    }

    /**
     * Prints only showbanner1, showbanner2, snapshot and adm; playerbanner and the inherited
     * scalar fields do not appear in the output.
     */
    @Override
    public String toString() {
        return "TYSeriesPageAdBean{" +
                "showbanner1=" + showbanner1 +
                ", showbanner2=" + showbanner2 +
                ", snapshot=" + snapshot +
                ", adm=" + adm +
                '}';
    }
}
