/*
 * Pull-to-refresh header that layers a pull-progress ring and a completion ring over a centered
 * refresh icon. The refresh base class drives it through the overridden callbacks: setNormalState
 * while pulling, setCanRefereshState at full pull, then setLoadingState, setLoadingEndState and
 * resetAnim. mCurState records the last phase, so reattaching to a window can restart an
 * interrupted spin. The completion view reports back through onAnimDone, which forwards to the
 * inherited animListener.
 */
package com.ixsatro.mobile.video.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderAnimView;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderBase;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderCycleAnimView;
import com.ixsatro.mobile.video.R;

public class HFJJListHeaderView extends RefHeaderBase implements RefHeaderBase.RefHeaderAnimInterface {

    /**
     * mCurState takes these values, or -1 before any state callback has run.
     */
    public final static int STATE_LOADING = 1; // loading
    public final static int STATE_END = 2; // loading end
    public final static int STATE_RESET = 3; // 拉动的列表缩回去 重置
    public final static int STATE_NORMAL = 4;

    private ImageView imv;
    RefHeaderAnimView anim = null;
    /**
     * Hidden until loading ends; its listener is this view, so its finish reaches onAnimDone.
     */
    RefHeaderCycleAnimView doneAnim = null;
    public int mCurState = -1;

    public HFJJListHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HFJJListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 150));

        imv = new ImageView(context);
        imv.setImageResource(R.drawable.icon_new_refresh);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(34), RSScreenUtils.SCREEN_VALUE(34));
        l.gravity = Gravity.CENTER_HORIZONTAL;
        // The icon is 34 tall at top 58, the ring 60 at 45 and the done ring 62 at 44. Each has
        // its centre at 75 before scaling, half the 150 header, so the three stack concentrically.
        l.topMargin = RSScreenUtils.SCREEN_VALUE(58);
        imv.setLayoutParams(l);
        addView(imv);

        anim = new RefHeaderAnimView(context, 8, Color.parseColor("#00E043")); // 圆圈圈
        l = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(60));
        l.gravity = Gravity.CENTER_HORIZONTAL;
        l.topMargin = RSScreenUtils.SCREEN_VALUE(45);
        anim.setLayoutParams(l);
        addView(anim);


        doneAnim = new RefHeaderCycleAnimView(context); // 圆圈圈
        l = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(62), RSScreenUtils.SCREEN_VALUE(62));
        l.gravity = Gravity.CENTER_HORIZONTAL;
        l.topMargin = RSScreenUtils.SCREEN_VALUE(44);
        doneAnim.setLayoutParams(l);
        doneAnim.setVisibility(View.GONE);
        doneAnim.animListener = this;
        addView(doneAnim);
    }

    @Override
    public void setNormalState(int pagingTouchY) {
        mCurState = STATE_NORMAL;
        // 根据最大高度设置下拉进度
        float value = (pagingTouchY + 0.0f) / (RSScreenUtils.SCREEN_VALUE(150));
        anim.setAnimValue(value);
    }

    @Override
    public void setCanRefereshState(int pagingTouchY) {
        // Pins the ring full and hides any leftover completion ring; mCurState is left unchanged.
        anim.setAnimValue(1.0f);
        doneAnim.setVisibility(View.GONE);
    }

    @Override
    public void setLoadingState() {
        mCurState = STATE_LOADING;
        anim.startLoadingAnim();
    }

    @Override
    public void setLoadingEndState() {
        // STATE_END is set here when the spin hands over to the completion cycle, and set again in
        // onAnimDone when that cycle finishes.
        mCurState = STATE_END;
        anim.stopLoadingAnim();
        doneAnim.startLoadingAnim();
    }

    @Override
    public void resetAnim() {
        // Resets both rings together so the next pull starts from an empty ring.
        mCurState = STATE_RESET;
        anim.resetAnim();
        doneAnim.resetAnim();
    }

    @Override
    public void onAnimDone() {
        mCurState = STATE_END;
        if (animListener != null) animListener.onAnimDone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 加入窗口
        if (mCurState == STATE_LOADING) { // 正在loading
            //重新开始动画
            anim.stopLoadingAnim();
            anim.startLoadingAnim();
        }
        Log.e("-------","进入窗口");
    }

    @Override
    protected void onDetachedFromWindow() {
        // 退出窗口
        super.onDetachedFromWindow();
        //退出窗口时停止动画。
        anim.stopLoadingAnim();
        anim.clearAnimation();
    }

    public void setPaintColor(int redId, int color, int cycleColor, int lineColor) {
        if (imv != null) imv.setImageResource(redId);
        if (anim != null) {
            anim.setPaintColor(color);
        }
        if (doneAnim != null) {
            doneAnim.setPaintColor(cycleColor, lineColor);
        }

    }

    /**
     * Recentres the three views on half of headerTop while keeping their sizes. For example,
     * headerTop 150 gives top margins 58, 45 and 44, the same values init uses. Integer division
     * drops the odd half, so 151 also centres on 75.
     */
    public void setHeaderTop(int headerTop) {
        if (imv == null || anim == null || doneAnim == null) return;


        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(34), RSScreenUtils.SCREEN_VALUE(34));
        l.gravity = Gravity.CENTER_HORIZONTAL;
        l.topMargin = RSScreenUtils.SCREEN_VALUE(headerTop / 2 - 17);
        imv.setLayoutParams(l);


        l = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(60));
        l.gravity = Gravity.CENTER_HORIZONTAL;
        l.topMargin = RSScreenUtils.SCREEN_VALUE(headerTop / 2 - 30);
        anim.setLayoutParams(l);

        l = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(62), RSScreenUtils.SCREEN_VALUE(62));
        l.gravity = Gravity.CENTER_HORIZONTAL;
        l.topMargin = RSScreenUtils.SCREEN_VALUE(headerTop / 2 - 31);
        doneAnim.setLayoutParams(l);


    }
}
