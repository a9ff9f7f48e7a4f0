/*
 * Shows a video item in the news feed: it inflates a layout into itself, then layers an empty
 * container and a TYImageCard over the same rectangle. setData fills the card and footer bar, runs
 * the base-class helpers, and moves both overlays down via setVideoTop. A tap on the whole cell
 * routes to jumpUri with seek=0. The RSClickInterface callbacks send a JSON action with vid and
 * ind to itemClickListener, and onItemDetached strips a tagged end view from the card.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.json.JSONObject;

public class TYVideoCell extends NewsBaseItem implements RSClickInterface {
    public static final int viewType = 90003;
    /**
     * Nothing in this class adds children to this container. It is added before imgCard, so the
     * card draws above it.
     */
    public FrameLayout videoRoot;//视频图片父布局
    public TYImageCard imgCard = null;
    private TYNewOperBar operBar = null;
    public TYNewsModel mModel;
    private TYTopView tyTopView;
    private TYNewView tyNewView;
    private TYTimeView tyTimeView;
    /**
     * Never assigned in this class, so the JSON callbacks send an empty vid.
     */
    private String mVid = "";
    private int mInd;

    public TYVideoCell(Context context) {
        super(context);
        init(context);
    }

    public TYVideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With this as the root, inflate returns this cell, so inflate.findViewById and
        // findViewById search the same tree.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_news_video_cell, this);

        FrameLayout layout = inflate.findViewById(R.id.fl_news_video);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Fixes the layout's video area at 728 by 376 scaled units.
        layoutParams.width = RSScreenUtils.SCREEN_VALUE(728);
        layoutParams.height = RSScreenUtils.SCREEN_VALUE(376);
        layout.setLayoutParams(layoutParams);

        videoRoot = new FrameLayout(context);
        // videoRoot and imgCard share the rect (42, 62, 666, 376). setVideoTop later overrides the
        // top margin of both, so keep the two rects in step.
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(42, 62, 666, 376)));
        addView(videoRoot);

        imgCard = new TYImageCard(context, new RSRect(42, 62, 666, 376));
        addView(imgCard);
        operBar = (TYNewOperBar) inflate.findViewById(R.id.ty_oper_bar);
        tyTopView = (TYTopView) findViewById(R.id.tv_new_top);
        tyNewView = (TYNewView) findViewById(R.id.ty_new_view);
        tyTimeView = (TYTimeView) findViewById(R.id.tv_new_time);
        // The top view is forced visible at creation, before any model is bound.
        tyTopView.setVisibility(VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // "&seek=0" assumes jumpUri already has a query string.
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), mModel.jumpUri + "&seek=0");
                }
            }
        });
        initBase();
    }

    @Override
    public void setData(Object data, boolean isLastPosition, int position) {
        super.setData(data, isLastPosition, position);
        if (data != null && data instanceof TYNewsModel) {
            mModel = (TYNewsModel) data;
            if (mModel != null) {
                mInd = position;
                //设置图片资讯控件
                imgCard.setCardInfo(mModel.title, mModel.canPlay, false, "", mModel.typeTagUrl, mModel.tagUrl, mModel.videoDur, mModel.iconUrl);
                //运营位（非A、V类型）不显示脚部控件
                if (mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
                    operBar.setVisibility(GONE);
                } else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, position);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(VISIBLE);
                }
                setMatchInfo(mModel);
                showWhitchView(mModel, tyTopView, tyNewView, tyTimeView);
                //设置置顶
                setVideoTop();
            }
        }
        showLine(position);
    }

    private void setVideoTop() {
        // The base offset is 42, and 20 is added below. A pinned item lands at 70; a new-tag "1"
        // item without the top view lands at 64; any other item lands at 62, which matches the
        // initial rect.
        int marginTop = 42;
        if (mModel.mIsTop) {
            marginTop = 50;
        } else if (TextUtils.equals(mModel.newTag, "1") && !mModel.isTopViewShow) {
            marginTop = 44;
        }
        // Both views get the same top margin so the card stays aligned over the container.
        if(videoRoot != null && imgCard != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoRoot.getLayoutParams();
            params.topMargin = RSScreenUtils.SCREEN_VALUE(marginTop + 20);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) imgCard.getLayoutParams();
            params2.topMargin = RSScreenUtils.SCREEN_VALUE(marginTop + 20);
        }
    }

    @Override
    protected void onItemDetached() {
        try {
            // The tag is searched anywhere under this cell, but the view is removed only from
            // imgCard and only when it is an HFJJPlayerEndView. Any exception is printed and
            // swallowed.
            View _playEndView = findViewWithTag(66882);
            if (_playEndView != null && _playEndView instanceof HFJJPlayerEndView) {
                imgCard.removeView(_playEndView);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onPlayBtnClick(View view) {
        // The play button sends action "itemclick" and the image sends "play". With no listener
        // set, both do nothing.
        if (itemClickListener != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "itemclick");
                json.put("vid", mVid);
                json.put("ind", mInd);
                itemClickListener.onTableItemClick(json);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "play");
                json.put("vid", mVid);
                json.put("ind", mInd);
                itemClickListener.onTableItemClick(json);
            } catch (Exception e) {

            }
        }
    }
}
