/*
 * Animates a side menu in and out. The menu container scales horizontally from its right edge,
 * while the player container and any extra views from the host shrink toward their left edge by
 * the share of the width the menu takes. The host must call setIVarietySlidingMenuLanView first,
 * and the views are fetched again from that interface on every switch. mIsShow decides the
 * direction and is flipped after both animators start, so each switch reverses the previous one.
 * The menu type only reaches isNeedPlayerAnim, which returns true for every type.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ixsatro.business.series.repository.TYVideoPlayListRepository;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveBarrageSettingLayout;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class VarietySlidingMenuController {

    // 弹出菜单的类型
    public final static int MENU_TYPE_SHARE              = 10001;
    public final static int MENU_TYPE_BARRAGE_SETTING    = 10002;
    public final static int MENU_TYPE_ALBUM              = 10003;
    public final static int MENU_TYPE_H5                 = 10004;
    public final static int MENU_TYPE_VOTE               = 10005;


    public final static int MENU_ANIM_DURATION = 200;


    /**
     * Host-side provider of what menu content needs: the activity, share data, barrage setting
     * listener, album list, H5 jump callback, current video id and item click listener.
     */
    public interface IVarietySlidingMenuCallback {

        Activity getActivity();

        // 视频分享
        ShareEntity getShareEntity();

        // 视频弹幕
        LiveBarrageSettingLayout.IBarrageSettingListener getIBarrageSettingListener();

        // 当前专辑集数
        TYVideoPlayListRepository getSerialsAlbumList();

        // 跳转H5
        IJumpToFilterH5Callback getIJumpToFilterH5Callback();

        // 当前播放的视频ID
        String getCurrentVideoId();


        IOnItemClickListener getOnItemClickListener();

    }

    /**
     * Host views the animation acts on. switchSlidingMenu does nothing unless both containers are
     * non-null, while getOtherAnimatedViews may return null or an empty list.
     */
    public interface IVarietySlidingMenuLanView {

        FragmentManager getFragmentManager();

        // 菜单的容器
        ViewGroup getMenuContainer();

        ViewGroup getMediaPlayerContainer();

        List<View> getOtherAnimatedViews();
    }

    /**
     * Null until setIVarietySlidingMenuLanView is called; while it is null, switchSlidingMenu
     * returns with no effect.
     */
    private IVarietySlidingMenuLanView mIVarietySlidingMenuLanView;

    /**
     * Target state of the menu. It flips when a switch starts, not when the animation ends, so
     * isShow already reports the new state during the 200 ms animation.
     */
    private boolean mIsShow;
    public VarietySlidingMenuController() {

    }

    public void setIVarietySlidingMenuLanView(IVarietySlidingMenuLanView iVarietySlidingMenuLanView) {
        mIVarietySlidingMenuLanView = iVarietySlidingMenuLanView;
    }

    /**
     * Hides the menu container at once, whatever isLan is. It starts no animation and does not
     * touch mIsShow or any scale.
     */
    public void onConfigurationChanged(boolean isLan) {
        if (mIVarietySlidingMenuLanView.getMenuContainer() != null) {
            mIVarietySlidingMenuLanView.getMenuContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the menu if mIsShow is false and hides it otherwise. If the view or either container
     * is missing, it returns early and mIsShow stays unchanged.
     */
    public void switchSlidingMenu(int type) {
        if (mIVarietySlidingMenuLanView == null
                || mIVarietySlidingMenuLanView.getMenuContainer() == null
                    || mIVarietySlidingMenuLanView.getMediaPlayerContainer() == null) {
            return;
        }

        // 播放器容器
        ViewGroup mediaPlayContainer = mIVarietySlidingMenuLanView.getMediaPlayerContainer();
        // 是否触发视频播放区域
        boolean needPlayerAnim = isNeedPlayerAnim(type);
        ViewGroup menuContainer = mIVarietySlidingMenuLanView.getMenuContainer();

        List<View> otherAnimatedViews = mIVarietySlidingMenuLanView.getOtherAnimatedViews();

        // Player height, used only for the vertical pivot so the player shrinks about its vertical
        // centre.
        float targetHeight = mediaPlayContainer.getHeight();

        int targetWidth = menuContainer.getWidth();
        int targetHeight1 = menuContainer.getHeight();
        // Share of the width the menu takes. With a 600 px menu, an 1800 px player and a 2000 px
        // screen, the divisor is max(1800, 2000) = 2000, so targetScaleX = 0.3 and the player ends
        // at scale 0.7.
        float targetScaleX = (targetWidth * 1F) / (Math.max(mediaPlayContainer.getWidth(), ScreenUtils.getScreenWidth(menuContainer.getContext())));
        // Both animators read mIsShow when they are created, so they must start before the flip
        // below.
        doWidthAnimator(mediaPlayContainer, menuContainer, targetWidth, targetHeight1, targetHeight, targetScaleX, needPlayerAnim);
        doWidthOtherAnimator(otherAnimatedViews, targetScaleX);
        // Flips the state the next call will reverse. A call that returned early above does not
        // reach this line.
        mIsShow = !mIsShow;
    }

    /**
     * Starts one 200 ms animator whose value runs from 0 to 1 to show or from 1 to 0 to hide. Each
     * frame sets the menu's scaleX to that value and, when needPlayerAnim is set, sets both player
     * scales to 1 minus value times targetScaleX. All sizes are captured when the method is
     * called, not read again per frame.
     */
    private void doWidthAnimator(ViewGroup mVgMediaPlayer, ViewGroup mVgMenu, float targetWidth, float targetHeight1, float targetHeight,
                                 float targetScaleX, boolean needPlayerAnim) {
        if (mVgMediaPlayer == null || mVgMenu == null) return;
        ValueAnimator valueAnimator;
        if (!mIsShow) {
            valueAnimator = ValueAnimator.ofFloat(0F, 1F);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                float width = (float) valueAnimator1.getAnimatedValue();
                if (needPlayerAnim) {
                    // Pivot at the left edge and vertical centre keeps the player pinned to the
                    // left as it shrinks, which frees space on the right for the menu.
                    mVgMediaPlayer.setPivotX(0);
                    mVgMediaPlayer.setPivotY(targetHeight / 2);
                    float value = 1F - width * targetScaleX;
                    mVgMediaPlayer.setScaleX(value);
                    mVgMediaPlayer.setScaleY(value);
                }
                // Pivot at the menu's right edge makes it grow leftwards from the screen edge as
                // scaleX rises from 0 to 1.
                mVgMenu.setPivotX(targetWidth);
                mVgMenu.setPivotY(targetHeight1 / 2);
                mVgMenu.setScaleX(width);
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible at the start so the growth shows from the first frame.
                    mVgMenu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mVgMenu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // Hide branch: the player is back at scale 1 when the value reaches 0.
            valueAnimator = ValueAnimator.ofFloat(1F, 0F);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                float width = (float) valueAnimator1.getAnimatedValue();
                if (needPlayerAnim) {
                    mVgMediaPlayer.setPivotX(0);
                    mVgMediaPlayer.setPivotY(targetHeight / 2);
                    float value = 1F - width * targetScaleX;
                    mVgMediaPlayer.setScaleX(value);
                    mVgMediaPlayer.setScaleY(value);
                }
                mVgMenu.setPivotX(targetWidth);
                mVgMenu.setPivotY(targetHeight1 / 2);
                mVgMenu.setScaleX(width);
                // Logs the scale factor and the player scale on every frame.
                Logcat.e("LiveMallActivity", "switchLanTransMenu：scaleVal: " + targetScaleX + " act val: " + (1F - width * targetScaleX));

            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The menu is hidden only after the collapse finishes, and its scaleX is left
                    // at 0.
                    mVgMenu.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        valueAnimator.start();
    }

    // 对上层提供的其他视图做同步缩放动画
    private void doWidthOtherAnimator(List<View> list, float targetScaleX) {
        // A null or empty list animates nothing, yet switchSlidingMenu still flips mIsShow.
        if (CommonUtils.isListEmpty(list)) return;
        ValueAnimator valueAnimator;
        if (!mIsShow) {
            valueAnimator = ValueAnimator.ofFloat(0F, 1F);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                float width = (float) valueAnimator1.getAnimatedValue();
                for (View view : list) {
                    if (view == null) {
                        continue;
                    }

                    view.setPivotX(0);
                    // Each view pivots on its own height, read on every frame, unlike the player,
                    // whose height was captured once.
                    view.setPivotY(view.getHeight() / 2F);
                    // Same formula as the player, so these views shrink in step with it; with
                    // targetScaleX 0.3 they end at scale 0.7.
                    float value = 1F - width * targetScaleX;
                    view.setScaleX(value);
                    view.setScaleY(value);
                }
            });
        } else {
            valueAnimator = ValueAnimator.ofFloat(1F, 0F);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(valueAnimator2 -> {
                float width = (float) valueAnimator2.getAnimatedValue();
                for (View view : list) {
                    if (view == null) {
                        continue;
                    }

                    view.setPivotX(0);
                    view.setPivotY(view.getHeight() / 2F);
                    float value = 1F - width * targetScaleX;
                    view.setScaleX(value);
                    view.setScaleY(value);
                }
            });
        }
        valueAnimator.start();
    }



    public boolean isShow() {
        return mIsShow;
    }

    /**
     * Returns true for every type, so the player always shrinks along with the menu.
     */
    public static boolean isNeedPlayerAnim(int type) {
        return true;
    }
}
