/*
 * Builds one fixed-size cell of a two-column topic feed. The cell holds a background frame, a
 * rounded card that stacks a video container under a cover image card, a two-line title, and an
 * uploader info bar. setData fills these parts from a TYNewHomeFeedModel. A tap on the cell first
 * posts the model's click event and then sends a JSON action to itemClickListener. Clicks on the
 * cover and play icon are routed up by the image card and reach onPlayBtnClick. The cell registers
 * for notifications in init and unregisters when it is detached from the window.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;

import org.json.JSONObject;

public class TYTopicPageBiserialCell extends TopicBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    public static final int viewType = 99973;
    public FrameLayout videoRoot;
    private CardView cardView;
    private FrameLayout bg;
    public TYTopicPageBiserialImageCard imgCard = null;
    public TYTopicPageBiserialUpInfoBar upInfoBar = null;
    public TYNewHomeFeedModel mModel = null;
    /**
     * Stays -1 until setData runs, and it is sent as "ind" in every click payload.
     */
    private int mInd = -1;
    private String mVid = "";
    public TextView titLab = null;


    public TYTopicPageBiserialCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageBiserialCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageBiserialCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this method. Children are added in drawing order, so later views
     * draw on top. The theme colour is applied once, at the end, and is not applied again on later
     * setData calls.
     */
    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 365)));
        String titleColor= TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
        // The theme string is parsed into a background colour, and transparent is used when it
        // can't be parsed. The card below uses the same colour.
        setBackgroundColor(ColorUtils.parseRgba(titleColor, ContextCompat.getColor(context, R.color.transparent)));
        // The click event is posted only after setData has stored a model. The listener callback
        // still fires without a model, and then "model" is null in the payload.
        setOnClickListener(v -> {
            if (mModel != null) {
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            }
            onItemClick(v);
        });

        bg = new FrameLayout(context);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 360)));
        addView(bg);

        cardView=new CardView(context);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 12, 346, 194)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView.setCardElevation(0);
        cardView.setCardBackgroundColor(ColorUtils.parseRgba(titleColor,ContextCompat.getColor(context, R.color.transparent)));
        addView(cardView);


        // videoRoot is added to the card before imgCard, so the cover image draws above anything
        // placed in videoRoot.
        videoRoot = new FrameLayout(context);
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoRoot.setLayoutParams(rootLp);
        cardView.addView(videoRoot);


        // The rect sizes the card's own children. The layout params are then replaced with rootLp,
        // so the card fills cardView.
        imgCard = new TYTopicPageBiserialImageCard(context, new RSRect(0, 12, 346, 194));
        imgCard.mUsedBy = 1;
        imgCard.setLayoutParams(rootLp);
        cardView.addView(imgCard);

        // The title starts at y 218, below the card, which ends at 12 + 194 = 206. It shows at
        // most two lines, with an ellipsis at the end.
        titLab = RSUIFactory.textView(context, new RSRect(0, 218, 346, 80), "", TYFont.shared().regular, 28, Color.WHITE);
        titLab.setGravity(Gravity.TOP | Gravity.START);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1);
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(titLab);

        upInfoBar = new TYTopicPageBiserialUpInfoBar(context);
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 308, 346, 40)));
        addView(upInfoBar);

        // This registration is undone in onDetachedFromWindow, and the callback below ignores its
        // payload.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);

        setThemeColors();
    }


    /**
     * The title colour changes only after the theme data is loaded. Until then the title keeps the
     * white it was created with.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try{
                int mainHeadColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                titLab.setTextColor(mainHeadColor);
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }


    /**
     * TYRFactory.create() runs before the cache lookup. The result is true only when the account's
     * cached value is exactly "1". A missing key or any other value gives false.
     */
    private boolean isGZState(TYNewHomeFeedModel model) {
        TYRFactory.create();
        if (TYRFactory.mCacheFlowArray.containsKey(model.accountId)) {
            String state = TYRFactory.mCacheFlowArray.get(model.accountId);
            if (TextUtils.equals(state, "1")) return true;
        }
        return false;
    }

    /**
     * The method looks for the view tagged 66882 anywhere under this cell. It removes that view
     * from imgCard only when it is an HFJJPlayerEndView. Any failure is printed and then ignored.
     */
    @Override
    public void onItemDetached() {
        try {

            View endView = findViewWithTag(66882);
            if (endView != null && endView instanceof HFJJPlayerEndView) {
                imgCard.removeView(endView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    public void onReceiveNotification(Object param) { }


    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        if (obj == null || !(obj instanceof TYNewHomeFeedModel)) return;
        TYNewHomeFeedModel model = (TYNewHomeFeedModel) obj;
        mModel = model;

        try{
            if (model.isLeft){
                setPadding(RSScreenUtils.SCREEN_VALUE(24),0,0,0);
            }else{
                setPadding(RSScreenUtils.SCREEN_VALUE(6),0,0,0);
            }
        }catch (Exception e){
            e.printStackTrace();
            Logcat.e("双列标题","e="+e.toString());
        }
        Logcat.e("双列标题","ind="+ind+",title="+mModel.title);
        mInd = ind;
        if(!TextUtils.isEmpty(model.gifCover)){
            imgCard.setCardInfo("", model.canPlay, model.isCollection,
                    model.hotStr, model.typeTagUrl, model.tagUrl, model.videoDur, model.gifCover);
        }else{
            imgCard.setCardInfo("", model.canPlay, model.isCollection,
                    model.hotStr, model.typeTagUrl, model.tagUrl, model.videoDur, model.iconUrl);
        }
        upInfoBar.setUpInfo(model, model.accountHead, model.accountName, model.timeStr, model.dzStr, model.plStr, mInd, isGZState(model), model.sportNoLevel);
        titLab.setText(model.title);

    }

    /**
     * Sends action "itemclick_big_video" with vid, ind and the model, and does nothing when no
     * listener is set. JSON errors are swallowed.
     */
    public void onItemClick(View v) {
        if(itemClickListener!=null){
            try{
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("action","itemclick_big_video");
                jsonObject.put("vid",mVid);
                jsonObject.put("ind",mInd);
                jsonObject.put("model",mModel);
                itemClickListener.onTableItemClick(jsonObject);
            }catch (Exception e){

            }
        }
    }

    /**
     * Builds the same payload as onItemClick, so a play-button tap and a tap on the cell reach the
     * listener the same way.
     */
    @Override
    public void onPlayBtnClick(View v) {
        if(itemClickListener!=null){
            try{
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("action","itemclick_big_video");
                jsonObject.put("vid",mVid);
                jsonObject.put("ind",mInd);
                jsonObject.put("model",mModel);
                itemClickListener.onTableItemClick(jsonObject);
            }catch (Exception e){

            }
        }
    }

    /**
     * Sends action "play" with vid and ind only. Unlike the other two handlers, it does not
     * include the model.
     */
    @Override
    public void onImageClick() {

        if(itemClickListener!=null){
            try{
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("action","play");
                jsonObject.put("vid",mVid);
                jsonObject.put("ind",mInd);
                itemClickListener.onTableItemClick(jsonObject);
            }catch (Exception e){

            }
        }
    }


    public void setEndViewStyle() {

    }


}
