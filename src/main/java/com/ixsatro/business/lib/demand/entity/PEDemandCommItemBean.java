/*
 * Holds one list item as a serializable set of nested info blocks (common, match, special,
 * pictures, jump, album, play) plus display state such as the header, watermark and ad flag. It is
 * filled through setters or built by one of two constructors. One constructor builds fresh blocks
 * from a series/gags video entity, and the other takes the blocks from a related-recommendation
 * entity. After construction, updateByImMsgDTO pushes an incoming IM message into the main match
 * block and into every sub-match whose id matches. Apart from that merge, the class holds no
 * logic.
 */
package com.ixsatro.business.lib.demand.entity;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity;
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity;
import com.ixsatro.business.lib.match.entity.PEMatchBaseInfoEntity;
import com.ixsatro.business.lib.match.entity.PEMatchRoomInfoEntity;
import com.ixsatro.business.lib.match.entity.PEOtherInfoEntity;
import com.ixsatro.business.lib.match.entity.PEPicInfoEntity;
import com.ixsatro.business.lib.match.entity.PEPicInfoV2Entity;
import com.ixsatro.business.lib.match.entity.PEPicInfoV2ItemEntity;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.match.entity.PESpecialBaseInfoEntity;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;
import com.ixsatro.business.lib.newsinfo.entity.PETagInfoEntity;

import java.io.Serializable;
import java.util.List;

public class PEDemandCommItemBean extends IPEBaseEntity implements Serializable {

    private PECommonBaseInfoEntity commonBaseInfo;
    private PEMatchBaseInfoEntity matchBaseInfo;
    private PESpecialBaseInfoEntity specialBaseInfo;
    private PEOtherInfoEntity otherInfo;
    private PEPicInfoEntity picInfo;
    private PEPicInfoV2Entity picInfoV2;
    private PEJumpInfoEntity jumpInfo;
    private PESportNumberInfoEntity sportNumberInfo;
    private String waterMaskUrl; //水印地址
    private String waterMsckPosition; //水印位置
    /**
     * Set only through setWaterMaskLoading, so it stays false until a caller marks the watermark
     * as loading and then clears it again.
     */
    private boolean isWaterMaskLoading = false; //水印加载状态
    private boolean collection; //订阅
    private String origin;
    private String source;
    private PEAlbumInfoEntity albumInfo; //视频信息
    private PEPlayerInfo playInfo;
    private String headerTitle;
    /**
     * Plain long with no unit conversion here; it defaults to 0 when never set.
     */
    private long headerTimestamp;


    private boolean isShowAD = false;

    public boolean getIsShowAD() {
        return isShowAD;
    }

    // 忽略传入值，isShowAD 始终为 false
    public void setIsShowAD(boolean isShowAD) {
    }

    private String bottomSwitch;

    private String androidSelfVersion;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public long getHeaderTimestamp() {
        return headerTimestamp;
    }

    public void setHeaderTimestamp(long timestamp) {
        this.headerTimestamp = timestamp;
    }

    /**
     * 来源标识
     * TAB_EVENT  集锦
     * TAB_RECOMEND 推荐
     * TAB_GAMESDATA 数据
     * TAB_LINEUP 阵容
     * TAB_CHAT 聊天室
     * TAB_VIDEO_LOCAL 本地视频tab
     */
    public static class TabType {
        public static final String TAB_ANCHOR = "10";
        public static final String TAB_EVENT = "1";
        public static final String TAB_RECOMEND = "2";
        public static final String TAB_GAMESDATA = "3";
        public static final String TAB_LINEUP = "4";
        public static final String TAB_CHAT = "5";
        public static final String TAB_COMMENT = "6";
        public static final String TAB_H5 = "7";
        public static final String TAB_VIDEO = "9";
        public static final String TAB_VIDEO_LOCAL = "video";
        public static final String TAB_TEXT_LIVE = "11";
    }

    /**
     * Leaves every field at its default (null, 0 or false) so the item can be filled through the
     * setters.
     */
    public PEDemandCommItemBean() {
    }

