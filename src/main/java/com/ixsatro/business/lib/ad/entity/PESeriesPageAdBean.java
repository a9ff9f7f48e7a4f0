package com.ixsatro.business.lib.ad.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends PEAdBean with ad slots for a series page. playertip, marketing, playerbanner,
 * showbanner1, showbanner2 and extra each map string keys to PEAdTemplateBean lists, snapshot maps
 * to PESnapshotAdTemplateBean lists, and skipCreative holds one template. It also defines AdmBean,
 * the element type of PEAdBean's adm list, so the base class depends on this nested type. Every
 * map here is null until set.
 */
public class PESeriesPageAdBean extends PEAdBean {

    public Map<String, List<PEAdTemplateBean>> getPlayertip() {
        return playertip;
    }

    public void setPlayertip(Map<String, List<PEAdTemplateBean>> playertip) {
        this.playertip = playertip;
    }

    /**
     * playertip and snapshot are declared as Map, while the other slots are HashMap. The setters
     * for the HashMap fields therefore accept only HashMap instances at compile time.
     */
    public Map<String, List<PEAdTemplateBean>> playertip;

    public HashMap<String, List<PEAdTemplateBean>> getMarketing() {
        return marketing;
    }

    public void setMarketing(HashMap<String, List<PEAdTemplateBean>> marketing) {
        this.marketing = marketing;
    }

    public HashMap<String, List<PEAdTemplateBean>> marketing;
    public HashMap<String, List<PEAdTemplateBean>> playerbanner;

    public HashMap<String, List<PEAdTemplateBean>> getPlayerbanner() {
        return playerbanner;
    }

    public void setPlayerbanner(HashMap<String, List<PEAdTemplateBean>> playerbanner) {
        this.playerbanner = playerbanner;
    }

    public HashMap<String, List<PEAdTemplateBean>> showbanner1;

    public HashMap<String, List<PEAdTemplateBean>> getShowbanner1() {
        return showbanner1;
    }

    public void setShowbanner1(HashMap<String, List<PEAdTemplateBean>> showbanner1) {
        this.showbanner1 = showbanner1;
    }



    public HashMap<String, List<PEAdTemplateBean>> showbanner2;

    public HashMap<String, List<PEAdTemplateBean>> getShowbanner2() {
        return showbanner2;
    }

    public void setShowbanner2(HashMap<String, List<PEAdTemplateBean>> showbanner2) {
        this.showbanner2 = showbanner2;
    }

    private Map<String, List<PESnapshotAdTemplateBean>> snapshot;

    public Map<String, List<PESnapshotAdTemplateBean>> getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Map<String, List<PESnapshotAdTemplateBean>> snapshot) {
        this.snapshot = snapshot;
    }

    private PEAdTemplateBean skipCreative;

    public PEAdTemplateBean getSkipCreative() {
        return skipCreative;
    }

    public void setSkipCreative(PEAdTemplateBean skipCreative) {
        this.skipCreative = skipCreative;
    }

    public HashMap<String, List<PEAdTemplateBean>> extra;

    public HashMap<String, List<PEAdTemplateBean>> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, List<PEAdTemplateBean>> extra) {
        this.extra = extra;
    }

    /**
     * Wraps one creative template and nothing else. Being static, it can be built without an
     * enclosing PESeriesPageAdBean.
     */
    public  static class AdmBean {

        public PEAdTemplateBean creative;

    }

    /**
     * Prints only showbanner1, showbanner2, snapshot and the inherited adm list. The other slot
     * maps, skipCreative and the PEAdBean settings are left out.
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
