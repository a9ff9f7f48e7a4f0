/*
 * Groups one match record from separate parts: base match data, pictures, jump targets, common,
 * special and other info, plus an int isDefault flag. The class only stores references and derives
 * nothing from them.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

public class DataMatchInfoBean implements Serializable {
    /**
     * The otherInfo accessors sit above the field declarations, which Java allows; the field
     * itself is declared below with the others.
     */
    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Of the part types, MatchBaseInfoBean and JumpInfoBean are declared Serializable.
     */
    private MatchBaseInfoBean matchBaseInfo;
    private PicInfoBean picInfo;
    private JumpInfoBean jumpInfo;
    private CommonBaseInfoBean commonBaseInfo;
    private SpecialBaseInfoBean specialBaseInfo;
    private OtherInfoBean otherInfo;
    /**
     * A primitive int, so it reads 0 when never set and cannot be null, unlike the object fields
     * above.
     */
    private int isDefault;

    public MatchBaseInfoBean getMatchBaseInfo() {
        return matchBaseInfo;
    }

    public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
        this.matchBaseInfo = matchBaseInfo;
    }

    public PicInfoBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoBean picInfo) {
        this.picInfo = picInfo;
    }

    public SpecialBaseInfoBean getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public CommonBaseInfoBean getCommonBaseInfo() {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    public JumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }
}
