/*
 * Models a list of page modules, each with header fields, a "more" link target and a list of
 * content items, plus the small info beans those items are built from. A module's list holds
 * ListBean items, and each item splits its data into separate common-info, jump, picture, account
 * and special-text parts. An item can point at another item through preItem, so items may be
 * linked into a chain. The MODULE_STYLE constants are String codes of the same kind as a module's
 * style field.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserModuleEntity extends SSBaseEntity implements Serializable{

    /**
     * These codes are Strings, so compare them with style using equals, since == on two equal
     * Strings from different sources can be false.
     */
    public static final String MODULE_STYLE_DH = "3";
    public static final String MODULE_STYLE_GRZX = "1";
    public static final String MODULE_STYLE_SH = "2";

    public List<RetDataBean> retData;

    public static class RetDataBean {

        public String moduleId;
        public String moreJumpType;//01活动，02活动列表，04计划赛程(体育界面)，05专题内容，1或不传 功能页 或不传 默认首页
        public String type;
        public String style;
        public String moduleName;
        public boolean hasRedHot;
        public String titleBgColor;
        public String moreJumpValue;
        public String resId;
        public String resTitle;
        public String resSubTitle;
        public String resTitlePic;
        public MoreObjectBean moreObject;
        public String resShowTitle;//(非必传)
        /**
         * Null until assigned; an empty list means a module with no items.
         */
        public List<ListBean> list;


        public static class MoreObjectBean {

            public JumpInfoBean jumpInfo;
            public SpecialBaseInfoBean specialBaseInfo;
        }

        public static class ListBean {

            public CommonBaseInfoBean commonBaseInfo;
            public JumpInfoBean jumpInfo;
            public PicInfoBean picInfo;
            public OtherInfoBean otherInfo;
            public SportNumberInfoBean sportNumberInfo;
            public SpecialBaseInfoBean specialBaseInfo;
            /**
             * References another item of the same type, so code that follows preItem must stop at
             * null.
             */
            public ListBean preItem;
            public int index;//后台计算
            /**
             * index and showStyle are ints and read 0 until set.
             */
            public int showStyle;//滚动样式，隐藏显示
        }
    }

    public static class SpecialBaseInfoBean {
        public String contentSummary;
        public String subTitle;
        public String title;
        public String publishTime;
    }

    /**
     * Every flag is a String, "1" or "0" in the documented cases, so test it with equals rather
     * than by parsing it.
     */
    public static class PayInfoBean {
        public String isFree;//是否为免费内容： 1是，0否
        public String isPublic2Right;//是否是全端公共权益：1是0否
        public String isPublicRight;//是否是平台公共权益：1是
        public String isSingleRight;//是否是个人权益：1是0否
        public String isSpecificRight;//是否是具体权益：1是0否
    }

    public static class CommonBaseInfoBean {
        public String qipuid;
        public String style;//内容样式        01   活动   02     专题  03     文章  04    视频 05  个人主页数字帐号投稿
        public String type;
        public String value;
        public int specialContentType;
        public String key;
        public String status;
        public PayInfoBean payInfo;
        /**
         * An int, so an absent value reads as 0, which is neither of the two documented codes.
         */
        public int reviewShow;//1 不能用vip，2能用vip
    }

    /**
     * Declares no fields, so an instance holds no data.
     */
    public static class SportNumberInfoBean {
    }

    public static class PicInfoBean {
        public String recommendPic1;//主页内容样式01图片标识
        public String recommendPicOrigin;
    }

    /**
     * Declares no fields, so an instance holds no data.
     */
    public static class OtherInfoBean {
    }
}
