package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * All ten fields are Strings, expired and deadline included, so state checks compare text and
 * dates need parsing. An unset field is null. Each card also carries whatever SSBaseEntity holds,
 * including when it sits in UserEntity.RetData.card_list.
 */
public class UserMemberCardEntity extends SSBaseEntity implements Serializable {
    private String expired;
    private String vipLevel;
    private String rightsName;
    private String deadline;
    private String tabName;
    private String myVipIcon;
    private String vipChannelV2RenewIcon;
    private String vipChannelV2ExpireIcon;
    private String vipChannelV2AndroidLink;
    private String vipChannelV2BottomIcon;

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRightsName() {
        return rightsName;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getMyVipIcon() {
        return myVipIcon;
    }

    public void setMyVipIcon(String myVipIcon) {
        this.myVipIcon = myVipIcon;
    }

    public String getVipChannelV2RenewIcon() {
        return vipChannelV2RenewIcon;
    }

    public void setVipChannelV2RenewIcon(String vipChannelV2RenewIcon) {
        this.vipChannelV2RenewIcon = vipChannelV2RenewIcon;
    }

    public String getVipChannelV2ExpireIcon() {
        return vipChannelV2ExpireIcon;
    }

    public void setVipChannelV2ExpireIcon(String vipChannelV2ExpireIcon) {
        this.vipChannelV2ExpireIcon = vipChannelV2ExpireIcon;
    }

    public String getVipChannelV2AndroidLink() {
        return vipChannelV2AndroidLink;
    }

    public void setVipChannelV2AndroidLink(String vipChannelV2AndroidLink) {
        this.vipChannelV2AndroidLink = vipChannelV2AndroidLink;
    }

    public String getVipChannelV2BottomIcon() {
        return vipChannelV2BottomIcon;
    }

    public void setVipChannelV2BottomIcon(String vipChannelV2BottomIcon) {
        this.vipChannelV2BottomIcon = vipChannelV2BottomIcon;
    }
}
