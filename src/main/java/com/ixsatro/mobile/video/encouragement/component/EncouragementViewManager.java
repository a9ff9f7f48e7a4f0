/*
 * Inflates the encouragement panel layout into a given root and exposes its child views as public
 * fields for callers to drive. On top of that it does three jobs: toggling the vibration icon,
 * scaling every size from a 750-unit-wide design to the real width, and running a victory
 * animation. The constructor must run first, because it finds every view and turns vibration on.
 * refreshUI should be called after each width change. playVictoryAnimation reads the root's
 * current size and window position, so the views must already be laid out. resetVictoryAnimation
 * restores every property that animation changes, so it should run before the animation plays
 * again.
 */
package com.ixsatro.mobile.video.encouragement.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.widget.PlusOneAnimationView;

import java.util.ArrayList;
import java.util.List;

/**
 * title : 加油
 * tag   : 加油面板View组装类
 *
 */
public class EncouragementViewManager {

    /**
     * The victory animation takes its scale from this root's width and its target frame from the
     * root's window position and height.
     */
    private final ViewGroup mRootView;

    /**
     * *****************************************************0. 全局控件
     */
    public FrameLayout mFlTopContainer;   //   顶部图层（用于控制拉伸展示图片，以达到显示不同高度比例的背景图层）


    /**
     * *****************************************************1. 上部分
     */
    public SimpleDraweeView mIvTopBg;       // 背景yes已适配
    public TextView mTvCountDown;           // 倒计时文案yes已适配
    public ImageView mBtnClose;             // 右上角关闭按钮yes已适配
    public ImageView mBtnVibration;         // 右上角振动按钮yes已适配


    /**
     * *****************************************************2. 下部分
     */
    public FrameLayout mFlBottomContainer;  // 底部图层（用于控制拉伸展示图片，以达到显示不同高度比例的背景图层）
    public SimpleDraweeView mIvBottomBg;    // 背景 已适配
    public TextView mTvLeftHotVal;          // 左侧主题热度值yes已适配
    public TextView mTvRightHotVal;         // 右侧主题热度值yes已适配


    /**
     * *****************************************************3. 中间可供点击/鸣声动画的区域
     */
    public FrameLayout mFlAnimContainer;    // 中间区域图层容器yes已适配
    public LottieAnimationView mLavAnim;    // 鸣声效果图层
    public LottieAnimationView mLavVictoryAnim;    // 胜利效果图层
    public PlusOneAnimationView mPlusOneAnimView;    // +1效果
    public ViewGroup mLlLeftTeamContainer;  // 包裹左侧战队选择图标容器yes已适配
    public ViewGroup mLlRightTeamContainer; // 包裹右侧战队选择图标容器yes已适配
    public TextView mTvDrumCountDown;       // 倒计时剩余秒数yes已适配
    public View mVDrumCountDownBg;          // 鸣鼓之前显示的倒计时背景yes已适配
    public TextView mTvHint;                // 加油点击提示文案yes已适配
    public TextView mBtnLeftSelectedTeam;   // 左侧按钮，点我选择[XXX]战队yes已适配
    public TextView mBtnRightSelectedTeam;  // 右侧按钮，点我选择[XXX]战队yes已适配
    public SimpleDraweeView mIvLeftTeamIcon;    // 左侧图标
    public SimpleDraweeView mIvRightTeamIcon;   // 右侧图标


    /**
     * *****************************************************其他字段
     */
    public boolean mIsVibrationOn = false;                 // 是否开启了震动


    /********************************************************************************************************
     ****************************************************************************************************
     ********************************************************************************************************
     */

    public EncouragementViewManager(ViewGroup rootView) {
        mRootView = rootView;
        initView(rootView);
    }

