/*
 * Carries one content item as a tree of public fields. The outer object holds shared values such
 * as author, counts, text and links. It points to nested objects for common, match, sub-match,
 * picture, interaction, jump, sport-number and hot-comment data. There are no methods: readers
 * reach fields directly, so any reference may be null unless whoever fills the item sets it. Every
 * nested type referenced by a field implements Serializable, which lets the whole tree be
 * serialized together. A few fields start with "" or 0, which changes what an unfilled item reads
 * as.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 达人安利实体类
 *
 */
public class InnerTopItemEntity implements Serializable {
    public CommonBaseInfo commonBaseInfo;
    public MatchBaseInfo matchBaseInfo;
    /**
     * subMatchBaseInfo is an array, while the room-info collections below are Lists; either reads
     * null when absent, so check before taking a length or size.
     */
    public SubMatchBaseInfo[] subMatchBaseInfo;
    public SpecialBaseInfo specialBaseInfo;
    public PicInfo picInfo;
    public PicInfoV2 picInfoV2;
    public OtherInfo otherInfo;
    public SportNumberInfo sportNumberInfo;
    public String logo; //作者头像的字段<ID>_x.jpg
    public String level; //级别
    public String levelPic;
    public String pos;//位置
    public String score;//勋章值
    public String rank;//排名
    public String nickName;//昵称
    public String name;
    public String memid;//ipp
    public String userId;
    public String teamid;
    public String focusId;
    public String articleId;
    public String num;
    public String avatarX; // 头像URI
    public JumpInfo jumpInfo;  // 作者详情跳转地址
    public JumpInfoLived jumpInfoLived; // 详情进行时跳转地址
    public JumpInfoHighlight jumpInfoHighlight; // 详情精彩点跳转地址
    public String hotScore; //热度值
    /**
     * likeCnt is an int while hotScore and commentCnt are Strings. An unset like count reads 0,
     * but an unset comment count reads null.
     */
    public int likeCnt; //点赞值
    public String commentCnt;
    /**
     * isTop is an int, so an item that never sets it reads 0, the non-top value from the note.
     */
    public int isTop;//0:未top；1：top专家
    public HotCommentBean hotComment; //热门编辑实体
    /**
     * These collections are declared by the List interface. Whether the outer object can be
     * serialized therefore also depends on the concrete list stored in them.
     */
    public List<MatchChatRoomInfos> matchChatRoomInfos;
    public List<String> matchAniRoomInfos;
    public List<String> matchAllRoomInfos;
    public List<String> matchShowRoomInfos;
    public List<String> matchClassifyRoomInfos;
    public List<String> matchRoomInfos;
    /**
     * title and content sit on the outer item, separate from specialBaseInfo.title and the match
     * titles; per the notes they are the values swapped in when the item is locked.
     */
    public String title; //达人安利锁定时，拿这个字段替换
    public String content; //达人安利锁定时，拿这个字段替换
    public String publishTime;
    public String uri;
    public String uriAndroid;
    public String url;

    /**
     * Describes one entry of matchChatRoomInfos. Every field is a String, so type compares as "0"
     * or "1" text. qipuId is the id the type note ties to the expert-live case.
     */
    public static class MatchChatRoomInfos implements Serializable {

        public String matchRoomId;

        public String pointText;

        public String type;	//0为默认赛事，1为专家直播赛事

        public String upImg;

        public String bottomImg;

        public String coverImg;

        public String posterPic;

        public String propList;

        public String qipuId; //专家直播赛事稿件id
        public String narrator1Pic;

        public String narrator1Id;

        public String narrator1Name;
    }

    public static class HotCommentBean implements Serializable {
        public String content;
        public String hotLogo;
        public int isAuth;
        public String nickName;
        public String userId;
    }

    /**
     * 公共信息
     */
    public static class CommonBaseInfo implements Serializable {
        /**
         * type is a String code ("1" or "5" per the note) and must be compared as text; value
         * holds the article id that goes with it.
         */
        public String type; //文章类型 1:图文 ; 5:视频
        public String qipuid;
        public String value; //文章id
        public String reviewShow;
        public String style;
        public String status;
        public String customerMakerName;
        public String key;
        public PayInfo payInfo;
    }

    /**
     * Each right flag here is a String, not a boolean, so an unset flag reads null and a reader
     * decides by comparing the text.
     */
    public static class PayInfo implements Serializable {
        public String isSpecificRight;
        public String isSingleRight;
        public String isPublicRight;
        public String isPublic2Right;
        public String isFree;
    }

