/*
 * Groups the parts of one operation entry (common base info, picture info, special base info and
 * jump info) into one Serializable object with plain getters and setters and no logic of its own.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import java.io.Serializable;

public class OttOperationBean implements Serializable{

    /**
     * Java serialization of this bean needs every non-null referenced bean to be serializable too;
     * otherwise it fails with NotSerializableException.
     */
    private CommonBaseInfoBean commonBaseInfo;
    private PicInfoBean picInfo;
    private SpecialBaseInfoBean specialBaseInfo;
    private JumpInfoBean jumpInfo;

    private PicInfoV2Bean picInfoV2;

    public PicInfoBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoBean picInfo) {
        this.picInfo = picInfo;
    }

    public CommonBaseInfoBean getCommonBaseInfo() {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    public SpecialBaseInfoBean getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    public JumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

}
