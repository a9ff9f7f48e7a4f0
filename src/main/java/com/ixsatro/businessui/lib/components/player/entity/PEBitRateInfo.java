package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The player's bit rates for the current video: the one playing, all it offers, and for live
 * streams the Dolby audio rates.
 */
public class PEBitRateInfo implements Serializable {
    private PEPlayerRate mCurrentBitRate;
    private List<PEPlayerRate> mAllBitRates;
    private List<PEPlayerRate> mLiveDolbyRates;
    private boolean mIsSupportDolbyForLive;

    public PEBitRateInfo(PEPlayerRate currentBitRate, List<PEPlayerRate> allBitRates) {
        mCurrentBitRate = currentBitRate;
        // Both arguments are kept as given, not copied, so later changes to the list show here.
        mAllBitRates = allBitRates;
    }

    public PEPlayerRate getCurrentBitRate() {
        return mCurrentBitRate;
    }

    public List<PEPlayerRate> getAllBitRates() {
        return mAllBitRates;
    }

    /**
     * The constructor leaves this null and the Dolby flag false; nothing in this class sets them.
     */
    public List<PEPlayerRate> getLiveDolbyRates() {
        return mLiveDolbyRates;
    }

    public boolean isSupportDolbyForLive() {
        return mIsSupportDolbyForLive;
    }
}
