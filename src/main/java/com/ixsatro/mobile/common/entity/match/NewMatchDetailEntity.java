/*
 * Models a match detail payload as nested beans with public fields, with all detail sections
 * grouped inside one RetDataBean held in retData. RetDataBean adds a few derived accessors:
 * isShowTennisMatchUp decides whether getTennisMatchUpMatchBaseInfo returns the first sub-match or
 * the main match info. CharatyInfoBean, one clarity option, picks its display title from an HDR
 * flag and a caller-supplied bid, and copyNew makes a field-by-field copy of it. Fields annotated
 * with @JSONField(serialize = false) are left out when fastjson writes these objects to JSON.
 */
package com.ixsatro.mobile.common.entity.match;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 赛事详情的数据模型
 */
public class NewMatchDetailEntity extends SSBaseEntity implements Serializable {

    /**
     * Holds every detail section below; nothing in this class fills it, so it stays null until
     * assigned.
     */
    public RetDataBean retData;

    public static class RetDataBean implements Serializable{

        public LineupInfoBean lineupInfo;
        /**
         * Typed as LineupInfoBean, so it carries the same exists/jsonPath pair as lineupInfo.
         */
        public LineupInfoBean intelligenceInfo;
        public LivingOperatingInfo livingOperatingInfo;
        public MatchViewInfoBean matchViewInfo;
        public CommonBaseInfoBean commonBaseInfo;
        public CopyInfoBean copyInfo;
        public MatchBaseInfoBean matchBaseInfo;
        public BarrageInfoBean barrageInfo;
        public PicInfoV2 picInfoV2;
        public OtherInfoBean otherInfo;
        /**
         * Both clarity lists hold CharatyInfoBean entries, whose title helpers and copyNew are
         * defined below.
         */
        public List<CharatyInfoBean> clarity4k;
        public List<CharatyInfoBean> clarity;
        public TabListV2 tabListV2;
        /**
         * Only the first element is read here, by getTennisMatchUpMatchBaseInfo, and only after
         * isShowTennisMatchUp has confirmed the list is non-empty.
         */
        public List<MatchBaseInfoBean> subMatchBaseInfo;
        public String       buy;
        public List<MatchRoomInfo>       matchRoomInfo;
        public List<UpdateAppEntity.JsonConfig>       tabList;
        public List<MatchChatRoomInfo>       matchChatRoomInfos;
        public List<MatchAnimRoomInfo>       matchAniRoomInfos;
        public List<MatchRoomInfo>       matchDelayRoomInfos;
        public List<MatchRoomInfo>       matchDelayRoomInfosV2;
        public PlayInfoBean playInfo;
        /**
         * Each element is a full RetDataBean with its own sections, so this list can nest to any
         * depth.
         */
        public List<RetDataBean>       sameTimeMatches;
        /**
         * Private, unlike most fields here, so it is read and written only through getDelayInfo
         * and setDelayInfo.
         */
        private MatchBaseInfoBean.DelayInfo delayInfo;//赛事详情页延时


        public boolean isSelect;
        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        /**
         * Calling equals on the literal makes a null leagueType yield false without an exception.
         * Example: leagueType "2", one sub-match and getIsShowMatchup() == 1 gives true;
         * leagueType "1" gives false whatever the other fields hold.
         */
        public boolean isShowTennisMatchUp() {
            //leagueType为2，且subMatchBaseInfo有值、isShowMatchup为1的时候，要显示tab
            if (matchBaseInfo == null || !"2".equals(matchBaseInfo.leagueType))
                return false;
            return subMatchBaseInfo != null && !subMatchBaseInfo.isEmpty() && matchBaseInfo.getIsShowMatchup() == 1;
        }

        public MatchBaseInfoBean getTennisMatchUpMatchBaseInfo() {
            // The emptiness check inside isShowTennisMatchUp guards get(0); when it fails,
            // matchBaseInfo is returned as is and may be null.
            return isShowTennisMatchUp() ? subMatchBaseInfo.get(0) : matchBaseInfo;
        }

        public MatchBaseInfoBean.DelayInfo getDelayInfo() {
            return delayInfo;
        }

        public void setDelayInfo(MatchBaseInfoBean.DelayInfo delayInfo) {
            this.delayInfo = delayInfo;
        }

        //赛事阵容信息的bean
        public static class LineupInfoBean implements Serializable {

