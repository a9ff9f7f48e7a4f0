/*
 * Shows one TYNewHomeModel as a rounded image card with an operation bar below it, and turns taps
 * into click events and jumps. setData fills the card and bar, switches the cell height between
 * 491 and 507 units from addH, and applies the theme background. Tapping the cell posts the
 * model's click event and sends an "itemclick" JSON action with vid and ind to itemClickListener.
 * The play-button and image callbacks post the same event and jump to jumpUri with a block name
 * taken from blockStr.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYNewHomeImageCard;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;

import org.json.JSONObject;

public class TYTopicPageBigCell extends TopicBaseItem implements RSClickInterface {

    public static final int viewType = 99987;
    public TYTopicPageBigOperBar operBar = null;
    public TYNewHomeImageCard imgCard = null;
    public TYNewHomeModel mModel = null;
    /**
     * Holds -1 until setData stores the adapter position, and is sent as "ind" in the item-click
     * action.
     */
    private int mInd = -1;
    private String mVid = "";
    public FrameLayout videoRoot;
    /**
     * Remembers the last applied addH so the height is changed only when the flag flips.
     */
    private boolean isAdd = false;//顶部是否添加高度

    public TYTopicPageBigCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageBigCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageBigCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){

        setClickable(true);
        RSRect f = new RSRect(0, 0, 750, 491);
        setLayoutParams(RSEngine.getFrame(f));

        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(context, R.color.transparent)));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first setData are ignored. Otherwise the click event is posted
                // before the listener is notified.
                if(mModel != null){
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    onItemClick(v);
                }
            }
        });

        // The 490-unit white panel leaves a 1-unit strip of the themed cell background at the
        // bottom at height 491, or 17 units at 507.
        FrameLayout fl = new FrameLayout(context);
        fl.setBackgroundColor(Color.WHITE);
        fl.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 490)));
        addView(fl);

        CardView cardView = new CardView(context);
        // The card spans x 24 to 726, leaving 24-unit margins on each side of the 750-unit width.
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 24, 702, 395)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        addView(cardView);

        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // videoRoot is added to the card before imgCard, so the image card draws above it.
        cardView.addView(videoRoot);


        imgCard = new TYNewHomeImageCard(context, new RSRect(24, 24, 702, 395));
        imgCard.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        cardView.addView(imgCard);

        operBar = new TYTopicPageBigOperBar(context);
        // The bar spans y 418 to 490, ending level with the bottom of the white panel.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), RSScreenUtils.SCREEN_VALUE(72));
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(418);
        operBar.setGravity(Gravity.CENTER_VERTICAL);
        operBar.setLayoutParams(lp);
        addView(operBar);
    }

    public void onItemClick(View view) {
        // Without a listener the tap only posts the click event. JSON errors are dropped.
        if(itemClickListener != null){
            try {
                JSONObject action = new JSONObject();
                action.put("action", "itemclick");
                action.put("vid", mVid);
                action.put("ind", mInd);
                itemClickListener.onTableItemClick(action);
            }catch (Exception e){}
        }
    }

    @Override
    public void onItemDetached() {
    }

    @Override
    public void setData(Object modules, boolean isUseTheme, int position) {
        super.setData(modules, isUseTheme, position);
        // Models of any other type are ignored, and the previous model and index stay in place.
        if(modules instanceof TYNewHomeModel){
            mModel = (TYNewHomeModel) modules;
            mInd = position;

            imgCard.setCardInfo(mModel.title, mModel.canPlay, false, mModel.hotStr, mModel.typeTagUrl, mModel.tagUrl, mModel.videoDur, mModel.iconUrl);
            operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, position);
            operBar.contId = mModel.contId;
            operBar.setVisibility(VISIBLE);

            // For example, addH true sets the height to 507 units and false restores 491. Nothing
            // changes when the flag matches isAdd.
            if(isAdd != mModel.addH){
                isAdd = mModel.addH;
                if(isAdd){
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(507);
                    postInvalidate();
                }else {
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(491);
                    postInvalidate();
                }
            }

            setThemeBackgroundColor(modules);
        }
    }

    @Override
    public void onPlayBtnClick(View view) {
        if(mModel != null){
            RSDataPost.shared().addEvent(mModel.clickDataPostString);

            String blockName = "";
            String blockStr = mModel.blockStr;
            if(!TextUtils.isEmpty(blockStr)){
                // The block name is the text after the first "=". For example, "block=abc" gives
                // "abc", "a=b=c" gives "b", and a string with no "=" leaves the name empty.
                String[] tp = blockStr.split("=");
                if(tp != null && tp.length > 1){
                    blockName = tp[1];
                }
            }
            String jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", blockName);
            BaseViewUtils.intentToJumpUri(getContext(), jumpUrl);
        }
    }

    @Override
    public void onImageClick() {
        if(mModel != null){
            RSDataPost.shared().addEvent(mModel.clickDataPostString);

            String blockName = "";
            String blockStr = mModel.blockStr;
            if(!TextUtils.isEmpty(blockStr)){
                String[] tp = blockStr.split("=");
                if(tp != null && tp.length > 1){
                    blockName = tp[1];
                }
            }

            String jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", blockName);
            BaseViewUtils.intentToJumpUri(getContext(), jumpUrl);
        }
    }

    /**
     * The player view goes into imgCard, not videoRoot. A null view is ignored.
     */
    public void addPlayerView(View v){
        if(v != null){
            imgCard.addView(v);
        }
    }
}
