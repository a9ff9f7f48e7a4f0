package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;
import com.ixsatro.business.lib.share.entity.PEShareEntity;

/**
 * Counters and share settings of a match, article or video. Counts are kept as the server sends
 * them (strings); shareInfo is null when the item cannot be shared.
 */
public class PEOtherInfoEntity implements IPEEntity {
    /**
     * Counts are text; StringUtils.parseInt turns empty or non-numeric values into 0 before any
     * arithmetic.
     */
    private String hotNum;
    private String commentNum;
    private String likeNum;
    private String shareNum;
    private PEShareEntity shareInfo;

    public String getHotNum() {
        return hotNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    /**
     * Only the comment and like counts can change after loading; the hot and share counts stay as
     * received.
     */
    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public PEShareEntity getShareInfo() {
        return shareInfo;
    }
}
