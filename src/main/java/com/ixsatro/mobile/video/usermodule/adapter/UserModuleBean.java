/*
 * Holds the data for one entry of the user module list: a type code plus whichever display fields,
 * nested child entries, server response parts or ad lists that entry needs. Each constructor fills
 * only the type and a few fields, and the rest are set afterwards through the public fields or the
 * setters. Fields left unset stay null, zero or false, except the not-login, not-VIP, expire and
 * top-area strings, which start as empty strings.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserMemberAssetsEntity;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.common.entity.UserRightEntity;
import com.ixsatro.mobile.video.sportAd.TemplateADData;

import java.util.List;

public class UserModuleBean {

    /**
     * Set by every constructor except the no-argument one, which leaves it at 0.
     */
    public int type;
    public String tag;

    public String title;//标题
    public String des;//描述
    public int desColor;// 描述字体色
    public String icon;
    public int iconId;
    public String jumpUrl;//跳转

    public String moreText;//更多

    /**
     * Child entries of this same class, so one entry can carry a nested group of entries; filled
     * by the (type, list) constructor.
     */
    public List<UserModuleBean> moduleBeanList;
    public UserModuleEntity.RetDataBean retDataBean;

    //----------------------------
    public UserEntity.RetData userInfo;
    public List<UserMemberAssetsEntity> topTextList;
    public List<UserRightEntity.RetDataBean> userRightList;
    public List<UserMemberCardEntity> memberCardList;

    public List<UserModuleNewEntity.RetDataBean.InterestsListBeanX> interests;

    public UserModuleNewEntity.RetDataBean.ModuleListBean moduleBean;

    public UserModuleNewEntity.RetDataBean.MemberBean memberBean;

    /**
     * Unlike the other two ad lists this one is public and also has a getter and setter, so it can
     * be read or replaced either way.
     */
    public List<TemplateADData> focusADLists;

    public List<TemplateADData> getFocusADLists() {
        return focusADLists;
    }

    public void setFocusADLists(List<TemplateADData> focusADLists) {
        this.focusADLists = focusADLists;
    }

    private List<TemplateADData> bigBannerADLists;

    public List<TemplateADData> getBigBannerADLists() {
        return bigBannerADLists;
    }

    public void setBigBannerADLists(List<TemplateADData> bigBannerADLists) {
        this.bigBannerADLists = bigBannerADLists;
    }

    private List<TemplateADData> smallBannerADLists;

    public List<TemplateADData> getSmallBannerADLists() {
        return smallBannerADLists;
    }

    public void setSmallBannerADLists(List<TemplateADData> smallBannerADLists) {
        this.smallBannerADLists = smallBannerADLists;
    }

    /**
     * Plain flag with no logic here; it stays false until setReplaceADData is called.
     */
    private boolean isReplaceADData;

    public boolean isReplaceADData() {
        return isReplaceADData;
    }

    public void setReplaceADData(boolean replaceADData) {
        isReplaceADData = replaceADData;
    }

    private String aDTitle;

    public String getaDTitle() {
        return aDTitle;
    }

    public void setaDTitle(String aDTitle) {
        this.aDTitle = aDTitle;
    }

    /**
     * Empty-string defaults let callers display or test these texts without a null check.
     */
    public String notLoginText = "";
    public String notLoginRetractText = "";
    public String notVipText = "";
    public String notVipRetractText = "";
    public String notVipUri = "";
    public String notVipRetractUri = "";
    public String expireRetractText = "";
    public String expireRetractUri = "";

    public String topButtonText = "";
    public String topPic = "";
    public String topButton = "";


    public UserModuleBean() {
    }

    public UserModuleBean(int type) {
        this.type = type;
    }

    public UserModuleBean(int type, String icon) {
        this.icon = icon;
        this.type = type;
    }

    public UserModuleBean(int type, List<UserModuleBean> moduleList) {
        this.type = type;
        this.moduleBeanList = moduleList;
    }

    /**
     * Builds a text entry with a local icon resource id and a description color; icon and jumpUrl
     * stay null.
     */
    public UserModuleBean(int type, String title, String des, int iconId, int desColor) {
        this.type = type;
        this.title = title;
        this.des = des;
        this.iconId = iconId;
        this.desColor = desColor;
    }

    /**
     * Builds an entry with a remote icon and a jump target; iconId and desColor stay 0.
     */
    public UserModuleBean(int type, String title, String icon, String url) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.jumpUrl = url;
    }

    public UserModuleBean(int type, UserModuleEntity.RetDataBean retDataBean) {
        this.type = type;
        this.retDataBean = retDataBean;
    }

}
