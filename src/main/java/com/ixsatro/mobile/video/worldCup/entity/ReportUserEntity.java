/*
 * Serializable holder for the fields of one report request. The report presenter copies them into
 * request parameters, always sending rnick, ruid and rtype, and sending the other string fields
 * only when they are not empty.
 */
package com.ixsatro.mobile.video.worldCup.entity;

import java.io.Serializable;

public class ReportUserEntity implements Serializable {

    private String rtext;
    private String rnick;
    private String ruid;
    /**
     * Matched against the report presenter's type constants; only the values 1, 2 and 3 make it
     * show a result toast.
     */
    private int rtype;
    private String matchid;
    private String liveid;
    private String ugcid;
    private String giftid;

    public String getRtext() {
        return rtext;
    }

    public void setRtext(String rtext) {
        this.rtext = rtext;
    }

    public String getRnick() {
        return rnick;
    }

    public void setRnick(String rnick) {
        this.rnick = rnick;
    }

    public String getRuid() {
        return ruid;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public int getRtype() {
        return rtype;
    }

    public void setRtype(int rtype) {
        this.rtype = rtype;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getUgcid() {
        return ugcid;
    }

    public void setUgcid(String ugcid) {
        this.ugcid = ugcid;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }
}
