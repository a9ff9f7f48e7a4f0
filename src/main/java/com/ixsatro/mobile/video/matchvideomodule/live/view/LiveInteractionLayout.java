/*
 * Shows a row of live-room interaction cards (text pills or remote images) over an optional remote
 * background image, and reports card, background and close taps to a listener. setData or
 * setNewData clears the row, builds text cards at once, starts Glide loads for the background and
 * for image cards, and marks the layout as shown. hide() clears the row and the stored activity
 * and cards, stops an animated WebP background and hides the view. Image cards keep their slot
 * with a placeholder view that the load callback swaps out, so slow images do not reorder the row.
 * resetFilterData replays setData with the stored activity id, background URL and message type.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.InteractionCardInfo;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * 描述：直播互动活动
 */
public class LiveInteractionLayout extends FrameLayout {

    // 容器
    private FrameLayout mFlInteractionContainer;
    // 背景图
    private ImageView mIvBg;
    /**
     * Holds the card views in list order; init gives it 4dp of left and right padding.
     */
    private LinearLayout mLlContainer;
    /**
     * Shown only while the background image is visible; mBtnClose2 is shown otherwise (see
     * updateCloseButton). Both share one click listener.
     */
    private View mBtnClose;
    private View mBtnClose2;
    // 活动ID
    private String mActivityId;
    /**
     * Kept so that resetFilterData can rebuild with the same background.
     */
    private String mBgPic;
    // 互动卡片状态信息
    private List<InteractionCardInfo> mInteractionCardInfos;
    /**
     * May be null; every callback checks it before use.
     */
    private ILiveInteractionClickListener mILiveInteractionClickListener;
    /**
     * 初始化为0
     */
    private int mMessageType = 0;
    /**
     * Only stored for callers through the getter and setter; nothing in this class reads it.
     */
    private int activityDisplayTime;
    /**
     * Set true by setData and setNewData even when isOnlySetData leaves the view GONE, so it
     * reports that data is set, not that the view is visible.
     */
    private boolean mIsShow;
    /**
     * Set true as soon as a non-empty background URL is accepted, before the image loads and even
     * if the context check skips the load.
     */
    private boolean mHasBgImg;
    public LiveInteractionLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public LiveInteractionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveInteractionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor calls this, because all view fields are looked up by id in the inflated
     * layout.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_interaction, this);
        mFlInteractionContainer = findViewById(R.id.fl_interaction_parent);
        mLlContainer = findViewById(R.id.ll_container);
        mLlContainer.setPadding(ScreenUtils.dip2px(getContext(),4), 0, ScreenUtils.dip2px(getContext(),4), 0);
        mIvBg = findViewById(R.id.iv_interaction_bg);
        mBtnClose = findViewById(R.id.btn_interaction_close);
        mBtnClose2 = findViewById(R.id.btn_interaction_close2);
        // The listener is told first, because hide() clears mActivityId and the callback must
        // still get it.
        OnClickListener listener = v -> {
            if (mILiveInteractionClickListener != null) {
                mILiveInteractionClickListener.onLiveInteractionCloseClick(mMessageType, mActivityId);
            }
            hide();
        };
        mBtnClose.setOnClickListener(listener);
        mBtnClose2.setOnClickListener(listener);
    }

    public void hide() {
        mActivityId = null;
        mInteractionCardInfos = null;
        mLlContainer.removeAllViews();
        setVisibility(GONE);
        // An animated WebP is stopped before it is released, so it does not keep animating off
        // screen.
        Drawable drawable = mIvBg.getDrawable();
        if (drawable instanceof WebpDrawable) {
            ((WebpDrawable) drawable).stop();
        }
        mIvBg.setImageDrawable(null);
        mIsShow = false;
    }

    public void setILiveInteractionClickListener(ILiveInteractionClickListener ILiveInteractionClickListener) {
        mILiveInteractionClickListener = ILiveInteractionClickListener;
    }

    public boolean isShow() {
        return mIsShow;
    }

    public int getActivityDisplayTime() {
        return activityDisplayTime;
    }

    public void setActivityDisplayTime(int activityDisplayTime) {
        this.activityDisplayTime = activityDisplayTime;
    }

    public List<InteractionCardInfo> getInteractionCardInfos() {
        return mInteractionCardInfos;
    }

    public void setMessageType(int messageType) {
        mMessageType = messageType;
    }

    /**
     * 设置活动数据
     * @param activityId 活动ID
     * @param cardList   互动卡片列表
     * @param type       消息类型
     * @param isOnlySetData 是否只设置数据不显示
     */
    public void setData(String activityId,String bgPic, List<InteractionCardInfo> cardList, final int type, boolean isOnlySetData) {
        // An empty card list hides the layout even if a background URL is given; setNewData
        // accepts a background alone.
        if(CommonUtils.isListEmpty(cardList)){
            hide();
            return;
        }
        // All state is reset at the start, so a call replaces whatever an earlier setData or
        // setNewData showed.
        mHasBgImg = false;
        mActivityId = activityId;
        mBgPic = bgPic;
        mInteractionCardInfos = cardList;
        mMessageType = type;
        mLlContainer.removeAllViews();
        mIvBg.setVisibility(GONE);
        mIvBg.setImageDrawable(null);
        if(!StringUtils.isEmpty(bgPic)){
            //加载背景图
            if(GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(bgPic)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (resource instanceof WebpDrawable) {
                                    WebpDrawable drawable = (WebpDrawable) resource;
                                    // A loop count of -1 makes Glide's animated drawable repeat
                                    // without end.
                                    drawable.setLoopCount(-1);
                                    drawable.start();
                                    mIvBg.setImageDrawable(drawable);
                                } else {
                                    mIvBg.setImageDrawable(resource);
                                }
                                mIvBg.setVisibility(VISIBLE);
                                // The background can arrive after setData has returned, so the
                                // close-button choice is made again here.
                                updateCloseButton();
                            }
                        });
            }
            mHasBgImg = true;
        }

        // Counts only cards that have display info, including empty or unknown-type ones that get
        // no view. For example, in [no info, text "A", text ""], "A" gets index 0 and the empty
        // card would take index 1.
        int index = 0;
        for (InteractionCardInfo info : cardList) {
            if (info.getDisplayInfo() == null) {
                continue;
            }
            if(info.getDisplayInfo().getDisplayType() == 1){
                if(StringUtils.isEmpty(info.getDisplayInfo().getText())){
                    index++;
                    continue;
                }
                createTextViewContent(index, info);
            }else if(info.getDisplayInfo().getDisplayType() == 2){
                if(StringUtils.isEmpty(info.getDisplayInfo().getPicUrl())){
                    index++;
                    continue;
                }
                // An empty placeholder View is appended first, so that later cards keep their
                // slot while the image loads; the load callback replaces that placeholder with
                // the real image.
                mLlContainer.addView(new View(getContext()));
                createImageViewContent(index, info);
            }
            index++;
        }
        // A background tap only acts when the list has exactly one card. It reports that card with
        // index 0 and 1 as the last argument, while tapping a card view passes 0.
        mIvBg.setOnClickListener(v -> {
            if(mIvBg.getVisibility() == VISIBLE && CommonUtils.isListNotEmpty(mInteractionCardInfos)
                    && mInteractionCardInfos.size() == 1){
                InteractionCardInfo info = mInteractionCardInfos.get(0);
                if (mILiveInteractionClickListener != null) {
                    mILiveInteractionClickListener.onLiveInteractionItemClick(mActivityId, 0, info, mMessageType,1);
                }
            }
        });
        updateCloseButton();
        // With isOnlySetData the data and views are kept but the layout stays GONE until the
        // caller shows it.
        setVisibility(isOnlySetData ? GONE : VISIBLE);
        mIsShow = true;
    }

    private void updateCloseButton() {
        if (mIvBg.getVisibility() == VISIBLE) {
            mBtnClose.setVisibility(VISIBLE);
            mBtnClose2.setVisibility(GONE);
        } else {
            mBtnClose.setVisibility(GONE);
            mBtnClose2.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置活动数据
     * @param activityId 活动ID
     * @param activityJumpUri 活动跳转URI
     * @param cardList   互动卡片列表
     * @param type       消息类型
     * @param isOnlySetData 是否只设置数据不显示
     */
    public void setNewData(String activityId,String bgPic,String activityJumpUri, List<InteractionCardInfo> cardList, final int type, boolean isOnlySetData) {
        // Unlike setData, a background URL alone is enough to show the layout.
        if(CommonUtils.isListEmpty(cardList) && StringUtils.isEmpty(bgPic)){
            hide();
            return;
        }
        mHasBgImg = false;
        mActivityId = activityId;
        mBgPic = bgPic;
        mInteractionCardInfos = cardList;
        mMessageType = type;
        mLlContainer.removeAllViews();
        mIvBg.setVisibility(GONE);
        mIvBg.setImageDrawable(null);
        boolean isRedDotVisible = false;
        // A jump link that the router registry does not know disables the background; an empty
        // link counts as allowed.
        if(!StringUtils.isEmpty(activityJumpUri) && !AppUtils.isUriInRouterRegistry(activityJumpUri)){
            //有活动链接但是链接指向的版本不支持，那就当活动不显示了
            isRedDotVisible = false;
        }else {
            isRedDotVisible = true;
        }
        // If the background is skipped here, mHasBgImg stays false and the background stays GONE.
        if(!StringUtils.isEmpty(bgPic) && isRedDotVisible){
            //加载背景图
            if(GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(bgPic)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (resource instanceof WebpDrawable) {
                                    WebpDrawable drawable = (WebpDrawable) resource;
                                    drawable.setLoopCount(-1);
                                    drawable.start();
                                    mIvBg.setImageDrawable(drawable);
                                } else {
                                    mIvBg.setImageDrawable(resource);
                                }
                                mIvBg.setVisibility(VISIBLE);
                                updateCloseButton();
                            }
                        });
            }
            mHasBgImg = true;
        }
        // The card list may be empty in this method, so the row is only built when it has entries.
        if(CommonUtils.isListNotEmpty(cardList)){
            //列表有数据时显示列表信息
            int index = 0;
            for (InteractionCardInfo info : cardList) {
                if (info.getDisplayInfo() == null) {
                    continue;
                }
                if(info.getDisplayInfo().getDisplayType() == 1){
                    if(StringUtils.isEmpty(info.getDisplayInfo().getText())){
                        index++;
                        continue;
                    }
                    createTextViewContent(index, info);
                }else if(info.getDisplayInfo().getDisplayType() == 2){
                    if(StringUtils.isEmpty(info.getDisplayInfo().getPicUrl())){
                        index++;
                        continue;
                    }
                    mLlContainer.addView(new View(getContext()));
                    createImageViewContent(index, info);
                }
                index++;
            }
        }

        // Tap priority: a jump link is reported with index -1; otherwise a single card with index
        // 0; otherwise, with no cards and no link, the layout hides.
        mIvBg.setOnClickListener(v -> {
            if(!StringUtils.isEmpty(activityJumpUri)){
                //有链接点击优先使用链接
                if (mILiveInteractionClickListener != null) {
                    mILiveInteractionClickListener.onLiveInteractionItemClick(mActivityId, -1, activityJumpUri, mMessageType,1);
                }
            }else if(mIvBg.getVisibility() == VISIBLE && CommonUtils.isListNotEmpty(mInteractionCardInfos)
                    && mInteractionCardInfos.size() == 1){
                InteractionCardInfo info = mInteractionCardInfos.get(0);
                if (mILiveInteractionClickListener != null) {
                    mILiveInteractionClickListener.onLiveInteractionItemClick(mActivityId, 0, info, mMessageType,1);
                }
            }else if(CommonUtils.isListEmpty(mInteractionCardInfos) && StringUtils.isEmpty(activityJumpUri)){
                hide();
            }
        });
        updateCloseButton();
        setVisibility(isOnlySetData ? GONE : VISIBLE);
        mIsShow = true;
    }

    public boolean isHasBgImg(){
        return mHasBgImg;
    }

    /**
     * The caller must have added the placeholder as the last child just before this call; it is
     * captured now and replaced when the image loads.
     */
    private synchronized void createImageViewContent(final int index, final InteractionCardInfo cardInfo) {
        final ImageView mIvContent = new ImageView(getContext());
        // Taken now, before the load starts, so later cards added to the row do not change which
        // view gets replaced.
        final View placeholder = mLlContainer.getChildAt(mLlContainer.getChildCount() - 1);
        final int tarHeight = ScreenUtils.dip2px(getContext(), 27);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tarHeight);
        layoutParams.gravity = Gravity.CENTER;
        // index is never larger than the card's position in the list, so this test holds for every
        // card built here and each one gets the 8dp right margin.
        if(index < mInteractionCardInfos.size()){
            layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 8);
        }
        final String picUrl = cardInfo.getDisplayInfo().getPicUrl();
        // Picks the GIF decoder when the URL contains ".gif" in any letter case; Locale.ROOT keeps
        // the lower-casing independent of the device language.
        if (!picUrl.toLowerCase(Locale.ROOT).contains(".gif")) {
            //不是gif
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(picUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    int photoWidth = resource.getWidth();
                                    int photoHeight = resource.getHeight();
                                    // Width keeps the image's aspect ratio at a fixed height. For
                                    // a 200x100 bitmap with tarHeight of 81 px: 200 / 100 * 81 =
                                    // 162 px.
                                    int mShowWidth = (int) (photoWidth * 1.0f / photoHeight * tarHeight);
                                    layoutParams.width = mShowWidth;
                                    mIvContent.setImageBitmap(resource);
                                    mIvContent.setLayoutParams(layoutParams);
                                    // This swaps out the placeholder added before loading. If the
                                    // list has changed since, for example after hide() or a new
                                    // setData, the placeholder is no longer a child and nothing
                                    // is changed.
                                    int pos = mLlContainer.indexOfChild(placeholder);
                                    if (pos >= 0) {
                                        mLlContainer.removeViewAt(pos);
                                        mLlContainer.addView(mIvContent, pos);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } else {
            //是gif
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .asGif().load(picUrl).into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        try {
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            // Same aspect-ratio scaling as the bitmap path, using the GIF's
                            // intrinsic size instead of the bitmap size.
                            int mShowWidth = (int) (intrinsicWidth * 1.0f / intrinsicHeight * tarHeight);
                            layoutParams.width = mShowWidth;
                            mIvContent.setImageDrawable(resource);
                            mIvContent.setLayoutParams(layoutParams);
                            int pos = mLlContainer.indexOfChild(placeholder);
                            if (pos >= 0) {
                                mLlContainer.removeViewAt(pos);
                                mLlContainer.addView(mIvContent, pos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // The listener is attached now, so the view is clickable once it is swapped into the row.
        mIvContent.setOnClickListener(v -> {
            if (mILiveInteractionClickListener != null) {
                mILiveInteractionClickListener.onLiveInteractionItemClick(mActivityId, index, cardInfo, mMessageType,0);
            }
        });
    }

    /**
     * Text cards need no loading, so they are appended to the row at once in list order.
     */
    private void createTextViewContent(final int index, final InteractionCardInfo cardInfo) {
        TextView view = new TextView(getContext());
        view.setTextSize(13);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if(!StringUtils.isEmpty(cardInfo.getDisplayInfo().getTextColor())){
            try {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
                // the catch falls back to white.
                view.setTextColor(Color.parseColor(cardInfo.getDisplayInfo().getTextColor()));
            } catch (Exception e) {
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }else {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A fixed radius of 45 pixels on a 27dp-high view rounds the ends of the text card.
        drawable.setCornerRadius(45f);
        if(!StringUtils.isEmpty(cardInfo.getDisplayInfo().getBgColor())){
            try {
                int color = Color.parseColor(cardInfo.getDisplayInfo().getBgColor());
                drawable.setColor(color);
            } catch (Exception e) {
                // A background color that cannot be parsed falls back to the same default as an
                // empty one.
                drawable.setColor(ContextCompat.getColor(getContext(), R.color.color_3B0D68));
            }
        }else {
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.color_3B0D68));
        }
        view.setBackground(drawable);
        view.setOnClickListener(v -> {
            if (mILiveInteractionClickListener != null) {
                mILiveInteractionClickListener.onLiveInteractionItemClick(mActivityId, index, cardInfo, mMessageType,0);
            }
        });
        view.setText(cardInfo.getDisplayInfo().getText());
        view.setPadding(ScreenUtils.dip2px(getContext(), 10), 0, ScreenUtils.dip2px(getContext(), 10), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(getContext(), 27));
        params.gravity = Gravity.CENTER_VERTICAL;
        if(index < mInteractionCardInfos.size()){
            params.rightMargin = ScreenUtils.dip2px(getContext(), 8);
        }
        view.setGravity(Gravity.CENTER);
        mLlContainer.addView(view,params);
    }

    /**
     * Rebuilds through setData with the stored activity id, background URL and message type.
     * isLiveBoxShow is passed as isOnlySetData, so true keeps the layout hidden. After hide() the
     * stored activity id is null, and that null is passed on.
     */
    public void resetFilterData(List<InteractionCardInfo> interactionCardInfos, boolean isLiveBoxShow) {
        setData(mActivityId, mBgPic, interactionCardInfos,mMessageType, isLiveBoxShow);
    }

    /**
     * Changes the height on the existing layout params of the background and its container. Either
     * view is skipped if it is null.
     */
    public void setBackgroundImageViewHeight(int height) {
        if(mIvBg != null) {
            mIvBg.getLayoutParams().height = height;
        }
        if(mFlInteractionContainer != null) {
            mFlInteractionContainer.getLayoutParams().height = height;
        }
    }
}
