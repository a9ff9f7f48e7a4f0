/*
 * A topic-page list cell that shows a big video card: a rounded CardView holding an empty video
 * container under an image card, with an uploader info bar below it. setData binds a
 * TYNewHomeFeedModel to both parts and asks TYRFactory's cache whether the uploader is followed.
 * Taps on the cell, the play button or the image build a JSONObject describing the action and hand
 * it to itemClickListener from TopicBaseItem. The cell registers as a notification observer in
 * init and removes itself when detached from the window.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYNewHomeImageCard;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;

import org.json.JSONObject;

public class TYTopicPageBigVideoCell extends TopicBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    public static final int viewType = 99992;
    /**
     * Added to the card before imgCard, so the image card is drawn on top of whatever is placed
     * here.
     */
    public FrameLayout videoRoot;
    private CardView cardView;
    public TYNewHomeImageCard imgCard = null;
    public TYTopicPageVideoUpInfoBar upInfoBar = null;
    public TYNewHomeFeedModel mModel = null;
    private FrameLayout bg;
    private int mInd = -1;
    private String mVid = "";

    public TYTopicPageBigVideoCell(Context context) {
        super(context);
        init(context);
    }
    public TYTopicPageBigVideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageBigVideoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.setClickable(true);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,472)));
        this.setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(context, R.color.transparent)));
        // A tap first posts the model's click event string, when a model is bound, and then
        // reports the click through onItemClick.
        this.setOnClickListener((view)->{
            if(mModel != null){
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            }
            onItemClick(view);
        });
        bg = new FrameLayout(context);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,471)));
        this.addView(bg);

        //卡片：图＋播放量＋时长
        cardView = new CardView(context);
        // The card runs from y 12 to 407, which is where the 52-unit-high info bar starts, so the
        // two stack without overlap.
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24,12,702,395)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView.setCardElevation(0f);
        this.addView(cardView);

        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        cardView.addView(videoRoot);

        imgCard = new TYNewHomeImageCard(context, new RSRect(24,12,702,395));
        imgCard.mUsedBy = 1;
        imgCard.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        cardView.addView(imgCard);

        //信息
        upInfoBar = new TYTopicPageVideoUpInfoBar(context);
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(24,407,726,52)));
        this.addView(upInfoBar);

        // onReceiveNotification does nothing, so registering only ties the cell to this key until
        // onDetachedFromWindow removes it.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    private boolean isGZState(TYNewHomeFeedModel model){
        // create() runs before the static cache is read. An account counts as followed only when
        // its cached value is "1", so a cached "0" or a missing key gives false.
        TYRFactory.create();
        return TYRFactory.mCacheFlowArray.containsKey(model.accountId) && TextUtils.equals(TYRFactory.mCacheFlowArray.get(model.accountId), "1");
    }

    @Override
    public void setData(Object model, boolean needReload,int index){
        // The base class binds first; a model that is not a TYNewHomeFeedModel leaves the earlier
        // content and index in place.
        super.setData(model, needReload, index);
        if(model !=null && model instanceof TYNewHomeFeedModel){
            TYNewHomeFeedModel readModel = (TYNewHomeFeedModel) model;
            mModel = readModel;
            mInd = index;
            imgCard.setCardInfo(readModel.title, readModel.canPlay, readModel.isCollection, readModel.hotStr, readModel.typeTagUrl, readModel.tagUrl ,readModel.videoDur, readModel.iconUrl);
            upInfoBar.setUpInfo(readModel, readModel.accountHead, readModel.accountName, readModel.timeStr, readModel.dzStr,readModel.plStr,mInd, isGZState(readModel), readModel.sportNoLevel);

        }
    }

    @Override
    public void onItemDetached(){
        try {
            // findViewWithTag matches with equals, so only a view tagged with this boxed Integer
            // matches. It is removed from imgCard, and any exception is swallowed.
            View endView = this.findViewWithTag(66882);
            if(endView != null && endView instanceof HFJJPlayerEndView){
               imgCard.removeView(endView);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveNotification(Object observer) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    public void setEndViewStyle() {

    }


    /**
     * Sends nothing when there is no listener. onPlayBtnClick sends the same "itemclick_big_video"
     * module, while onImageClick sends "play" without the model; JSON errors are ignored in all
     * three.
     */
    public void onItemClick(View view){
        if(itemClickListener != null){
            try {
                JSONObject module = new JSONObject();
                module.put("action", "itemclick_big_video");
                module.put("vid", mVid);
                module.put("ind", mInd);
                module.put("model", mModel);
                itemClickListener.onTableItemClick(module);
            }catch (Exception e){
            }
        }
    }

    @Override
    public void onPlayBtnClick(View view) {
        if(itemClickListener != null){
            try {
                JSONObject module = new JSONObject();
                module.put("action", "itemclick_big_video");
                module.put("vid", mVid);
                module.put("ind", mInd);
                module.put("model", mModel);
                itemClickListener.onTableItemClick(module);
            }catch (Exception e){
            }
        }    }

    @Override
    public void onImageClick() {
        if(itemClickListener != null){
            try {
                JSONObject module = new JSONObject();
                module.put("action", "play");
                module.put("vid", mVid);
                module.put("ind", mInd);
                itemClickListener.onTableItemClick(module);
            }catch (Exception e){
            }
        }    }

}
