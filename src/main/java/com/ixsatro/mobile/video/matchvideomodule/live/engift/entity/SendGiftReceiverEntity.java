/*
 * Carries the receiving side of a gift send as a serializable bean: target identity and type, the
 * supporting team, message text, a total, an attached match description and several flags. Every
 * accessor stores or returns its field unchanged, so unset Strings and the match bean stay null
 * and the ints stay 0. Here sendType is a stored value and comes back exactly as it was set.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;

import java.io.Serializable;

public class SendGiftReceiverEntity implements Serializable {

    private String sendType;

    private String supportTeamId;
    private String targetType;
    private String targetId;
    private String targetName;
    private String targetIcon;
    /**
     * Total kept as text and never parsed here, so null or non-numeric values reach callers
     * unchanged.
     */
    private String total;
    private String sendMessageContent;
    /**
     * Java serialization of this bean also writes this reference, so MatchBaseInfoBean must itself
     * be Serializable or the field must be null; otherwise writeObject throws
     * NotSerializableException.
     */
    private MatchBaseInfoBean matchBaseInfoBean;
    /**
     * isCall and isHost use the bean pattern where the getter keeps the "is" prefix and the setter
     * drops it, as in setCall and setHost.
     */
    private boolean isCall;
    private boolean isHost; //是否主队
    private String  propsFloatTitle;//礼物标题
    private String  propsFloatPic;//礼物图片
    /**
     * Both ints stay 0 when never set, and the class applies no meaning or range check to their
     * values.
     */
    private int activityFlag;
    private int channel;

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isCall() {
        return isCall;
    }

    public void setCall(boolean call) {
        isCall = call;
    }

    public String getSupportTeamId() {
        return supportTeamId;
    }

    public void setSupportTeamId(String supportTeamId) {
        this.supportTeamId = supportTeamId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetIcon() {
        return targetIcon;
    }

    public void setTargetIcon(String targetIcon) {
        this.targetIcon = targetIcon;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSendMessageContent() {
        return sendMessageContent;
    }

    public void setSendMessageContent(String sendMessageContent) {
        this.sendMessageContent = sendMessageContent;
    }

    public MatchBaseInfoBean getMatchBaseInfoBean() {
        return matchBaseInfoBean;
    }

    public void setMatchBaseInfoBean(MatchBaseInfoBean matchBaseInfoBean) {
        this.matchBaseInfoBean = matchBaseInfoBean;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    /**
     * Returns whatever setSendType stored, with no derivation from targetType.
     */
    public String getSendType() {
        return sendType;
    }

    public String getPropsFloatTitle() {
        return propsFloatTitle;
    }

    public void setPropsFloatTitle(String propsFloatTitle) {
        this.propsFloatTitle = propsFloatTitle;
    }

    public String getPropsFloatPic() {
        return propsFloatPic;
    }

    public void setPropsFloatPic(String propsFloatPic) {
        this.propsFloatPic = propsFloatPic;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
