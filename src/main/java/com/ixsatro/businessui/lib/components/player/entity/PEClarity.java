package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** A definition a live line offers: its ids, titles, tags and background. */
public class PEClarity implements Serializable {
    /**
     * Nothing here sets these fields. An absent value leaves a string or list null, a number 0 and
     * freeLogin false, so callers check before use.
     */
    private int bid;
    private int format;
    private String iTitle;
    private String iSubTitle;
    private String iHdrTitle;
    private String title2;
    private String hdrTitle2;
    private String iUrl;
    private String bgPic;
    private List<String> tags;
    private List<String> hdrTags;
    private boolean freeLogin;

    public int getBid() {
        return bid;
    }

    public int getFormat() {
        return format;
    }

    public String getITitle() {
        return iTitle;
    }

    public String getISubTitle() {
        return iSubTitle;
    }

    public String getIHdrTitle() {
        return iHdrTitle;
    }

    public String getTitle2() {
        return title2;
    }

    public String getHdrTitle2() {
        return hdrTitle2;
    }

    public String getIUrl() {
        return iUrl;
    }

    public String getBgPic() {
        return bgPic;
    }

    /**
     * The list is returned as held, not copied, so changing it changes this definition.
     */
    public List<String> getTags() {
        return tags;
    }

    public List<String> getHdrTags() {
        return hdrTags;
    }

    public boolean isFreeLogin() {
        return freeLogin;
    }
}
