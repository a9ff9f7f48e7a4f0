/*
 * Builds a fixed-size home-feed cell on a light grey background: a white panel, a rounded card
 * holding a video container with an image card on top, and an operation bar under the card.
 * setData takes a TYNewHomeModel, fills the image card and bar from it, and switches the cell
 * height between two design sizes when the model's addH flag changes. A tap on the cell posts the
 * model's click event and sends an item-click JSON to the table listener. Play-button and image
 * taps post the same event and open the model's jump URI tagged with home and feed.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYNewHomeImageCard;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

import org.json.JSONObject;

/**
 * 大cell，可以容纳其他控件
 */
public class TYNewHomeBigCell extends RefTableBaseItem implements RSClickInterface {


    public static final int viewType = 99987;

    //用来放播放界面
    public FrameLayout videoRoot;

    public TYNewHomeBigOperBar operBar = null;

    public TYNewHomeBigCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeBigCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeBigCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public TYNewHomeImageCard imgCard = null;

    public void init(Context context){

        setClickable(true);

        // Sizes are design units on a 750-wide screen; the cell is 491 high, one more than the
        // 490-high white panel, so a 1-unit grey strip shows at the bottom.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 491)));

        setBackgroundColor(Color.parseColor("#F4F5F6"));

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound model a tap does nothing: no event is posted and no listener is
                // called.
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    onItemClick(v);
                }
            }
        });

        FrameLayout bcFrame = new FrameLayout(context);
        bcFrame.setBackgroundColor(Color.WHITE);
        bcFrame.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 490)));
        addView(bcFrame);

        CardView cardView = new CardView(context);
        // The card is inset 24 units on each side of the 750 width (24 + 702 + 24).
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 24, 702, 395)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        addView(cardView);


        videoRoot = new FrameLayout(context);
        // Both the video container and the image card reuse these fill-parent params; the image
        // card is added later, so it draws above the video container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoRoot.setLayoutParams(params);
        cardView.addView(videoRoot);

        // The rect matches the card's own frame, but the fill-parent params set next decide its
        // size inside the card.
        imgCard = new TYNewHomeImageCard(context, new RSRect(24, 24, 702, 395));
        imgCard.setLayoutParams(params);
        cardView.addView(imgCard);

        operBar = new TYNewHomeBigOperBar(context);
        FrameLayout.LayoutParams opParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), RSScreenUtils.SCREEN_VALUE(72));
        opParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        // The 72-high bar starts at 418 and ends at 490, the bottom of the white panel, just below
        // the card, which ends at 24 + 395 = 419.
        opParams.topMargin = RSScreenUtils.SCREEN_VALUE(418);
        operBar.setGravity(Gravity.CENTER_VERTICAL);
        operBar.setLayoutParams(opParams);
        addView(operBar);

    }


    /**
     * Every item-click JSON sends these two fields; setData sets mInd to the row index, and mVid
     * keeps its current value.
     */
    private String mVid = "";
    private int mInd = -1;
    public void onItemClick(View view) {
        if (itemClickListener != null) {

            try {
                // Builds {action: "itemclick", vid, ind}; any exception, from the JSON calls or
                // from the listener, is caught and dropped.
                JSONObject dict = new JSONObject();

                dict.put("action", "itemclick");
                dict.put("vid", mVid);
                dict.put("ind", mInd);

                itemClickListener.onTableItemClick(dict);
            } catch (Exception e){

            }

        }
    }

    @Override
    public void onItemDetached(){

    }


    public TYNewHomeModel mModel = null;

    //根据是否可以来设置其高度，以改变物理距离，此变量的作用是在变与不变之间反复
    private boolean isAdd = false;

    @Override
    public void setData(Object data, boolean isScrolling, int ind) {
        // The base class gets the data first; anything that is not a TYNewHomeModel, or is null,
        // leaves the old model and views as they were.
        super.setData(data,isScrolling,ind);

        if(data != null) {
            if (data instanceof TYNewHomeModel) {
                TYNewHomeModel model2 = (TYNewHomeModel) data;

                mModel = model2;
                if (mModel != null) {

                    mInd = ind;

                    // The image card is refilled on every bind, so a recycled cell shows nothing
                    // from its earlier row.
                    imgCard.setCardInfo(mModel.title, mModel.canPlay, false, mModel.hotStr, mModel.typeTagUrl, mModel.tagUrl, mModel.videoDur, mModel.iconUrl);

                    // With isYYW true, the bar shows only for content type A or V, compared
                    // case-insensitively, and is gone otherwise; with isYYW false it always shows.
                    if (mModel.isYYW) {
                        //只有媒资视频和视频才显示操作条
                        if (("A".equalsIgnoreCase(mModel.contentType)) || ("V".equalsIgnoreCase(mModel.contentType))) {
                            operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                            operBar.contId = mModel.contId;
                            operBar.setVisibility(VISIBLE);
                        }
                        else {
                            operBar.setVisibility(View.GONE);
                        }
                    } else {
                        operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                        operBar.contId = mModel.contId;
                        operBar.setVisibility(VISIBLE);
                    }

                    // The height is written only when addH differs from the last bound value,
                    // which avoids touching layout on most binds; for example addH true gives 507
                    // units, 16 more than the default, and false restores 491.
                    if (isAdd != mModel.addH) {
                        isAdd = mModel.addH;
                        if (isAdd) {
                            getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(507);
                            postInvalidate();
                        } else {
                            getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(491);
                            postInvalidate();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayBtnClick(View view) {

        // Posts the same event as a cell tap but navigates to the jump URI instead of calling the
        // table listener.
        if (mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String jumpUri2 = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");// 加pageid,module
            BaseViewUtils.intentToJumpUri(getContext(), jumpUri2);
        }
    }

    @Override
    public void onImageClick() {

        if (mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String jumpUri2 = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");// 加pageid,module
            BaseViewUtils.intentToJumpUri(getContext(), jumpUri2);
        }
    }


    /**
     * 用于添加播放视图
     */
    public void addPlayerView(View view) {
        // A null view is ignored; otherwise the player view is added as the last child of the
        // image card and draws above its content.
        if (view != null) {
            imgCard.addView(view);
        }
    }


}