    // 构造具有新数据结构的片库数据
    public PEDemandCommItemBean(PESeriesGagsVideoInfoEntity video) {
        PECommonBaseInfoEntity common = new PECommonBaseInfoEntity();
        common.setQipuid(video.getQipuid());
        setCommonBaseInfo(common);
        PESpecialBaseInfoEntity specialBaseInfoEntity = new PESpecialBaseInfoEntity();
        specialBaseInfoEntity.setTitle(video.getTitle());
        specialBaseInfoEntity.setPlayTime(video.getPeriodName());
        setSpecialBaseInfo(specialBaseInfoEntity);
        PEPicInfoEntity picInfoEntity = new PEPicInfoEntity();
        picInfoEntity.setRecommendPic1(video.getPic());
        setPicInfo(picInfoEntity);

        // Guards the marker copy. Without it, getPicMarkerInfo() would throw on videos that have
        // no markers.
        if (video.getPicMarkerInfo() != null) {
            PEPicInfoV2Entity picInfoV2 = new PEPicInfoV2Entity();
            PEPicInfoV2ItemEntity infoV2ItemEntity = new PEPicInfoV2ItemEntity();
            infoV2ItemEntity.setContentTypeMarker(video.getPicMarkerInfo().getContentTypeMarker());
            infoV2ItemEntity.setPayTypeMarker(video.getPicMarkerInfo().getPayTypeMarker());
            infoV2ItemEntity.setCustomTypeMarker(video.getPicMarkerInfo().getCustomTypeMarker());
            // The three markers are stored as the only V2 picture item.
            picInfoV2.setIqiyiAppV2(infoV2ItemEntity);
            setPicInfoV2(picInfoV2);
        }

    }

    /**
     * Sets seven blocks from the related entity's getters. matchBaseInfo, albumInfo, playInfo and
     * the remaining fields are left unset, so callers must not expect match data on items built
     * this way.
     */
    public PEDemandCommItemBean(PERelatedRecMatchEntity video) {
        setCommonBaseInfo(video.getCommonBaseInfo());
        setSpecialBaseInfo(video.getSpecialBaseInfo());
        setPicInfo(video.getPicInfo());
        setPicInfoV2(video.getPicInfoV2());
        setJumpInfo(video.getJumpInfo());
        setSportNumberInfo(video.getSportNumberInfo());
        setOtherInfo(video.getOtherInfo());
    }


    /**
     * Integer flags that default to 0 when the data does not provide them.
     */
    private int isSeries;
    private int isTour;
    private int seriesId;

    public int getIsSeries() {
        return isSeries;
    }

    public void setIsSeries(int isSeries) {
        this.isSeries = isSeries;
    }

    public int getIsTour() {
        return isTour;
    }

    public void setIsTour(int isTour) {
        this.isTour = isTour;
    }

    /**
     * 以下是为了拼接片名
     */
    private String exchangeTitle;
    private String buyTitle;
    private String clarityText;

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public String getBuyTitle() {
        return buyTitle;
    }

    public void setBuyTitle(String buyTitle) {
        this.buyTitle = buyTitle;
    }

    public String getClarityText() {
        return clarityText;
    }

