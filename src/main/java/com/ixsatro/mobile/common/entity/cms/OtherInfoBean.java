/*
 * Carries the share details, engagement counts and a praised flag for one item, as independent
 * fields with no computation.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

public class OtherInfoBean implements Serializable {
    private ShareInfoBean shareInfo;
    /**
     * Every count is a String, so it can hold any text and must be parsed before arithmetic; null
     * means the count was never set.
     */
    private String commentNum;
    private String hotNum;
    private String collectionNum;
    private String shareNum;
    private String likeNum;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getHotNum() {
        return hotNum;
    }

    public void setHotNum(String hotNum) {
        this.hotNum = hotNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Defaults to false. The isPraised/setPraised accessor pair gives the bean property the name
     * praised, not isPraised.
     */
    private boolean isPraised;

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }
}