    private void initView(ViewGroup v) {
        // With a non-null parent, inflate attaches the layout to the root, so the lookups below
        // search inside it.
        LayoutInflater.from(v.getContext()).inflate(R.layout.layout_encouragement, v);

        // 0. 全局控件
        mFlTopContainer = v.findViewById(R.id.fl_encouragement_top_container);


        // 1. 上部分
        mIvTopBg = v.findViewById(R.id.iv_encouragement_top_bg);
        mTvCountDown = v.findViewById(R.id.tv_encouragement_countdown);
        mBtnClose = v.findViewById(R.id.btn_encouragement_close);
        mBtnVibration = v.findViewById(R.id.btn_encouragement_vibration);

        // 2. 下部分
        mFlBottomContainer = v.findViewById(R.id.fl_encouragement_bottom_container);
        mIvBottomBg = v.findViewById(R.id.iv_encouragement_bottom_bg);
        mTvLeftHotVal = v.findViewById(R.id.tv_encouragement_left_hot_val);
        mTvRightHotVal = v.findViewById(R.id.tv_encouragement_right_hot_val);

        // 3. 中间可供点击/鸣声动画的区域
        mFlAnimContainer = v.findViewById(R.id.fl_encouragement_anim_container);
        mLavAnim = v.findViewById(R.id.lav_encouragement_anim);
        mLavVictoryAnim = v.findViewById(R.id.lav_encouragement_victory_anim);
        mPlusOneAnimView = v.findViewById(R.id.ponv_encouragement_plus_one);
        mTvDrumCountDown = v.findViewById(R.id.tv_encouragement_drum_count_down);
        mVDrumCountDownBg = v.findViewById(R.id.v_drum_count_down_bg);
        mTvHint = v.findViewById(R.id.tv_encouragement_hint);
        mLlLeftTeamContainer = v.findViewById(R.id.ll_encouragement_left_team_container);
        mLlRightTeamContainer = v.findViewById(R.id.ll_encouragement_right_team_container);
        mBtnLeftSelectedTeam = v.findViewById(R.id.btn_encouragement_left_selected_team);
        mBtnRightSelectedTeam = v.findViewById(R.id.btn_encouragement_right_selected_team);
        mIvLeftTeamIcon = v.findViewById(R.id.iv_encouragement_left_team_icon);
        mIvRightTeamIcon = v.findViewById(R.id.iv_encouragement_right_team_icon);

        // Flips the initial false to true, so vibration starts on with the matching icon. It has
        // to run after mBtnVibration has been found.
        switchVibration();
    }

    /**
     * 切换震动状态
     */
    public void switchVibration() {
        // Each call flips the flag and swaps the icon to match. In this class the flag is only
        // state and nothing here makes the device vibrate.
        mIsVibrationOn = !mIsVibrationOn;
        mBtnVibration.setImageResource(mIsVibrationOn
                ? R.mipmap.ic_encouragement_vibration_on : R.mipmap.ic_encouragement_vibration_off);
    }

    /**
     * 布局适配，所有像素值将由设计稿（宽750）计算所得，故需要动态适配
     *
     * @param viewWidth
     */
    public void refreshUI(int viewWidth) {
        // Every size below is a design value in 750-wide units, multiplied by this ratio and
        // truncated by the int casts. For a 1080 px view the ratio is 1.44, so rightMargin 21
        // becomes 30.24 and then 30 px, and topContainerHeight 200 becomes 288 px. A zero width
        // gives zero for every size.
        float wr = viewWidth / 750f;

        // 0 上部分
        float topMargin = wr * 82;
        float rightMargin = wr * 21;
        float topCommonBtnSize = wr * 52;
        float countDownLeftMargin = wr * 34;
        float countDownWidth = wr * 284;
        float countDownHeight = wr * 57;
        float countDownSize = wr * 28;
        float topContainerHeight = wr * 200;
        float bottomContainerHeight = wr * 333;
        float bottomBgContainerHeight = wr * 463;
        float hotValMargin = wr * 34;
        float hotValTopMargin = wr * 45;
        float hotValSize = wr * 60;
        float teamContainerSize = wr * 154;
        float teamIconSize = wr * 80;
        float teamContainerBottomMargin = wr * 47;
        float teamBtnHeight = wr * 56;
        float teamBtnSize = wr * 28;
        float animContainerHeight = wr * 276;
        float drumCountDownBottomMargin = wr * 90;
        float drumCountDownBgWidth = wr * 314;
        float drumCountDownBgHeight = wr * 128;
        float drumCountDownBgBottomMargin = wr * 70;
        float hintTextSize = wr * 26;
        float victoryAnimHeight = wr * 390;

        // 0. 顶部图层尺寸，需要有一部分内容超出遮罩层，故这里需要控制一下大小
        ViewGroup.LayoutParams topContainerLp = mFlTopContainer.getLayoutParams();
        topContainerLp.width = viewWidth;
        topContainerLp.height = (int) topContainerHeight;
        mFlTopContainer.setLayoutParams(topContainerLp);

        // 1. 关闭按钮
        if (mBtnClose.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // Reached only when the parent supplies FrameLayout params. For any other params type
            // the view keeps its XML size and margins. Each guarded block below works the same
            // way.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBtnClose.getLayoutParams();
            // Close and vibration buttons share one 52-unit square size and one right margin. Only
            // the vibration button also gets the 82-unit top margin.
            lp.width = lp.height = (int) topCommonBtnSize;
            lp.rightMargin = (int) rightMargin;
            mBtnClose.setLayoutParams(lp);
        }

        // 2. 震动按钮
        if (mBtnVibration.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBtnVibration.getLayoutParams();
            lp.width = lp.height = (int) topCommonBtnSize;
            lp.topMargin = (int) topMargin;
            lp.rightMargin = (int) rightMargin;
            mBtnVibration.setLayoutParams(lp);
        }

        // 3. 顶部倒计时
        if (mTvCountDown.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvCountDown.getLayoutParams();
            lp.width = (int) countDownWidth;
            lp.height = (int) countDownHeight;
            lp.leftMargin = (int) countDownLeftMargin;
            mTvCountDown.setLayoutParams(lp);
        }
        // COMPLEX_UNIT_PX is needed because the scaled value is already in pixels. The default sp
        // unit would scale it a second time by the font scale.
        mTvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownSize);

