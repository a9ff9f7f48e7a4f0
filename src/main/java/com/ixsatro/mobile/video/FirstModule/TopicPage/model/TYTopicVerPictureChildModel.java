package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

/**
 * One entry of a picture row of a topic page, read from a content item: its key, titles, the
 * horizontal and vertical covers, the corner label, the play time of a video and its jump.
 * showStyle is the row's: 1 vertical covers, 2 horizontal ones.
 */
public class TYTopicVerPictureChildModel extends TYBaseModel {
    private String channelId;
    /**
     * The strings start as "" so that a block missing from the item leaves an empty value rather
     * than null.
     */
    private String key = "";
    private String title = "";
    private String subTitle = "";
    private String imgHorCoverUrl = "";
    private String imgVerCoverUrl = "";
    private String topLabelUrl = "";
    private String playTime = "";
    private String jumpUrl = "";
    private boolean videoData;
    /**
     * Defaults to 1 (vertical). parseList sets the module's style before parseModel runs.
     */
    private int showStyle = 1;

    @Override
    public void parseModel(JSONObject item) {
        // A null item is a list element that is not an object. The entry keeps all defaults and
        // parseList still adds it.
        if (item == null) {
            return;
        }
        JSONObject base = RSEngine.getJObj(item, "commonBaseInfo");
        if (base != null) {
            key = RSEngine.getString(base, "value");
            // Only the type "v", in either case, marks a video; a missing type means no video.
            videoData = "v".equalsIgnoreCase(RSEngine.getString(base, "type"));
        }
        JSONObject special = RSEngine.getJObj(item, "specialBaseInfo");
        if (special != null) {
            title = RSEngine.getString(special, "title");
            subTitle = RSEngine.getString(special, "subTitle");
            playTime = RSEngine.getString(special, "playTime");
            // Runs after the common special fields are read, and only when specialBaseInfo is
            // present. Overrides never see a null argument.
            parseSpecial(special);
        }
        JSONObject pic = RSEngine.getJObj(item, "picInfo");
        if (pic != null) {
            imgHorCoverUrl = RSEngine.getString(pic, "recommendPic1");
            imgVerCoverUrl = RSEngine.getString(pic, "recommendPic2");
            topLabelUrl = RSEngine.getString(pic, "payTypeMarker");
            // payTypeMarker wins, and customTypeMarker is used only when it is empty. With no
            // picInfo, both the label and the covers stay "".
            if (topLabelUrl.length() == 0) {
                topLabelUrl = RSEngine.getString(pic, "customTypeMarker");
            }
        }
        JSONObject jumpInfo = RSEngine.getJObj(item, "jumpInfo");
        if (jumpInfo != null) {
            jumpUrl = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
        }
    }

    /** Further fields of specialBaseInfo for subclasses. */
    protected void parseSpecial(JSONObject special) {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgHorCoverUrl() {
        return imgHorCoverUrl;
    }

    public String getImgVerCoverUrl() {
        return imgVerCoverUrl;
    }

    public String getTopLabelUrl() {
        return topLabelUrl;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isVideoData() {
        return videoData;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }
}