            public int exists;//是否有赛事阵容数据，0：没有；1：有；
            public String jsonPath;
        }


        public static class IntelligenceInfoBean implements Serializable{
            public int exists;//是否有赛事数据分析，0：没有；1：有；
            public String jsonPath;
        }

        public static class MatchViewInfoBean implements Serializable{

            //是否有赛事预测，0：没有；1：有
            public int exists;

            public String jsonPath;
        }

        public static class CopyInfoBean implements Serializable {
            /**
             * Groups four display variants for the sale prompt, each under its own key, plus a
             * module string.
             */
            public MatchSaleCopyBean matchSaleCopy;

            public static class MatchSaleCopyBean implements Serializable {
                /**
                 * Free : {"desc":"需要会员才能观看","pyramid":null,"type":"HINT"}
                 * PayAndNoVip : {"desc":"VIP2","pyramid":null,"type":"BUBBLE"}
                 * PayAndVip : {"desc":"VIP3","pyramid":null,"type":"BUBBLE"}
                 * VipCanWatch : {"desc":"VIP1会员可看","pyramid":null,"type":"HINT"}
                 * module : null
                 */

                public FreeBean       Free;
                /**
                 * PayAndNoVip, PayAndVip and VipCanWatch reuse Free's desc/pyramid/type shape;
                 * only the key they sit under differs.
                 */
                public PayAndNoVipBean       PayAndNoVip;
                public PayAndVipBean       PayAndVip;
                public VipCanWatchBean       VipCanWatch;
                public String       module;

                public static class FreeBean implements Serializable {
                    /**
                     * desc : 需要会员才能观看
                     * pyramid : null
                     * type : HINT
                     */

                    public String desc;
                    public String pyramid;
                    public String type;
                }

                public static class PayAndNoVipBean implements Serializable {
                    /**
                     * desc : VIP2
                     * pyramid : null
                     * type : BUBBLE
                     */

                    public String desc;
                    public String pyramid;
                    public String type;
                }

                public static class PayAndVipBean implements Serializable {
                    /**
                     * desc : VIP3
                     * pyramid : null
                     * type : BUBBLE
                     */

                    public String desc;
                    public String pyramid;
                    public String type;
                }

                public static class VipCanWatchBean implements Serializable {
                    /**
                     * desc : VIP1会员可看
                     * pyramid : null
                     * type : HINT
                     */

                    public String desc;
                    public String pyramid;
                    public String type;
                }
            }
        }

        /**
         * One selectable clarity option. The title helpers compare the bid passed in with this
         * option's bid to decide whether HDR titles apply.
         */
        public static class CharatyInfoBean implements Serializable {
            /**
             * format : Standard
             * title : 标清
             * isSelected : true
             */

            public String format;
            public String title;
            public String bgPic;
            public List<String> hdrTags;
            public List<String> tags;
            public String hdrTitle;
            public String hdrTitle2;
            public String url;
            public boolean isSelected;
            public String bid;
            public String subTitle;
            /**
             * Only the value 1 enables the HDR title lookups in getRealTitle and
             * getRealTitleInList; any other value always yields the plain title.
             */
            public int isHdr;
            public String tips;/**新的二挡画质模式下面提示语*/
            public String screenTips;
            public String icon;
            public String isFreeLogin;
            public String loginTips;
            public String isPay;//未登陆或者未订购会员是否可以播放，1可以播放，0不可以播放

            public String screenType;
            public String title2;

            /**
             * copyNew does not copy this field, so a copy has it null.
             */
            @JSONField(serialize = false)
            public TYAdTemplateBean mAdTemplateBean;//大前贴不序列化给到H5。

            /**
             * Returns title unchanged; format is not consulted.
             */
            public String getTitleFormat() {
                return title;
            }

            /**
             * Example: isHdr 1, bid "a" passed and this.bid "a", hdrTitle "HDR" returns "HDR"; an
             * empty or null hdrTitle falls back to title. TextUtils.equals treats two nulls as
             * equal, so a null argument matches a null bid.
             */
            public String getRealTitle(String bid) {
                if (isHdr == 1 && TextUtils.equals(bid, this.bid)) {
                    if(!TextUtils.isEmpty(hdrTitle)){
                        return hdrTitle;
                    }
                }
                return title;
            }

