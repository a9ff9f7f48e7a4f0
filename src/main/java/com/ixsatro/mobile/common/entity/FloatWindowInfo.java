/*
 * Describes a floating window's content as a tree of public fields with no accessors. The tree
 * holds type and value pairs for the title link and the "more" link, a contentList of items,
 * resource titles and pictures, a titleObject, a moreObject, and a top-level pic and url. Each
 * ContentList item groups base info with pay flags, picture links, jump targets for web and app
 * platforms, and descriptive text. MoreObject repeats the base, picture and special-info shapes
 * with its own classes, so those are types distinct from the ones under ContentList.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class FloatWindowInfo implements Serializable {

    /**
     * Each link is kept as two strings, a type and a value, and nothing here checks that a type
     * comes with a value.
     */
    public String moreJumpType;
    public String moreJumpValue;
    public String titleJumpType;
    public String titleJumpValue;

    public List<ContentList> contentList;

    /**
     * Non-static inner classes: each instance needs an enclosing instance, and each of them is
     * Serializable, so a non-empty contentList is written along with its enclosing instances.
     */
    public class ContentList implements Serializable {
        public CommonBaseInfo commonBaseInfo;
        public JumpInfo jumpInfo;
        public PicInfo picInfo;
        public SpecialBaseInfo specialBaseInfo;

        public class JumpInfo implements Serializable {
            public String iqiyiH5;
            public String iqiyiPC;
            public String ixsatroH5;
            public String ixsatroPC;
            public String ixsatroAndroidUri;
            public String ixsatroIOSUri;
        }

        public class PicInfo implements Serializable {
            public String recommendPic1;
            public String recommendPic2;
            public String recommendPic3;
            public String recommendPicOrigin;
            public String payTypeMarker;
            public String contentTypeMarker;
            public String customTypeMarker;
        }

        public class CommonBaseInfo implements Serializable {
            public String type;
            public String key;
            public String value;
            public String style;
            public String qipuid;
            public String status;
            public PayInfo payInfo;

            /**
             * All five pay flags are strings, not booleans, so a check has to compare text.
             */
            public class PayInfo implements Serializable {
                public String isPublic2Right;
                public String isSingleRight;
                public String isFree;
                public String isPublicRight;
                public String isSpecificRight;
            }
        }


        public class SpecialBaseInfo implements Serializable {
            public String pictureMark;
            public String tagName;
            public String publishTime;
            public String publishTimeStamp;
            public String contentSummary;
            public String title;
            public String subTitle;
            public String contentDate;
            public String playTime;
        }
    }
    /**
     * These resource fields come after contentList in the class, but they belong to
     * FloatWindowInfo itself, not to any item.
     */
    public String resId;
    public String resTitle;
    public String resTitlePic;
    public String resSubTitle;
    public String resShowTitle;

    public TitleObject titleObject; //标题
    public MoreObject moreObject;

    /**
     * TitleObject has no fields, so titleObject carries no data beyond being present or null.
     */
    public class TitleObject implements Serializable {

    }

    /**
     * Non-static like ContentList, so each MoreObject holds a reference to its FloatWindowInfo and
     * is written together with it when serialized.
     */
    public class MoreObject implements Serializable {
        public CommonBaseInfo commonBaseInfo;
        public PicInfo picInfo;
        public SpecialBaseInfo specialBaseInfo;

        /**
         * Package-private and a separate type from its public twin under ContentList, so a
         * ContentList.CommonBaseInfo value cannot be assigned to moreObject.commonBaseInfo.
         */
        class CommonBaseInfo implements Serializable {
            public String type;
            public String key;
            public String value;
            public String style;
            public String qipuid;
            public String status;
            public PayInfo payInfo;

            class PayInfo implements Serializable {
                public String isPublic2Right;
                public String isSingleRight;
                public String isFree;
                public String isPublicRight;
                public String isSpecificRight;
            }
        }

        class PicInfo implements Serializable {
            public String recommendPic1;
            public String recommendPic2;
            public String recommendPic3;
            public String recommendPicOrigin;
            public String payTypeMarker;
            public String contentTypeMarker;
            public String customTypeMarker;
        }

        class SpecialBaseInfo implements Serializable {
            public String pictureMark;
            public String tagName;
            public String publishTime;
            public String publishTimeStamp;
            public String contentSummary;
            public String title;
            public String subTitle;
            public String contentDate;
            public String playTime;
        }
    }

    public String pic;
    public String url;
}
