package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultTopItemEntity implements Serializable {
    public String id;
    public String type;
    public String title;
    public String logo;
    public String bg_color;
    public String icon;
    public String color;
    public String uri;
    public String text;
    public String sub_title;
    public String more_text;
    public String more_uri;
    public String button_content;
    public String bg_icon;
    public List<InnerTopItemEntity> list;

    public static class OtherInfo{
        public String likeNum;
        public String commentNum;
        public String hotNum;
        public String collectionNum;

        public ShareInfo shareInfo;
        public String shareNum;
    }

    public static class ShareInfo{
        public String shareType;
        public String shareTitle;
        public String shareIcon;
        public String shareUrl;

        public String shareWeiboUrl;
        public String shareNewUrl;
        public String shareDesc;
        public String isQQZone;
        public String isQQFriend;

        public String isWeixinCircle;
        public String isWeixinFriend;
        public String isWeibo;
        public String isCopyLink;
    }

    public static class JumpInfo{
        public String ixsatroH5;
        public String ixsatroPC;
        public String ixsatroAndroidUri;
        public String ixsatroIOSUri;
        public String iqiyiPC;
        public String iqiyiH5;
    }

    public static class JumpInfoLived{
        public String ixsatroH5;
        public String ixsatroPC;
        public String ixsatroAndroidUri;
        public String ixsatroIOSUri;
        public String qipuid;
        public String id;
        public String iqiyiPC;
        public String iqiyiH5;
    }

    public static class JumpInfoHighlight{
        public String ixsatroH5;
        public String ixsatroPC;
        public String ixsatroAndroidUri;
        public String ixsatroIOSUri;
        public String qipuid;
        public String id;
        public String iqiyiPC;
        public String iqiyiH5;
    }

    public static class MatchRoomInfos{

    }

    public static class MatchAniRoomInfos{

    }

    public static class MatchAllRoomInfos{

    }

    public static class MatchShowRoomInfos{

    }

    public static class MatchClassifyRoomInfos{

    }

    public static class MatchBaseInfo{
        public String leagueId;
        public String fillerqpid;
        public String leagueChname;
        public String leagueEnname;
        public String roundId;
        public String matchId;
        public String isSpecial;
        public String pictureMark;
        public String url;
        public String black_url;
        public String qipuid;
        public String isHighlight;
        public String roundsStageId;
        public String groupName;
        public String startTime;
        public String startTimeStamp;
        public String status;
        public String newState;
        public String statusDesc;
        public String tvIsShowTime;
        public String tvIsShowMoment;
        public String homeTeamId;
        public String homeTeamName;
        public String homeTeamBackground1;
        public String homeTeamBackground2;
        public String homeTeamIcon;
        public String homeTeamScore;
        public String homeTeamPsScore;
        public String guestTeamId;
        public String guestTeamName;
        public String guestTeamBackground1;
        public String guestTeamBackground2;
        public String guestTeamIcon;
        public String guestTeamScore;
        public String guestTeamPsScore;
        public String winTeamId;
        public String dualMatchPic;

        public String matchRoomStartTime;
        public String matchRoomStartTimeStamp;
        public String isCanLive;
        public String isReview;
        public String isReserve;
        public String isYue;
        public int cycleTime;
        public String leagueType;

        public int isRecLottery;
        public String recLotteryIcon;
        public int isFlowLimit;
        public String isCanBuy;
        public String isEn;
        public String leagueTitle;
        public String title;

        public String isMatchGuess = "";
        public String matchBgPic = "";
        public String matchGuessPic = "";
        public String advance = "";
    }

    public static class SpecialBaseInfo{
        public String title;
        public String contentSummary;
        public String pictureMark;
        public String subTitle;
        public String publishTime;
        public String publishTimeStamp;
        public String contentDate;
        public String playTime;
        public String tagName;
    }

    public static class CommonBaseInfo{
        public PayInfo payInfo;
        public String type;
        public String value;
        public String qipuid;
        public String style;
        public String key;
        public String reviewShow;
        public String status;
        public String customerMakerName;
    }

    public static class PayInfo{
        public String isFree;
        public String isSingleRight;
        public String isPublicRight;
        public String isPublic2Right;
        public String isSpecificRight;
    }

    public static class SportNumberInfo{
        public String userHeadPic;
        public String sportName;
        public String sportNo;
        public String sportNoDec;
        public String sportNoLevel;
        public String verifyInfo1;
    }

    public static class PicInfo{
        public String recommendPic1;
        public String recommendPic2;
        public String recommendPic3;
        public String recommendPicOrigin;
        public String contentTypeMarker;
        public String customTypeMarker;
        public String payTypeMarker;
    }
}
