/*
 * Collects the hotspot data for one video: point hotspots (VideoHot), highlight ranges, drama jump
 * points keyed by string, loyalty jump points, and hot-curve settings with their URLs. Point
 * hotspots can come from several sources; setVideoHots replaces them and addVideoHots merges more
 * in. Both keep the list sorted by point, and equality on point plus fromSource removes duplicates
 * during a merge. The remaining members are plain stored references, and several setters return
 * this so calls can be chained.
 */
package com.iqiyi.video.qyplayersdk.model;

import com.iqiyi.video.qyplayersdk.util.CollectionUtils;
import com.iqiyi.video.qyplayersdk.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VideoHotInfo implements Serializable
{
    private static final long serialVersionUID = -7303679811605993443L;

    public static final int FROM_SOURCE_VPLAY = 0;
    public static final int FROM_SOURCE_IVG = 1;
    public static final int FROM_SOURCE_TITLE_TAIL = -1;

    //插针热点
    private List<VideoHot> mVideoHots;
    private List<HighLightData> mHighLightDataList;
    //热点曲线
    private boolean mEnableHotCurve;
    private String mHotCdnUrl;
    private String mCommitGreenMirrorUrl;
    private boolean isAi;
    //发布上报热点解析使用
    private Map<String, List<DramaJumpPoint>> mDramaJumpPointMap;
    /**
     * Starts at -1 and keeps that value until setHasDramaJump is called.
     */
    private int hasDramaJump = -1;
    //忠诚度热点
    private List<DramaJumpPoint> mVplayDramaJumpPoints;
    public boolean isEnableHotCurve()
    {
        return mEnableHotCurve;
    }

    /**
     * Returns this so setters can be chained, e.g. setEnableHotCurve(true).setHotCdnUrl(url).
     */
    public VideoHotInfo setEnableHotCurve(boolean enableHotCurve)
    {
        mEnableHotCurve = enableHotCurve;
        return this;
    }

    public String getHotCdnUrl()
    {
        return mHotCdnUrl;
    }

    public VideoHotInfo setHotCdnUrl(String hotCdnUrl)
    {
        mHotCdnUrl = hotCdnUrl;
        return this;
    }

    public VideoHotInfo setAi(boolean isAi)
    {
        this.isAi = isAi;
        return this;
    }

    public boolean isAi()
    {
        return isAi;
    }

    public List<VideoHot> getVideoHots()
    {
        return mVideoHots;
    }

    /**
     * A null or empty list is ignored and the previous hotspots are kept. Otherwise the caller's
     * list itself is stored and sorted in place, so the caller sees the new order.
     */
    public void setVideoHots(List<VideoHot> videoHots)
    {
        if (videoHots == null || videoHots.isEmpty())
        {
            return;
        }
        mVideoHots = videoHots;
        sortVideoHots(mVideoHots);
    }

    /***
     * 设置忠诚热点
     */
    public void setVplayDramaJumpPoints(List<DramaJumpPoint> vplayDramaJumpPoints) {
        // Stores the reference as given, including null; unlike setVideoHots there is no sort or
        // empty check.
        this.mVplayDramaJumpPoints  = vplayDramaJumpPoints;
    }
     /***
     * 获取忠诚热点
     */
    public List<DramaJumpPoint> getVplayDramaJumpPoints() {
        return mVplayDramaJumpPoints;
    }

    /***
     *  hasDramaJump  1表示有跳点，-1：未知，0标识无跳点
     */
    public void setHasDramaJump(int hasDramaJump) {
        this.hasDramaJump  = hasDramaJump;
    }


    public int hasDramaJump() {
        return hasDramaJump;
    }

    public void setDramaJumpPoints(Map<String, List<DramaJumpPoint>> dramaJumpPoints)
    {
        mDramaJumpPointMap = dramaJumpPoints;
    }

    /**
     * Returns null when no map is set or the key is empty, and also when the key is absent from
     * the map.
     */
    public List<DramaJumpPoint> getDramaJumpPointsByKey(String key)
    {
        if (mDramaJumpPointMap != null && StringUtils.isNotEmpty(key))
        {
            return mDramaJumpPointMap.get(key);
        }
        return null;
    }

    public List<DramaJumpPoint> getDramaJumpPointsNoCheckKey()
    {
        if (mDramaJumpPointMap != null)
        {
            // Takes the list of whichever entry the map's iterator yields first, so with several
            // keys the choice depends on the map's iteration order.
            return mDramaJumpPointMap.values().iterator().next();
        }
        return null;
    }

    public boolean dramaJumpPointsNotEmpty()
    {
        return CollectionUtils.isNotEmpty(mDramaJumpPointMap);
    }

    public String getCommitGreenMirrorUrl()
    {
        return mCommitGreenMirrorUrl;
    }

    public VideoHotInfo setCommitGreenMirrorUrl(String commitGreenMirrorUrl)
    {
        mCommitGreenMirrorUrl = commitGreenMirrorUrl;
        return this;
    }
    /**
     * 添加插针热点
     */
    public void addVideoHots(List<VideoHot> ivgVideoHots){

        if(ivgVideoHots==null||ivgVideoHots.isEmpty()){
            return;
        }
        if(mVideoHots==null){
            mVideoHots=new ArrayList<VideoHot>();
        }
        // Skips incoming hotspots that are equal under VideoHot.equals (same point and
        // fromSource). For example, an existing point 30 from FROM_SOURCE_VPLAY blocks another 30
        // from VPLAY, but a 30 from FROM_SOURCE_IVG is still added.
        for (VideoHot videoHot : ivgVideoHots){
            if(!mVideoHots.contains(videoHot)){
                mVideoHots.add(videoHot);
            }
        }
        // Re-sorts after the merge so appended hotspots take their place by point rather than
        // staying at the end.
        sortVideoHots(mVideoHots);
    }

    /**
     * Sorts ascending by point: 120, 30, 75 becomes 30, 75, 120. Collections.sort is stable, so
     * hotspots with equal points keep their insertion order, e.g. a VPLAY and an IVG hotspot at
     * the same point.
     */
    private void sortVideoHots(List<VideoHot> videoHotList){
        Collections.sort(videoHotList, new Comparator<VideoHot>(){
            @Override
            public int compare(VideoHot o1, VideoHot o2) {
                return o1.point - o2.point;
            }
        });
    }

    public static class VideoHot implements Serializable
    {
        public String desc;
        public int point;
        public int interactDuration;
        public String interactBlockId;
        public String interactSubType;
        public String themeId;
        public String luaid;
        public String effectSubType;
        public String coverImgFromInteract;
        public String  coverImg;
        public String  dubUrl;
        /**
         * Defaults to FROM_SOURCE_VPLAY (0), so hotspots built without setting a source count as
         * VPLAY in equality checks.
         */
        public int fromSource=FROM_SOURCE_VPLAY;
        public int shareDn;
        public String shareId;
        public String shareTitle;
        public String shareImg;
        public String wxShareImg;
        public String wxShareTitle;
        public String h5ShareDesc;
        public String h5ShareUrl;
        //剧集跳点 属性
        public int showHotPoint;
        public int endPoint;

        /**
         * Only point and fromSource decide equality; all descriptive, share and cover fields are
         * ignored. This is what lets addVideoHots drop a repeated hotspot from the same source.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            VideoHot left = this;
            VideoHot right = (VideoHot) obj;
            return left.point == right.point && left.fromSource == right.fromSource;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal objects hash alike: point 30 with
            // fromSource 1 gives 31 * 30 + 1 = 931.
            int result = point;
            result = 31 * result + fromSource;
            return result;
        }
    }
    public void setHighLightDataList(List<VideoHotInfo.HighLightData> highLightDataList){
          mHighLightDataList = highLightDataList;
    }
    public List<VideoHotInfo.HighLightData> getHighLightDataList(){
        return mHighLightDataList;
    }

    /**
     * Gives a highlight range as start and end seconds in doubles; reasonList breaks it into
     * titled sub-ranges with their own start and end seconds.
     */
    public static class HighLightData implements Serializable
    {
        public String highLightPoint;
        public double startTimeSeconds;
        public double endTimeSeconds;
        public List<Reason> reasonList;
        public static class Reason implements Serializable{
              public String title;
              public double startTimeSeconds;
              public double endTimeSeconds;
        }
    }

    //发布上报 热点
    public static class DramaJumpPoint implements Serializable
    {
        public String desc;
        public String coverUrl;
        public String startScreenShotUrl;
        /**
         * startPoint and endPoint are ints, unlike the double seconds used in HighLightData.
         */
        public int startPoint;
        public int endPoint;

    }
}
