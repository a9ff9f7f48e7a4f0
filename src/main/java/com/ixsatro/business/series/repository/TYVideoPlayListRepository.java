/*
 * Presents an optional top ad followed by three video lists (series videos, video gaps, series
 * gaps) as one flat, indexed sequence. It also finds the video before or after a given id in that
 * sequence. size, get and getDAtaType map a flat position by subtracting each segment's length in
 * that fixed order. getSize counts a missing list as 0 and the ad as 0 or 1. nextVideo and
 * previousVideo ignore the ad and walk the three lists as if they were joined. They match on
 * getQipuid when TYBusinessApi.isAiqiyi() is true and on getAid otherwise. The setters keep the
 * caller's list references, so later changes to those lists show up here.
 */
package com.ixsatro.business.series.repository;

import android.text.TextUtils;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesVideoInfoBean;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;

import java.util.List;

public class TYVideoPlayListRepository {
    /**
     * Values returned by getDAtaType.
     */
    public static final int DATA_TYPE_VIDEO = 0;
    public static final int DATA_TYPE_AD = 1;
    /**
     * Items of this list are returned as TYGagsVideoInfoBean by the search methods, so its element
     * type is a subtype of that bean.
     */
    private List<TYSeriesVideoInfoBean> mSeriesPlayList;
    private List<TYGagsVideoInfoBean> mVideoGapsPlayList;
    private List<TYGagsVideoInfoBean> mSeriesGapsPlayList;
    private TYAdTemplateBean mTopAd;

    public void setSeriesPlayList(List<TYSeriesVideoInfoBean> mSeriesPlayList) {
        this.mSeriesPlayList = mSeriesPlayList;
    }

    public void setVideoGapsPlayList(List<TYGagsVideoInfoBean> mVideoGapsPlayList) {
        this.mVideoGapsPlayList = mVideoGapsPlayList;
    }

    public void setSeriesGapsPlayList(List<TYGagsVideoInfoBean> mSeriesGapsPlayList) {
        this.mSeriesGapsPlayList = mSeriesGapsPlayList;
    }

    /**
     * Example with the ad set, 3 series videos, 2 video gaps and a null series-gaps list: 1 + 3 +
     * 2 + 0 = 6.
     */
    public int size() {
        // 仅仅 mTopAd 单独加进去
        return getSize(mTopAd)
                + getSize(mSeriesPlayList)
                + getSize(mVideoGapsPlayList)
                + getSize(mSeriesGapsPlayList);
    }

    private int getSize(List type) {
        return type == null ? 0 : type.size();
    }

    public Object get(int position) {
        // 第一项将可能是单独加进来的广告,其它项是视频
        if (position < 0) {
            return null;
        } else if (position < getSize(mTopAd)) {
            return mTopAd;
        }
        // Each subtraction moves position into the next segment. With the sizes above, position 4
        // becomes 3 after the ad and 0 after the 3 series videos, so it returns the first video
        // gap.
        position -= getSize(mTopAd);

        if (position < getSize(mSeriesPlayList)) {
            return mSeriesPlayList.get(position);
        }
        position -= getSize(mSeriesPlayList);

        if (position < getSize(mVideoGapsPlayList)) {
            return mVideoGapsPlayList.get(position);
        }
        position -= getSize(mVideoGapsPlayList);

        if (position < getSize(mSeriesGapsPlayList)) {
            return mSeriesGapsPlayList.get(position);
        }

        // Positions at or beyond size() return null rather than throwing.
        return null;
    }

    /**
     * Only the ad slot is checked: any position past it reports DATA_TYPE_VIDEO, with no upper
     * bound check against size().
     */
    public int getDAtaType(int position) {
        if (position < getSize(mTopAd)) {
            return DATA_TYPE_AD;
        }
        return DATA_TYPE_VIDEO;
    }

