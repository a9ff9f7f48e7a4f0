/*
 * Holds one entry of a related-article list as six nested info objects, each kept as a plain
 * reference with a getter and setter and no validation, so any part reads null until set. The
 * nested types are the top-level classes of this package, not the same-named classes nested inside
 * RelatedLinkBean. Java serialization of an instance needs the class of every non-null field to be
 * Serializable too.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

public class RelatedArticleListBean implements Serializable {
    private CommonBaseInfoBean commonBaseInfo;
    private JumpInfoBean jumpInfo;
    /**
     * This is the package's OtherInfoBean, whereas RelatedLinkBean's link detail uses its own
     * OtherInfoBeanX.
     */
    private OtherInfoBean otherInfo;
    private PicInfoBean picInfo;
    private SpecialBaseInfoBean specialBaseInfo;
    private SportNumberInfoBean sportNumberInfo;

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    public PicInfoBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoBean picInfo) {
        this.picInfo = picInfo;
    }

    public SportNumberInfoBean getSportNumberInfo() {
        return sportNumberInfo;
    }

    public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
        this.sportNumberInfo = sportNumberInfo;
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
