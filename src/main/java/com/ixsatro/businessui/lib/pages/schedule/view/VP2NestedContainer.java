/*
 * Wraps a child ViewPager2 nested in a parent ViewPager2 and decides for each touch gesture which
 * one may swipe. It never intercepts events itself; it only switches the parent's user input on
 * and off. bindVP2 must be called first, and until then touches get the FrameLayout default. A
 * DOWN inside the child disables the parent, and a MOVE beyond 8px fixes the direction and
 * re-enables the parent only when the child is stuck at its first or last page that way. The
 * page-change callback repeats that check while the child scrolls, and idle, UP and CANCEL all
 * re-enable the parent.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.pages.schedule.constent.PEScheduleConfig;

/**
 * 用于实现 ViewPager2 嵌套滑动冲突的容器
 */
public class VP2NestedContainer extends FrameLayout {

    private static final String TAG = "VP2NestedContainer";

    // 滑动方向阈值：超过8px算有效滑动
    private static final int SCROLL_THRESHOLD = 8;
    // 子VP2滑到最左/右的偏移阈值：小于0.05算边界
    private static final float OFFSET_THRESHOLD = 0.05f;

    // 核心变量
    private ViewPager2 mChildVP2;
    /**
     * Both pagers are set by bindVP2 and nulled by release.
     */
    private ViewPager2 mParentVP2;
    private int mPageScrollDirection = 0; // 0=未滑动 | 1=向右/下一页 | -1=向左/上一页
    /**
     * Raw screen X values, so the gesture distance does not depend on where this container sits.
     */
    private float mInitialDownX; // DOWN坐标
    private float mLastMoveX;    // MOVE坐标
    private boolean mIsTouchInChildVP2; // 触摸区在子VP2
    /**
     * Recomputed on each qualifying MOVE and page-scroll callback, and fed straight into the
     * parent's setUserInputEnabled.
     */
    private boolean mIsChildReallyStuck = false; // 最终判定：子VP2真的滑不动

    public VP2NestedContainer(Context context) {
        super(context);
        init();
    }

