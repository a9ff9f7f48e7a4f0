/*
 * Holds the current playback rate and the list of available rates, plus live Dolby support data,
 * and looks up a rate entry by its numeric value. The setters for the live fields return this so
 * they can be chained.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import com.iqiyi.video.qyplayersdk.model.PlayerRate;

import java.io.Serializable;
import java.util.List;

public final class BitRateInfo implements Serializable {
    private static final String TAG = "BitRateInfo";
    private static final long serialVersionUID = 3204262314263534346L;
    /**
     * 目前码率
     */
    private PlayerRate mCurrentBitRate;

    /**
     * 全部码率
     */
    private List<PlayerRate> mAllBitRates;

    /**
     * 直播是否支持杜比
     */
    private boolean mIsSupportDolbyForLive;

    private List<PlayerRate> mLiveDolbyRates;

    /**
     * Leaves mAllBitRates null, which getPlayerRate treats as no match.
     */
    public BitRateInfo() {
    }

    public BitRateInfo(PlayerRate currentBitRate, List<PlayerRate> allBitRates) {
        this.mCurrentBitRate = currentBitRate;
        this.mAllBitRates = allBitRates;
    }

    public PlayerRate getCurrentBitRate() {
        return this.mCurrentBitRate;
    }

    public List<PlayerRate> getAllBitRates() {
        return this.mAllBitRates;
    }

    public List<PlayerRate> getLiveDolbyRates() {
        return this.mLiveDolbyRates;
    }

    public BitRateInfo setLiveDolbyRates(List<PlayerRate> liveDolbyRates) {
        this.mLiveDolbyRates = liveDolbyRates;
        return this;
    }


    public BitRateInfo setSupportDolbyForLive(boolean isSupportDolbyForLive) {
        mIsSupportDolbyForLive = isSupportDolbyForLive;
        return this;
    }

    public boolean isSupportDolbyForLive() {
        return mIsSupportDolbyForLive;
    }


    /**
     * 获取对应参数rate的清晰度
     */
    public PlayerRate getPlayerRate(int rate) {

        // Linear scan that returns the first entry whose getRate equals rate and skips null
        // entries; a null list or no match returns null. For example, with [null, rate 4, rate 8],
        // asking for 8 returns the element at index 2.
        for (int i = 0; this.mAllBitRates != null && i < this.mAllBitRates.size(); i++) {

            PlayerRate playerRate = mAllBitRates.get(i);
            if (playerRate != null && playerRate.getRate() == rate) {
                return playerRate;
            }
        }
        return null;
    }



    /**
     * 始终返回 false
     */
    public boolean checkHasSomeRate() {
        return false;
    }

}