    /**
     * The top ad is not counted in this summary.
     */
    public String toInfo() {
        return hashCode() + "@TYVideoPlayListRepository{" +
                "seriesVideo: " + getSize(mSeriesPlayList) +
                ", videoGaps: " + getSize(mVideoGapsPlayList) +
                ", seriesGaps: " + getSize(mSeriesGapsPlayList) +
                '}';
    }

    /**
     * 搜寻指定 qiyiId 的下一个视频
     * @param qiyiId
     * @return
     */
    public TYGagsVideoInfoBean nextVideo(String qiyiId){
        if(TextUtils.isEmpty(qiyiId)){
            return null;
        }
        try{
            // Which id field is compared depends on the mode, so the caller must pass an id of the
            // kind the active mode uses.
            return TYBusinessApi.isAiqiyi() ? nextVideoIqiyi(qiyiId) : nextVideoApp(qiyiId);
        }catch (Exception e){
            // Any exception during the search, such as one from a null item in a list, yields
            // null.
            e.getMessage();
            return null;
        }
    }

    /**
     * 直接返回下一个视频
     */
    private TYGagsVideoInfoBean nextVideoIqiyi(String qiyiQid){
        // 是否循环到了该 Id
        boolean isIn = false;
        // isIn carries over between lists, so a match on the last series video returns the first
        // item of the next non-empty list. A match on the final item, or no match at all, returns
        // null. If an id appears more than once, the first match wins.
        if(mSeriesPlayList != null && !mSeriesPlayList.isEmpty()){
            for(TYSeriesVideoInfoBean itemInfo : mSeriesPlayList){
                if(isIn){
                    return itemInfo;
                }
                if(qiyiQid.equals(itemInfo.getQipuid())){
                    isIn = true;
                }
            }
        }
        if(mVideoGapsPlayList != null && !mVideoGapsPlayList.isEmpty()){
            for(TYGagsVideoInfoBean itemInfo : mVideoGapsPlayList){
                if(isIn){
                    return itemInfo;
                }
                if(qiyiQid.equals(itemInfo.getQipuid())){
                    isIn = true;
                }
            }
        }
        if(mSeriesGapsPlayList != null && !mSeriesGapsPlayList.isEmpty()){
            for(TYGagsVideoInfoBean itemInfo : mSeriesGapsPlayList){
                if(isIn){
                    return itemInfo;
                }
                if(qiyiQid.equals(itemInfo.getQipuid())){
                    isIn = true;
                }
            }
        }
        return null;
    }

    /**
     * 直接返回下一个视频
     */
    private TYGagsVideoInfoBean nextVideoApp(String qiyiQid){
        // 是否循环到了该 Id
        boolean isIn = false;
        // Same walk as nextVideoIqiyi, but matching on getAid instead of getQipuid.
        if(mSeriesPlayList != null && !mSeriesPlayList.isEmpty()){
            for(TYSeriesVideoInfoBean itemInfo : mSeriesPlayList){
                if(isIn){
                    return itemInfo;
                }
                if(qiyiQid.equals(itemInfo.getAid())){
                    isIn = true;
                }
            }
        }
        if(mVideoGapsPlayList != null && !mVideoGapsPlayList.isEmpty()){
            for(TYGagsVideoInfoBean itemInfo : mVideoGapsPlayList){
                if(isIn){
                    return itemInfo;
                }
                if(qiyiQid.equals(itemInfo.getAid())){
                    isIn = true;
                }
            }
        }
        if(mSeriesGapsPlayList != null && !mSeriesGapsPlayList.isEmpty()){
            for(TYGagsVideoInfoBean itemInfo : mSeriesGapsPlayList){
                if(isIn){
                    return itemInfo;
                }
                if(qiyiQid.equals(itemInfo.getAid())){
                    isIn = true;
                }
            }
        }
        return null;
    }

