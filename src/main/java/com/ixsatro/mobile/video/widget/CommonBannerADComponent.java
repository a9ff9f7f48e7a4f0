/*
 * A card that shows one ad image from TemplateADData. It stays hidden until the image loads and
 * keeps the image's aspect ratio across the screen's shorter side. setBanner resets the impression
 * flag and starts a Glide load. The callback drops results for data that is no longer current,
 * then shows the card, reports the impression once and sets the image. Tapping the image opens the
 * ad's URI, through the host activity when it implements IUnifiedRouterInterface and through
 * RSRouter otherwise, and reports a click; the close icon only hides the card.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class CommonBannerADComponent extends CardView implements View.OnClickListener {
    private ImageView mIvBannerAD;
    private ImageView mIvBannerADTag;
    private ImageView mIvBannerAdClose;
    private TemplateADData mTemplateADData;

    /**
     * Makes sure the impression is reported at most once per setBanner call; it is reset whenever
     * new data is set.
     */
    private boolean mIsReportedExplore;

    public CommonBannerADComponent(Context context) {
        super(context);
        init(context);
    }

    public CommonBannerADComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonBannerADComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_common_banner_ad, this);

        this.mIvBannerAD = findViewById(R.id.iv_banner_ad);
        this.mIvBannerADTag = findViewById(R.id.iv_banner_ad_tip);
        this.mIvBannerAdClose = findViewById(R.id.iv_banner_ad_close);
        this.mIvBannerAdClose.setOnClickListener(this);
        this.mIvBannerAD.setOnClickListener(this);

        // The card starts hidden, and only a successful image load makes it visible.
        setVisibility(GONE);
        if (mTemplateADData != null) {
            setBanner(mTemplateADData);
        }
    }

    public void showClose(boolean flag) {
        if (mIvBannerAdClose != null) {
            mIvBannerAdClose.setVisibility(flag ? VISIBLE : GONE);
        }
    }

    public void setBanner(TemplateADData adData) {
        this.mTemplateADData = adData;
        mIsReportedExplore = false;
        // Null data or an empty image list hides the card; only the first image in the list is
        // used.
        if (adData == null || CommonUtils.isListEmpty(adData.getImg())) {
            setVisibility(View.GONE);
            return;
        }

        String url = mTemplateADData.getImg().get(0);
        // The badge is set before the URL check, so it reflects the new data even when the card
        // stays hidden.
        mIvBannerADTag.setVisibility(adData.getNeedAdBadge() ? VISIBLE : GONE);
        // No load starts when the URL is empty or GlideImageUtils rejects the context; the card is
        // hidden instead.
        if (StringUtils.isEmpty(url) || !GlideImageUtils.isContextValid(getContext())) {
            setVisibility(GONE);
            return;
        }

        Glide.with(getContext()).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // A reference check against the current data, so a slow load from an earlier
                // setBanner call cannot replace a newer banner.
                if (adData != mTemplateADData) {
                    return;
                }
                setVisibility(View.VISIBLE);

                int drawableW = resource.getIntrinsicWidth();
                int drawableH = resource.getIntrinsicHeight();
                // The shorter screen side is the width basis, so portrait and landscape give the
                // same height. Example: 1080 and a 720x240 image give 1080 * 240 / 720 = 360.
                int dw = Math.min(ScreenUtils.getScreenWidth(getContext()),
                        ScreenUtils.getScreenHeight(getContext()));
                // A drawable with no intrinsic size leaves the existing height unchanged.
                if (drawableH > 0 && drawableW > 0) {
                    int dh = (int) (dw * drawableH * 1.0f / drawableW);
                    mIvBannerAD.getLayoutParams().height = dh;
                }

                // The impression is reported when the image first becomes visible for the current
                // data.
                if (!mIsReportedExplore && mTemplateADData != null) {
                    SportAdUtils.report(mTemplateADData.getImp());
                    mIsReportedExplore = true;
                }

                mIvBannerAD.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                // Failures for outdated data are ignored, so they cannot hide a newer banner.
                if (adData != mTemplateADData) {
                    return;
                }
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_banner_ad) {
            // A click with no data or an empty URI does nothing; the click report is sent after
            // navigation is started.
            if (mTemplateADData != null && !StringUtils.isEmpty(mTemplateADData.getUri())) {
                Activity activity = Utils.scanForActivity(getContext());
                // The hosting activity handles the URI when it implements IUnifiedRouterInterface;
                // otherwise RSRouter opens it from this view's context.
                if (activity instanceof IUnifiedRouterInterface) {
                    ((IUnifiedRouterInterface) activity).jumpToUnified(mTemplateADData.getUri());
                } else {
                    RSRouter.shared().jumpToWithUri(getContext(), mTemplateADData.getUri());
                }

                SportAdUtils.report(mTemplateADData.getClk());

            }
        } else if (v.getId() == R.id.iv_banner_ad_close) {
            // Close only hides the view, and a later setBanner whose image loads can show it
            // again.
            setVisibility(GONE);
        }
    }
}
