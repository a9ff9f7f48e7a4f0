/*
 * A list cell that shows one ad record, either as a single image (type 0) or as an image card
 * inside a video frame (type 1), with title, subtitle, owner and action text. init inflates and
 * sizes the layout once and wires the clicks, which all read mModel, so setData must bind a model
 * before any click arrives. A click on the cell or its button sends the click-report URLs and then
 * opens the ad's target through ToolUtils.dspJump. The image card's play and image callbacks
 * instead pass a play action with the cell index to the table's click listener, then report. The
 * more icon opens a feedback dialog, and success shows a toast and posts an event.
 */
package com.ixsatro.mobile.video.videocenter.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixsatro.mobile.video.videocenter.view.CommonVideoHFJJPlayerEndView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommonDPSAdCell extends RefTableBaseItem implements ADFeedBackDialog.IOnAdFeedBackListener, RSClickInterface {
    public ImageView iv_dps_ad;
    public TextView tv_button_msg;
    public TextView tv_owner;
    public TextView tv_title;
    public TextView tv_sub_title;

    public static final int viewType = 90002;
    public FrameLayout fl_video;
    public FrameLayout videoRoot;
    public ImageView iv_ad;
    public View view;
    public ImageView iv_more;

    /**
     * Null until setData receives a TYDspAdModel; every click handler and the feedback callback
     * dereference it.
     */
    public TYDspAdModel mModel = null;
    public boolean hasSetData = false;
    public TYNewHomeImageCard imgCard = null;
    /**
     * The pending Glide target for the type-0 image, kept so a rebind can cancel the previous load
     * before starting a new one and an old image cannot land in a reused cell.
     */
    private SimpleTarget<Drawable> dpsAdTarget = null;


    public CommonDPSAdCell(Context context) {
        super(context);
        init(context);
    }

    public CommonDPSAdCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonDPSAdCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.item_dps_ad_image_cell_for_video_tab, null);
        // Adding the view first matters: it was inflated with no parent, and addView gives it
        // default layout params, so the getLayoutParams call below returns a non-null object to
        // edit.
        addView(view);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = RSScreenUtils.SCREEN_VALUE(750);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);

        this.iv_dps_ad = (ImageView) this.view.findViewById(R.id.iv_dps_ad);
        this.tv_button_msg = (TextView) this.view.findViewById(R.id.tv_button_msg);
        this.tv_owner = (TextView) this.view.findViewById(R.id.tv_owner);
        this.tv_title = (TextView) this.view.findViewById(R.id.tv_title);
        this.tv_sub_title = (TextView) this.view.findViewById(R.id.tv_sub_title);
        this.fl_video = (FrameLayout) this.view.findViewById(R.id.fl_video);
        this.iv_ad = (ImageView) this.view.findViewById(R.id.iv_ad);
        this.iv_more = (ImageView) this.view.findViewById(R.id.iv_more);

        // The image width is the scaled value of 702 units, and the cap below sets the height
        // limit at five times it, so a width of 702 px allows at most 3510 px.
        int width = RSScreenUtils.SCREEN_VALUE(678 + 24);

        ViewGroup.LayoutParams layoutParams = iv_dps_ad.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_dps_ad.setLayoutParams(layoutParams);
        //对深长图做最上限制,防止图片太长的情况
        iv_dps_ad.setMaxWidth(width);
        iv_dps_ad.setMaxHeight(width * 5);

        fl_video.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 702, 394)));
        // videoRoot is added to fl_video before imgCard, so the card is drawn above it.
        videoRoot = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoRoot.setLayoutParams(params);
        fl_video.addView(videoRoot);
        imgCard = new TYNewHomeImageCard(context, new RSRect(0, 0, 702, 395));
        // The card takes the same width and wrap-content height as the ad image.
        imgCard.setLayoutParams(layoutParams);
        fl_video.addView(imgCard);

        iv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets this cell's index and the model's feedback data, and this cell
                // is registered as its listener so onFeedBackSuccess runs on success.
                ADFeedBackDialog dialog = ADFeedBackDialog.create(context, mIndex, mModel.feedback);
                dialog.setIOnAdFeedBackListener(CommonDPSAdCell.this);
            }
        });

        tv_button_msg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click URLs are reported before the jump, and reportClkAd catches its own
                // exceptions, so a failed report does not stop the jump.
                reportClkAd(mModel.clk);
                ToolUtils.dspJump(getContext(), mModel, "video", "dsp");
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClkAd(mModel.clk);
                ToolUtils.dspJump(getContext(), mModel, "video", "dsp");
            }
        });
    }

    @Override
    public void setData(Object data, boolean isVisible, int mIndex) {
        // Data of any other class is only handled by the base class, and the cell's views keep
        // their previous state.
        super.setData(data, isVisible, mIndex);
        if (data instanceof TYDspAdModel) {
            mModel = (TYDspAdModel) data;
            iv_ad.setVisibility(mModel.showADTag ? View.VISIBLE : View.GONE);
            // The root stays hidden until the type-0 image arrives or the type-1 branch shows it,
            // so any other type value leaves the cell invisible.
            this.view.setVisibility(View.GONE);
            // Cancels the previous load only while the context is still valid for Glide, and the
            // target is dropped either way.
            if (dpsAdTarget != null && GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).clear(dpsAdTarget);
            }
            dpsAdTarget = null;
            if (mModel.type == 0) {
                fl_video.setVisibility(View.GONE);
                iv_dps_ad.setVisibility(View.VISIBLE);
                if (GlideImageUtils.isContextValid(getContext())) {
                    // The placeholder shows during loading, the root becomes visible only in
                    // onResourceReady, and onLoadCleared puts the placeholder back when Glide
                    // clears this target on a later rebind.
                    dpsAdTarget = Glide.with(getContext()).load(mModel.iconUrl).placeholder(R.drawable.def_team).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            iv_dps_ad.setImageDrawable(resource);
                            CommonDPSAdCell.this.view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            iv_dps_ad.setImageDrawable(placeholder);
                        }
                    });
                }
            } else if (mModel.type == 1) {
                this.view.setVisibility(View.VISIBLE);
                fl_video.setVisibility(View.VISIBLE);
                iv_dps_ad.setVisibility(View.GONE);
                // The card receives only the icon URL; its other text fields are passed as empty
                // strings.
                imgCard.setCardInfo("", true, false, "", "", "", "", mModel.iconUrl, true, "video");
            }
            // The texts are set for every bound model, whatever its type.
            tv_sub_title.setText(mModel.resSubTitle);
            tv_title.setText(mModel.resTitle);
            tv_owner.setText(mModel.owner);
            tv_button_msg.setText(mModel.landtext);
        }
    }

    @Override
    public void onItemDetached() {
        try {
            // When the cell leaves the list, looks up a descendant by this integer tag and removes
            // it from the image card only if it is a CommonVideoHFJJPlayerEndView.
            View cardView = this.findViewWithTag(66882);
            if (cardView instanceof CommonVideoHFJJPlayerEndView && imgCard != null) {
                imgCard.removeView(cardView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFeedBackSuccess(int idFrame) {
        // Requires the bound model to have feedback data, the same data the dialog was created
        // with.
        ToastUtil.showToast(mModel.feedback.getToast());
        // The posted event carries the id returned by the dialog, so subscribers can act on that
        // entry.
        EventBus.getDefault().post(new MessageEvent("dsp_fk", idFrame));
    }

    @Override
    public void onPlayBtnClick(View view) {
        if (this.itemClickListener != null) {
            try {
                JSONObject extraData = new JSONObject();
                extraData.put("action", "play");
                extraData.put("ind", mIndex);
                this.itemClickListener.onTableItemClick(extraData);
                // The click is reported only after the listener call succeeds; if building the
                // JSON or the listener throws, no report is sent.
                reportClkAd(mModel.clk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onImageClick() {
        // Sends the same play action and index as onPlayBtnClick, so image taps and play taps
        // reach the listener the same way.
        if (this.itemClickListener != null) {
            try {
                JSONObject extraData = new JSONObject();
                extraData.put("action", "play");
                extraData.put("ind", mIndex);
                this.itemClickListener.onTableItemClick(extraData);
                reportClkAd(mModel.clk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reportClkAd(List<String> list) {
        try {
            // Nothing is sent when isListEmpty reports the list as empty, and report exceptions
            // are caught and printed so callers continue.
            if (!CommonUtils.isListEmpty(list)) {
                SportAdUtils.report(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportShowAd() {
        try {
            // Does nothing when no model is bound yet or the model has no impression URLs.
            if (null != mModel && !CommonUtils.isListEmpty(mModel.imp)) {
                SportAdUtils.report(mModel.imp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
