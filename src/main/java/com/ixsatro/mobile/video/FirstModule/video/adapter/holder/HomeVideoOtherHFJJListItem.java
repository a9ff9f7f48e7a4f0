/*
 * Builds a list row that shows one video as a rounded card with the cover image and, below it, a
 * title of up to two lines. setData fills the card and title from a CommonVideoHFJJModel and
 * remembers the video id and row index. Clicking the row or its play button goes through
 * onImageClick, which sends action "bg", vid and ind to itemClickListener as a JSONObject. A
 * player view added with addPlayerView sits inside the card and is found again by tag 66881 to
 * stop it, and onItemDetached also removes an end view tagged 66882 from the row.
 */
package com.ixsatro.mobile.video.FirstModule.video.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCardForFourPalaceGrid;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.entity.CommonVideoHFJJModel;
import com.ixsatro.mobile.video.videocenter.view.CommonVideoHFJJPlayerEndView;
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import org.json.JSONObject;

public class HomeVideoOtherHFJJListItem extends RefTableBaseItem implements RSClickInterface
{
    /**
     * Static, so every instance shares this one number; nothing in this class reads it.
     */
    public static int viewType = 90002;

    private TYImageCardForFourPalaceGrid mForFourPalaceGrid;
    private CommonVideoHFJJModel mCommonVideoHFJJModel;
    private CardView mRootCardView;

    private TextView videoTitle = null;
    /**
     * These are the values onImageClick sends if the row is clicked before setData has received a
     * CommonVideoHFJJModel.
     */
    private int mInd = -1;
    private String mVid = "";

    public HomeVideoOtherHFJJListItem(Context context)  {
        super(context);
        init(context);
    }

    public HomeVideoOtherHFJJListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeVideoOtherHFJJListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sizes are given to RSEngine, RSRect and SCREEN_VALUE as plain numbers: the card's top margin
     * of 12 plus its height of 198 ends at 210, just above the title rect's y of 216.
     */
    public void init(Context context){
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 365, 317)));
        setClickable(true);
        // The whole row is clickable, so a tap anywhere outside a child that consumes touches
        // counts as an image click.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick();
            }
        });

        mRootCardView = new CardView(context);
        FrameLayout.LayoutParams root_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(350), RSScreenUtils.SCREEN_VALUE(198));
        root_lp.topMargin = RSScreenUtils.SCREEN_VALUE(12);
        root_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
        mRootCardView.setLayoutParams(root_lp);
        mRootCardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        // With zero elevation and no compat padding, the card adds no shadow inset and fills
        // exactly its 350 by 198 layout size.
        mRootCardView.setElevation(0);
        mRootCardView.setUseCompatPadding(false);
        addView(mRootCardView);

        mForFourPalaceGrid = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 350, 198));
        mRootCardView.addView(mForFourPalaceGrid);

        videoTitle = RSUIFactory.textView(context, new RSRect(17, 216, 336, 80), "", Typeface.DEFAULT, 30, Color.parseColor("#E6000000"));
        videoTitle.setMaxLines(2);
        addView(videoTitle);
    }

    /**
     * The play button sends the same "bg" event as the image, so the listener cannot tell the two
     * taps apart.
     */
    @Override
    public void onPlayBtnClick(View view){
        onImageClick();
    }

    @Override
    public void onImageClick() {
        // With no listener set the click does nothing, and any exception while building or
        // delivering the JSON is swallowed, so the click is silently dropped.
        if (itemClickListener != null) {
            try {
                JSONObject obj =  new JSONObject();
                obj.put("action", "bg");
                obj.put("vid", mVid);
                obj.put("ind", mInd);
                itemClickListener.onTableItemClick(obj);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setData(Object model, boolean isPlaying, int ind) {
        super.setData(model, isPlaying, ind);
        if (model instanceof CommonVideoHFJJModel) {
            mCommonVideoHFJJModel = (CommonVideoHFJJModel) model;
            videoTitle.setText(mCommonVideoHFJJModel.innerTitle);
            if (StringUtils.isNotEmpty(mCommonVideoHFJJModel.animIconUrl)) {  //专用gif图片
                // This overwrites iconUrl on the model object itself, so anything else holding
                // that model also sees the animated URL from now on.
                mCommonVideoHFJJModel.iconUrl = mCommonVideoHFJJModel.animIconUrl;
            }
            mForFourPalaceGrid.setCardInfo("", true, false, "", "", mCommonVideoHFJJModel.tagImg, mCommonVideoHFJJModel.timeLen, mCommonVideoHFJJModel.iconUrl, true);
            mVid = mCommonVideoHFJJModel.videoId;
            mInd = ind;
        }
    }

    @Override
    public void onItemDetached(){
        removePlayer();
        try {
            View view = findViewWithTag(66882);
            if (view != null && view instanceof CommonVideoHFJJPlayerEndView) {
                removeView(view);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePlayer(){
        try {
            // The search is limited to the card because addPlayerView puts the player there. The
            // player is only stopped and stays in the card.
            View view = mRootCardView.findViewWithTag(66881);
            if (view instanceof TYIQYListPlayer) {
                ((TYIQYListPlayer)view).stop(true);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPlayerView(View view){
        // A null view is ignored. Non-null views are added to the card, not the row, so
        // removePlayer can find them by tag.
        if (view != null){
            mRootCardView.addView(view);
        }
    }
}
