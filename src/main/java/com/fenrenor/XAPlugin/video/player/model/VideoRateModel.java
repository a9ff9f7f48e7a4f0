/*
 * Extends VideoModel to carry several alternative VideoModel entries for one video, one per rate,
 * with a current and a default index into that list. setRate installs the list and sets both
 * indexes to the given value, while setRateIndex later moves only the current one. getUrl is
 * overridden to return the url of the entry at the current index, so code holding this as a plain
 * VideoModel gets the selected rate's url.
 */
package com.fenrenor.XAPlugin.video.player.model;

import java.util.List;

/**
 * 视频清晰度信息
 */
public class VideoRateModel extends VideoModel {

    public static final int RATE_INDEX_DEF = -1;

    private List<VideoModel> mRateList;
    private int mCurRatePos;
    private int mDefPos;

    public VideoRateModel() {
        // The inherited url stays null, because getUrl here reads the rate list instead.
        super(null);
    }

    /**
     * 初始化视频清晰度信息
     *
     * @param list  记录所有清晰度信息
     * @param index 默认选中清晰度信息的下标
     * @return this
     */
    public VideoRateModel setRate(List<VideoModel> list, int index) {
        mRateList = list;
        mDefPos = index;

        mCurRatePos = index;
        return this;
    }

    /**
     * 获取清晰度信息
     */
    public List<VideoModel> getRateList() {
        return mRateList;
    }

    /**
     * 获取当前清晰度信息
     */
    public VideoModel getCurrentVideoRate() {
        return (mRateList != null && mCurRatePos >= 0 && mCurRatePos < mRateList.size()) ?
                mRateList.get(mCurRatePos) : null;
    }

    /**
     * 获取指定清晰度信息
     */
    public VideoModel getVideoRate(int position) {
        return mRateList != null && position >= 0 && position < mRateList.size() ?
                mRateList.get(position) : null;
    }

    @Override
    public String getUrl() {
        return getUrl(mCurRatePos);
    }

    /**
     * 获取指定信息清晰度的url
     */
    public String getUrl(int position) {
        VideoModel rModel = getVideoRate(position);
        return rModel != null ? rModel.getUrl() : null;
    }

    /**
     * There is no range check: with a three-entry list, index 5 makes getCurrentVideoRate and
     * getUrl return null.
     */
    public VideoRateModel setRateIndex(int index) {
        mCurRatePos = index;
        return this;
    }

    public int getRateIndex() {
        return mCurRatePos;
    }

    public VideoRateModel setDefaultRateIndex(int index) {
        this.mDefPos = index;
        return this;
    }

    public int getDefaultRateIndex() {
        return mDefPos;
    }
}
