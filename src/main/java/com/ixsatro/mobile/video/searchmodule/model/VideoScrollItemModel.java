/*
 * Holds the display fields for one search-result item and fills them from an InnerTopItemEntity.
 * The constructor sets every string to empty and canPlay to false, so views can read any field
 * without a null check. parseModelForSearch then overwrites fields one section of the entity at a
 * time, skipping sections that are null, and stops quietly on the first exception.
 */
package com.ixsatro.mobile.video.searchmodule.model;

import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.StringUtils;

/**
 * 搜索结果中的s23model
 *
 */

public class VideoScrollItemModel {
    public String title;
    public String iconUrl;
    public String hotStr;
    public String seeCountStr;
    public String videoDur;
    public String timeStr;
    public String jumpUri;
    public String contId;
    public String contentType;
    //左上角的标签url
    public String tagUrl;
    //右下角的类型标签url（视频，图片）
    public String typeTagUrl;
    /**
     * Appended to jumpUri during parsing, so it must be set before parseModelForSearch is called
     * to have any effect.
     */
    public String s23Str;
    public String blockStr;
    public boolean canPlay;

    public VideoScrollItemModel() {
        title = "";
        iconUrl = "";
        hotStr = "";
        seeCountStr = "";
        videoDur = "";
        timeStr = "";
        jumpUri = "";
        contId = "";
        contentType = "";
        tagUrl = "";
        typeTagUrl = "";
        blockStr = "";
        s23Str = "";
        canPlay = false;
    }

    /**
     * The sections are read in a fixed order: base info, other info, pictures, special info, then
     * jump info. An exception in one section aborts every later section and is swallowed. Fields
     * already written keep their new values and the rest keep their defaults.
     */
    public void parseModelForSearch(InnerTopItemEntity entity) {
        if (entity != null) {
            try {
                InnerTopItemEntity.CommonBaseInfo commonBaseInfo = entity.commonBaseInfo;
                if (commonBaseInfo != null) {
                    contId = commonBaseInfo.value;
                    contentType = commonBaseInfo.type;
                    // canPlay is true only for the type "v", in any case. A null type throws here,
                    // so nothing after base info is parsed.
                    canPlay = contentType.toLowerCase().equals("v");
                }
                InnerTopItemEntity.OtherInfo otherInfo = entity.otherInfo;
                if (otherInfo != null) {
                    // Integer.parseInt throws on a null, non-numeric or out-of-range hotNum. That
                    // skips the picture, special info and jump sections.
                    hotStr = TYFMCountStrUtil.getCountString(Integer.parseInt(otherInfo.hotNum), "热度");
                }
                InnerTopItemEntity.PicInfo picInfo = entity.picInfo;
                if (picInfo != null) {
                    tagUrl = picInfo.payTypeMarker;
                    // An empty pay marker falls back to the custom marker. A null pay marker
                    // throws instead.
                    if (tagUrl.length() == 0) {
                        //无付费标签时，使用活动标签
                        tagUrl = picInfo.customTypeMarker;
                    }
                    typeTagUrl = picInfo.contentTypeMarker;
                    iconUrl = TYFMCountStrUtil.getIconUrl(picInfo.recommendPic1, true);
                }
                InnerTopItemEntity.SpecialBaseInfo specialBaseInfo = entity.specialBaseInfo;
                if (specialBaseInfo != null) {
                    // A non-empty subtitle wins over the title. For example, title "A" with
                    // subtitle "" gives "A".
                    if (StringUtils.isEmpty(specialBaseInfo.subTitle))
                        title = specialBaseInfo.title;
                    else
                        title = specialBaseInfo.subTitle;
                    videoDur = specialBaseInfo.playTime;
                    timeStr = TYFMCountStrUtil.getGTimeStr(specialBaseInfo.publishTime);
                }
                InnerTopItemEntity.JumpInfo jumpInfo = entity.jumpInfo;
                if (jumpInfo != null) {
                    jumpUri = jumpInfo.ixsatroAndroidUri;
                    // For example, a uri "x" with an empty s23Str stays "x".
                    jumpUri = jumpUri + s23Str;
                }
            } catch (Exception e) {}
        }
    }
}