        // 4. 底部图层尺寸，需要有一部分内容超出遮罩层，故这里需要控制一下大小
        ViewGroup.LayoutParams bottomContainerLp = mFlBottomContainer.getLayoutParams();
        // Both top and bottom containers take the full view width, and only their heights follow
        // the design ratio.
        bottomContainerLp.width = viewWidth;
        bottomContainerLp.height = (int) bottomContainerHeight;
        mFlBottomContainer.setLayoutParams(bottomContainerLp);

        // 4.1 底部背景图层尺寸
        ViewGroup.LayoutParams bottomBgContainerLp = mIvBottomBg.getLayoutParams();
        bottomBgContainerLp.width = viewWidth;
        // The background gets 463 units of height while its container gets 333. With the 1.44
        // ratio that is a 666 px image inside a 479 px container.
        bottomBgContainerLp.height = (int) bottomBgContainerHeight;
        mIvBottomBg.setLayoutParams(bottomBgContainerLp);

        // 5. 左侧主题热度值
        if (mTvLeftHotVal.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvLeftHotVal.getLayoutParams();
            lp.leftMargin = (int) hotValMargin;
            lp.topMargin = (int) hotValTopMargin;
            mTvLeftHotVal.setLayoutParams(lp);
        }
        mTvLeftHotVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, hotValSize);

        // 6. 右侧主题热度值
        if (mTvRightHotVal.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvRightHotVal.getLayoutParams();
            // Mirrors the left value: the same 34-unit margin, measured from the right edge.
            lp.rightMargin = (int) hotValMargin;
            lp.topMargin = (int) hotValTopMargin;
            mTvRightHotVal.setLayoutParams(lp);
        }
        mTvRightHotVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, hotValSize);

        // 7. 左侧图标
        if (mLlLeftTeamContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLlLeftTeamContainer.getLayoutParams();
            // The team container is a 154-unit square holding an 80-unit icon. On 1080 px that is
            // 221 px around 115 px.
            lp.width = lp.height = (int) teamContainerSize;
            lp.bottomMargin = (int) teamContainerBottomMargin;
            mLlLeftTeamContainer.setLayoutParams(lp);
        }
        // 7.1
        if (mIvLeftTeamIcon.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIvLeftTeamIcon.getLayoutParams();
            lp.width = lp.height = (int) teamIconSize;
            mIvLeftTeamIcon.setLayoutParams(lp);
        }
        mBtnLeftSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamBtnSize);
        {
            // No type check is needed here, because only the height changes and every LayoutParams
            // has one.
            ViewGroup.LayoutParams lp = mBtnLeftSelectedTeam.getLayoutParams();
            lp.height = (int) teamBtnHeight;
            mBtnLeftSelectedTeam.setLayoutParams(lp);
        }

        // 8. 右侧图标
        if (mLlRightTeamContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLlRightTeamContainer.getLayoutParams();
            lp.width = lp.height = (int) teamContainerSize;
            lp.bottomMargin = (int) teamContainerBottomMargin;
            mLlRightTeamContainer.setLayoutParams(lp);
        }
        // 8.1
        if (mIvRightTeamIcon.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIvRightTeamIcon.getLayoutParams();
            lp.width = lp.height = (int) teamIconSize;
            mIvRightTeamIcon.setLayoutParams(lp);
        }
        mBtnRightSelectedTeam.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamBtnSize);
        {
            ViewGroup.LayoutParams lp = mBtnRightSelectedTeam.getLayoutParams();
            lp.height = (int) teamBtnHeight;
            mBtnRightSelectedTeam.setLayoutParams(lp);
        }

        // 9. 鸣声图层
        if (mFlAnimContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFlAnimContainer.getLayoutParams();
            // Width stays WRAP_CONTENT, so only the height, 276 units, follows the ratio.
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = (int) animContainerHeight;
            mFlAnimContainer.setLayoutParams(lp);
        }

        // 10. 倒计时剩余时间
        if (mTvDrumCountDown.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTvDrumCountDown.getLayoutParams();
            lp.bottomMargin = (int) drumCountDownBottomMargin;
            mTvDrumCountDown.setLayoutParams(lp);
        }

        // 11. 倒计时剩余时间背景
        if (mVDrumCountDownBg.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVDrumCountDownBg.getLayoutParams();
            lp.width = (int) drumCountDownBgWidth;
            lp.height = (int) drumCountDownBgHeight;
            lp.bottomMargin = (int) drumCountDownBgBottomMargin;
            mVDrumCountDownBg.setLayoutParams(lp);
        }

        // 12. 胜利动画
        if (mLavVictoryAnim.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            // This view is resized only when its parent gives RelativeLayout params. Every other
            // guarded view expects FrameLayout params.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLavVictoryAnim.getLayoutParams();
            lp.height = (int) victoryAnimHeight;
            mLavVictoryAnim.setLayoutParams(lp);
        }

        // 13. 提示文案
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        {
            ViewGroup.LayoutParams lp = mTvHint.getLayoutParams();
            // The hint's height reuses hotValSize (60 units) instead of a value of its own.
            lp.height = (int) hotValSize;
            mTvHint.setLayoutParams(lp);
        }
    }

    /**
     * 修改鸣鼓时的剩余秒数文案大小
     *
     * @param level 0-大；1-中；2-小
     */
    public void changeDrumCountDownTextSize(int level) {
        // Level 0 picks 40 and level 1 picks 34. Any other value, including 2, falls back to 30.
        // setTextSize without a unit takes sp, unlike the pixel sizes set in refreshUI, so these
        // sizes do not follow the design ratio.
        float size = 30;
        if (level == 0) {
            size = 40;
        } else if (level == 1) {
            size = 34;
        }
        mTvDrumCountDown.setTextSize(size);
    }

    /**
     * 胜利动画
     *
     * @param isLeftSelected
     * @param task
     */
    public void playVictoryAnimation(boolean isLeftSelected, Runnable task) {
        // 1.1 获取到胜利的图标
        SimpleDraweeView targetIcon = isLeftSelected ? mIvLeftTeamIcon : mIvRightTeamIcon;
        // 1.2 获取到失败的图标所在容器
        ViewGroup loseTeamContainer = isLeftSelected ? mLlRightTeamContainer : mLlLeftTeamContainer;
        TextView loseBtn = isLeftSelected ? mBtnLeftSelectedTeam : mBtnRightSelectedTeam;

        // The same 750-unit ratio as refreshUI, read from the root's width at call time.
        float scale = mRootView.getWidth() / 750f;
        // Extra offsets added to the target point. Both are 0, so the icon's centre lands exactly
        // on the computed spot.
        float outVictoryAnimTransDistanceX = 0;
        float outVictoryAnimTransDistanceY = 0;
        // Final on-screen size of the icon: 200 design units, which is 288 px on a 1080 px root.
        float outVictoryAnimFinalSize = 200 * scale;

        // 2. 开始位移动画，将胜利的图标从原位置移动到输出胜利动画的位置
        // 2.1 获取根视图控件在窗口中的局部坐标值起点（即根控件视图左上角坐标）
        int[] locationIv = new int[2];
        int[] locationRoot = new int[2];
        // Both points are in window coordinates, so their difference is a distance in one shared
        // frame, however deeply the views are nested.
        targetIcon.getLocationInWindow(locationIv);
        mRootView.getLocationInWindow(locationRoot);

        // 2.2 要将胜利方头像位移到中央，x轴的目标位置=根视图中心点x坐标值
        float dstPositionX = locationRoot[0] + mRootView.getWidth() / 2f + outVictoryAnimTransDistanceX;
        // 2.3 要将胜利方头像位移到底部中央，y轴的目标位置=根视图底部-底部边距-特效目标大小的1/2
        float dstPositionY = locationRoot[1] + mRootView.getHeight() - 64 * scale - outVictoryAnimFinalSize / 2 + outVictoryAnimTransDistanceY;

        // 2.4 获取图标当前中心点位置
        float curPositionX = locationIv[0] + targetIcon.getWidth() / 2f;
        // The translation needed is dst minus cur. On a 1080 px root, the target centre sits 92.16
        // px (64 units) plus 144 px (half of 288) above the root's bottom, about 236 px. The
        // scaled icon's lower edge therefore ends 92 px above that bottom.
        float curPositionY = locationIv[1] + targetIcon.getHeight() / 2f;

        // 2.5 需要缩放到目标大小
        float scaleRate = outVictoryAnimFinalSize / targetIcon.getWidth();

        /**
         * 2.6 开启平移、缩放动画
         */
        AnimatorSet animatorSet = new AnimatorSet();
        // With a single value, ofFloat animates from the current property value to this absolute
        // target. cur was measured with any existing translation included, so the targets are
        // right only when the icon starts untranslated, which resetVictoryAnimation restores.
        // scaleRate divides 288 px by the laid-out width, for example 288/115 ≈ 2.5. Scaling
        // pivots on the view centre by default, so the centre stays where the translation puts it.
        // A width of 0 before layout makes the rate infinite.
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(targetIcon, "translationX", dstPositionX - curPositionX);
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(targetIcon, "translationY", dstPositionY - curPositionY);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(targetIcon, "scaleX", scaleRate);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(targetIcon, "scaleY", scaleRate);

        // 添加渐隐效果
        List<Animator> animators = new ArrayList<>();
        // Fades the hot values, the hint, the centre area, the other team's container and one
        // selection button, so only the moving icon stays in view.
        animators.add(ObjectAnimator.ofFloat(mTvLeftHotVal, "alpha", 0));
        animators.add(ObjectAnimator.ofFloat(mTvRightHotVal, "alpha", 0));
        animators.add(ObjectAnimator.ofFloat(mTvHint, "alpha", 0));
        animators.add(ObjectAnimator.ofFloat(mFlAnimContainer, "alpha", 0));
        animators.add(ObjectAnimator.ofFloat(loseTeamContainer, "alpha", 0));
        animators.add(ObjectAnimator.ofFloat(loseBtn, "alpha", 0));

        // 四个动画同时执行
        animatorSet.playTogether(animatorTransX, animatorTransY, animatorScaleX, animatorScaleY);
        // Neither call sets an order, so all ten animators start together when the set starts. The
        // 500 ms duration and the interpolator set on the set apply to every child.
        animatorSet.playTogether(animators);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so the task runs whether the animation
                // finishes or is cancelled. A null task is skipped.
                if (task != null) {
                    task.run();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * 将被播放过胜利动画的控件重置
     */
    public void resetVictoryAnimation() {
        // Both sides are restored because either one may have been faded or moved, depending on
        // which side won.
        mTvLeftHotVal.setAlpha(1f);
        mTvRightHotVal.setAlpha(1f);
        mTvHint.setAlpha(1f);
        mFlAnimContainer.setAlpha(1f);
        mLlLeftTeamContainer.setAlpha(1f);
        mLlRightTeamContainer.setAlpha(1f);
        mBtnLeftSelectedTeam.setAlpha(1f);
        mBtnRightSelectedTeam.setAlpha(1f);
        mIvLeftTeamIcon.setTranslationX(0f);
        mIvLeftTeamIcon.setTranslationY(0f);
        mIvLeftTeamIcon.setScaleX(1f);
        mIvLeftTeamIcon.setScaleY(1f);
        mIvRightTeamIcon.setTranslationX(0f);
        mIvRightTeamIcon.setTranslationY(0f);
        mIvRightTeamIcon.setScaleX(1f);
        mIvRightTeamIcon.setScaleY(1f);
        // Stops any playing victory Lottie and drops its listeners so old callbacks cannot fire
        // later. It is then hidden with full alpha for its next showing.
        mLavVictoryAnim.cancelAnimation();
        mLavVictoryAnim.removeAllAnimatorListeners();
        mLavVictoryAnim.setVisibility(View.GONE);
        mLavVictoryAnim.setAlpha(1f);
    }

}
