/*
 * Describes one broadcast room as public fields: ids and order, language and line list, up to
 * three narrator name and picture pairs, texts and icons for the unstarted, living and lived
 * states, plus audio and try-see options. Nearly every value is a string; insertPos, type and
 * delayPlayTimestamp are ints that default to 0 when absent.
 */
package com.ixsatro.mobile.common.entity.match;

import java.io.Serializable;
import java.util.List;

public class MatchRoomInfo implements Serializable {
    public String matchRoomId;
    public String qipuId;
    /**
     * order and roomOrder are separate string fields, so ordering rooms by number needs parsing,
     * because as text "10" comes before "2".
     */
    public String order;
    public String title;
    public String isDefault;
    public String language;
    public List<String> lineInfos;
    public String waterMark;

    public String narrator1Pic;
    public int insertPos;
    public String narrator1Name;
    public String narrator2Pic;
    public String narrator2Name;
    public String narrator3Pic;
    public String narrator3Name;
    public String matchRoomlang;
    public String matchRoomPayType;
    public String room;
    public String screenText;
    public String appMarkerPic;
    public String livedText;
    public String livedIcon;
    public String unStartedText;
    public String unStartedIcon;
    public String livingText;
    public String livingIcon;
    public String promptText;
    public String promptIcon;
    public String buttonPic;
    public String isShowAudio;
    public String audioIcon;
    public String unStartAudioText;
    public String startAudioText;
    public String isLogin;
    public String buttonJumpUri;
    public String isTrySee; //是否能试看
    public int type; //赛事墙房间类型

    //片段试看信息
    public String trySeeWay;
    public int delayPlayTimestamp; //开赛后第N分钟可试看
    public String cardText1;
    public String cardText2;
    public String overlayText1;
    public String overlayText2;
    public String overlayText3;
    public String jumpText;
    public String roomOrder;//比赛房间顺序

    public String startRightText1;
    public String startRightText2;
    public String startRightText3;
}
