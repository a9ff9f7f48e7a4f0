/*
 * Renders a DSP advertisement row from a TYDspAdModel, inflated from item_dps_ad_image_cell.
 * setData shows a static Glide-loaded image for type 0 or a video-style image card for type 1, and
 * keeps the whole inflated view hidden until a type-0 image arrives. Taps on the row or its button
 * report the model's clk URLs through SportAdUtils and then open the ad through ToolUtils.dspJump.
 * The more icon opens an ADFeedBackDialog whose success callback shows a toast and posts a
 * "dsp_fk" EventBus message. reportShowAd sends the impression URLs at most once per model.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYNewHomeImageCard;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.feedback.ADFeedBackDialog;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TYNewHomeDPSAdCell extends RefTableBaseItem implements ADFeedBackDialog.IOnAdFeedBackListener, RSClickInterface {

    public static final int viewType = 99975;
    public TYDspAdModel mModel = null;
    public ImageView iv_dps_ad;
    public ImageView iv_ad;
    public ImageView iv_more;
    public TextView tv_button_msg;
    public TextView tv_owner;
    public TextView tv_title;
    public TextView tv_sub_title;
    public FrameLayout fl_video;
    public LinearLayout ll_root;
    public View view;
    public boolean hasSetData = false;
    public FrameLayout videoRoot;
    public TYNewHomeImageCard imgCard = null;
    /**
     * Glide target of the pending or shown type-0 image, kept so that a rebind can cancel it
     * before starting a new load.
     */
    private SimpleTarget<Drawable> dpsAdTarget = null;

    public TYNewHomeDPSAdCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeDPSAdCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeDPSAdCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_dps_ad_image_cell, null);
        // The view is inflated with a null root, so it has no layout params until addView supplies
        // the parent's defaults; this call must come before the getLayoutParams below.
        addView(view);
        {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = RSScreenUtils.SCREEN_VALUE(750);
            // Full 750 width, height following the content.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
        iv_dps_ad = view.findViewById(R.id.iv_dps_ad);
        tv_button_msg = view.findViewById(R.id.tv_button_msg);
        tv_owner = view.findViewById(R.id.tv_owner);
        tv_title = view.findViewById(R.id.tv_title);
        tv_sub_title = view.findViewById(R.id.tv_sub_title);
        fl_video = view.findViewById(R.id.fl_video);
        iv_ad = view.findViewById(R.id.iv_ad);
        iv_more = view.findViewById(R.id.iv_more);
        ll_root = view.findViewById(R.id.ll_root);
        // 702 of the 750 design width. The ad image may be at most 702 wide and 5 × 702 = 3510
        // tall, in scaled units.
        int width = RSScreenUtils.SCREEN_VALUE(702);
        {
            ViewGroup.LayoutParams layoutParams = iv_dps_ad.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            iv_dps_ad.setLayoutParams(layoutParams);
            iv_dps_ad.setMaxWidth(width);
            iv_dps_ad.setMaxHeight(width * 5);
        }
        fl_video.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 702, 394)));
        videoRoot = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoRoot.setLayoutParams(params);
        fl_video.addView(videoRoot);
        imgCard = new TYNewHomeImageCard(context, new RSRect(0, 0, 702, 395));
        // Takes the same LayoutParams object as iv_dps_ad, so the card is 702 wide with wrapped
        // height rather than the 394-high frame given to fl_video.
        imgCard.setLayoutParams(iv_dps_ad.getLayoutParams());
        fl_video.addView(imgCard);
        {
            // Centred and 702 wide, which leaves 24 on each side inside a 750-wide parent.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(layoutParams);
        }
        iv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mModel.feedback, so it relies on setData having bound a model; the cell
                // registers itself to receive onFeedBackSuccess.
                ADFeedBackDialog.create(context, mIndex, mModel.feedback).setIOnAdFeedBackListener(TYNewHomeDPSAdCell.this);
            }
        });
        tv_button_msg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click URLs are reported before the jump; the row listener below runs the same
                // two steps.
                reportClkAd(mModel.clk);
                ToolUtils.dspJump(getContext(), mModel, "home", "dsp");
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClkAd(mModel.clk);
                ToolUtils.dspJump(getContext(), mModel, "home", "dsp");
            }
        });
    }

    @Override
    public void setData(Object data, boolean fling, int pos) {
        super.setData(data, fling, pos);
        // Data of any other type is ignored, and the previous binding stays.
        if (data instanceof TYDspAdModel) {
            TYDspAdModel item = (TYDspAdModel) data;
            mModel = item;
            iv_ad.setVisibility(mModel.showADTag ? View.VISIBLE : View.GONE);
            // The whole ad stays hidden until its content is ready. Type 0 shows it only in
            // onResourceReady, type 1 shows it at once, and any other type leaves it hidden.
            view.setVisibility(View.GONE);
            // A recycled cell may still have a load running for its previous ad; clearing that
            // load stops the old image from landing on this one. The target is dropped even when
            // the context is no longer valid for Glide.
            if (dpsAdTarget != null && GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).clear(dpsAdTarget);
            }
            dpsAdTarget = null;
            if (mModel.type == 0) {
                fl_video.setVisibility(View.GONE);
                iv_dps_ad.setVisibility(View.VISIBLE);
                // With an invalid context no load starts, and the view stays hidden.
                if (GlideImageUtils.isContextValid(getContext())) {

                    // The placeholder reaches the image view only through onLoadCleared, when
                    // Glide releases this target.
                    dpsAdTarget = Glide.with(getContext())
                            .load(mModel.iconUrl)
                            .placeholder(R.drawable.def_team)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    iv_dps_ad.setImageDrawable(resource);
                                    view.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    iv_dps_ad.setImageDrawable(placeholder);
                                }
                            });
                }
            } else if (mModel.type == 1) {
                view.setVisibility(View.VISIBLE);
                fl_video.setVisibility(View.VISIBLE);
                iv_dps_ad.setVisibility(View.GONE);
                // Only the icon URL is passed; every text field is empty.
                imgCard.setCardInfo("", true, false, "", "", "", "", mModel.iconUrl, true, "home");
            }
            // The texts are set for every ad type, including types that leave the view hidden.
            tv_sub_title.setText(mModel.resSubTitle);
            tv_title.setText(mModel.resTitle);
            tv_owner.setText(mModel.owner);
            tv_button_msg.setText(mModel.landtext);
        }
    }

    @Override
    public void onFeedBackSuccess(int index) {
        // Shows the toast text from the model's feedback and posts the dialog's row index to the
        // EventBus under "dsp_fk".
        ToastUtil.showToast(mModel.feedback.getToast());
        EventBus.getDefault().post(new MessageEvent("dsp_fk", index));
    }

    @Override
    public void onItemDetached() {

    }

    /**
     * Sends "play" with the base-class index, then reports the clk URLs. Both steps are skipped
     * when there is no listener, and if the listener throws, the click is not reported.
     */
    @Override
    public void onPlayBtnClick(View v) {
        if (null != itemClickListener) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "play");
                json.put("ind", mIndex);
                itemClickListener.onTableItemClick(json);
                reportClkAd(mModel.clk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Identical to onPlayBtnClick.
     */
    @Override
    public void onImageClick() {
        if (null != itemClickListener) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "play");
                json.put("ind", mIndex);
                itemClickListener.onTableItemClick(json);
                reportClkAd(mModel.clk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击打点
     */
    public void reportClkAd(List<String> list) {
        // Null and empty checks are left to CommonUtils.isListEmpty; reporting errors are logged
        // and never reach the click handler.
        try {
            if (!CommonUtils.isListEmpty(list)) {
                SportAdUtils.report(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the impression URLs once per model. mIsReported is set only after a non-empty imp
     * list is sent, so a model with no imp URLs is checked again on every call.
     */
    public void reportShowAd() {
        try {
            if (mModel != null && !mModel.mIsReported) {
                if (!CommonUtils.isListEmpty(mModel.imp)) {
                    SportAdUtils.report(mModel.imp);
                    mModel.mIsReported = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