    public VP2NestedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 绑定VP2（必调）
     */
    public void bindVP2(ViewPager2 childVP2, ViewPager2 parentVP2) {
        mChildVP2 = childVP2;
        mParentVP2 = parentVP2;
        registerChildVP2Callback();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Unbound or released containers behave as a plain FrameLayout.
        if (mChildVP2 == null || mParentVP2 == null) {
            return super.onInterceptTouchEvent(ev);
        }

        boolean isIntercept = false;
        switch (ev.getAction()) {
            // 1. 手指按下
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts from a clean state, so an earlier gesture's direction or
                // stuck flag cannot leak in.
                mInitialDownX = ev.getRawX();
                mLastMoveX = ev.getRawX();
                mPageScrollDirection = 0;
                mIsChildReallyStuck = false;
                // 判断：触摸在子VP2区域？
                mIsTouchInChildVP2 = isTouchInView(ev, mChildVP2);

                PELogUtils.INSTANCE.d("schedulePage", "===== ACTION_DOWN =====");
                PELogUtils.INSTANCE.d("schedulePage", "触摸子VP2区域: " + mIsTouchInChildVP2);
                PELogUtils.INSTANCE.d("schedulePage", "子VP2当前页: " + mChildVP2.getCurrentItem());

                if (mIsTouchInChildVP2) {
                    // 触摸在子VP2：直接禁用父VP2，让子优先
                    mParentVP2.setUserInputEnabled(false);
                }
                break;

            // 2. 手指在屏幕上滑动
            case MotionEvent.ACTION_MOVE:
                if (!mIsTouchInChildVP2) {
                    PELogUtils.INSTANCE.d("schedulePage", "触摸不在子VP2，跳过判断");
                    break;
                }

                float moveX = ev.getRawX();
                // Example: DOWN at x=500, MOVE to 490 gives dxInitial -10, past the threshold, so
                // the direction is 1 (next page).
                float dxInitial = moveX - mInitialDownX; // 累计位移（确保方向准确）
                float dxStep = moveX - mLastMoveX;       // 单次位移（确认真在滑）
                PELogUtils.INSTANCE.d("schedulePage", String.format(
                        "ACTION_MOVE: 累计dx=%.1f | 单次dx=%.1f | 当前页=%d",
                        dxInitial, dxStep, mChildVP2.getCurrentItem()
                ));

                // 第一步：判断滑动方向（累计位移超过阈值）
                if (Math.abs(dxInitial) > SCROLL_THRESHOLD) {
                    mPageScrollDirection = dxInitial < 0 ? 1 : -1; // 1=下一页 | -1=上一页
                    mLastMoveX = moveX;

                    // 第二步：判断子VP2是否真滑不动
                    int currentChildVp2Item = mChildVP2.getCurrentItem();
                    // getChildVP2Offset is always 0, so at MOVE time only the page and the
                    // direction decide. A child with 4 pages on page 3 and a finger moving left is
                    // stuck, so the parent gets input back.
                    mIsChildReallyStuck = checkChildStuckStatus(
                            currentChildVp2Item,
                            mPageScrollDirection,
                            getChildVP2Offset()
                    );
                    PELogUtils.INSTANCE.d("schedulePage", String.format(
                            "判定结果：页面方向=%d | 滑不动=%s",
                            mPageScrollDirection, mIsChildReallyStuck
                    ));

                    // 第三步：精准禁用/启用父VP2
                    mParentVP2.setUserInputEnabled(mIsChildReallyStuck);

                }
                break;

            // 3. 手指离开屏幕或事件取消
            case MotionEvent.ACTION_UP:
            // Ending the gesture clears all tracking and always re-enables the parent.
            case MotionEvent.ACTION_CANCEL:
                PELogUtils.INSTANCE.d("schedulePage", "===== 触摸结束 =====");
                // 重置所有变量
                mInitialDownX = 0;
                mLastMoveX = 0;
                mPageScrollDirection = 0;
                mIsTouchInChildVP2 = false;
                mIsChildReallyStuck = false;
                // 恢复父VP2可操作
                mParentVP2.setUserInputEnabled(true);
                break;
        }

        // 不拦截事件，让子VP2消费
        return isIntercept;
    }

