/*
 * Holds one parsed list response of match and content entries. Each of the two top-level slots
 * holds a RetDataBean, which carries an offset, a type and a list of ListBean entries. Each entry
 * bundles jump links, room lists, match details, pictures, special and common info, and may nest a
 * further entry. The classes only store and return values; only the status and status-description
 * getters choose between two fields. Fields marked with JSONField(serialize = false) are still
 * settable but are left out when fastjson writes the object to JSON.
 */
package com.ixsatro.mobile.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Adds two payload slots of the same RetDataBean type on top of SSBaseEntity; every read and write
 * goes through the plain accessors below.
 */
public class NewSubGameEntity extends SSBaseEntity {

    /**
     * retData and resData are stored independently and neither getter falls back to the other. If
     * only resData was filled, getRetData returns null, so a caller must read the slot that was
     * actually set.
     */
    private RetDataBean retData;
    private RetDataBean resData;

    public RetDataBean getResData() {
        return resData;
    }

    public void setResData(RetDataBean resData) {
        this.resData = resData;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Payload bean with a paging offset, a type string and the entry list; it does no checks of
     * its own, so any field can be null when the source omitted it.
     */
    public static class RetDataBean {

        /**
         * The offset is kept as text and is never parsed or range-checked here, so a missing
         * offset reads as null rather than 0.
         */
        private String offset;
        private String type;
        /**
         * There is no empty-list default, so a payload without a list gives null from getList and
         * callers must check before iterating.
         */
        private List<ListBean> list;

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the stored list object itself, not a copy, so adding or removing items through
         * the returned list changes this bean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list; which of its many optional parts are filled depends on the data,
         * and nothing here enforces that any particular one is present.
         */
        public static class ListBean {

            private String display_model;
            private String date_title;
            /**
             * An entry can hold another ListBean of its own type, so entries can nest; nothing
             * here limits the depth or stops an entry from pointing back to itself.
             */
            private ListBean listBean;
            /**
             * jumpInfo, jumpInfoLived and jumpInfoHighlight are three separate JumpInfoBean slots;
             * none of their getters falls back to another when it is null.
             */
            private JumpInfoBean jumpInfo;
            /**
             * The three private room lists and the two public ones further down share the
             * MatchRoomInfoBean type but are kept apart; filling one leaves the others untouched.
             */
            private List<MatchRoomInfoBean> matchRoomInfos;
            private List<MatchRoomInfoBean> matchAniRoomInfo;
            private List<MatchRoomInfoBean> matchShowRoomInfo;
            private MatchBaseInfoBean matchBaseInfo;
            private PicInfoBean picInfo;
            private SpecialBaseInfoBean specialBaseInfo;
            private CommonBaseInfoBean commonBaseInfo;
            private  JumpInfoBean jumpInfoLived;
            /**
             * Public and also exposed through getOriginJumpUri and setOriginJumpUri, so code can
             * change it directly without going through the setter.
             */
            public String originJumpUri;

            private JumpInfoBean jumpInfoHighlight;
            /**
             * An int that starts at 0, so an entry whose type was never set reads as 0, not as a
             * missing value; callers cannot tell an explicit 0 from an unset one.
             */
            private int type = 0;
            /**
             * These two public lists have no accessors here; they are read and written only as
             * fields and start out null.
             */
            public List<MatchRoomInfoBean> matchClassifyRoomInfos;
            public List<MatchRoomInfoBean> matchAllRoomInfos;
            /**
             * Excluded when fastjson serializes the entry, yet still set through setLastInGroup;
             * it starts false, so only entries explicitly marked report true.
             */
            @JSONField(serialize = false)
            private boolean isLastInGroup;

            /**
             * Also left out of serialized JSON; it starts at 0, which is indistinguishable from a
             * position explicitly set to 0.
             */
            @JSONField(serialize = false)
            private int subLivingPosition;

            /**
             * List of SubMatchBaseInfo items, a type declared outside this file; like the other
             * lists it has no default and can be null.
             */
            private List<SubMatchBaseInfo> subMatchBaseInfo;

            public int getSubLivingPosition() {
                return subLivingPosition;
            }

            public void setSubLivingPosition(int subLivingPosition) {
                this.subLivingPosition = subLivingPosition;
            }

            /**
             * Uses the boolean-style getter name isLastInGroup paired with setLastInGroup, so the
             * accessor pair names the property lastInGroup rather than isLastInGroup.
             */
            public boolean isLastInGroup() {
                return isLastInGroup;
            }

            public void setLastInGroup(boolean lastInGroup) {
                isLastInGroup = lastInGroup;
            }

            public List<SubMatchBaseInfo> getSubMatchBaseInfo() {
                return subMatchBaseInfo;
            }

            public void setSubMatchBaseInfo(List<SubMatchBaseInfo> subMatchBaseInfo) {
                this.subMatchBaseInfo = subMatchBaseInfo;
            }

            public JumpInfoBean getJumpInfoLived() {
                return jumpInfoLived;
            }

            public List<MatchRoomInfoBean> getMatchAniRoomInfo() {
                return matchAniRoomInfo;
            }

            public void setMatchAniRoomInfo(List<MatchRoomInfoBean> matchAniRoomInfo) {
                this.matchAniRoomInfo = matchAniRoomInfo;
            }

            public List<MatchRoomInfoBean> getMatchShowRoomInfo() {
                return matchShowRoomInfo;
            }

            public void setMatchShowRoomInfo(List<MatchRoomInfoBean> matchShowRoomInfo) {
                this.matchShowRoomInfo = matchShowRoomInfo;
            }

            public void setJumpInfoLived(JumpInfoBean jumpInfoLived) {
                this.jumpInfoLived = jumpInfoLived;
            }

            public JumpInfoBean getJumpInfoHighlight() {
                return jumpInfoHighlight;
            }

            public void setJumpInfoHighlight(JumpInfoBean jumpInfoHighlight) {
                this.jumpInfoHighlight = jumpInfoHighlight;
            }

            public String getOriginJumpUri() {
                return originJumpUri;
            }

            public void setOriginJumpUri(String originJumpUri) {
                this.originJumpUri = originJumpUri;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Returns the nested entry, or null when none was set; following getListBean
             * repeatedly walks down the nesting one level per call.
             */
            public ListBean getListBean() {
                return listBean;
            }

            public void setListBean(ListBean listBean) {
                this.listBean = listBean;
            }

            /**
             * The accessor names keep the field's underscore spelling, as do getDate_title and
             * setDate_title below.
             */
            public String getDisplay_model() {
                return display_model;
            }

            public void setDisplay_model(String display_model) {
                this.display_model = display_model;
            }

            public String getDate_title() {
                return date_title;
            }

            public void setDate_title(String date_title) {
                this.date_title = date_title;
            }

            public List<MatchRoomInfoBean> getMatchRoomInfos() {
                return matchRoomInfos;
            }

            public void setMatchRoomInfos(List<MatchRoomInfoBean> matchRoomInfos) {
                this.matchRoomInfos = matchRoomInfos;
            }

            public MatchBaseInfoBean getMatchBaseInfo() {
                return matchBaseInfo;
            }

            public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
                this.matchBaseInfo = matchBaseInfo;
            }

            public PicInfoBean getPicInfo() {
                return picInfo;
            }

            public void setPicInfo(PicInfoBean picInfo) {
                this.picInfo = picInfo;
            }

            public CommonBaseInfoBean getCommonBaseInfo() {
                return commonBaseInfo;
            }

            public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
                this.commonBaseInfo = commonBaseInfo;
            }

            public SpecialBaseInfoBean getSpecialBaseInfo() {
                return specialBaseInfo;
            }

            public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
                this.specialBaseInfo = specialBaseInfo;
            }

            public JumpInfoBean getJumpInfo() {
                return jumpInfo;
            }

            public void setJumpInfo(JumpInfoBean jumpInfo) {
                this.jumpInfo = jumpInfo;
            }

            /**
             * Link bundle with one id and one string per target platform (PC, Android, H5 and
             * iOS); the strings are stored as given, with no format check and no choice between
             * them made here.
             */
            public static class JumpInfoBean {

                private String ixsatroPC;
                private String id;
                /**
                 * A separate URI stored beside ixsatroAndroidUri; the two are never merged or
                 * checked here.
                 */
                private String ixsatroAndroidPreUri;

                /**
                 * Separate from ixsatroIOSUri and ixsatroH5; setting one platform string leaves
                 * the others null.
                 */
                private String ixsatroAndroidUri;
                private String ixsatroH5;
                private String ixsatroIOSUri;

                public String getIxsatroAndroidPreUri() {
                    return ixsatroAndroidPreUri;
                }

                public void setIxsatroAndroidPreUri(String ixsatroAndroidPreUri) {
                    this.ixsatroAndroidPreUri = ixsatroAndroidPreUri;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIxsatroPC() {
                    return ixsatroPC;
                }

                public void setIxsatroPC(String ixsatroPC) {
                    this.ixsatroPC = ixsatroPC;
                }

                public String getIxsatroAndroidUri() {
                    return ixsatroAndroidUri;
                }

                public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
                    this.ixsatroAndroidUri = ixsatroAndroidUri;
                }

                public String getIxsatroH5() {
                    return ixsatroH5;
                }

                public void setIxsatroH5(String ixsatroH5) {
                    this.ixsatroH5 = ixsatroH5;
                }

                public String getIxsatroIOSUri() {
                    return ixsatroIOSUri;
                }

                public void setIxsatroIOSUri(String ixsatroIOSUri) {
                    this.ixsatroIOSUri = ixsatroIOSUri;
                }
            }

            /**
             * One room option; almost all values are private strings with accessors, while
             * jumpInfo, title and mType are public fields with no accessors.
             */
            public static class MatchRoomInfoBean {

                /**
                 * This type string and the public mType are distinct fields; setType never touches
                 * mType, and mType has no setter.
                 */
                private String type;
                private String qipuId;
                private String order;
                private String url;
                private String room;
                private String matchRoomlang;
                /**
                 * Narrator names and pictures are numbered 1 to 3; nothing here ties a name to the
                 * picture with the same number or requires a slot to be filled.
                 */
                private String narrator1Name;
                private String narrator2Name;
                private String narrator1Pic;
                /**
                 * Kept as text with no fixed set of values checked here.
                 */
                private String matchRoomPayType;
                private String narrator2Pic;
                private String narrator3Pic;

                /**
                 * Holds the room's own id; MatchBaseInfoBean keeps a separate defaultMatchRoomId,
                 * and nothing in this file compares the two.
                 */
                private String matchRoomId;
                private String narrator3Name;
                /**
                 * Public fields set directly; mType starts as "normal", so unlike every other
                 * field in this class it is never null unless explicitly assigned null.
                 */
                public JumpInfoBean jumpInfo;
                public String title;
                public String mType = "normal";

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getQipuId() {
                    return qipuId;
                }

                public void setQipuId(String qipuId) {
                    this.qipuId = qipuId;
                }

                public String getOrder() {
                    return order;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }

                public String getMatchRoomlang() {
                    return matchRoomlang;
                }

                public void setMatchRoomlang(String matchRoomlang) {
                    this.matchRoomlang = matchRoomlang;
                }

                public String getNarrator1Name() {
                    return narrator1Name;
                }

                public void setNarrator1Name(String narrator1Name) {
                    this.narrator1Name = narrator1Name;
                }

                public String getNarrator2Name() {
                    return narrator2Name;
                }

                public void setNarrator2Name(String narrator2Name) {
                    this.narrator2Name = narrator2Name;
                }

                public String getNarrator1Pic() {
                    return narrator1Pic;
                }

                public void setNarrator1Pic(String narrator1Pic) {
                    this.narrator1Pic = narrator1Pic;
                }

                public String getMatchRoomPayType() {
                    return matchRoomPayType;
                }

                public void setMatchRoomPayType(String matchRoomPayType) {
                    this.matchRoomPayType = matchRoomPayType;
                }

                public String getNarrator2Pic() {
                    return narrator2Pic;
                }

                public void setNarrator2Pic(String narrator2Pic) {
                    this.narrator2Pic = narrator2Pic;
                }

                public String getNarrator3Pic() {
                    return narrator3Pic;
                }

                public void setNarrator3Pic(String narrator3Pic) {
                    this.narrator3Pic = narrator3Pic;
                }

                public String getMatchRoomId() {
                    return matchRoomId;
                }

                public void setMatchRoomId(String matchRoomId) {
                    this.matchRoomId = matchRoomId;
                }

                public String getNarrator3Name() {
                    return narrator3Name;
                }

                public void setNarrator3Name(String narrator3Name) {
                    this.narrator3Name = narrator3Name;
                }
            }

            /**
             * Match details kept entirely as strings, including scores, ids, timestamps and the
             * is-prefixed flags, so no value is parsed or compared here; "2" and "02" stay
             * different texts.
             */
            public static class MatchBaseInfoBean {

                private String type;
                /**
                 * Home and guest scores are independent strings with no arithmetic or ordering
                 * applied in this class.
                 */
                private String homeTeamScore;
                private String guestTeamScore;
                /**
                 * The Ps scores are held beside the regular scores, not derived from them or added
                 * to them.
                 */
                private String homeTeamPsScore;
                private String guestTeamPsScore;
                /**
                 * Flag fields such as isCanLive, isCanBuy and isReserve are text, so callers
                 * compare string values; no boolean conversion happens here.
                 */
                private String isCanLive;
                private String defaultMatchRoomId;
                private String guestTeamName;
                private String isCanBuy;
                private String isReserve;
                private String isHighlight;
                private String guestTeamIcon;
                private String homeTeamIcon;
                private String subTitle;
                private String isSpecial;
                private String isReview;
                /**
                 * startTime and startTimeStamp are stored separately and neither is computed from
                 * the other; the same holds for matchRoomStartTime and matchRoomStartTimeStamp.
                 */
                private String startTime;
                private String homeTeamName;
                /**
                 * Raw status as set by setStatus; reads go through getStatus, which may return
                 * statusV2 instead.
                 */
                private String status;
                private String homeTeamId;
                private String guestTeamId;
                private String recLotteryIcon;
                private String isRecLottery;
                private String matchRoomStartTime;
                private String startTimeStamp;
                private String leagueId;
                private String leagueType;
                private String isEn;
                private String isYue;
                private String aiRecLotteryIcon;
                private String isAiRecLottery;
                private String leagueTitle;
                private String matchRoomStartTimeStamp;
                /**
                 * Raw description as set by setStatusDesc; getStatusDesc may return statusDescV2
                 * in its place.
                 */
                private String statusDesc;

                private String matchId;


                /**
                 * No accessor in this class reads or writes statusV2 or statusDescV2 directly;
                 * their only shown use is as the preferred value inside getStatus and
                 * getStatusDesc.
                 */
                private String statusV2;
                private String statusDescV2;

                public String getLeagueId() {
                    return leagueId;
                }

                public void setLeagueId(String leagueId) {
                    this.leagueId = leagueId;
                }

                public String getIsAiRecLottery() {
                    return isAiRecLottery;
                }

                public void setIsAiRecLottery(String isAiRecLottery) {
                    this.isAiRecLottery = isAiRecLottery;
                }

                public String getAiRecLotteryIcon() {
                    return aiRecLotteryIcon;
                }

                public void setAiRecLotteryIcon(String aiRecLotteryIcon) {
                    this.aiRecLotteryIcon = aiRecLotteryIcon;
                }

                public String getMatchId() {
                    return matchId;
                }

                public void setMatchId(String matchId) {
                    this.matchId = matchId;
                }

                // The V2 description wins whenever it is set
                public String getStatusDesc() {
                    // TextUtils.isEmpty treats null and the empty string alike, so statusDescV2 of
                    // "" falls back to statusDesc; for example statusDescV2 = "" and statusDesc =
                    // "A" gives "A".
                    if (!TextUtils.isEmpty(statusDescV2)) {
                        return statusDescV2;
                    }
                    // Reached when statusDescV2 is null or empty; this can itself return null when
                    // statusDesc was never set.
                    return statusDesc;
                }

                /**
                 * Writes only the raw field, so after setStatusDesc("B") a non-empty statusDescV2
                 * still hides it and getStatusDesc returns the V2 text.
                 */
                public void setStatusDesc(String statusDesc) {
                    this.statusDesc = statusDesc;
                }

                public String getMatchRoomStartTimeStamp() {
                    return matchRoomStartTimeStamp;
                }

                public void setMatchRoomStartTimeStamp(String matchRoomStartTimeStamp) {
                    this.matchRoomStartTimeStamp = matchRoomStartTimeStamp;
                }

                public String getLeagueTitle() {
                    return leagueTitle;
                }

                public void setLeagueTitle(String leagueTitle) {
                    this.leagueTitle = leagueTitle;
                }

                public String getLeagueType() {
                    return leagueType;
                }

                public void setLeagueType(String leagueType) {
                    this.leagueType = leagueType;
                }

                public String getIsYue() {
                    return isYue;
                }

                public void setIsYue(String isYue) {
                    this.isYue = isYue;
                }

                public String getIsEn() {
                    return isEn;
                }

                public void setIsEn(String isEn) {
                    this.isEn = isEn;
                }

                public String getMatchRoomStartTime() {
                    return matchRoomStartTime;
                }

                public void setMatchRoomStartTime(String matchRoomStartTime) {
                    this.matchRoomStartTime = matchRoomStartTime;
                }

                public String getStartTimeStamp() {
                    return startTimeStamp;
                }

                public void setStartTimeStamp(String startTimeStamp) {
                    this.startTimeStamp = startTimeStamp;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getHomeTeamScore() {
                    return homeTeamScore;
                }

                public void setHomeTeamScore(String homeTeamScore) {
                    this.homeTeamScore = homeTeamScore;
                }

                public String getGuestTeamScore() {
                    return guestTeamScore;
                }

                public void setGuestTeamScore(String guestTeamScore) {
                    this.guestTeamScore = guestTeamScore;
                }

                public String getHomeTeamPsScore() {
                    return homeTeamPsScore;
                }

                public void setHomeTeamPsScore(String homeTeamPsScore) {
                    this.homeTeamPsScore = homeTeamPsScore;
                }

                public String getGuestTeamPsScore() {
                    return guestTeamPsScore;
                }

                public void setGuestTeamPsScore(String guestTeamPsScore) {
                    this.guestTeamPsScore = guestTeamPsScore;
                }

                public String getIsCanLive() {
                    return isCanLive;
                }

                public void setIsCanLive(String isCanLive) {
                    this.isCanLive = isCanLive;
                }

                public String getDefaultMatchRoomId() {
                    return defaultMatchRoomId;
                }

                public void setDefaultMatchRoomId(String defaultMatchRoomId) {
                    this.defaultMatchRoomId = defaultMatchRoomId;
                }

                public String getGuestTeamName() {
                    return guestTeamName;
                }

                public void setGuestTeamName(String guestTeamName) {
                    this.guestTeamName = guestTeamName;
                }

                public String getIsCanBuy() {
                    return isCanBuy;
                }

                public void setIsCanBuy(String isCanBuy) {
                    this.isCanBuy = isCanBuy;
                }

                public String getIsReserve() {
                    return isReserve;
                }

                public void setIsReserve(String isReserve) {
                    this.isReserve = isReserve;
                }

                public String getIsHighlight() {
                    return isHighlight;
                }

                public void setIsHighlight(String isHighlight) {
                    this.isHighlight = isHighlight;
                }

                public String getGuestTeamIcon() {
                    return guestTeamIcon;
                }

                public void setGuestTeamIcon(String guestTeamIcon) {
                    this.guestTeamIcon = guestTeamIcon;
                }

                public String getHomeTeamIcon() {
                    return homeTeamIcon;
                }

                public void setHomeTeamIcon(String homeTeamIcon) {
                    this.homeTeamIcon = homeTeamIcon;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public String getIsSpecial() {
                    return isSpecial;
                }

                public void setIsSpecial(String isSpecial) {
                    this.isSpecial = isSpecial;
                }

                public String getIsReview() {
                    return isReview;
                }

                public void setIsReview(String isReview) {
                    this.isReview = isReview;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getHomeTeamName() {
                    return homeTeamName;
                }

                public void setHomeTeamName(String homeTeamName) {
                    this.homeTeamName = homeTeamName;
                }

                // The V2 status wins whenever it is set
                public String getStatus() {
                    // Same null-or-empty test as getStatusDesc: statusV2 = null with status = "1"
                    // returns "1", while statusV2 = "2" returns "2" whatever status holds.
                    if (!TextUtils.isEmpty(statusV2)) {
                        return statusV2;
                    }
                    // Only reached when statusV2 is null or empty; may itself be null.
                    return status;
                }

                /**
                 * Writes only the raw status, so setStatus does not clear statusV2, and getStatus
                 * keeps returning statusV2 while it is non-empty.
                 */
                public void setStatus(String status) {
                    this.status = status;
                }

                public String getHomeTeamId() {
                    return homeTeamId;
                }

                public void setHomeTeamId(String homeTeamId) {
                    this.homeTeamId = homeTeamId;
                }

                public String getGuestTeamId() {
                    return guestTeamId;
                }

                public void setGuestTeamId(String guestTeamId) {
                    this.guestTeamId = guestTeamId;
                }

                public String getRecLotteryIcon() {
                    return recLotteryIcon;
                }

                public void setRecLotteryIcon(String recLotteryIcon) {
                    this.recLotteryIcon = recLotteryIcon;
                }

                public String getIsRecLottery() {
                    return isRecLottery;
                }

                public void setIsRecLottery(String isRecLottery) {
                    this.isRecLottery = isRecLottery;
                }

            }

            /**
             * Picture and marker strings for an entry; all are stored as given and none is picked
             * or validated here.
             */
            public static class PicInfoBean {

                private String playPVUrl;
                /**
                 * recommendPic1 to recommendPic3 and recommendPicOrigin are four separate slots;
                 * no getter falls back to another when one is empty.
                 */
                private String recommendPic1;
                private String recommendPicOrigin;
                /**
                 * The pay, content and custom type markers are independent strings, each null
                 * until set.
                 */
                private String payTypeMarker;
                private String recommendPic2;
                private String recommendPic3;
                private String contentTypeMarker;
                private String customTypeMarker;

                public String getPlayPVUrl() {
                    return playPVUrl;
                }

                public void setPlayPVUrl(String playPVUrl) {
                    this.playPVUrl = playPVUrl;
                }

                public String getCustomTypeMarker() {
                    return customTypeMarker;
                }

                public void setCustomTypeMarker(String customTypeMarker) {
                    this.customTypeMarker = customTypeMarker;
                }

                public String getContentTypeMarker() {
                    return contentTypeMarker;
                }

                public void setContentTypeMarker(String contentTypeMarker) {
                    this.contentTypeMarker = contentTypeMarker;
                }

                public String getRecommendPic3() {
                    return recommendPic3;
                }

                public void setRecommendPic3(String recommendPic3) {
                    this.recommendPic3 = recommendPic3;
                }

                public String getRecommendPic2() {
                    return recommendPic2;
                }

                public void setRecommendPic2(String recommendPic2) {
                    this.recommendPic2 = recommendPic2;
                }

                public String getPayTypeMarker() {
                    return payTypeMarker;
                }

                public void setPayTypeMarker(String payTypeMarker) {
                    this.payTypeMarker = payTypeMarker;
                }

                public String getRecommendPicOrigin() {
                    return recommendPicOrigin;
                }

                public void setRecommendPicOrigin(String recommendPicOrigin) {
                    this.recommendPicOrigin = recommendPicOrigin;
                }

                public String getRecommendPic1() {
                    return recommendPic1;
                }

                public void setRecommendPic1(String recommendPic1) {
                    this.recommendPic1 = recommendPic1;
                }
            }

            /**
             * Text and time values for a special entry; dates and times are kept as strings and
             * never parsed, so their format is whatever was supplied.
             */
            public static class SpecialBaseInfoBean {

                private String contentDate;
                private String publishTime;
                private String subTitle;
                private String playTime;
                private String title;
                private String contentSummary;

                public String getContentDate() {
                    return contentDate;
                }

                public void setContentDate(String contentDate) {
                    this.contentDate = contentDate;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public void setPublishTime(String publishTime) {
                    this.publishTime = publishTime;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public String getPlayTime() {
                    return playTime;
                }

                public void setPlayTime(String playTime) {
                    this.playTime = playTime;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContentSummary() {
                    return contentSummary;
                }

                public void setContentSummary(String contentSummary) {
                    this.contentSummary = contentSummary;
                }
            }

            /**
             * Holds a key and value pair with style and type strings plus an optional nested
             * payInfo, which stays null when absent.
             */
            public static class CommonBaseInfoBean {

                private String style;
                private String type;
                private PayInfoBean payInfo;
                private String value;
                private String key;

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public PayInfoBean getPayInfo() {
                    return payInfo;
                }

                public void setPayInfo(PayInfoBean payInfo) {
                    this.payInfo = payInfo;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                /**
                 * Four right flags kept as strings; nothing here combines them, so whether content
                 * counts as free is left to the caller.
                 */
                public static class PayInfoBean {

                    private String isFree;
                    private String isSingleRight;
                    private String isPublicRight;

                    private String isSpecificRight;

                    public String getIsSpecificRight() {
                        return isSpecificRight;
                    }

                    public void setIsSpecificRight(String isSpecificRight) {
                        this.isSpecificRight = isSpecificRight;
                    }

                    public String getIsFree() {
                        return isFree;
                    }

                    public void setIsFree(String isFree) {
                        this.isFree = isFree;
                    }

                    public String getIsSingleRight() {
                        return isSingleRight;
                    }

                    public void setIsSingleRight(String isSingleRight) {
                        this.isSingleRight = isSingleRight;
                    }

                    public String getIsPublicRight() {
                        return isPublicRight;
                    }

                    public void setIsPublicRight(String isPublicRight) {
                        this.isPublicRight = isPublicRight;
                    }
                }
            }
        }
    }
}
