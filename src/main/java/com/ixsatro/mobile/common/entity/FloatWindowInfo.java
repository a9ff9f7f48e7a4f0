package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Float window content; every field is a public string or object filled directly, with no checks.
 */
public class FloatWindowInfo implements Serializable {

    public String moreJumpType;
    public String moreJumpValue;
    public String titleJumpType;
    public String titleJumpValue;

    public List<ContentList> contentList;

    /**
     * Non-static inner classes: each instance needs an enclosing instance, and none of them is
     * Serializable, so serializing with a non-empty contentList fails.
     */
    public class ContentList{
        public CommonBaseInfo commonBaseInfo;
        public JumpInfo jumpInfo;
        public PicInfo picInfo;
        public SpecialBaseInfo specialBaseInfo;

        public class JumpInfo{
            public String iqiyiH5;
            public String iqiyiPC;
            public String ixsatroH5;
            public String ixsatroPC;
            public String ixsatroAndroidUri;
            public String ixsatroIOSUri;
        }

        public class PicInfo{
            public String recommendPic1;
            public String recommendPic2;
            public String recommendPic3;
            public String recommendPicOrigin;
            public String payTypeMarker;
            public String contentTypeMarker;
            public String customTypeMarker;
        }

        public class CommonBaseInfo{
            public String type;
            public String key;
            public String value;
            public String style;
            public String qipuid;
            public String status;
            public PayInfo payInfo;

            /**
             * Rights flags are kept as strings, not booleans, so callers compare their text.
             */
            public class PayInfo{
                public String isPublic2Right;
                public String isSingleRight;
                public String isFree;
                public String isPublicRight;
                public String isSpecificRight;
            }
        }


        public class SpecialBaseInfo{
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
    public String resId;
    public String resTitle;
    public String resTitlePic;
    public String resSubTitle;
    public String resShowTitle;

    public TitleObject titleObject; //标题
    public MoreObject moreObject;

    /**
     * No fields, so any payload under this key is dropped.
     */
    public class TitleObject{

    }

    /**
     * Its nested classes are package-private and separate from those in ContentList, so the two
     * sets cannot be swapped even though their fields match.
     */
    public class MoreObject{
        public CommonBaseInfo commonBaseInfo;
        public PicInfo picInfo;
        public SpecialBaseInfo specialBaseInfo;

        class CommonBaseInfo{
            public String type;
            public String key;
            public String value;
            public String style;
            public String qipuid;
            public String status;
            public PayInfo payInfo;

            class PayInfo{
                public String isPublic2Right;
                public String isSingleRight;
                public String isFree;
                public String isPublicRight;
                public String isSpecificRight;
            }
        }

        class PicInfo{
            public String recommendPic1;
            public String recommendPic2;
            public String recommendPic3;
            public String recommendPicOrigin;
            public String payTypeMarker;
            public String contentTypeMarker;
            public String customTypeMarker;
        }

        class SpecialBaseInfo{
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
