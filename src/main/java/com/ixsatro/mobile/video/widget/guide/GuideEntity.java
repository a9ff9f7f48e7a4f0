/*
 * Holds one guide page: drawable ids and an optional top margin for step guides, or an image URL
 * and match id for the luck-draw guide.
 */
package com.ixsatro.mobile.video.widget.guide;

import android.graphics.Rect;

public class GuideEntity {

    private int mContentRes;
    private int mButtonRes;
    /**
     * Only top is read, by TeamPlayerGuideViewHolder, and null means the margin is left unchanged.
     */
    private Rect mContentMargins;
    private Rect mButtonMargins;

    /**
     * Loaded into the luck-draw page image. The matchId becomes that page's LTSPreference key for
     * the tap time.
     */
    private String imgUrl;
    private String matchId;

    public int getContentRes() {
        return mContentRes;
    }

    public void setContentRes(int contentRes) {
        mContentRes = contentRes;
    }

    public int getButtonRes() {
        return mButtonRes;
    }

    public void setButtonRes(int buttonRes) {
        mButtonRes = buttonRes;
    }

    public Rect getContentMargins() {
        return mContentMargins;
    }

    public void setContentMargins(Rect contentMargins) {
        mContentMargins = contentMargins;
    }

    public Rect getButtonMargins() {
        return mButtonMargins;
    }

    public void setButtonMargins(Rect buttonMargins) {
        mButtonMargins = buttonMargins;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
