/*
 * A large video entry in the hot feed. It has a fixed frame of 750 by 491 design units with a
 * white panel, a rounded card that stacks a video container under a TYImageCard, and a
 * TYHotOperBar beneath the card. setData binds a TYHotModel to the image card and the bar, and
 * switches the cell height when the model's addH flag changes. A tap on the cell posts the model's
 * click event and sends an "itemclick" JSON to the table's listener. The play and image callbacks
 * post the same event, then open the model's jump URI tagged with "home" and "feed".
 */
package com.ixsatro.mobile.video.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

import org.json.JSONObject;

//推荐大视频
public class TYHotBigCell extends RefTableBaseItem implements RSClickInterface{
    public FrameLayout videoRoot;
    public TYHotOperBar operBar = null;
    public TYImageCard imgCard = null;
    public TYHotModel mModel = null;

    /**
     * 99922 differs from TYHotImageCell's 99924, so the two cell kinds carry distinct type
     * constants.
     */
    public final static int viewType = 99922;
    /**
     * Stays at -1 until setData stores the row index, which is then reported as "ind" on item
     * clicks.
     */
    private int mInd = -1;
    private String mVid = "";
    /**
     * Remembers the last addH value that was applied, so the height changes only when the flag
     * flips; false matches the 491-unit height set in init.
     */
    private boolean isAdd = false;

    public TYHotBigCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYHotBigCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotBigCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClickable(true);
        // The frame is 491 units tall but the white panel is only 490, so a 1-unit strip of the
        // gray background shows at the bottom as a divider.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 491)));
        setBackgroundColor(Color.parseColor("#F4F5F6"));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setData has bound a model are ignored, so nothing is
                // posted or reported.
                if(null != mModel){
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    onItemClick(v);
                }
            }
        });

        FrameLayout rect = new FrameLayout(context);
        rect.setBackgroundColor(Color.WHITE);
        rect.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 490)));
        addView(rect);

        CardView cardView = new CardView(context);
        // 24 + 702 + 24 = 750, so the card has equal side margins.
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 24, 702, 394)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        addView(cardView);

        // videoRoot is added first and imgCard later, so the FrameLayout draws the image card on
        // top of this container.
        videoRoot = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoRoot.setLayoutParams(lp);
        cardView.addView(videoRoot);

        imgCard = new TYImageCard(context, new RSRect(24, 24, 702, 394));
        // These params replace the RSRect frame given to the constructor, so the image card fills
        // the whole card.
        imgCard.setLayoutParams(lp);
        cardView.addView(imgCard);

        operBar = new TYHotOperBar(context);
        FrameLayout.LayoutParams oper_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), RSScreenUtils.SCREEN_VALUE(72));
        oper_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        // 418 = 24 + 394 places the bar directly under the card, and 418 + 72 = 490 ends it at the
        // bottom of the white panel.
        oper_lp.topMargin = RSScreenUtils.SCREEN_VALUE(418);
        operBar.setGravity(Gravity.CENTER_VERTICAL);
        operBar.setLayoutParams(oper_lp);
        addView(operBar);
    }

    public void onItemClick(View view){
        if(null != itemClickListener){
            // If building the JSON throws, the exception is swallowed and the click is simply not
            // reported.
            try{
                JSONObject jo = new JSONObject();
                jo.put("action", "itemclick");
                jo.put("vid", mVid);
                jo.put("ind", mInd);
                itemClickListener.onTableItemClick(jo);
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onItemDetached() {
    }

    @Override
    public void setData(Object data, boolean isTest, int ind) {
        super.setData(data, isTest, ind);
        if(null != data){
            if (data instanceof TYHotModel) {
                mModel = (TYHotModel)data;
                if(null != mModel){
                    mInd = ind;
                    imgCard.setCardInfo(mModel.title,
                            mModel.canPlay,
                            false,
                            "",
                            mModel.typeTagUrl,
                            mModel.tagUrl,
                            mModel.videoDur,
                            mModel.iconUrl);
                    // The bar is hidden only for isYYW models whose contentType is neither "A" nor
                    // "V" (case-insensitive); every other model fills and shows it.
                    if(mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)){
                        operBar.setVisibility(View.GONE);
                    }else{
                        operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                        operBar.contId = mModel.contId;
                        operBar.setVisibility(View.VISIBLE);
                    }

                    // Since the cell may be rebound to other models, the height is set on every
                    // flip of addH: 506 units when true, 491 when false, which is 15 units extra.
                    // getLayoutParams() is non-null here because init sets the params.
                    if(isAdd != mModel.addH){
                        isAdd = mModel.addH;
                        if(isAdd){
                            getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(506);
                            postInvalidate();
                        }else{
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
        // Does the same as onImageClick: posts the click event, then navigates using the cell's
        // own context.
        if(null != mModel){
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String jumpUri = mModel.jumpUri;
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), jumpUri);
        }
    }

    @Override
    public void onImageClick() {
        if(null != mModel){
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String jumpUri = mModel.jumpUri;
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), jumpUri);
        }
    }

    /**
     * The view goes into imgCard, not videoRoot; a null view is ignored.
     */
    public void addPlayerView(View view){
        if(null != view){
            imgCard.addView(view);
        }
    }
}