    /**
     * 赛事基本信息
     */
    public static class MatchBaseInfo implements Serializable {
        /**
         * Team scores here are Strings, but SubMatchBaseInfo holds them as ints. Moving a score
         * from here to there needs parsing, and Integer.parseInt("") throws NumberFormatException,
         * so an empty score must be handled first.
         */
        public String matchId;// 赛事ID
        public String leagueTitle;// 赛事类型名称
        public String title;// 标题
        public String subTitle;// 副标题
        public String url;// 预留
        public String homeTeamName;// 主队名称
        public String homeTeamIcon;// 主队logo
        public String homeTeamScore;// 主队进球数
        public String guestTeamName;// 客队名称
        public String guestTeamIcon;// 客队logo
        public String guestTeamScore;// 客队进球数
        public String startTime;// 比赛开始时间 yyyy-MM-dd HH:mm
        public String startTimeStamp;// 比赛开始时间（用于倒计时）
        public String homeTeamId;// 主队ID
        public String guestTeamId;// 客队ID
        public String winTeamId;// 胜利方
        public int isFlowLimit; //	范围限制专用
        public String groupName;
        public int cycleTime;//轮播图片间隔时间
        public ResInfo resInfo;
        /**
         * Two status pairs coexist: statusV2/statusDescV2 use the server's codes, while
         * status/statusDesc keep the old 1/2/3 codes. Nothing here keeps the two pairs consistent.
         */
        public String statusV2;    //状态 (服务端码值定义)
        public String statusDescV2;    //状态描述(服务端状态描述定义)
        public String status;    //状态 (对应老版比赛状态 1未开始 2已结束 3直播中)
        public String statusDesc;    //状态描述
        public String newState; // 服务端直接返回的状态	 (直播中/暂停中/下半场/半场/上半场/加时赛/加时赛上半场/加时赛下半场/点球/已结束/全场)
        public String matchRoomStartTime; // 服务端直接返回的开始时间
        public String matchRoomStartTimeStamp; // 开始时间时间戳 毫秒
        /**
         * Both flags are tested against "1", and any other text, including null, takes the default
         * branch. For example, tvIsShowTime "0" hides the time, and tvIsShowMoment "0" shows the
         * state first.
         */
        public String tvIsShowTime;	 // **是否展示时间	1展示 非1不展示（默认0，不展示）
        public String tvIsShowMoment;	//  **展示顺序	1 先时间 后状态 非1先状态后时间（默认0，先状态后时间）
        public String dualMatchPic; //竖屏配图
        /**
         * These three start as "" rather than null, so an item built without them reads empty, and
         * a null-only check will not treat them as missing.
         */
        public String matchBgPic = ""; //背景底图
        public String matchGuessPic = ""; //猜赛果配图
        public String isMatchGuess = ""; //是否有猜赛果
        public String pictureMark; // 角标
        public String leagueEnname; //赛事英文名称
        public String leagueChname; //赛事中文名称
        public String homeTeamPsScore; //主队点球
        public String guestTeamPsScore; //客队点球

        public String qipuid;//绑定需要的信息
        public String fillerqpid;//绑定需要的信息

        public String leagueType; //联赛类型
        /**
         * advance also defaults to "" and holds display text such as the note's example, not a
         * number, so it is shown as given.
         */
        public String advance = ""; //球迷数 数据形式 100万
        public String black_url; //背景图
        public String leagueId; //赛事id
        public String isReserve; //预约开关
        public String isCanBuy; //购买开关
        public String isCanLive; //直播开关
        public String isReview; //回看开关
        public String isEn; //预留
        public String isYue; //预留
        /**
         * isShowMatchup and isNationalFlag are set explicitly to 0, the same value an int field
         * would take anyway.
         */
        public int isShowMatchup = 0; //对阵观战
        public String homeTeamBackground2;  //主队背景图2
        public String homeTeamBackground1;   //主队背景图1
        public String guestTeamBackground2; //客队背景图2
        public String guestTeamBackground1; //客队背景图1
        public int isNationalFlag = 0; //是否主队为国家队
        /**
         * beforeEndTimeStamp is a long that reads 0 until set.
         */
        public long beforeEndTimeStamp = 0;
        public String isHighlight;
        public String roundsStageId;
        public String roundId;
        public String isSpecial;
        /**
         * isRecLottery is an int; per the note, 1 turns the feature on, so the default 0 leaves it
         * off.
         */
        public int isRecLottery; // "isRecLottery":1，启启用荐彩
        public String recLotteryIcon;

    }

    public static class ResInfo implements Serializable {
        public String androidJumpUri;    //跳转(h5)
        public String androidShortPic;    //短图
        public String androidLongPic;    //长图
    }

    /**
     * Scores here are ints and read 0 when unset, so an unfilled row cannot be told apart from a
     * real 0–0 result.
     */
    public static class SubMatchBaseInfo implements Serializable {
        public int type; //1试比赛，非1正式比赛
        public String matchId;// 赛事ID
        public String leagueTitle;// 赛事类型名称
        public String homeTeamName;// 主队名称
        public String homeTeamId;// 主队Id
        public String homeTeamIcon;// 主队logo
        public int homeTeamScore;// 主队进球数
        public int homeTeamPsScore; // 主队点球
        public String guestTeamName;// 客队名称
        public String guestTeamId;// 客队Id
        public String guestTeamIcon;// 客队logo
        public int guestTeamScore;// 客队进球数
        public int guestTeamPsScore; //	客队点球
        /**
         * payTypeMarker stays a String code (0, 1 or 2 per the note), unlike the int scores above
         * it.
         */
        public String payTypeMarker; //0免费 1付费 2vip
    }

