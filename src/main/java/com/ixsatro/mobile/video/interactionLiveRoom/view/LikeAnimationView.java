/*
 * Tells single taps from double taps on each touch-down. On a quick repeat press it spawns an icon
 * at the touch point and animates it away. dispatchTouchEvent times each ACTION_DOWN against the
 * previous one. A press within INTERVAL counts as a double tap: it plays the animation, cancels
 * any pending mSingleClickTask and calls onDoubleClick. A slower press posts mSingleClickTask,
 * which calls onSingleClick after the same delay, so a quick second press turns a pending single
 * tap into a double tap. The down event is consumed only while a listener is set.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.interactionLiveRoom.util.AnimatorUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.Random;

/**
 * 点赞动画View
 */
public class LikeAnimationView extends RelativeLayout {

    private OnLikeClickListener mOnLikeClickListener;
    private final float[] mRandomArc = new float[]{-25, -15, 0, 15, 25, 15, 0, -15, -20};
    private final long INTERVAL = 400;
    private final long SINGLE_CLICK_DELAY = INTERVAL;
    /**
     * Holds the time of the previous ACTION_DOWN. Because it starts at 0, the first press has a
     * huge interval and always takes the single-tap path.
     */
    private long mLastClickTime = 0;
    private boolean singleClickPending = false;
    private boolean mEnableClick = true;
    /**
     * The spawned icon is picked at random from this pool, and setIcons replaces it.
     * getRandomDrawable calls nextInt(mIcons.length), which throws on an empty array.
     */
    private Drawable[] mIcons = new Drawable[5];
    private Context mContext;
    private int mIconSize = 60;
    private final Random mRandom = new Random();

    private final Runnable mSingleClickTask = new Runnable() {
        @Override
        public void run() {
            if (mOnLikeClickListener != null) {
                mOnLikeClickListener.onSingleClick();
            }
            singleClickPending = false;
        }
    };

    public LikeAnimationView(Context context) {
        super(context);
        initView(context, null);
    }

    public LikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LikeAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // 设置默认飞出的图标
        mIcons[0] = ContextCompat.getDrawable(context, R.mipmap.ic_ilr_like_horn);
        mIcons[1] = ContextCompat.getDrawable(context, R.mipmap.ic_ilr_like_love);
        mIcons[2] = ContextCompat.getDrawable(context, R.mipmap.ic_ilr_like_praise);
        mIcons[3] = ContextCompat.getDrawable(context, R.mipmap.ic_ilr_like_smile);
        mIcons[4] = ContextCompat.getDrawable(context, R.mipmap.ic_ilr_like_star);
        // 获取属性
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LikeAnimationView);
            // The fallback of 60 here is raw pixels, whereas the path without attributes converts
            // 60 dp.
            mIconSize = (int) typedArray.getDimension(0, 60);
            typedArray.recycle();
        } else {
            mIconSize = ScreenUtils.dip2px(getContext(), 60);
        }
    }

    /**
     * 点赞点击的回调
     */
    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        mOnLikeClickListener = onLikeClickListener;
    }

    /**
     * 设置点赞动画View展示的图标
     */
    public void setIcons(Drawable[] icons) {
        mIcons = icons;
    }

    /**
     * 设置点赞动画View展示的图标的大小
     */
    public void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }

    /**
     * dispatchTouchEvent会被调用多次,类似stopPropagation的阻止事件传递，所以在双击监听中不要调用super.dispatchTouchEvent
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While clicks are disabled, events pass straight through and mLastClickTime is not
        // updated.
        if (!mEnableClick) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            long interval = currentTimeMillis - mLastClickTime;
            mLastClickTime = currentTimeMillis;
            // Each down overwrites mLastClickTime, so in a run of quick presses every press after
            // the first is a double tap. Presses at 0, 300 and 600 ms schedule a single tap,
            // cancel it, then report two double taps. Two presses stamped in the same millisecond
            // give an interval of 0 and take the single-tap path.
            if (interval > 0 && interval < INTERVAL) {
                final ImageView imageView = new ImageView(mContext);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mIconSize, mIconSize);
                layoutParams.leftMargin = (int) ev.getX() - (mIconSize / 2);
                // The icon is centred horizontally on the touch and its bottom edge sits half an
                // icon above it: with size 60 and a touch at (200, 300), it spans x 170–230 and y
                // 210–270.
                layoutParams.topMargin = (int) ev.getY() - (mIconSize + mIconSize / 2);
                imageView.setImageDrawable(getRandomDrawable());
                imageView.setLayoutParams(layoutParams);
                addView(imageView);
                AnimatorSet animatorSet = new AnimatorSet();
                // Every animator is started together through with(), so any staging comes from the
                // timing arguments passed to AnimatorUtil.
                animatorSet.play(AnimatorUtil.scale(imageView, "scaleX", 1.5f, .9f, 100, 0))
                        .with(AnimatorUtil.scale(imageView, "scaleY", 1.5f, .9f, 100, 0))
                        .with(AnimatorUtil.rotation(imageView, 200, 0, mRandomArc))
                        .with(AnimatorUtil.alpha(imageView, 0f, 1f, 100, 0))
                        .with(AnimatorUtil.scale(imageView, "scaleX", .9f, 1f, 50, 150))
                        .with(AnimatorUtil.scale(imageView, "scaleY", .9f, 1f, 50, 150))
                        .with(AnimatorUtil.translationY(imageView, 0f, -200f, 800, 400))
                        .with(AnimatorUtil.alpha(imageView, 1f, 0f, 300, 400))
                        .with(AnimatorUtil.scale(imageView, "scaleX", 1f, 1.5f, 700, 400))
                        .with(AnimatorUtil.scale(imageView, "scaleY", 1f, 1.5f, 700, 400));
                animatorSet.start();

                // The listener is attached after start and still gets the end callback.
                // removeViewInLayout then detaches the icon without requesting a layout pass, so
                // spawned icons do not pile up.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeViewInLayout(imageView);
                    }
                });

                removeCallbacks(mSingleClickTask); // 当第二次点击时，取消单击任务
                if (mOnLikeClickListener != null) {
                    singleClickPending = false; // 确保不会触发单击事件
                    mOnLikeClickListener.onDoubleClick();
                    return true; // 拦截事件不再向子View
                }
            } else {
                if (mOnLikeClickListener != null) {
                    singleClickPending = true; // 标记单击事件
                    // The single tap fires after the same window in which a double tap is accepted,
                    // so a second press within it cancels the pending single tap.
                    postDelayed(mSingleClickTask, SINGLE_CLICK_DELAY);
                    return true; // 拦截事件不再向子View
                }
            }
        }
        // This is reached for non-down events, for disabled clicks and for presses with no
        // listener set; in the last case the double-tap animation has still played.
        return super.dispatchTouchEvent(ev);
    }

    private Drawable getRandomDrawable() {
        int i = mRandom.nextInt(mIcons.length);
        return mIcons[i];
    }

    /**
     * 设置是否可点击
     *
     * @param enableClick true 可点击
     */
    public void setEnableClick(boolean enableClick) {
        mEnableClick = enableClick;
    }

    /**
     * 点赞动画点击监听回调接口
     */
    public interface OnLikeClickListener {
        // 双击
        void onDoubleClick();

        // 单击
        void onSingleClick();
    }
}