            /**
             * Same rule as getRealTitle but with hdrTitle2 and title2; the fallback is title2,
             * which may be null even when title is set.
             */
            public String getRealTitleInList(String bid) {
                if (isHdr == 1 && TextUtils.equals(bid, this.bid)) {
                    if(!TextUtils.isEmpty(hdrTitle2)){
                        return hdrTitle2;
                    }
                }
                return title2;
            }

            /**
             * Shallow copy: tags and hdrTags are assigned by reference, so changing either list
             * also changes it on the original. viewType, mFoldClarifies and mAdTemplateBean are
             * not copied and stay at 0 or null on the result.
             */
            public CharatyInfoBean copyNew(){
                CharatyInfoBean charatyInfoBean = new CharatyInfoBean();
                charatyInfoBean.format = format;
                charatyInfoBean.title = title;
                charatyInfoBean.isSelected = isSelected;
                charatyInfoBean.bid = bid;
                charatyInfoBean.hdrTitle = hdrTitle;
                charatyInfoBean.isHdr = isHdr;
                charatyInfoBean.tips = tips;
                charatyInfoBean.screenTips = screenTips;
                charatyInfoBean.icon = icon;
                charatyInfoBean.isFreeLogin = isFreeLogin;
                charatyInfoBean.loginTips = loginTips;
                charatyInfoBean.isPay = isPay;
                charatyInfoBean.subTitle = subTitle;
                charatyInfoBean.url = url;
                charatyInfoBean.screenType  = screenType;
                charatyInfoBean.title2 = title2;
                charatyInfoBean.tags = tags;
                charatyInfoBean.bgPic = bgPic;
                charatyInfoBean.hdrTitle2 = hdrTitle2;
                charatyInfoBean.hdrTags = hdrTags;
                return charatyInfoBean;
            }


            /**
             * Like mFoldClarifies below, this is skipped when fastjson serializes the bean, so it
             * lives only in memory.
             */
            @JSONField(serialize = false)
            public int viewType;
            @JSONField(serialize = false)
            public List<CharatyInfoBean> mFoldClarifies;

            /**
             * Returns the raw string, so callers must compare it with "1" or "0" themselves.
             */
            public String getIsPay() {
                return isPay;
            }
        }

        public static class BarrageInfoBean implements Serializable{
            /**
             * Kept as a string; no parsing or default is applied here.
             */
            public String isOpen;
        }

        /**
         * PicInfoV2 and IxsatroAppBean implement Serializable, like RetDataBean that holds
         * them. The same applies to TabListV2, CharatyInfoBean and MatchSaleCopyBean.
         */
        public static class PicInfoV2 implements Serializable {
            public IxsatroAppBean ixsatroApp;
        }

        public static class IxsatroAppBean implements Serializable {
            public String payTypeMarker;
            public String payTypeMarker2;
        }

        /**
         * Wraps its config list in an object, while tabList on RetDataBean holds the same element
         * type directly.
         */
        public static class TabListV2 implements Serializable {
            /**
             * defaultTabList : [{"tabId":"JinJi","index":"0","title":"锦集","jumpUrlNew":"loadContentPage?catId=alC301897&pageTopLabel=锦集","jumpType":"ZZ","jumpUrl":"SportConfig","scmId":"","scpId":"","jumpKey":"","jumpUrlSecond":""},{"tabId":"Chat","index":"1","title":"聊天室","jumpUrlNew":"newCard/chatRoom","jumpType":"ZZ","jumpUrl":"ChatRoom","scmId":"","scpId":"","jumpKey":"","jumpUrlSecond":"poorHttpGetSs"},{"tabId":"Wonderful","index":"2","title":"精彩推荐","jumpUrlNew":"newCard/matchRecommend","jumpType":"ZZ","jumpUrl":"MatchRecommend","scmId":"","scpId":"","jumpKey":"","jumpUrlSecond":"getRecommendMatchList"},{"tabId":"WatchTogether","index":"3","title":"一起看","jumpUrlNew":"newCard/lookTogether","jumpType":"ZZ","jumpUrl":"LookTogether","scmId":"","scpId":"","jumpKey":"matchLookCount","jumpUrlSecond":"getLookTogetherData"},{"tabId":"Live","index":"4","title":"多彩直播","jumpUrlNew":"newCard/colourfulLive","jumpType":"ZZ","jumpUrl":"ColoursLive","scmId":"","scpId":"","jumpKey":"","jumpUrlSecond":"getColoursLiveData"}]
             */
            public List<UpdateAppEntity.JsonConfig>       defaultTabList;
        }
    }

}
