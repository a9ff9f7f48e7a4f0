/*
 * A pad variant that keeps every behavior of the parent adapter and only overrides four resource
 * getters. These supply fixed color resources for VIP text, plain text, the normal background and
 * normal text.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import com.ixsatro.ui.lib.R;

/**
 * 清晰度 selector
 */
public class VideoRatePadAdapter extends VideoRateAdapter
{
    public VideoRatePadAdapter(RateListener rateListener)
    {
        super(rateListener);
    }

    @Override
    protected int getVipTextColorRes()
    {
        return R.color.pec200201;
    }

    @Override
    protected int getTextColorRes()
    {
        return R.color.pec010000;
    }

    @Override
    protected int getNormalBgRes()
    {
        return R.color.pec330000;
    }

    @Override
    protected int getNormalTextColorRes()
    {
        return R.color.pec250700;
    }
}
