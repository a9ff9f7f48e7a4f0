/*
 * Describes one stream line with its room ids, token, format, title and plat type, all as strings
 * behind plain accessors. TYAnchorSecurityBean picks lines by comparing platType with its
 * LINE_TYPE_LOW and LINE_TYPE_HIGHT codes, so this field decides which lookup returns a given
 * line.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.ITYEntity;

public class TYAnchorLinesBean implements ITYEntity {



    private String anchorSWRoomId;
    private String bId;
    private String format;
    private String platType;
    private String qpId;
    private String sWRoomId;
    private String swToken;
    private String title;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getQpId() {
        return qpId;
    }

    public void setQpId(String qpId) {
        this.qpId = qpId;
    }

    /**
     * The accessor keeps the field's lowercase first letter, as getbId does, so a search for a
     * capitalised getter name will miss them.
     */
    public String getsWRoomId() {
        return sWRoomId;
    }

    public void setsWRoomId(String sWRoomId) {
        this.sWRoomId = sWRoomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlatType() {
        return platType;
    }

    /**
     * Must hold one of the line type codes for the low or high line lookups to find this line.
     */
    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public String getSwToken() {
        return swToken;
    }

    public void setSwToken(String swToken) {
        this.swToken = swToken;
    }

    public String getAnchorSWRoomId() {
        return anchorSWRoomId;
    }

    public void setAnchorSWRoomId(String anchorSWRoomId) {
        this.anchorSWRoomId = anchorSWRoomId;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }
}
