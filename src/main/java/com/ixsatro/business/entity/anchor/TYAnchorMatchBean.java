/*
 * Gathers the data for one match: common and match base info, jump info, several room lists, chat
 * rooms, other info, picture info in two forms, special base info and sub-stream base info. Types
 * come from both this app's match package and the live video plugin's model package, so changes on
 * either side can alter this bean. Every accessor only stores or returns a reference, with no
 * copying, null checks or defaults.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.ITYEntity;
import com.ixsatro.business.entity.match.TYCommonBaseInfoBean;
import com.ixsatro.business.entity.match.TYJumpInfoEntityV3;
import com.ixsatro.business.entity.match.TYMatchAllRoomInfoBean;
import com.ixsatro.business.entity.match.TYMatchBaseInfoBean;
import com.ixsatro.business.entity.match.TYMatchChatRoomInfosEntity;
import com.ixsatro.business.entity.match.TYOtherInfoEntity;
import com.fenrenor.XAPlugin.livevideomodule.model.MatchBaseInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.PicInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.PicInfoV2Bean;
import com.fenrenor.XAPlugin.livevideomodule.model.SpecialBaseInfoBean;

import java.util.List;

public class TYAnchorMatchBean implements ITYEntity {

    /**
     * 赛事基础信息
     */
    private TYCommonBaseInfoBean commonBaseInfo;
    /**
     * 跳转信息
     */
    private TYJumpInfoEntityV3 jumpInfo;
    /**
     * 全部房间列表信息
     */
    private List<TYMatchAllRoomInfoBean> matchAllRoomInfos;
    /**
     * 动画信息
     */
    private List<TYMatchAllRoomInfoBean> matchAniRoomInfos;
    /**
     * 直播类别信息
     */
    private List<TYMatchAllRoomInfoBean> matchClassifyRoomInfos;
    /**
     * 房间信息
     */
    private List<TYMatchAllRoomInfoBean> matchRoomInfos;
    /**
     * 聊天室信息
     */
    private List<TYMatchChatRoomInfosEntity> matchChatRoomInfos;
    /**
     * 比赛基础信息
     */
    private TYMatchBaseInfoBean matchBaseInfo;
    /**
     * 其他信息
     */
    private TYOtherInfoEntity otherInfo;
    /**
     * 图片相关的信息字段
     */
    private PicInfoBean picInfo;
    /**
     * 图片相关的信息字段
     */
    private PicInfoV2Bean picInfoV2;
    /**
     * Typed from the plugin model package, like the picture info beans and the sub-stream list.
     */
    private SpecialBaseInfoBean specialBaseInfo;

    /**
     * 赛事基础信息-子流
     */
    private List<MatchBaseInfoBean> subMatchBaseInfo;

    /**
     * Returns the stored reference, so callers that edit it change this bean's state.
     */
    public TYCommonBaseInfoBean getCommonBaseInfo() {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(TYCommonBaseInfoBean commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    /**
     * Null until setJumpInfo runs; no default object is created.
     */
    public TYJumpInfoEntityV3 getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(TYJumpInfoEntityV3 jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing items changes what later calls
     * see.
     */
    public List<TYMatchAllRoomInfoBean> getMatchAllRoomInfos() {
        return matchAllRoomInfos;
    }

    public void setMatchAllRoomInfos(List<TYMatchAllRoomInfoBean> matchAllRoomInfos) {
        this.matchAllRoomInfos = matchAllRoomInfos;
    }

    /**
     * Shares the element type TYMatchAllRoomInfoBean with the all, classify and plain room lists,
     * so items can move between the four lists without conversion.
     */
    public List<TYMatchAllRoomInfoBean> getMatchAniRoomInfos() {
        return matchAniRoomInfos;
    }

    public void setMatchAniRoomInfos(List<TYMatchAllRoomInfoBean> matchAniRoomInfos) {
        this.matchAniRoomInfos = matchAniRoomInfos;
    }

    public List<TYMatchAllRoomInfoBean> getMatchClassifyRoomInfos() {
        return matchClassifyRoomInfos;
    }

    public void setMatchClassifyRoomInfos(List<TYMatchAllRoomInfoBean> matchClassifyRoomInfos) {
        this.matchClassifyRoomInfos = matchClassifyRoomInfos;
    }

    public List<TYMatchAllRoomInfoBean> getMatchRoomInfos() {
        return matchRoomInfos;
    }

    public void setMatchRoomInfos(List<TYMatchAllRoomInfoBean> matchRoomInfos) {
        this.matchRoomInfos = matchRoomInfos;
    }

    /**
     * Uses its own chat room entity type, unlike the four room lists.
     */
    public List<TYMatchChatRoomInfosEntity> getMatchChatRoomInfos() {
        return matchChatRoomInfos;
    }

    public void setMatchChatRoomInfos(List<TYMatchChatRoomInfosEntity> matchChatRoomInfos) {
        this.matchChatRoomInfos = matchChatRoomInfos;
    }

    public TYMatchBaseInfoBean getMatchBaseInfo() {
        return matchBaseInfo;
    }

    public void setMatchBaseInfo(TYMatchBaseInfoBean matchBaseInfo) {
        this.matchBaseInfo = matchBaseInfo;
    }

    public TYOtherInfoEntity getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(TYOtherInfoEntity otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Both picture fields can be set at once; nothing here ties picInfo to picInfoV2 or prefers
     * one over the other.
     */
    public PicInfoBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoBean picInfo) {
        this.picInfo = picInfo;
    }

    public PicInfoV2Bean getPicInfoV2() {
        return picInfoV2;
    }

    public void setPicInfoV2(PicInfoV2Bean picInfoV2) {
        this.picInfoV2 = picInfoV2;
    }

    public SpecialBaseInfoBean getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    /**
     * Holds plugin MatchBaseInfoBean items, a different type from the TY match base info kept in
     * matchBaseInfo.
     */
    public List<MatchBaseInfoBean> getSubMatchBaseInfo() {
        return subMatchBaseInfo;
    }

    /**
     * Stores the given list as is, and passing null clears it.
     */
    public void setSubMatchBaseInfo(List<MatchBaseInfoBean> subMatchBaseInfo) {
        this.subMatchBaseInfo = subMatchBaseInfo;
    }
}