    /**
     * 搜寻指定 qiyiId 的上一个视频
     * 在该视频没找到的条件下,将会返回集合中的最后一个
     * @param qiyiId
     * @return
     */
    public TYGagsVideoInfoBean previousVideo(String qiyiId){
        if(TextUtils.isEmpty(qiyiId)){
            return null;
        }
        // Stays null if the search throws.
        TYGagsVideoInfoBean result = null;
        try{
            result = TYBusinessApi.isAiqiyi() ? previousVideoIqiyi(qiyiId) : previousVideoApp(qiyiId);
        }catch (Exception e){
            e.getMessage();
        }
        return result;
    }


    /**
     * 直接返回指定 qiyiId 的上一个视频
     */
    private TYGagsVideoInfoBean previousVideoIqiyi(String qiyiQid){
        // 上一个遍历到的视频
        TYGagsVideoInfoBean defaultInfo = null;
        // defaultInfo trails one item behind across all three lists. With series [A, B] and video
        // gaps [C], id C returns B, id A returns null, and an unknown id returns C, the last item.
        if(mSeriesPlayList != null && !mSeriesPlayList.isEmpty()){
            for(TYSeriesVideoInfoBean itemInfo : mSeriesPlayList){
                if(qiyiQid.equals(itemInfo.getQipuid())){
                    return defaultInfo;
                }else{
                    defaultInfo = itemInfo;
                }
            }
        }
        if(mVideoGapsPlayList != null && !mVideoGapsPlayList.isEmpty()){
            for(TYGagsVideoInfoBean itemInfo : mVideoGapsPlayList){
                if(qiyiQid.equals(itemInfo.getQipuid())){
                    return defaultInfo;
                }else{
                    defaultInfo = itemInfo;
                }
            }
        }
        if(mSeriesGapsPlayList != null && !mSeriesGapsPlayList.isEmpty()){
            for(TYGagsVideoInfoBean itemInfo : mSeriesGapsPlayList){
                if(qiyiQid.equals(itemInfo.getQipuid())){
                    return defaultInfo;
                }else{
                    defaultInfo = itemInfo;
                }
            }
        }
        return defaultInfo;
    }

    /**
     * 直接返回指定 qiyiId 的上一个视频
     */
    private TYGagsVideoInfoBean previousVideoApp(String qiyiQid){
        // 上一个遍历到的视频
        TYGagsVideoInfoBean defaultInfo = null;
        // Same trailing walk as previousVideoIqiyi, but matching on getAid.
        if(mSeriesPlayList != null && !mSeriesPlayList.isEmpty()){
            for(TYSeriesVideoInfoBean itemInfo : mSeriesPlayList){
                if(qiyiQid.equals(itemInfo.getAid())){
                    return defaultInfo;
                }else{
                    defaultInfo = itemInfo;
                }
            }
        }
        if(mVideoGapsPlayList != null && !mVideoGapsPlayList.isEmpty()){
            for(TYGagsVideoInfoBean itemInfo : mVideoGapsPlayList){
                if(qiyiQid.equals(itemInfo.getAid())){
                    return defaultInfo;
                }else{
                    defaultInfo = itemInfo;
                }
            }
        }
        if(mSeriesGapsPlayList != null && !mSeriesGapsPlayList.isEmpty()){
            for(TYGagsVideoInfoBean itemInfo : mSeriesGapsPlayList){
                if(qiyiQid.equals(itemInfo.getAid())){
                    return defaultInfo;
                }else{
                    defaultInfo = itemInfo;
                }
            }
        }
        return defaultInfo;
    }

    /**
     * 顶部广告
     */
    public void setTopAd(TYAdTemplateBean topAd) {
        // Setting or clearing the ad shifts every video's flat position by one.
        mTopAd = topAd;
    }

    public TYAdTemplateBean getTopAd() {
        return mTopAd;
    }

    /**
     * This overload is the one chosen for mTopAd, so the ad occupies at most one position.
     */
    private int getSize(TYAdTemplateBean type) {
        return type == null ? 0 : 1;
    }

}