    /**
     * 预览图相关信息
     */
    public static class PicInfo implements Serializable {
        public String contentTypeMarker; // 内容类型角标(滚动条)
        public String contentTypeMarker2; // 内容类型角标(精彩集锦)
        public String payTypeMarker;  //付费类型角标(滚动条)
        public String payTypeMarker2; //付费类型角标(精彩集锦)
        /**
         * Each custom marker packs three parts (text, background colour and font colour) into one
         * String, as its note shows, so a reader must split it.
         */
        public String customTypeMarker; //自定义角标(滚动条) 格式 代表“文字；背景色；字体色”
        public String customTypeMarker2; //自定义角标(精彩集锦) 格式 代表“文字；背景色；字体色”
        public String recommendPic1; // 推荐图1（首焦）
        public String recommendPic2; // 推荐图2(3:2)
        public String recommendPic3; // 推荐图3(竖图 9：16)
        public String recommendPicOrigin; // 原始图片
        public String gifCover;
    }

    /**
     * 预览图相关信息
     */
    public static class PicInfoV2 implements Serializable {
        /**
         * Reading the pay markers means going through picInfoV2.ixsatroApp, and either step may be
         * null.
         */
        public IxsatroAppBean ixsatroApp; //付费稿件角标
    }

    public static class IxsatroAppBean implements Serializable {
        public String payTypeMarker; //	付费类型签标(滚动)
        public String payTypeMarker2;//	付费类型签标(精彩集锦)
    }

    public static class SportNumberInfo implements Serializable {
        public String sportNo; //体育号ID
        public String sportName; //体育号昵称
        public String userHeadPic; //体育号头像
        public String sportNoLevel; //	体育号级别
        public String sportNoDec;//体育号描述
        public String verifyInfo1;//	验证信息1
    }

    /**
     * 互动信息
     */
    public static class OtherInfo implements Serializable {
        /**
         * All counts here are Strings, so summing or sorting them needs parsing first; shareInfo
         * holds the sharing details one level deeper.
         */
        public ShareInfo shareInfo; // 分享信息
        public String likeNum; // 点赞数
        public String commentNum; // 评论数
        public String shareNum; // 分享数
        public String collectionNum; //收集数
        public String hotNum; // 热度数
    }

    /**
     * JumpInfo carries two more Android links (Pre and Lived) than the Lived and Highlight
     * variants below. Those variants instead add id and qipuid.
     */
    public static class JumpInfo implements Serializable {
        public String iqiyiPC;
        public String iqiyiH5;
        public String ixsatroPC;
        public String ixsatroH5;
        public String ixsatroAndroidUri;
        public String ixsatroAndroidPreUri;
        public String ixsatroAndroidLivedUri;
        public String ixsatroIOSUri;
    }

    public static class JumpInfoLived implements Serializable {
        public String id;   //赛事id
        public String qipuid; // 稿件id
        public String iqiyiPC;
        public String iqiyiH5;
        public String ixsatroPC;
        public String ixsatroH5;
        public String ixsatroAndroidUri;
        public String ixsatroIOSUri;
    }

    public static class JumpInfoHighlight implements Serializable {
        public String id; // 赛事Id
        public String qipuid; // 稿件id
        public String iqiyiPC;
        public String iqiyiH5;
        public String ixsatroPC;
        public String ixsatroH5;
        public String ixsatroAndroidUri;
        public String ixsatroIOSUri;

    }

    /**
     * 图文，视频 特殊参数
     */
    public static class SpecialBaseInfo implements Serializable {
        public String title;    //标题
        public String subTitle;    //副标题
        public String pictureMark;//角标
        public String publishTime;    //稿件发布时间
        public String publishTimeStamp;    //稿件发布时间戳
        public String contentDate; // 稿件发布时间
        public String contentSummary; //内容摘要
        public String playTime; //视频播放已播放次数
        public String tagName; //标签名称
    }

    /**
     * 分享信息
     */
    public static class ShareInfo implements Serializable {
        public String shareTitle;
        public String shareDesc;
        public String shareIcon;
        public String shareUrl;
        public String shareWeiboUrl;
        /**
         * Each channel flag is the text "0" or "1"; shareType is a separate text code from 1 to 4
         * that picks the image layout per its note.
         */
        public String isWeixinFriend; //“0”：不显示；“1”：显示；
        public String isWeixinCircle; //“0”：不显示；“1”：显示；
        public String isWeibo; //“0”：不显示；“1”：显示；
        public String isQQFriend; //“0”：不显示；“1”：显示；
        public String isQQZone; //“0”：不显示；“1”：显示；
        public String isCopyLink;  //“0”：不显示；“1”：显示；
        public String shareType; //序号1：无图  序号2：横图  序号3:竖图  序号4:长图
        public String shareNewUrl; //新版分享地址
    }

    public static class MatchAniRoomInfos {}

    public static class MatchClassifyRoomInfos {}

    public static class MatchRoomInfos {}

    public static class MatchAllRoomInfos {}

    public static class MatchShowRoomInfos {}

}
