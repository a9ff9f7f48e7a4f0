/*
 * Describes a member-center page: one RetDataBean holds prompt texts for the logged-out,
 * non-member and expired states, an asset summary row, interest tags, a member area and a list of
 * content modules. Each module nests items, and each item splits its data into parallel
 * sub-objects for common info, jump links, pictures, match data, counts and account info. Apart
 * from the private isAd and its accessors, every field is public and set by whoever builds the
 * object; isReleaseAD is the only logic. The String constants are module style codes, and the int
 * constants are the two per-row counts that showContentNum is documented to take.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserModuleNewEntity extends SSBaseEntity implements Serializable {

    /**
     * The style codes are Strings matched against ModuleListBean.style; compare them with equals,
     * since == on two equal Strings from different sources can be false.
     */
    public static final String MODULE_STYLE_HOR_SMALL = "21";
    public static final String MODULE_STYLE_HOR_BIG = "22";
    public static final String MODULE_STYLE_VER = "8";
    /**
     * The values 6 and 4 are the two counts that the comment on showContentNum lists, so they
     * compare with that int field directly.
     */
    public static final int MODULE_STYLE_SHOW_COUNT_6 = 6;
    public static final int MODULE_STYLE_SHOW_COUNT_4 = 4;

    /**
     * A single object here, unlike the list-valued retData of UserModuleEntity; it stays null
     * until assigned.
     */
    public RetDataBean retData;

    /**
     * The text and uri fields start as "" so that String methods can be called on them unless
     * something assigns null; cosumerServiceUri and all list and object fields start null.
     */
    public static class RetDataBean implements Serializable {

        /**
         * The prompts come in pairs of a full text and a "Retract" text; the not-vip pair and the
         * expire retract text each have a matching uri field, while the not-login texts have none.
         */
        public String notLoginText = "";
        public String notLoginRetractText = "";
        public String notVipText = "";
        public String notVipRetractText = "";
        public String notVipUri = "";
        public String notVipRetractUri = "";
        public String expireRetractText = "";
        public String expireRetractUri = "";
        /**
         * topButtonText and topButton are separate fields, so the label and the button value can
         * differ.
         */
        public String topButtonText = "";
        public String topPic = "";
        public String topButton ="";
        /**
         * The only uri in this class without a "" default, so it needs a null check before use.
         */
        public String cosumerServiceUri;

        /**
         * A three-level tree: each template holds categories, and each category holds interests.
         */
        public List<InterestsListBeanX> interestsList;//趣味标签
        /**
         * Reuses UserMemberAssetsEntity, whose ints such as availableNum start at 0 and whose
         * expiringNum is a BigDecimal that stays null until set.
         */
        public List<UserMemberAssetsEntity> topText; //会员资产
        /**
         * Each entry is one content block; its style holds a code such as those in the
         * MODULE_STYLE constants, and its list carries the items.
         */
        public List<ModuleListBean> moduleList; //模块列表
        public String helpCenter; //会员中心帮助中心
        /**
         * Null until assigned; holds the heading and the rows of the member area.
         */
        public MemberBean member;//会员 区域

        /**
         * Top level of the interest tree; in the sample, template 12 owns category 102.
         */
        public static class InterestsListBeanX implements Serializable {
            /**
             * templateId : 12
             * templateName : 兴趣标签
             * categoryList : [{"categoryId":102,"categoryName":"运动","interestsList":[{"id":12,"interestsTemplateId":12,"interestsCategoryId":102,"name":"滑雪","content":"","pcUrl":"","h5Url":"","androidIosUrl":"","ipadUrl":"","ottUrl":"","sort":1,"enable":1}]}]
             */

            public int templateId;
            public String templateName;
            /**
             * Null until assigned; each entry is one category of this template.
             */
            public List<CategoryListBean> categoryList;

            /**
             * Middle level of the tree; in the sample, category 102 holds one interest whose
             * interestsCategoryId is also 102, so a child repeats its parent's ids.
             */
            public static class CategoryListBean implements Serializable {
                /**
                 * categoryId : 102
                 * categoryName : 运动
                 * interestsList : [{"id":12,"interestsTemplateId":12,"interestsCategoryId":102,"name":"滑雪","content":"","pcUrl":"","h5Url":"","androidIosUrl":"","ipadUrl":"","ottUrl":"","sort":1,"enable":1}]
                 */

                public int categoryId;
                public String categoryName;
                /**
                 * Holds the leaf interests of this category and is null until assigned.
                 */
                public List<InterestsListBean> interestsList;

                /**
                 * Leaf entry: interestsTemplateId and interestsCategoryId echo the ids of the
                 * enclosing template and category, as the sample values 12 and 102 show.
                 */
                public static class InterestsListBean implements Serializable {
                    /**
                     * id : 12
                     * interestsTemplateId : 12
                     * interestsCategoryId : 102
                     * name : 滑雪
                     * content :
                     * pcUrl :
                     * h5Url :
                     * androidIosUrl :
                     * ipadUrl :
                     * ottUrl :
                     * sort : 1
                     * enable : 1
                     */

                    public int id;
                    /**
                     * Nothing here checks these ids against the enclosing objects, so a payload
                     * whose ids disagree is kept as it is.
                     */
                    public int interestsTemplateId;
                    public int interestsCategoryId;
                    public String name;
                    public String content;
                    /**
                     * One target URL per client platform; the sample leaves every one empty, so
                     * callers must handle "" as well as null.
                     */
                    public String pcUrl;
                    public String h5Url;
                    public String androidIosUrl;
                    public String ipadUrl;
                    public String ottUrl;
                    /**
                     * sort and enable are ints that read 0 when absent; the sample has both set to
                     * 1, and nothing in this class orders entries by sort.
                     */
                    public int sort;
                    public int enable;
                    /**
                     * Not in the sample payload; as an int it stays 0 until something sets it.
                     */
                    public int checked;
                }
            }
        }

        public static class MemberBean implements Serializable {
            /**
             * text : 会员中心gfd
             * data : [{"title":"我的订阅","subtitle":"已关注5个热队1个球员","type":1,"reviewShow":2,"iconUrl":"","sort":3,"jumpUrl":"","code":"order","status":0,"hasRedHot":false},{"title":"我的权益1","subtitle":"您的免费权益有电子会员卡、","type":2,"reviewShow":0,"iconUrl":"","sort":2,"jumpUrl":"","code":"right","status":0,"hasRedHot":false}]
             */
            public String text;
            /**
             * Kept in the order given; the sample lists sort 3 before sort 2, so showing rows by
             * sort needs an explicit sort.
             */
            public List<DataBean> data;

            /**
             * One row of the member area; code is a String key ("order" and "right" in the
             * sample), and type is an int (1 and 2 in the sample).
             */
            public static class DataBean implements Serializable {
                /**
                 * title : 我的订阅
                 * subtitle : 已关注5个热队1个球员
                 * type : 1
                 * reviewShow : 2
                 * iconUrl :
                 * sort : 3
                 * jumpUrl :
                 * code : order
                 * status : 0
                 * hasRedHot : false
                 */
                public String title;
                public String subtitle;
                public int type;
                /**
                 * The sample shows the values 2 and 0; as an int it reads 0 when absent.
                 */
                public int reviewShow;
                public String iconUrl;
                public int sort;
                public String jumpUrl;
                public String code;
                /**
                 * An int, so an absent value reads as 0, which the comment gives as the online
                 * state.
                 */
                public int status;//0：上线，1：下线
                /**
                 * Defaults to false when not set.
                 */
                public boolean hasRedHot;
            }
        }

        /**
         * One content module: header fields, three link slots (more, title and a second more), two
         * more-objects and the item list.
         */
        public static class ModuleListBean implements Serializable {

            /**
             * Private unlike the other fields and reached through getIsAd and setIsAd; isReleaseAD
             * is the test for the flag.
             */
            private String isAd;  //是否为广告模块

            /**
             * moduleId : 1
             * style : 8
             * resId : 2
             * resTitle : 主标题
             * resTitlePic :
             * topBgPic :
             * resSubTitle : 副标题
             * titleBgColor : #ffffff
             * titleObject : {}
             * list : [{"picInfo":{"recommendPic1":""},"commonBaseInfo":{"qipuid":"680319900","style":"01","type":"内容类型","value":"","reviewShow":2,"specialContentType":0,"status":"1"},"jumpInfo":{"ixsatroIOSUri":"","ixsatroAndroidUri":"","ixsatroPC":"","ixsatroH5":""}}]
             */
            public String moduleId;
            public String moduleName;
            public String style;
            public String type;
            /**
             * resId is an int, while moduleId and the other ids in this class are Strings.
             */
            public int resId;
            public String resShowTitle; //（非必传）
            public String resTitle;
            public String resTitlePic;
            public String topBgPic;
            public String resSubTitle;
            public String titleBgColor;
            public List<ListBean> list;
            public TitleObjectBean titleObject;
            /**
             * Per the comment only 2 allows membership use; any other value, including the default
             * 0, falls under the other case.
             */
            public int reviewShow;//2 能用vip，其他不能用，显示√ ；
            /**
             * One of three type and value pairs: moreJumpType with moreJumpValue, titleJumpType
             * with titleJumpValue, and moreJumpType2 with moreJumpValue2, all documented with the
             * same set of platform keys.
             */
            public String moreJumpType;//跳转类型 "ixsatroIOSUri", "ixsatroAndroidUri":ixsatroPC", "ixsatroH5"
            public String moreJumpValue;//"IOSificUri","AndroidificUri", "ificPC", "ificH5"
            public String titleJumpType;//跳转类型 "ixsatroIOSUri", "ixsatroAndroidUri":ixsatroPC", "ixsatroH5"
            public String titleJumpValue;//"IOSificUri","AndroidificUri", "ificPC", "ificH5"
            /**
             * moreObject has four parts, whereas moreObject2 is a MoreObject2Bean, which declares
             * no fields and so carries no data.
             */
            public MoreObjectBean moreObject;
            public String moreJumpType2;//跳转类型 "ixsatroIOSUri", "ixsatroAndroidUri":ixsatroPC", "ixsatroH5"
            public String moreJumpValue2;//"IOSificUri","AndroidificUri", "ificPC", "ificH5"
            /**
             * moreButtonPic2 belongs to the second more slot and moreButtonPic to the first.
             */
            public String moreButtonPic2;
            public String moreButtonPic;//按钮图片地址
            public MoreObject2Bean moreObject2;
            /**
             * An int that reads 0 when absent, which matches neither MODULE_STYLE_SHOW_COUNT_6 nor
             * MODULE_STYLE_SHOW_COUNT_4.
             */
            public int showContentNum;//模块左右滑动view个数（6和4）

            /**
             * Returns the raw flag, which may be null.
             */
            public String getIsAd() {
                return isAd;
            }

            public void setIsAd(String isAd) {
                this.isAd = isAd;
            }

            /**
             * True only when isAd is exactly "1"; null, "0" and " 1" all give false, and putting
             * the literal first keeps equals from throwing on null.
             */
            public boolean isReleaseAD(){
                return "1".equals(isAd);
            }

            /**
             * Declares no fields, so titleObject holds no data even when set.
             */
            public static class TitleObjectBean implements Serializable {

            }

            /**
             * One item of a module; its members are independent and any may be null, and nothing
             * here says which ones a given item fills.
             */
            public static class ListBean implements Serializable {
                /**
                 * picInfo : {"recommendPic1":""}
                 * commonBaseInfo : {"qipuid":"680319900","style":"1","type":"内容类型","value":"","reviewShow":2,"specialContentType":0,"status":"1"}
                 * jumpInfo : {"ixsatroIOSUri":"","ixsatroAndroidUri":"","ixsatroPC":"","ixsatroH5":""}
                 */

                public CommonBaseInfoBeanXX commonBaseInfo;
                /**
                 * Four jump objects with different field sets: JumpInfoBeanX has four platform
                 * uris, the highlight and lived beans add two iqiyi links plus qipuid and id, and
                 * the special bean has three uris and an id.
                 */
                public JumpInfoBeanX jumpInfo;
                public JumpInfoHighlightBean jumpInfoHighlight;
                public JumpInfoSpecialBean jumpInfoSpecial;
                public JumpInfoLivedBean jumpInfoLived;
                /**
                 * Wildcard lists: the element type is not fixed, so each element reads as Object
                 * and needs a type check or cast before use.
                 */
                public List<?> matchAllRoomInfos;
                public List<?> matchAniRoomInfos;
                public List<?> matchClassifyRoomInfos;
                public List<?> matchRoomInfos;
                /**
                 * Holds the match summary for the item and is null until assigned.
                 */
                public MatchBaseInfoBean matchBaseInfo;
                public List<?> matchShowRoomInfos;
                public OtherInfoBean otherInfo;
                public PicInfoBeanXX picInfo;
                public SpecialBaseInfoBeanXX specialBaseInfo;
                public SportNumberInfoBean sportNumberInfo;
                public List<?> subMatchBaseInfo;


                /**
                 * Common header of an item; qipuid, style, type, value and status are Strings,
                 * while reviewShow and specialContentType are ints.
                 */
                public static class CommonBaseInfoBeanXX implements Serializable {
                    /**
                     * qipuid : 680319900
                     * style : 1
                     * type : 内容类型
                     * value :
                     * reviewShow : 2
                     * specialContentType : 0
                     * status : 1
                     */

                    public String key;
                    public String qipuid;
                    /**
                     * String matching is exact, so "01" and "1" are different values.
                     */
                    public String style;//（02是 专题、文章、01为活动）
                    public String type;
                    public String value;
                    public int reviewShow;
                    public int specialContentType;
                    public String status;
                    /**
                     * Null until assigned; holds the pay flags of the item.
                     */
                    public PayInfoBeanXX payInfo;
                    public String iqiyiVersion;
                    /**
                     * An absent value leaves the int at 0, which the comment treats the same as
                     * showing, so only 1 hides.
                     */
                    public int bulletChatHide;//(1表示隐藏、0或不传表示显示)
                    public int callHide;//(1表示隐藏、0或不传表示显示)

                    /**
                     * Each flag is a String, "0" throughout the sample; test it with equals rather
                     * than by parsing, since parsing null fails.
                     */
                    public static class PayInfoBeanXX implements Serializable {
                        /**
                         * isFree : 0
                         * isPublic2Right : 0
                         * isPublicRight : 0
                         * isSingleRight : 0
                         * isSpecificRight : 0
                         */

                        public String isFree;
                        public String isPublic2Right;
                        public String isPublicRight;
                        public String isSingleRight;
                        public String isSpecificRight;
                    }
                }

                /**
                 * One link per client platform; the sample has all four empty.
                 */
                public static class JumpInfoBeanX implements Serializable {
                    /**
                     * ixsatroIOSUri :
                     * ixsatroAndroidUri :
                     * ixsatroPC :
                     * ixsatroH5 :
                     */

                    public String ixsatroIOSUri;
                    public String ixsatroAndroidUri;
                    public String ixsatroPC;
                    public String ixsatroH5;
                }
                /**
                 * The same four platform links as JumpInfoBeanX plus two iqiyi links, a qipuid and
                 * an id.
                 */
                public static class JumpInfoHighlightBean implements Serializable {
                    /**
                     * iqiyiH5 :
                     * iqiyiPC :
                     * ixsatroAndroidUri :
                     * ixsatroH5 :
                     * ixsatroIOSUri :
                     * ixsatroPC :
                     * qipuid :
                     * id :
                     */

                    public String iqiyiH5;
                    public String iqiyiPC;
                    public String ixsatroAndroidUri;
                    public String ixsatroH5;
                    public String ixsatroIOSUri;
                    public String ixsatroPC;
                    public String qipuid;
                    public String id;
                }
                /**
                 * Declares the same fields as JumpInfoHighlightBean but is a separate type, so an
                 * instance of one cannot be assigned to a variable of the other.
                 */
                public static class JumpInfoLivedBean implements Serializable {
                    /**
                     * iqiyiH5 :
                     * iqiyiPC :
                     * ixsatroAndroidUri :
                     * ixsatroH5 :
                     * ixsatroIOSUri :
                     * ixsatroPC :
                     * qipuid :
                     * id :
                     */

                    public String iqiyiH5;
                    public String iqiyiPC;
                    public String ixsatroAndroidUri;
                    public String ixsatroH5;
                    public String ixsatroIOSUri;
                    public String ixsatroPC;
                    public String qipuid;
                    public String id;
                }
                /**
                 * A smaller set than JumpInfoBeanX: no PC link, plus an id.
                 */
                public static class JumpInfoSpecialBean implements Serializable {
                    /**
                     * ixsatroIOSUri :
                     * ixsatroAndroidUri :
                     * ixsatroH5 :
                     * id :
                     */

                    public String ixsatroIOSUri;
                    public String ixsatroAndroidUri;
                    public String ixsatroH5;
                    public String id;
                }

                /**
                 * Match summary; most fields are Strings, but isAiRecLottery, cycleTime,
                 * isFlowLimit, isRecLottery, isIosPre, isAndroidPre and advance are ints that read
                 * 0 when absent.
                 */
                public static class MatchBaseInfoBean implements Serializable {
                    /**
                     * leagueEnname :
                     * tvIsShowMoment :
                     * matchId :
                     * guestTeamScore :
                     * isReview :
                     * pictureMark :
                     * guestTeamCall :
                     * homeTeamScore :
                     * tvIsShowTime : 1
                     * leagueId :
                     * isAiRecLottery : 1
                     * isHighlight :
                     * recLotteryDarkIcon :
                     * homeTeamBackground2 :
                     * cycleTime : 30
                     * isCanBuy :
                     * leagueType : fasdf
                     * winTeamId : 111
                     * fillerqpid : 11
                     * url :
                     * isReserve :
                     * startTime : 11
                     * leagueTitle :
                     * isCanLive :
                     * title :
                     * recLotteryIcon :
                     * isFlowLimit : 0
                     * isAiRecLottery : 1
                     * guestTeamName :
                     * guestTeamBackground2 : 22
                     * status : dwqe
                     * leagueChname :
                     * isRecLottery : 1
                     * aiRecLotteryIcon :
                     * subTitle :
                     * statusDesc :
                     * leagueId :
                     * guestTeamPsScore :
                     * isSpecial :
                     * homeTeamPsScore :
                     */

                    public String leagueEnname;
                    public String tvIsShowMoment;
                    public String matchId;
                    /**
                     * Scores are Strings; parse them before comparing, since as text "10" sorts
                     * before "9".
                     */
                    public String guestTeamScore;
                    public String isReview;
                    public String pictureMark;
                    public String guestTeamCall;//客场队长
                    public String homeTeamScore;
                    public String tvIsShowTime;
                    public String leagueId;
                    public int isAiRecLottery;
                    public String isHighlight;
                    public String recLotteryDarkIcon;
                    public String homeTeamBackground2;
                    /**
                     * An int; the sample value is 30.
                     */
                    public int cycleTime;
                    public String isCanBuy;
                    public String leagueType;
                    public String winTeamId;
                    public String fillerqpid;
                    public String url;
                    public String isReserve;
                    /**
                     * startTime and startTimeStamp are separate Strings, and the room start time
                     * has the same pair; convert a timestamp to a number before doing any
                     * arithmetic with it.
                     */
                    public String startTime;
                    public String leagueTitle;
                    public String isCanLive;
                    public String title;
                    public String recLotteryIcon;
                    public int isFlowLimit;
                    public String guestTeamName;
                    public String guestTeamBackground2;
                    public String status;
                    public String leagueChname;
                    public int isRecLottery;
                    public String aiRecLotteryIcon;
                    public String subTitle;
                    public String statusDesc;
                    public String guestTeamPsScore;
                    public String isSpecial;
                    public String homeTeamPsScore;

                    /**
                     * isIosPre and isAndroidPre are ints that read 0 when absent.
                     */
                    public int isIosPre;           // 是否IOS预告赛
                    public int isAndroidPre;           // 是否Android预告赛
                    public String homeTeamName;//主队名
                    public String homeTeamCall;//主队名
                    public String startTimeStamp;   //"比赛开始时间时间戳"
                    public String matchRoomStartTime; //   房间开始时间
                    public String matchRoomStartTimeStamp; //   房间开始时间时间戳

                    /**
                     * These flags are Strings holding "1" or "0", so compare them with equals.
                     */
                    public String isBigClubs;//是否是大专  1 是，0 否
                    public String isEn; //英文
                    public String isYue;//是否为客户端岳交易赛事   1 是； 0 否
                    public String dualMatchPic;
                    public String homeTeamIcon; //主队icon(主)
                    public String guestTeamIcon; //客队icon (客)
                    public String homeTeamBackground1; //主队颜色(主)
                    public String guestTeamBackground1; //客队颜色 (客)
                    public String newState;//状态 0
                    public String isFree;//是否免费
                    public String aiRecLotteryDarkIcon;
                    public String qipuid;
                    public int advance;
                    public String black_url; //黑屏统计地址
                }

                /**
                 * Text info for the item; dates, times and publishTimeStamp are all Strings.
                 */
                public static class SpecialBaseInfoBeanXX implements Serializable {
                    /**
                     * contentDate :
                     * contentSummary :
                     * episodeType :
                     * largeClassifyId :
                     * pictureMark :
                     * playMode :
                     * playTime :
                     * publishTime :
                     * publishTimeStamp :
                     * subTitle :
                     * tagName :
                     * title :
                     */

                    public String contentDate;
                    public String contentSummary;
                    public String episodeType;
                    public String largeClassifyId;
                    public String pictureMark;
                    public String playMode;
                    public String playTime;
                    public String publishTime;
                    public String publishTimeStamp;
                    public String subTitle;
                    public String tagName;
                    public String title;
                }

                /**
                 * Image set of an item; it has customTypeMarker2, which the PicInfoBean of
                 * MoreObjectBean lacks.
                 */
                public static class PicInfoBeanXX implements Serializable {
                    /**
                     * contentTypeMarker :
                     * contentTypeMarker2 :
                     * customTypeMarker :
                     * customTypeMarker2 :
                     * customTypeMarkerPad :
                     * liveCover :
                     * liveCoverQipu :
                     * payTypeMarker :
                     * payTypeMarker2 :
                     * recommendPic1 :
                     * recommendPic2 :
                     * recommendPic3 :
                     * recommendPicOrigin :
                     * videoCover :
                     * videoCoverQipu :
                     */
                    public String contentTypeMarker;
                    public String contentTypeMarker2;
                    public String customTypeMarker;
                    public String customTypeMarker2;
                    public String customTypeMarkerPad;
                    public String liveCover;
                    public String liveCoverQipu;
                    public String payTypeMarker;
                    public String payTypeMarker2;
                    public String recommendPic1;
                    public String recommendPic2;
                    public String recommendPic3;
                    public String recommendPicOrigin;
                    public String videoCover;
                    public String videoCoverQipu;
                }

                /**
                 * Interaction counts stored as Strings, so totals need parsing first.
                 */
                public static class OtherInfoBean implements Serializable {
                    /**
                     *
                     * collectionNum :
                     * shareInfo : {"isWeixinFriend":0,"isWeixinCircle":1,"isQQZone":1,"shareTitle":"分公式的","shareUrl":"","shareIcon":"","shareType":1,"isQQFriend":1,"shareDesc":"","shareWeiboUrl":"","isCopyLink":1,"shareNewUrl":"","isWeibo":1}
                     * commentNum :
                     * shareNum :
                     * likeNum :
                     * hotNum :
                     */

                    public String collectionNum;
                    /**
                     * Null until assigned; holds the share options of the item.
                     */
                    public ShareInfoBean shareInfo;
                    public String commentNum;
                    public String shareNum;
                    public String likeNum;
                    public String hotNum;

                    /**
                     * The flags are Strings, while shareType is an int; in the sample only
                     * isWeixinFriend is "0" and the other is-flags are "1".
                     */
                    public static class ShareInfoBean implements Serializable {
                        /**
                         * isWeixinFriend : 0
                         * isWeixinCircle : 1
                         * isQQZone : 1
                         * shareTitle : 分公式的
                         * shareUrl :
                         * shareIcon :
                         * shareType : 1
                         * isQQFriend : 1
                         * shareDesc :
                         * shareWeiboUrl :
                         * isCopyLink : 1
                         * shareNewUrl :
                         * isWeibo : 1
                         */

                        public String isWeixinFriend;
                        public String isWeixinCircle;
                        public String isQQZone;
                        public String shareTitle;
                        public String shareUrl;
                        public String shareIcon;
                        public int shareType;
                        public String isQQFriend;
                        public String shareDesc;
                        public String shareWeiboUrl;
                        public String isCopyLink;
                        public String shareNewUrl;
                        public String isWeibo;
                    }
                }

                /**
                 * Account card data for the item; every field is a String.
                 */
                public static class SportNumberInfoBean implements Serializable {
                    /**
                     * userHeadPic :
                     * sportName :
                     * sportNoLevel :
                     * sportNoDec :
                     * sportNo :
                     * verifyInfo1
                     */

                    public String userHeadPic;
                    public String sportName;
                    public String sportNoLevel;
                    public String sportNoDec;
                    public String sportNo;
                    public String verifyInfo1;//数字帐号认证标识 ，用来配置替换图标


                }

            }

            /**
             * Target of a module's more link, split like an item into common info, jump, picture
             * and special text parts; the sample shows a header with style "02" and empty values
             * for the other parts.
             */
            public static class MoreObjectBean implements Serializable {
                /**
                 * commonBaseInfo : {"key":"key_7c495c20ac","qipuid":"1221818500","style":"02","type":"内容类型","value":"","status":"1","reviewShow":2}
                 * jumpInfo :
                 * picInfo :
                 * specialBaseInfo :
                 */

                public CommonBaseInfoBean commonBaseInfo;
                public JumpInfoBean jumpInfo;
                public PicInfoBean picInfo;
                public SpecialBaseInfoBean specialBaseInfo;

                /**
                 * Fewer fields than an item's CommonBaseInfoBeanXX: no specialContentType,
                 * iqiyiVersion, bulletChatHide or callHide.
                 */
                public static class CommonBaseInfoBean implements Serializable {
                    /**
                     * key : key_7c495c20ac
                     * qipuid : 1221818500
                     * style : 02
                     * type : 内容类型
                     * value :
                     * status : 1
                     * reviewShow : 2
                     */

                    public String key;
                    public String qipuid;
                    public String style;//内容样式01图片标识（02是 专题、文章、01为活动）
                    public String type;
                    public String value;
                    public String status;
                    public int reviewShow;
                    public PayInfoBean payInfo;

                    /**
                     * The same five flags as PayInfoBeanXX, but declared as a separate type.
                     */
                    public static class PayInfoBean implements Serializable {
                        public String isFree;//是否为免费内容： 1是，0否
                        public String isPublic2Right;//是否是全端公共权益：1是0否
                        public String isPublicRight;//是否是平台公共权益：1是
                        public String isSingleRight;//是否是个人权益：1是0否
                        public String isSpecificRight;//是否是具体权益：1是0否
                    }
                }

                /**
                 * Six link Strings: two iqiyi links and four ixsatro platform links.
                 */
                public static class JumpInfoBean implements Serializable {
                    /**
                     * iqiyiH5 :
                     * iqiyiPC :
                     * ixsatroAndroidUri :
                     * ixsatroH5 :
                     * ixsatroIOSUri :
                     * ixsatroPC :
                     */

                    public String iqiyiH5;
                    public String iqiyiPC;
                    public String ixsatroAndroidUri;
                    public String ixsatroH5;
                    public String ixsatroIOSUri;
                    public String ixsatroPC;
                }

                /**
                 * Lacks customTypeMarker2, which the item's PicInfoBeanXX has.
                 */
                public static class PicInfoBean implements Serializable {
                    /**
                     * contentTypeMarker :
                     * contentTypeMarker2 :
                     * customTypeMarker :
                     * customTypeMarkerPad :
                     * liveCover :
                     * liveCoverQipu :
                     * payTypeMarker :
                     * payTypeMarker2 :
                     * recommendPic1 :
                     * recommendPic2 :
                     * recommendPic3 :
                     * recommendPicOrigin :
                     * videoCover :
                     * videoCoverQipu :
                     */
                    public String contentTypeMarker;
                    public String contentTypeMarker2;
                    public String customTypeMarker;
                    public String customTypeMarkerPad;
                    public String liveCover;//直播封面
                    public String liveCoverQipu;
                    public String payTypeMarker;
                    public String payTypeMarker2;
                    public String recommendPic1;
                    public String recommendPic2;
                    public String recommendPic3;
                    public String recommendPicOrigin;
                    public String videoCover;//视频封面
                    public String videoCoverQipu;
                }

                /**
                 * contentDate is a String, and nothing in this class applies the relative-time
                 * rule from the sample.
                 */
                public static class SpecialBaseInfoBean implements Serializable {
                    /**
                     * contentDate : 投稿内容一天内 显示：xx（时间）分钟前，1小时以上则显示具体发布时间
                     * contentSummary :
                     * pictureMark ：数据标识
                     * playTime :
                     * publishTime :
                     * publishTimeStamp :
                     * subTitle :
                     * tagName :
                     * title : 分公斤
                     */

                    public String contentDate;/* 内容日期 */
                    public String contentSummary;/* 简介*/
                    public String pictureMark;/* 数据标识 图片角标 */
                    public String playTime;/* 播放时间 */
                    public String publishTime;
                    public String publishTimeStamp;
                    public String subTitle;
                    public String tagName;/* 内容标注 */
                    public String title;/* 标题 */
                }
            }
            /**
             * Declares no fields, and its three nested classes are types only, so a moreObject2
             * instance carries no data.
             */
            public static class MoreObject2Bean implements Serializable {

                /**
                 * No field of MoreObject2Bean refers to this class, so it is reached only by its
                 * type name.
                 */
                public static class CommonBaseInfoBeanX {
                    /**
                     * key : key_2ef5385e41
                     * qipuid : 1221818500
                     * style : 02
                     * type : 内容类型
                     * value :
                     * status : 1
                     * reviewShow : 2
                     */

                    public String key;
                    public String qipuid;
                    public String style;
                    public String type;
                    public String value;
                    /**
                     * status is a String, so compare it against "1", "2" or "3" rather than
                     * against ints.
                     */
                    public String status;//1:正常；2：将释放资源；3：下线
                    /**
                     * An int, so an absent value reads as 0, which the comment gives as free.
                     */
                    public int reviewShow;//品宣标识，1不用权益 0表示免费，2表示全端公共权益、3平台公共权益、4仅自己能看。
                    public PayInfoBeanX payInfo;

                    /**
                     * The flags are Strings and are all "0" in the sample.
                     */
                    public static class PayInfoBeanX {
                        /**
                         * isFree : 0
                         * isPublic2Right : 0
                         * isPublicRight : 0
                         * isSingleRight : 0
                         * isSpecificRight : 0
                         */

                        public String isFree;
                        public String isPublic2Right;
                        public String isPublicRight;
                        public String isSingleRight;
                        public String isSpecificRight;
                    }
                }

                /**
                 * Declares the same fields as MoreObjectBean.PicInfoBean, but as a separate type.
                 */
                public static class PicInfoBeanX {
                    /**
                     * contentTypeMarker :
                     * contentTypeMarker2 :
                     * customTypeMarker :
                     * customTypeMarkerPad :
                     * liveCover :
                     * liveCoverQipu :
                     * payTypeMarker :
                     * payTypeMarker2 :
                     * recommendPic1 :
                     * recommendPic2 :
                     * recommendPic3 :
                     * recommendPicOrigin :
                     * videoCover :
                     * videoCoverQipu :
                     */
                    public String contentTypeMarker;
                    public String contentTypeMarker2;
                    public String customTypeMarker;
                    public String customTypeMarkerPad;
                    public String liveCover;
                    public String liveCoverQipu;
                    public String payTypeMarker;
                    public String payTypeMarker2;
                    public String recommendPic1;
                    public String recommendPic2;
                    public String recommendPic3;
                    public String recommendPicOrigin;
                    public String videoCover;
                    public String videoCoverQipu;
                }

                /**
                 * Declares no fields, so an instance holds no data.
                 */
                public static class SpecialBaseInfoBeanX {
                }
            }

        }
    }
}
