/*
 * Drives the live player's landscape side menus: it defines a set of integer menu types and a
 * toggle that opens or closes the container for a type with a 200 ms animation. The host supplies
 * the player, narrow and wide containers through ILiveMenuLanView, which must be set first. The
 * host also hears through onMenuAnimShown when an opening finishes. switchLanTransMenu flips the
 * shared mIsShow flag on each call, so calls alternate between opening and closing.
 * onConfigurationChanged resets that flag and the views without animating, while
 * switchLanTransMenuJustAnim replays only the opening of the menu content and leaves the flag and
 * the player untouched.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class LiveMenuLanController {

    public static final int MENU_ANIM_DURATION = 200;
    private ILiveMenuLanView mILiveMenuLanView;

    public static final int MENU_TYPE_SHARE = 257;//`分享
    public static final int MENU_TYPE_CLARIFY = 258;//`澄清
    public static final int MENU_TYPE_DATA = 259;//`数据
    public static final int MENU_TYPE_DATA_H5 = 260;//`数据h5
    public static final int MENU_TYPE_H5 = 261;//`h5
    public static final int MENU_TYPE_LINE = 262;//`信号源
    public static final int MENU_TYPE_BEST_GAOL = 263;//`全场最佳
    public static final int MENU_TYPE_PRIVACY_CHAT = 264;//`私聊
    public static final int MENU_TYPE_GIFT = 265;//`礼物
    public static final int MENU_TYPE_BARRAGE_SETTING = 272;//`弹幕
    public static final int MENU_TYPE_EMOTICON = 273;//`表情
    public static final int MENU_TYPE_NARRATE = 274;//`解说


    /**
     * Returns true for the same nine types as isWideType, so line, clarify and narrate menus open
     * without shrinking the player.
     */
    public static boolean isNeedPlayerAnim(int type) {
        return type == MENU_TYPE_DATA
                || type == MENU_TYPE_DATA_H5
                || type == MENU_TYPE_H5
                || type == MENU_TYPE_BEST_GAOL
                || type == MENU_TYPE_SHARE
                || type == MENU_TYPE_PRIVACY_CHAT
                || type == MENU_TYPE_BARRAGE_SETTING
                || type == MENU_TYPE_GIFT
                || type == MENU_TYPE_EMOTICON
                ;

    }

    /**
     * 是否是宽菜单
     */
    public static boolean isWideType(int type) {
        // Wide types use getMenuWideContainer; every other type, such as the line menu, uses
        // getMenuContainer.
        return type == MENU_TYPE_DATA
                || type == MENU_TYPE_DATA_H5
                || type == MENU_TYPE_H5
                || type == MENU_TYPE_BEST_GAOL
                || type == MENU_TYPE_PRIVACY_CHAT
                || type == MENU_TYPE_BARRAGE_SETTING
                || type == MENU_TYPE_GIFT
                || type == MENU_TYPE_EMOTICON
                || type == MENU_TYPE_SHARE
                ;

    }


    /**
     * True between an opening call and the next closing call; it flips when the animation starts,
     * not when it ends.
     */
    private boolean mIsShow;

    /**
     * Declares the data, click listeners and show and hide hooks a landscape menu host provides,
     * and adds emoticon sending inherited from ISendEmoticonListener.
     */
    public interface ILiveMenuLanCallback extends ISendEmoticonListener {
        List<LiveUrlEntity.LiveRoomLine> getLineList();

        String getCurrentFormat();

        String getCurrentLine();


        MultiItemTypeAdapter.OnItemClickListener getOnClarifyItemClickListener();

        IOnClarifyQuestionClickListener getOnClarifyQuestionClickListener();

        IOnLanLineItemClickListener getOnLineItemClickListener();

        String getCurrentLanguage();

        String getCurrentRoom();

        boolean isSupportHdr();

        LiveTabFragmentAdapter getDataViewPagerAdapter();

        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> getClarifyList();

        void bindExpertRecommendToLanMenu(LiveNarrateMenuLanLayout liveNarrateMenuLanLayout);

        /**
         * 解说点击监听
         */
        IClickNarratorListener getIClickNarratorListener();

        /**
         * 延迟解说点击监听
         */
        IClickDelayedNarratorListener getIClickDelayedNarratorListener();


        LiveUrlEntity getLiveUrlEntity();

        String getVideoUrl();

        void onMenuLanShow();

        void onMenuLanHide();

        ShareEntity getShareEntity();

    }

    public void setILiveMenuLanView(ILiveMenuLanView iLiveMenuLanView) {
        mILiveMenuLanView = iLiveMenuLanView;
    }

    /**
     * Hides both containers without animating, restores the player scale and clears mIsShow, so
     * the next switchLanTransMenu call shows a menu.
     */
    public void onConfigurationChanged(boolean portrait) {
        // Needs setILiveMenuLanView called first. Both containers are hidden regardless of which
        // type was open, so no menu survives the reset.
        if (mILiveMenuLanView.getMenuContainer() != null) {
            mILiveMenuLanView.getMenuContainer().setVisibility(View.GONE);
            mILiveMenuLanView.getMenuWideContainer().setVisibility(View.GONE);
        }
        if (mILiveMenuLanView.getMediaPlayerContainer() != null) {
            mILiveMenuLanView.getMediaPlayerContainer().setScaleX(1.0F);
            mILiveMenuLanView.getMediaPlayerContainer().setScaleY(1.0F);
        }
        mIsShow = false;
    }

    /**
     * Call with the same type to close a menu it opened. The closing branch picks the container,
     * and whether to rescale the player, from this type, not from what was opened.
     */
    public void switchLanTransMenu(int type) {
        if (mILiveMenuLanView == null || mILiveMenuLanView.getMenuContainer() == null || mILiveMenuLanView.getMediaPlayerContainer() == null) {
            return;
        }

        ViewGroup mVgPlayer = mILiveMenuLanView.getMediaPlayerContainer();
        boolean needPlayerAnim = isNeedPlayerAnim(type);
        boolean isWideType = isWideType(type);


        ViewGroup mVgMenu = null;// #需要做动画的区域,也就是最外层的容器
        if (isWideType) {
            mVgMenu = mILiveMenuLanView.getMenuWideContainer();
        } else {
            mVgMenu = mILiveMenuLanView.getMenuContainer();
        }

        // Sizes are read once before animating. A container not laid out yet reports width 0, so
        // its measured size is used instead.
        float playerHeight = mVgPlayer.getHeight();
        int menuWidth = mVgMenu.getWidth() == 0 ? mVgMenu.getMeasuredWidth() : mVgMenu.getWidth();
        int menuHeight = mVgMenu.getHeight() == 0 ? mVgMenu.getMeasuredHeight() : mVgMenu.getHeight();
        // The player's shrink amount is the menu's share of the wider of player and screen. A 600
        // px menu with a 2000 px player on a 2400 px screen gives 600 / 2400 = 0.25, so the player
        // ends at 0.75 scale.
        float scaleVal = (float) menuWidth * 1.0f / Math.max(mVgPlayer.getWidth(), ScreenUtils.getScreenWidth(mVgMenu.getContext()));
        ValueAnimator valueAnimator;
        ViewGroup mVgMenu1 = mVgMenu;
        if (!mIsShow) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(MENU_ANIM_DURATION);
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                float val = (float) valueAnimator1.getAnimatedValue();
                if (needPlayerAnim) {
                    // A left-centre pivot keeps the player's left edge fixed while it shrinks,
                    // freeing the right side for the menu.
                    mVgPlayer.setPivotX(0.0f);
                    mVgPlayer.setPivotY(playerHeight / 2.0f);
                    mVgPlayer.setScaleX(1.0F - scaleVal * val);
                    mVgPlayer.setScaleY(1.0F - scaleVal * val);
                }

                // A right-edge pivot makes the menu grow leftward from the screen edge; only X is
                // scaled, so its height stays constant.
                mVgMenu1.setPivotX(menuWidth);
                mVgMenu1.setPivotY(menuHeight / 2.0f);
                mVgMenu1.setScaleX(val);
            });

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The menu is made visible at the start, so the growing scale is seen from the
                    // first frame.
                    mVgMenu1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mVgMenu1.setVisibility(View.VISIBLE);

                    if (mILiveMenuLanView != null) {
                        mILiveMenuLanView.onMenuAnimShown(type);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Cancelling still reports the menu as shown, so the host is notified for
                    // every opening that starts.
                    if (mILiveMenuLanView != null) {
                        mILiveMenuLanView.onMenuAnimShown(type);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            // The same formula runs from 1 to 0, so the player returns to scale 1.0 as the menu
            // collapses to width 0.
            valueAnimator = ValueAnimator.ofFloat(1f, 0f);
            valueAnimator.setDuration(MENU_ANIM_DURATION);
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                float val = (float) valueAnimator1.getAnimatedValue();
                if (needPlayerAnim) {
                    mVgPlayer.setPivotX(0.0f);
                    mVgPlayer.setPivotY(playerHeight / 2.0f);
                    mVgPlayer.setScaleX(1.0F - val * scaleVal);
                    mVgPlayer.setScaleY(1.0F - val * scaleVal);
                }

                mVgMenu1.setPivotX(menuWidth);
                mVgMenu1.setPivotY(menuHeight / 2.0f);
                mVgMenu1.setScaleX(val);
                Logcat.e("LiveMallActivity", "switchLanTransMenu：" + "scaleVal: " + scaleVal + " act val: " + (1.0F - val * scaleVal));
            });
            ViewGroup finalMVgMenu = mVgMenu1;
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The container is hidden only when the collapse finishes; no callback tells
                    // the host about closing.
                    finalMVgMenu.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }


        valueAnimator.start();
        // The flag flips right after start, so a second call while this animation runs starts the
        // opposite animation at once. That animation sets scales from its own first value, so the
        // views jump to its starting scale.
        mIsShow = !mIsShow;
    }


    /**
     * 只做菜单内容的展开动画，不缩放播放器
     */
    public void switchLanTransMenuJustAnim(int type) {
        if (mILiveMenuLanView == null || mILiveMenuLanView.getMenuContainer() == null || mILiveMenuLanView.getMediaPlayerContainer() == null) {
            return;
        }

        ViewGroup mVgPlayer = mILiveMenuLanView.getMediaPlayerContainer();
        ViewGroup mVgMenu = null;
        boolean isWideType = isWideType(type);
        if (isWideType) {
            mVgMenu = mILiveMenuLanView.getMenuWideContainer();
        } else {
            mVgMenu = mILiveMenuLanView.getMenuContainer();
        }

        // An empty container returns without animating or calling onMenuAnimShown. Otherwise only
        // the last child, the most recently added content, is animated.
        if (mVgMenu.getChildCount() == 0) {
            return;
        }
        View mVgMenuContent = mVgMenu.getChildAt(mVgMenu.getChildCount() - 1);


        int menuWidth = mVgMenuContent.getWidth();
        // This value is computed only for logging; the player is not scaled in this method.
        float scaleVal = (float) menuWidth * 1.0f / Math.max(mVgPlayer.getWidth(), ScreenUtils.getScreenWidth(mVgMenuContent.getContext()));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(MENU_ANIM_DURATION);
        View mVgMenu1 = mVgMenuContent;

        // The content is collapsed before start so it does not show at full width before the first
        // frame.
        mVgMenuContent.setScaleX(0f);

        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float val = (float) valueAnimator1.getAnimatedValue();

            // The content's right edge is the pivot, as in switchLanTransMenu, so the content
            // grows leftward.
            mVgMenu1.setPivotX(menuWidth);
            mVgMenu1.setScaleX(val);
            Logcat.e("LiveMallActivity", "switchLanTransMenu：" + "scaleVal: " + scaleVal);
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mVgMenu1.setVisibility(View.VISIBLE);

                if (mILiveMenuLanView != null) {
                    mILiveMenuLanView.onMenuAnimShown(type);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (mILiveMenuLanView != null) {
                    mILiveMenuLanView.onMenuAnimShown(type);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }


    /**
     * Changes only through switchLanTransMenu and onConfigurationChanged;
     * switchLanTransMenuJustAnim leaves it as is.
     */
    public boolean isShow() {
        return mIsShow;
    }


    /**
     * The host view owns the player and both menu containers. Both switch methods call
     * onMenuAnimShown when an opening ends or is cancelled.
     */
    public interface ILiveMenuLanView {
        ViewGroup getMediaPlayerContainer();

        ViewGroup getMenuContainer();

        ViewGroup getMenuWideContainer();

        void onMenuAnimShown(int type);
    }


}
