/*
 * Holds eight strings that describe the bottom menu's look. For each pairing of selected or not
 * selected with the black or white variant there is one colour value and one icon value. The class
 * only stores and returns these values: it does not parse colours, load icons or pick a variant,
 * so that choice rests with the caller.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Unlike the response entities beside it, this class does not derive from SSBaseEntity, so it
 * carries no base response fields. Because it is Serializable, it can be written out or passed
 * along as a whole.
 */
public class BottomMenuColorEntity implements Serializable {
    private String  notSelectedBlackColour; //未选中的图标颜色
    private String  notSelectedBlackIcon;
    private String  notSelectedWhiteColour;
    private String  notSelectedWhiteIcon;
    /**
     * The selected group mirrors the not-selected group field for field, so a new variant needs
     * both a colour and an icon added to each group.
     */
    private String  selectedBlackColour;
    private String  selectedBlackIcon;
    private String  selectedWhiteColour;
    private String  selectedWhiteIcon;

    public String getNotSelectedBlackColour() {
        return notSelectedBlackColour;
    }

    public void setNotSelectedBlackColour(String notSelectedBlackColour) {
        this.notSelectedBlackColour = notSelectedBlackColour;
    }

    public String getNotSelectedBlackIcon() {
        return notSelectedBlackIcon;
    }

    public void setNotSelectedBlackIcon(String notSelectedBlackIcon) {
        this.notSelectedBlackIcon = notSelectedBlackIcon;
    }

    public String getNotSelectedWhiteColour() {
        return notSelectedWhiteColour;
    }

    public void setNotSelectedWhiteColour(String notSelectedWhiteColour) {
        this.notSelectedWhiteColour = notSelectedWhiteColour;
    }

    public String getNotSelectedWhiteIcon() {
        return notSelectedWhiteIcon;
    }

    public void setNotSelectedWhiteIcon(String notSelectedWhiteIcon) {
        this.notSelectedWhiteIcon = notSelectedWhiteIcon;
    }

    public String getSelectedBlackColour() {
        return selectedBlackColour;
    }

    public void setSelectedBlackColour(String selectedBlackColour) {
        this.selectedBlackColour = selectedBlackColour;
    }

    public String getSelectedBlackIcon() {
        return selectedBlackIcon;
    }

    public void setSelectedBlackIcon(String selectedBlackIcon) {
        this.selectedBlackIcon = selectedBlackIcon;
    }

    public String getSelectedWhiteColour() {
        return selectedWhiteColour;
    }

    public void setSelectedWhiteColour(String selectedWhiteColour) {
        this.selectedWhiteColour = selectedWhiteColour;
    }

    public String getSelectedWhiteIcon() {
        return selectedWhiteIcon;
    }

    public void setSelectedWhiteIcon(String selectedWhiteIcon) {
        this.selectedWhiteIcon = selectedWhiteIcon;
    }
}
