/*
 * Presents an optional top ad plus either one article list or three series lists as a single flat,
 * position-indexed sequence, with the series flag choosing the mode. size counts the ad as one
 * entry when present, adds the lists of the active mode and treats null lists as empty. get walks
 * the same sections in the same order, so changes to one must be matched in the other. The ad and
 * the lists are kept by reference, so later changes to them change what size and get return.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;

import java.util.List;

public class PEVideoPlayListRepository {
    public static final int DATA_TYPE_VIDEO = 0;
    public static final int DATA_TYPE_AD = 1;

    /**
     * Chooses which lists size and get use; lists that belong to the other mode are kept but
     * ignored.
     */
    private boolean mIsSeries = false;//是否是剧集

    private List<PERelatedRecMatchEntity> mArticleList;

    //=======以下为剧集 数据=======
    private PEAdTemplateBean mTopAd;
    private List<PESeriesGagsVideoInfoEntity> mSeriesPlayList;
    private List<PEOperationInfoGagsTabEntity> mVideoGapsPlayList;
    private List<PESeriesGagsVideoInfoEntity> mSeriesGapsPlayList;

    /**
     * Example in series mode: ad present, 3 series items, null video gaps and 2 series gaps gives
     * 1 + 3 + 0 + 2 = 6.
     */
    public int size() {
        if (mIsSeries) {
            return getSize(mTopAd) + getSize(mSeriesPlayList) + getSize(mVideoGapsPlayList) + getSize(mSeriesGapsPlayList);
        } else {
            return getSize(mTopAd) + getSize(mArticleList);
        }
    }

    public boolean isSeries() {
        return mIsSeries;
    }

    public void setSeries(boolean series) {
        mIsSeries = series;
    }

    public List<PERelatedRecMatchEntity> getArticleList() {
        return mArticleList;
    }

    public void setArticleList(List<PERelatedRecMatchEntity> articleList) {
        mArticleList = articleList;
    }

    public PEAdTemplateBean getTopAd() {
        return mTopAd;
    }

    public void setTopAd(PEAdTemplateBean topAd) {
        mTopAd = topAd;
    }

    public List<PESeriesGagsVideoInfoEntity> getSeriesPlayList() {
        return mSeriesPlayList;
    }

    public void setSeriesPlayList(List<PESeriesGagsVideoInfoEntity> seriesPlayList) {
        mSeriesPlayList = seriesPlayList;
    }

    public List<PEOperationInfoGagsTabEntity> getVideoGapsPlayList() {
        return mVideoGapsPlayList;
    }

    public void setVideoGapsPlayList(List<PEOperationInfoGagsTabEntity> videoGapsPlayList) {
        mVideoGapsPlayList = videoGapsPlayList;
    }

    public List<PESeriesGagsVideoInfoEntity> getSeriesGapsPlayList() {
        return mSeriesGapsPlayList;
    }

    public void setSeriesGapsPlayList(List<PESeriesGagsVideoInfoEntity> seriesGapsPlayList) {
        mSeriesGapsPlayList = seriesGapsPlayList;
    }

    /**
     * Takes a raw List so that all list types share it, and treats null as empty.
     */
    private int getSize(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * An ad occupies exactly one slot, or none when it is null.
     */
    private int getSize(PEAdTemplateBean ad) {
        return ad == null ? 0 : 1;
    }

    /**
     * Walks the sections in the order ad, series, video gaps, series gaps (ad, articles when not in
     * series mode), subtracting each section's size. Example: with an ad and 3 series items,
     * position 2 gives series item 1. A
     * position that is negative or past the end returns null.
     */
    public Object get(int position) {
        if (position < 0) {
            return null;
        }
        if (position < getSize(mTopAd)) {
            return mTopAd;
        }
        // From here on, position is measured from the first list after the ad.
        position -= getSize(mTopAd);

        // Outside series mode, only articles follow the ad, and a position past them returns null.
        if (!mIsSeries) {
            return position < getSize(mArticleList) ? mArticleList.get(position) : null;
        }

        if (position < getSize(mSeriesPlayList)) {
            return mSeriesPlayList.get(position);
        }
        // Example: ad, 3 series items and 2 video gaps with position 5 gives 5 - 1 = 4, then 4 - 3
        // = 1, which is video gaps item 1.
        position -= getSize(mSeriesPlayList);

        if (position < getSize(mVideoGapsPlayList)) {
            return mVideoGapsPlayList.get(position);
        }
        position -= getSize(mVideoGapsPlayList);

        if (position < getSize(mSeriesGapsPlayList)) {
            return mSeriesGapsPlayList.get(position);
        }

        // Reached only when position is at or beyond size().
        return null;
    }

    /**
     * Checks only the ad slot, so every later position reports DATA_TYPE_VIDEO, including gaps
     * items and positions past the end. A negative position is below either ad count, so it
     * reports DATA_TYPE_AD even when no ad is set.
     */
    public int getDataType(int position) {
        if (position < getSize(mTopAd)) {
            return DATA_TYPE_AD;
        }
        return DATA_TYPE_VIDEO;
    }

    /**
     * Uses the identity hashCode and leaves out the ad and the articles; 3 series items with both
     * gaps lists null gives "{seriesVideo: 3, videoGaps: 0, seriesGaps: 0}" after the prefix.
     */
    public String toInfo() {
        return hashCode() + "@TYVideoPlayListRepository{"
                + "seriesVideo: " + getSize(mSeriesPlayList)
                + ", videoGaps: " + getSize(mVideoGapsPlayList)
                + ", seriesGaps: " + getSize(mSeriesGapsPlayList)
                + "}";
    }

}
