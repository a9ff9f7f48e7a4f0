package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultTopEntity implements Serializable {
    public String id;
    public String bg_icon;
    public String bg_color;

    public String title;
    public String sub_title;
    public String button_content;
    public String type;
    public String uri;
    public String logo;

    public List<TopItem> list;

    public class TopItem implements Serializable {
        public String title;
        public String type;

        public String more_text;
        public String more_uri;

        public InnerTopItemEntity.OtherInfo otherInfo;
        public InnerTopItemEntity.PicInfoV2 picInfoV2;
        public InnerTopItemEntity.PicInfo picInfo;
        public InnerTopItemEntity.SportNumberInfo sportNumberInfo;
        public InnerTopItemEntity.SpecialBaseInfo specialBaseInfo;
        public InnerTopItemEntity.CommonBaseInfo commonBaseInfo;
        public InnerTopItemEntity.MatchBaseInfo matchBaseInfo;

        public InnerTopItemEntity.JumpInfo jumpInfo;
        public InnerTopItemEntity.JumpInfoLived jumpInfoLived;
        public InnerTopItemEntity.JumpInfoHighlight jumpInfoHighlight;

        public List<String>  matchRoomInfos;
        public List<String> matchAniRoomInfos;
        public List<String> matchClassifyRoomInfos;
        public List<String> matchAllRoomInfos;
        public List<String> matchShowRoomInfos;

        public List<InnerTopItemEntity> list;
    }

    public static class OtherInfo implements Serializable {
        public String likeNum;
        public String commentNum;
        public String hotNum;
        public String collectionNum;

        public ShareInfo shareInfo;
        public String shareNum;
    }

    public static class ShareInfo implements Serializable {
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

    public static class JumpInfo implements Serializable {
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
    }

    public static class SpecialBaseInfo implements Serializable {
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

    public static class CommonBaseInfo implements Serializable {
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

    public static class PayInfo implements Serializable {
        public String isFree;
        public String isSingleRight;
        public String isPublicRight;
        public String isPublic2Right;
        public String isSpecificRight;
    }

    public static class SportNumberInfo implements Serializable {
        public String userHeadPic;
        public String sportName;
        public String sportNo;
        public String sportNoDec;
        public String sportNoLevel;
        public String verifyInfo1;
    }

    public static class PicInfo implements Serializable {
        public String recommendPic1;
        public String recommendPic2;
        public String recommendPic3;
        public String recommendPicOrigin;
        public String liveCover;
        public String liveCoverQipu;
        public String videoCover;
        public String videoCoverQipu;
        public String contentTypeMarker;
        public String customTypeMarker;
        public String customTypeMarkerPad;
        public String payTypeMarker;
    }
}
