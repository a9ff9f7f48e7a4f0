/*
 * Builds a live room's bottom bar: a text-input button, an emoji button and a row of quick-action
 * icons built from server menu items. The chat-open flag set by handleCannotIM decides whether
 * input opens and which items setMenuList keeps, so it needs to be set before the row is built.
 * Each icon loads an animation or icon URL through Glide, and animated WebP results are kept so
 * showMenuAnimation can start them again. Clicks are reported through one IOnItemClickListener
 * with a string action key, an index and a payload.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.LIAnimUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单组件
 */
public class ILRBottomMenuComponent extends FrameLayout implements View.OnClickListener {

    private TextView mBtnInput;
    private ImageView mBtnEmotion;

    private IOnItemClickListener mIOnItemClickListener;

    private LinearLayout mLlBottomMenuContainer;
    /**
     * Chat-open flag; it stays false until handleCannotIM(true), so input is blocked by default.
     */
    private boolean isOpen;
    private boolean isGiftSwitch;

    /**
     * Animated WebP drawables from loaded icons, started by showMenuAnimation and emptied by
     * release.
     */
    private List<WebpDrawable> mWebpDrawables;

    public ILRBottomMenuComponent(Context context) {
        super(context);
        init(context, null);
    }

    public ILRBottomMenuComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ILRBottomMenuComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Turning off clipping here and on the menu row lets children draw outside their own bounds.
     */
    private void init(Context context, AttributeSet attrs) {
        setClipChildren(false);
        setClipToPadding(false);
        inflate(context, R.layout.layout_ilr_bottom_menu, this);
        //底部输入区域
        mBtnInput = findViewById(R.id.btn_ilr_bottom_input);
        findViewById(R.id.fl_ilr_bottom_input).setOnClickListener(this);
        mBtnEmotion = findViewById(R.id.btn_ilr_bottom_emotion);

        //底部快捷菜单
        mLlBottomMenuContainer = findViewById(R.id.ll_ilr_bottom_menu);
        mLlBottomMenuContainer.setClipChildren(false);
        mLlBottomMenuContainer.setClipToPadding(false);
        mBtnEmotion.setOnClickListener(this);

        mWebpDrawables = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        // Without a listener neither button reacts, and the closed-chat toast is not shown either.
        if (mIOnItemClickListener == null) {
            return;
        }
        if (v.getId() == R.id.fl_ilr_bottom_input) {
            // While chat is closed, a tap only shows a toast.
            if(!isOpen){
                ToastUtil.showToast(getContext().getString(R.string.cannot_say));
            }else {
                mIOnItemClickListener.onItemClickListener("click_bottom_input", 0, null);
            }
        } else if (v.getId() == R.id.btn_ilr_bottom_emotion) {
            mIOnItemClickListener.onItemClickListener("click_bottom_emotion", 0, null);
        }
    }

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        this.mIOnItemClickListener = IOnItemClickListener;
    }

    /**
     * Starts each kept WebP drawable; their loop count was set to 1 when they loaded.
     */
    public void showMenuAnimation() {
        if (!mWebpDrawables.isEmpty()) {
            for (WebpDrawable webpDrawable : mWebpDrawables) {
                webpDrawable.start();
            }
            Logcat.e("InteractionLiveRoom", "showMenuAnimation");
        }
        Logcat.e("InteractionLiveRoom", "showMenuAnimation2");
    }

    /**
     * Rebuilds the row from scratch; a null list leaves it empty. Items are filtered in order:
     * types 1, 2 and 3 are dropped when barrage is off or chat is closed, type 3 is also dropped
     * when its URL is empty, and types 1 and 3 are dropped when isGift is true. Example: with chat
     * open, barrage on and isGift true, a type 2 and a type 4 item are kept.
     */
    public void setMenuList(List<MatchChatRoomInfo.PropListDTO> list, boolean beBarrageOpen, boolean isGift) {
        mLlBottomMenuContainer.removeAllViews();
        if (list == null) {
            return;
        }
        // Each icon is 48 dp square, converted to pixels.
        int dimenSize = ScreenUtils.dip2px(getContext(), 48);

        // The emoji button shows only when chat is open and barrage is on.
        if(!isOpen){
            mBtnEmotion.setVisibility(GONE);
        }else {
            mBtnEmotion.setVisibility(beBarrageOpen?VISIBLE:GONE);
        }

        Logcat.e("InteractionLiveRoom", "setMenuList showMenuAnimation2 barrageOpen " + beBarrageOpen);


        int index = 0;
        for (MatchChatRoomInfo.PropListDTO itemMenuBean : list) {
            if(!beBarrageOpen){
                if(itemMenuBean.getType() == 1
                || itemMenuBean.getType() == 3
                        || itemMenuBean.getType() == 2){
                    continue;
                }
            }

            if(itemMenuBean.getType() == 3 && StringUtils.isEmpty(itemMenuBean.getUrl())){
                continue;
            }

            if(!isOpen){
                if(itemMenuBean.getType() == 1
                        || itemMenuBean.getType() == 3
                        || itemMenuBean.getType() == 2) {
                    continue;
                }
            }

            if(isGift){
                if(itemMenuBean.getType() == 1
                        || itemMenuBean.getType() == 3)
                    continue;
            }

            // The animation URL is preferred and the icon URL is the fallback, but an item without
            // an icon URL is skipped even when it has an animation.
            String imgAnimationUrl = itemMenuBean.getAnimation();

            if (StringUtils.isEmpty(imgAnimationUrl)) {
                //避免动画地址为空，显示资源图片
                imgAnimationUrl = itemMenuBean.getIcon();
            }
            if (StringUtils.isEmpty(imgAnimationUrl)||StringUtils.isEmpty(itemMenuBean.getIcon())) {
                continue;
            }

            ImageView iv = new ImageView(getContext());
            final String imgUrl = itemMenuBean.getIcon();

            iv.setLayoutParams(new LinearLayout.LayoutParams(dimenSize, dimenSize));
            iv.setTag(R.id.ilr_bottom_menu, itemMenuBean);

            mLlBottomMenuContainer.addView(iv);
            // The default icon shows until Glide delivers a result.
            iv.setImageResource(R.mipmap.ic_ilr_bottom_menu_def_icon);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (GlideImageUtils.isContextValid(getContext())) {
                //加载图片
                final String finalIconUrl = imgAnimationUrl;
                // With the disk cache off and a URL-keyed signature, each call to setMenuList
                // fetches the image again instead of reading it from disk.
                Glide.with(getContext())
                        .load(imgAnimationUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .signature(new ObjectKey(imgAnimationUrl))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (resource instanceof WebpDrawable) {
                                    WebpDrawable webpDrawable = (WebpDrawable) resource;
                                    // Plays once; showMenuAnimation can start it again later.
                                    webpDrawable.setLoopCount(1);
                                    iv.setImageDrawable(webpDrawable);
                                    mWebpDrawables.add(webpDrawable);
                                    Logcat.e("InteractionLiveRoom", "setMenuList showMenuAnimation2 has anim drawable url " + finalIconUrl);
                                } else {
                                    iv.setImageDrawable(resource);
                                    Logcat.e("InteractionLiveRoom", "setMenuList showMenuAnimation2 no anim drawable url " + finalIconUrl);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // Falls back to the static icon URL, with the default icon as both
                                // placeholder and error image.
                                super.onLoadFailed(errorDrawable);
                                Logcat.e("InteractionLiveRoom", "setMenuList showMenuAnimation2 error drawable url " + finalIconUrl);
                                if (GlideImageUtils.isContextValid(getContext())) {
                                    Glide.with(getContext())
                                            .load(imgUrl)
                                            .placeholder(R.mipmap.ic_ilr_bottom_menu_def_icon)
                                            .error(R.mipmap.ic_ilr_bottom_menu_def_icon)
                                            .into(iv);
                                }
                            }
                        });
            }

            // index counts only items that got an icon, so itemIndex is the icon's position in the
            // row, not in list.
            final int itemIndex = index;
            // Every tap runs the praise animation; types outside 1 to 4 animate but report
            // nothing. Type 4 passes the ImageView as payload instead of the item.
            iv.setOnClickListener(view -> {
                LIAnimUtil.praiseAnim(view);
                if (mIOnItemClickListener != null) {
                    if (itemMenuBean.getType() == 1) {
                        //快捷赠送
                        mIOnItemClickListener.onItemClickListener("click_bottom_quick_reward", itemIndex, itemMenuBean);
                    } else if (itemMenuBean.getType() == 2) {
                        //购物车
                        mIOnItemClickListener.onItemClickListener("click_bottom_cart", itemIndex, itemMenuBean);
                    } else if (itemMenuBean.getType() == 4) {
                        //点赞喜欢
                        mIOnItemClickListener.onItemClickListener("click_bottom_praise", itemIndex, iv);
                    } else if(itemMenuBean.getType() == 3){
                        //弹窗赠送
                        mIOnItemClickListener.onItemClickListener("click_bottom_reward", itemIndex, itemMenuBean);
                    }
                }
            });

            index++;
        }
    }

    /**
     * Only forgets the kept drawables, so showMenuAnimation does nothing until setMenuList loads
     * new animated icons.
     */
    public void release(){
        mWebpDrawables.clear();
    }

    /**
     * Updates the flag and the input and emoji views at once, but the menu row is only filtered
     * again when setMenuList runs. Opening chat makes the emoji button visible even when barrage
     * is off, until setMenuList applies beBarrageOpen again.
     */
    public void handleCannotIM(boolean isOpen){
        this.isOpen = isOpen;
        if(!isOpen){
            if(mBtnInput != null){
                mBtnInput.setText(getContext().getString(R.string.cannot_say));
            }
            if(mBtnEmotion != null){
                mBtnEmotion.setVisibility(GONE);
            }
        }else {
            if(mBtnInput != null){
                mBtnInput.setText(getContext().getString(R.string.say_something));
            }
            if(mBtnEmotion != null){
                mBtnEmotion.setVisibility(VISIBLE);
            }
        }
    }
}