    /**
     * 监听子VP2滑动状态，确保边界判定准确
     */
    private void registerChildVP2Callback() {
        mChildVP2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Acts only during a gesture that started in the child and has a fixed direction,
                // updating the stuck state with the live page offset.
                if (mIsTouchInChildVP2 && mPageScrollDirection != 0) {
                    // 实时更新子VP2滑不动的状态
                    mIsChildReallyStuck = checkChildStuckStatus(
                            position,
                            mPageScrollDirection,
                            positionOffset
                    );

                    if (mParentVP2 != null) {
                        mParentVP2.setUserInputEnabled(mIsChildReallyStuck);
                    }
                    PELogUtils.INSTANCE.d("schedulePage", String.format(
                            "onPageScrolled: 页=%d | 偏移=%.2f | 滑不动=%s",
                            position, positionOffset, mIsChildReallyStuck
                    ));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // 子VP2滑完，恢复父VP2
                if (state == ViewPager2.SCROLL_STATE_IDLE && mParentVP2 != null) {
                    mParentVP2.setUserInputEnabled(true);
                }
            }
        });
    }

    /**
     * 判断子VP2是否在此时滑不动
     */
    private boolean checkChildStuckStatus(int currentPage, int direction, float offset) {
        // 子VP2的页数
        int childItemCount = getChildItemCount();
        // 子VP2仅有一页，必滑不动
        if (childItemCount <= 1) {
            PELogUtils.INSTANCE.d("schedulePage", "子VP2只有1页，判定滑不动");
            // No adapter counts as 0 pages and is also treated as stuck.
            return true;
        }

        // 到达第一页
        boolean isStuckAtFirstPage = currentPage == 0
                && direction == -1
                && offset < OFFSET_THRESHOLD;

        PELogUtils.INSTANCE.d("schedulePage", "checkChildStuckStatus，isStuckAtFirstPage " +
                 isStuckAtFirstPage + " position " +currentPage
        + "pageDirection " + direction + " offset " + offset);

        // 到达最后一页
        boolean isStuckAtLastPage = currentPage == childItemCount - 1
                && direction == 1
                && offset < OFFSET_THRESHOLD;

        // 父VP2为顶层VP2时，按mThirdVpCheckNum只保留对应一侧的边界判定
        if (TextUtils.equals((String) mParentVP2.getTag(), PEScheduleConfig.TOP_VIEWPAGER_TAG) && PEScheduleConfig.mThirdVpCheckNum != -1) {
            // With a top-level parent, mThirdVpCheckNum -1 keeps both edges, 0 keeps only the
            // first-page edge, 1 keeps only the last-page edge, and any other value drops both.
            if (isStuckAtFirstPage && PEScheduleConfig.mThirdVpCheckNum != 0) {
                isStuckAtFirstPage = false;
            }

            if (isStuckAtLastPage && PEScheduleConfig.mThirdVpCheckNum != 1) {
                isStuckAtLastPage = false;
            }
        }

        // Example: page 0, direction -1, offset 0.02 is below 0.05, so it is stuck at the first
        // page and the parent may swipe.
        return isStuckAtFirstPage || isStuckAtLastPage;
    }

    private int getChildItemCount() {
        // Returns 0 when the child has no adapter.
        return mChildVP2.getAdapter() == null ? 0 : mChildVP2.getAdapter().getItemCount();
    }

    private float getChildVP2Offset() {
        return 0f; // 默认取0
    }

    /**
     * 判断触摸点是否在指定View内
     */
    private boolean isTouchInView(MotionEvent ev, View targetView) {
        // A missing or invisible target can never contain the touch.
        if (targetView == null || targetView.getVisibility() != VISIBLE) {
            return false;
        }

        // 获取子VP2在Window中的位置
        int[] location = new int[2];
        targetView.getLocationInWindow(location);

        // The touch point is local to this container, so it is moved into window coordinates
        // to match location.
        int[] selfLocation = new int[2];
        getLocationInWindow(selfLocation);
        // Edges are inclusive, so a touch exactly on the child's border counts as inside.
        float touchX = ev.getX() + selfLocation[0];
        float touchY = ev.getY() + selfLocation[1];

        // 判断是否在View区域内
        boolean hasTouchIn = touchX >= location[0]
                && touchX <= location[0] + targetView.getWidth()
                && touchY >= location[1]
                && touchY <= location[1] + targetView.getHeight();

        PELogUtils.INSTANCE.d("schedulePage", String.format(
                "触摸坐标：x=%.1f,y=%.1f | 子VP2区域：%d~%d, %d~%d | 是否在范围内：%s",
                touchX, touchY,
                location[0], location[0] + targetView.getWidth(),
                location[1], location[1] + targetView.getHeight(),
                hasTouchIn
        ));
        return hasTouchIn;
    }

    /**
     * Only a top-level parent has its input re-enabled; afterwards onInterceptTouchEvent falls
     * back to the default, and the registered callback skips its parent calls because mParentVP2
     * is null.
     */
    public void release() {
        if (mParentVP2 != null && TextUtils.equals((String) mParentVP2.getTag(), PEScheduleConfig.TOP_VIEWPAGER_TAG)) {
            mParentVP2.setUserInputEnabled(true); // 恢复赛程一级VP2的滑动
        }
        mChildVP2 = null;
        mParentVP2 = null;
    }

}
