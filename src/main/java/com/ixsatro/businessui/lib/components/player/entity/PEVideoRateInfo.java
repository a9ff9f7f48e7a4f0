/*
 * Groups the current rate, the full rate list and the live Dolby rate list for one playback.
 * toVideoRateInfo fills all of them in one call from a PEBitRateInfo and the line data. Each list
 * goes through toVideoList, which converts entries against the line so clarities are attached,
 * drops bids of 800 and above, and may put 4K placeholder rates at the front. Otherwise instances
 * are plain mutable holders that reset clears.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.appbusinessui.lib.components.player.panel.rate.IqiyiVideoRate;
import com.ixsatro.base.lib.utils.PECollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 码率信息
 */
public class PEVideoRateInfo implements Serializable {
    private PEVideoRate mCurrentBitRate;    //当前使用的码率

    private List<PEVideoRate> mAllBitRates; //所有码率信息

    private List<PEVideoRate> mLiveDolbyRates;   //直播杜比全景声码率
    private boolean mIsSupportDolbyForLive;     //直播是否支持杜比全景声

    /**
     * Static, so every instance sees the same value, and reset leaves it unchanged.
     */
    public static int sCurrentLine1Format = 720;    //播放中线路码率

    /**
     * 生成码率信息Model
     * @param rateInfo
     * @param line
     * @return
     */
    public static PEVideoRateInfo toVideoRateInfo(PEBitRateInfo rateInfo, PELineData line){
        // A null source gives null rather than an empty holder. A null current rate inside it
        // converts to null, and a null list converts to an empty list.
        if(rateInfo == null) return null;
        PEVideoRate currentBitRate = PEVideoRate.toVideoRate(rateInfo.getCurrentBitRate(), line);
        List<PEVideoRate> videoRates = toVideoList(rateInfo.getAllBitRates(), line);
        List<PEVideoRate> liveDolbyRates = toVideoList(rateInfo.getLiveDolbyRates(), line);
        boolean supportDolbyForLive = rateInfo.isSupportDolbyForLive();

        PEVideoRateInfo videoRateInfo = new PEVideoRateInfo();
        videoRateInfo.setCurrentBitRate(currentBitRate);
        videoRateInfo.setAllBitRates(videoRates);
        videoRateInfo.setLiveDolbyRates(liveDolbyRates);
        videoRateInfo.setIsSupportDolbyForLive(supportDolbyForLive);
        return videoRateInfo;
    }

    public static List<PEVideoRate> toVideoList(List<PEPlayerRate> playerRates, PELineData line){
        List<PEVideoRate> videoRates = new ArrayList<>();
        boolean isHas600 = false;
        if(playerRates != null){
            for (PEPlayerRate rate : playerRates){
                if(rate == null) continue;
                // The first bid-600 entry whose s is -1 or 0 enables the 4K placeholders below;
                // bid-600 entries with other s values do not.
                if (!isHas600 && rate.bid == 600 && (rate.getS() == -1 || rate.getS() == 0)) isHas600 = true;
                // Bids of 800 and above are skipped; for example, input bids [600, 800, 300] give
                // two rates.
                if(rate.getBid() < 800){
                    videoRates.add(PEVideoRate.toVideoRate(rate, line));
                }
            }
        }

        // Placeholders require such a bid-600 entry and at least one 4K clarity on the line. Each
        // placeholder is built from PEPlayerRate(0, 0), bypassing the clarity matching in
        // toVideoRate(rate, line).
        if(line != null && isHas600 && !PECollectionUtils.INSTANCE.isEmpty(line.getClarity4k())){
            for (PEClarity clarity : line.getClarity4k()){
                PEVideoRate rate = new IqiyiVideoRate(new PEPlayerRate(0, 0));
                rate.setClarity4k(clarity);
                // Inserting at index 0 reverses the clarity order: 4K clarities [A, B] ahead of
                // rates [r1, r2] give [B, A, r1, r2].
                videoRates.add(0, rate);
            }
        }

        return videoRates;
    }

    /**
     * 重置
     */
    public void reset(){
        // Returns the holder to the same state as a newly constructed one.
        mCurrentBitRate = null;
        mAllBitRates = null;
        mLiveDolbyRates = null;
        mIsSupportDolbyForLive = false;
    }

    public PEVideoRate getCurrentBitRate() {
        return mCurrentBitRate;
    }

    public void setCurrentBitRate(PEVideoRate mCurrentBitRate) {
        this.mCurrentBitRate = mCurrentBitRate;
    }

    public List<PEVideoRate> getAllBitRates() {
        return mAllBitRates;
    }

    public void setAllBitRates(List<PEVideoRate> mAllBitRates) {
        this.mAllBitRates = mAllBitRates;
    }

    public List<PEVideoRate> getLiveDolbyRates() {
        return mLiveDolbyRates;
    }

    public void setLiveDolbyRates(List<PEVideoRate> mLiveDolbyRates) {
        this.mLiveDolbyRates = mLiveDolbyRates;
    }

    public boolean ismIsSupportDolbyForLive() {
        return mIsSupportDolbyForLive;
    }

    public void setIsSupportDolbyForLive(boolean isSupportDolbyForLive) {
        this.mIsSupportDolbyForLive = isSupportDolbyForLive;
    }

    /**
     * Returns null, instead of throwing, for a negative or too-large index and when no list has
     * been set.
     */
    public PEVideoRate getVideoRate(int index){
        List<PEVideoRate> allBitRates = mAllBitRates;
        if(allBitRates != null && index >= 0 && index < allBitRates.size()) {
            return allBitRates.get(index);
        }
        return null;
    }
}
