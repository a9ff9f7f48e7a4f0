/*
 * Gson target that mirrors the home GPT item JSON: each top-level field matches a JSON object key,
 * and each nested static class holds that object's fields. TYNewHomeGptModel uses a default Gson,
 * so renaming a field changes which key is read. Counts such as likeNum and hotNum are declared as
 * strings, so numeric values arrive as text. Each nested class implements Serializable, as Java
 * serialization needs for any non-null field it writes.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.common.entity.InnerTopItemEntity;

import java.io.Serializable;

public class TYNewHomeGptBean implements Serializable {

    /**
     * These section names match the ones TYNewHomeFeedModel reads by hand. Gson keeps only the
     * fields declared in these classes, so keys such as fansNum and worksNum are dropped.
     */
    public CommonBaseInfo commonBaseInfo;
    public SportNumberInfo sportNumberInfo;
    public SpecialBaseInfo specialBaseInfo;
    public PicInfo picInfo;
    public OtherInfo otherInfo;
    public ContentInfo contentInfo;
    public JumpInfo jumpInfo;

    public static class CommonBaseInfo implements Serializable {

        public String value;
        public String style;
        public String key;
        public String qipuid;
        public String type;
        public String status;
        public String reviewShow;
        public String customerMakerName;
        public InnerTopItemEntity.PayInfo payInfo;
    }

    public static class SportNumberInfo implements Serializable {
        public String sportName;
        public String sportNo;
        public String sportNoDec;
        public String userHeadPic;
        public String verifyInfo1;
        public String sportNoLevel;

    }

    public static class SpecialBaseInfo implements Serializable {
        public String title;
        public String subTitle;
        public String publishTime;
        public String publishTimeStamp;
        public String playTime;
        public String pictureMark;
        public String contentSummary;
        public String contentDate;
        public String tagName;


    }

    public static class PicInfo implements Serializable {
        public String recommendPic1;
        public String recommendPic2;
        public String recommendPic3;
        public String recommendPicOrigin;
        public String customTypeMarker;
        public String payTypeMarker;
        public String contentTypeMarker;
    }

    public static class OtherInfo implements Serializable {
        public String likeNum;
        public String shareNum;
        public String commentNum;
        public String collectionNum;
        public String hotNum;
        /**
         * shareInfo sits inside otherInfo, the same nesting the feed model reads.
         */
        public ShareInfo shareInfo;
    }

    public static class ShareInfo implements Serializable {
        public String shareIcon;
        public String shareTitle;
        public String shareDesc;
        public String shareUrl;
        public String shareNewUrl;
        public String shareWeiboUrl;
        public String shareType;
        public String isQQZone;
        public String isWeixinFriend;
        public String isWeixinCircle;
        public String isQQFriend;
        public String isWeibo;
        public String isCopyLink;
    }

    public static class ContentInfo implements Serializable {
        public String content;

    }

    /**
     * Each link is kept as a plain string. The autoSkip and s23Str suffixes the feed model adds
     * are not applied here.
     */
    public static class JumpInfo implements Serializable {
        public String ixsatroAndroidUri;
        public String ixsatroAndroidPreUri;
        public String ixsatroIOSUri;
        public String ixsatroH5;
        public String ixsatroPC;
        public String iqiyiH5;
        public String iqiyiPC;
    }



}
