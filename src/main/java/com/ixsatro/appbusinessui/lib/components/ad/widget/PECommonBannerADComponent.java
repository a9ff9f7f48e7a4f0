/*
 * Presents a single banner ad inside a CardView that starts GONE and becomes visible only through
 * setBanner. setBanner stores the ad and shows the component when its first image URL is
 * non-empty. One click handler serves both the image and the tip area. An image tap reports the
 * click to the host ad API when the ad has a URI, and a tip tap hides the banner. showClose
 * toggles the close icon separately from the rest.
 */
package com.ixsatro.appbusinessui.lib.components.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;

public class PECommonBannerADComponent extends CardView implements View.OnClickListener
{
    private PESizeSimpleDraweeView mIvBannerAD;
    private TextView mIvBannerADTag;
    private PEIconFontView mIvBannerAdClose;
    private LinearLayout pe_ll_ad_tip;
    private PEAdTemplateBean mTemplateADData;

    private boolean mIsReportedExplore; //是否已经上报了曝光

    public PECommonBannerADComponent(Context context)
    {
        super(context);
        init(context);
    }

    public PECommonBannerADComponent(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);

    }

    public PECommonBannerADComponent(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // The layout is inflated into this card, so the lookups below on this view find the
        // children; both clickable views share this class as their listener.
        LayoutInflater.from(context).inflate(R.layout.pe_layout_common_ad, this);
        mIvBannerAD = findViewById(R.id.iv_banner_ad);
        mIvBannerADTag = findViewById(R.id.tv_call_ad_tip);
        pe_ll_ad_tip =findViewById(R.id.pe_ll_ad_tip);
        mIvBannerAdClose = findViewById(R.id.iv_call_ad_close);
        pe_ll_ad_tip.setOnClickListener(this);
        mIvBannerAD.setOnClickListener(this);
        setVisibility(GONE);

        if (mTemplateADData != null)
        {
            setBanner(mTemplateADData);
        }
    }

    public void showClose(boolean isShow)
    {
        if (mIvBannerAdClose != null)
        {
            mIvBannerAdClose.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Shows the component when the first image URL is non-empty; every other branch leaves it GONE.
     */
    public void setBanner(PEAdTemplateBean adData)
    {
        mTemplateADData = adData;
        mIsReportedExplore = false;

        // Example: an image list holding one empty string passes this check, so the badge
        // visibility below is applied, but the inner check then leaves the banner GONE.
        if (mTemplateADData != null && !PECommonUtils.INSTANCE.isListEmpty( mTemplateADData.getImg()))
        {
            String bannerUrl = mTemplateADData.getImg().get(0);

            mIvBannerADTag.setVisibility(mTemplateADData.needAdBadge ? VISIBLE : GONE);

            if (!PEStringUtils.INSTANCE.isEmpty(bannerUrl))
            {
                setVisibility(VISIBLE);

                mIvBannerAD.setImageURI(bannerUrl);
            }
            else
            {
                setVisibility(GONE);
            }
        }
        else
        {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Views are told apart by id because one listener is registered on both; taps from any
        // other view are ignored.
        if (v.getId() == R.id.iv_banner_ad)
        {
            if (mTemplateADData != null && !PEStringUtils.INSTANCE.isEmpty(mTemplateADData.getUri()))
            {
                // Only the host API is called here; this component does no routing of its own.
                PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdClick(mTemplateADData);
            }
        }
        else if (v.getId() == R.id.pe_ll_ad_tip)
        {
            setVisibility(GONE);
        }
    }
}