    public void setClarityText(String clarityText) {
        this.clarityText = clarityText;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    private List<PETagInfoEntity> tagInfoList; //所有的tagList

    public List<PETagInfoEntity> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<PETagInfoEntity> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    public String getBottomSwitch() {
        return bottomSwitch;
    }

    public void setBottomSwitch(String bottomSwitch) {
        this.bottomSwitch = bottomSwitch;
    }

    public String getAndroidSelfVersion() {
        return androidSelfVersion;
    }

    public void setAndroidSelfVersion(String androidSelfVersion) {
        this.androidSelfVersion = androidSelfVersion;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public PEAlbumInfoEntity getAlbumInfo() {
        return albumInfo;
    }

    public void setAlbumInfo(PEAlbumInfoEntity albumInfo) {
        this.albumInfo = albumInfo;
    }

    /**
     * 短视频直播的信息
     */
    private PELivingOperatingInfoBean livingOperatingInfo;

    public PELivingOperatingInfoBean getLivingOperatingInfo() {
        return livingOperatingInfo;
    }

    public void setLivingOperatingInfo(PELivingOperatingInfoBean livingOperatingInfo) {
        this.livingOperatingInfo = livingOperatingInfo;
    }


    public PEPlayerInfo getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PEPlayerInfo playInfo) {
        this.playInfo = playInfo;
    }

    public PECommonBaseInfoEntity getCommonBaseInfo() {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(PECommonBaseInfoEntity commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    public PEMatchBaseInfoEntity getMatchBaseInfo() {
        return matchBaseInfo;
    }

    public void setMatchBaseInfo(PEMatchBaseInfoEntity matchBaseInfo) {
        this.matchBaseInfo = matchBaseInfo;
    }

    public PESpecialBaseInfoEntity getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(PESpecialBaseInfoEntity specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    public PEOtherInfoEntity getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(PEOtherInfoEntity otherInfo) {
        this.otherInfo = otherInfo;
    }

    public PEPicInfoEntity getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PEPicInfoEntity picInfo) {
        this.picInfo = picInfo;
    }

    public PEPicInfoV2Entity getPicInfoV2() {
        return picInfoV2;
    }

    public void setPicInfoV2(PEPicInfoV2Entity picInfoV2Entity) {
        this.picInfoV2 = picInfoV2Entity;
    }

    public PEJumpInfoEntity getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(PEJumpInfoEntity jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public PESportNumberInfoEntity getSportNumberInfo() {
        return sportNumberInfo;
    }

    public void setSportNumberInfo(PESportNumberInfoEntity sportNumberInfo) {
        this.sportNumberInfo = sportNumberInfo;
    }


    /**
     * Sets the URL and position in one call, with the same effect as calling setWaterMaskUrl and
     * then setWaterMsckPosition.
     */
    public void setWaterMaskInfo(String waterMaskUrl, String waterMsckPosition) {
        this.waterMaskUrl = waterMaskUrl;
        this.waterMsckPosition = waterMsckPosition;
    }

    public String getWaterMaskUrl() {
        return waterMaskUrl;
    }

    public void setWaterMaskUrl(String waterMaskUrl) {
        this.waterMaskUrl = waterMaskUrl;
    }

    public String getWaterMsckPosition() {
        return waterMsckPosition;
    }

    public void setWaterMsckPosition(String waterMsckPosition) {
        this.waterMsckPosition = waterMsckPosition;
    }

    public void setWaterMaskLoading(boolean waterMaskLoading) {
        isWaterMaskLoading = waterMaskLoading;
    }

    public boolean isWaterMaskLoading() {
        return isWaterMaskLoading;
    }
    public void setOperationInfo(PEOperationInfoEntity operationInfo) {
        this.operationInfo = operationInfo;
    }
    public PEOperationInfoEntity getOperationInfo() {
        return operationInfo;
    }
    /**
     * Declared after its accessors, but it is an ordinary field like the others and starts as
     * null.
     */
    private PEOperationInfoEntity operationInfo;


    public PEExtVO getExtVO() {
        return extVO;
    }

    public void setExtVO(PEExtVO extVO) {
        this.extVO = extVO;
    }

    private PEExtVO extVO;

    /**
     * updateByImMsgDTO matches entries in this list to the message's sub-matches by matchId.
     */
    private List<PEMatchBaseInfoEntity> subMatchBaseInfo;

    public List<PEMatchBaseInfoEntity> getSubMatchBaseInfo() {
        return subMatchBaseInfo;
    }

    public void setSubMatchBaseInfo(List<PEMatchBaseInfoEntity> subMatchBaseInfo) {
        this.subMatchBaseInfo = subMatchBaseInfo;
    }

    public void setMatchAllRoomInfos(List<PEMatchRoomInfoEntity> matchAllRoomInfos) {
        this.matchAllRoomInfos = matchAllRoomInfos;
    }
    public List<PEMatchRoomInfoEntity> getMatchAllRoomInfos() {
        return matchAllRoomInfos;
    }
    private List<PEMatchRoomInfoEntity> matchAllRoomInfos;

    public PEJumpInfoEntity getJumpInfoV2() {
        return jumpInfoV2;
    }

    public void setJumpInfoV2(PEJumpInfoEntity jumpInfoV2) {
        this.jumpInfoV2 = jumpInfoV2;
    }

    private PEJumpInfoEntity jumpInfoV2;

    /**
     * A null message is a no-op. The main match block is updated only when it exists, so the
     * sub-match pass still runs when matchBaseInfo is null.
     */
    public void updateByImMsgDTO(PEImBusEntity.MsgDTO msgDTO) {
        if (msgDTO == null) {
            return;
        }
        if (matchBaseInfo != null) {
            matchBaseInfo.updateByImMsgDTO(msgDTO);
        }
        // The sub-match pass runs only when PECommonUtils reports both lists as non-empty.
        if (!PECommonUtils.INSTANCE.isListEmpty(msgDTO.getSubMatchList()) && !PECommonUtils.INSTANCE.isListEmpty(subMatchBaseInfo)) {
            // Every stored sub-match is checked against every DTO. For example, stored ids [A, B]
            // and DTO ids [B, C] update only B, leave A untouched and ignore C. Duplicate DTO ids
            // are applied once each, in list order.
            for (PEMatchBaseInfoEntity subMatchInfo : subMatchBaseInfo) {
                for (PEImBusEntity.MsgDTO.SubMatchDTO subMatchDTO : msgDTO.getSubMatchList()) {
                    // TextUtils.equals also treats two null ids as equal, so a sub-match without
                    // an id is updated by any DTO without an id.
                    if (TextUtils.equals(subMatchInfo.getMatchId(), subMatchDTO.getSubMatchId())) {
                        subMatchInfo.updateByImMsgDTO(subMatchDTO);
                    }
                }
            }
        }
    }
}
