/*
 * A frame layout that shows a pause-screen ad image with a close button and an optional ad badge.
 * init inflates the layout and wires the image click to forward the stored jump URI to the
 * listener and report click-tracking URLs. It also wires the close button to hide the ad frame and
 * notify the listener. setData, given an already loaded drawable, reveals the frame, sets badge
 * visibility, stores the link and click URLs, sizes the image and reports impression URLs.
 * clearImage releases the image through Glide.
 */
package com.ixsatro.mobile.video.init.peimpl.player.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.pause.OnAdPauseOverlayListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.List;

public class PEVideoPauseAdView extends FrameLayout {

    /**
     * Used by clearImage to reach Glide; init sets it for every constructor.
     */
    private Context context;
    private FrameLayout fl_pause_ad;
    private ImageView iv_pause_ad;
    private ImageView iv_close_ad;
    private ImageView iv_ad_tip;
    /**
     * Filled only by setData, so a click before any data arrives forwards nothing and reports
     * nothing.
     */
    private String jumpUri;
    private List<String> clk;

    private OnAdPauseOverlayListener onAdPauseOverlayListener;

    public PEVideoPauseAdView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public PEVideoPauseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PEVideoPauseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PEVideoPauseAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // The layout is inflated without a parent, so it is given the params from
        // RSEngine.getParentSize before being added.
        View pauseAdView = LayoutInflater.from(context).inflate(R.layout.view_video_pause_ad, null);
        pauseAdView.setLayoutParams(RSEngine.getParentSize());
        addView(pauseAdView);

        fl_pause_ad = pauseAdView.findViewById(R.id.fl_pause_ad);
        iv_pause_ad = pauseAdView.findViewById(R.id.iv_pause_ad);
        iv_close_ad = pauseAdView.findViewById(R.id.iv_close_ad);
        iv_ad_tip = pauseAdView.findViewById(R.id.iv_ad_tip);
        // Navigation and click reporting are independent: a missing jump URI still reports clicks,
        // and clicks are reported even when no listener is set.
        iv_pause_ad.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(jumpUri)) {
                if (onAdPauseOverlayListener != null) {
                    onAdPauseOverlayListener.onAdPauseOverlayClick(jumpUri);
                }
            }

            if (clk != null && !clk.isEmpty()) {
                SportAdUtils.report(clk);
            }
        });
        iv_close_ad.setOnClickListener(v -> {
            // Only the inner ad frame is hidden, not this view; the next setData makes it visible
            // again.
            fl_pause_ad.setVisibility(GONE);
            if (onAdPauseOverlayListener != null) {
                onAdPauseOverlayListener.onAdPauseOverlayHide();
            }
        });

    }

    /**
     *
     * @param adsData  接口数据
     * @param isFullScreen  是否全屏
     */
    public void setData(Drawable resource, AdPauseOverlayDataEntity.AdsData adsData, boolean isFullScreen) {
        // The frame is shown before the null check, so null ads data leaves it visible with the
        // previous image, link and click list.
        fl_pause_ad.setVisibility(VISIBLE);

        if (adsData == null || adsData.getCreativeObject() == null) return;
        //显示广告展位
        String adIndexImageUrl = adsData.getCreativeObject().getNeedAdBadge();
        // The badge shows only for the exact string "true"; "TRUE", "false" or null hide it.
        if(adIndexImageUrl!=null && "true".equals(adIndexImageUrl)){
            iv_ad_tip.setVisibility(VISIBLE);
        }else{
            iv_ad_tip.setVisibility(GONE);
        }
        jumpUri = adsData.getCreativeObject().getUniLink();
        setAdLayoutParam(isFullScreen);
        iv_pause_ad.setImageDrawable(resource);

        // The click list is replaced on each call and may become null, which turns off click
        // reporting.
        clk = adsData.getCreativeObject().getClkList();
        List<String> imp = adsData.getCreativeObject().getImpList();
        // Impressions are reported each time setData runs with a non-empty list, so repeated calls
        // report again.
        if (PECommonUtils.INSTANCE.isListNotEmpty(imp)) {
            SportAdUtils.report(imp);
        }
    }

    public void setAdLayoutParam(boolean isFullScreen) {
        int adWidth;
        int adHeight;
        // Full screen on a large screen uses the same 428 by 241 as the non-full-screen case; only
        // full screen on other screens uses 640 by 382, each value scaled through SCREEN_VALUE.
        if (isFullScreen) {
            if (RSScreenUtils.isLargeScreen) {
                adWidth = RSScreenUtils.SCREEN_VALUE(428);
                adHeight = RSScreenUtils.SCREEN_VALUE(241);
            }else {
                adWidth = RSScreenUtils.SCREEN_VALUE(640);
                adHeight = RSScreenUtils.SCREEN_VALUE(382);
            }
        }else {
            adWidth = RSScreenUtils.SCREEN_VALUE(428);
            adHeight = RSScreenUtils.SCREEN_VALUE(241);
        }
        // New params with only width and height replace whatever layout params the image view had.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adWidth, adHeight);
        iv_pause_ad.setLayoutParams(lp);
    }

    /**
     * 清除广告图
     */
    public void clearImage() {
        // After the first call the image view reference is null, so later calls do nothing.
        if (iv_pause_ad != null) {
            Glide.with(context).clear(iv_pause_ad);
            iv_pause_ad = null;
        }
    }

    /**
     * May be null; both click handlers check it before calling.
     */
    public void setOnAdPauseOverlayListener(OnAdPauseOverlayListener onAdPauseOverlayListener) {
        this.onAdPauseOverlayListener = onAdPauseOverlayListener;
    }
}
