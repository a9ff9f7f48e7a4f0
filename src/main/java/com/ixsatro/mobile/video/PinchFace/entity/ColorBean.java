package com.ixsatro.mobile.video.PinchFace.entity;

import java.io.Serializable;

/**
 * One colour choice of a part: id, name, version and hex value; hasChoice marks the selected one.
 */
public class ColorBean implements Serializable {
    private int colorid;
    private String name;
    private String ver;
    private String hex;
    /**
     * Setting hasChoice here does not clear it on the part's other colours; the caller keeps only
     * one selected.
     */
    private boolean hasChoice;

    public int getColorid() {
        return colorid;
    }

    public void setColorid(int colorid) {
        this.colorid = colorid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public boolean isHasChoice() {
        return hasChoice;
    }

    public void setHasChoice(boolean hasChoice) {
        this.hasChoice = hasChoice;
    }
}
