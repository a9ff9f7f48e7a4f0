/*
 * Pull-to-refresh header. It stacks a static icon, a progress animation and a completion animation
 * on one shared centre, and maps the `RefHeaderBase` callbacks onto them while recording
 * `mCurState`. The pull distance drives the progress view's value, loading spins it, and the end
 * state stops it and starts the completion view. When the completion view finishes, `onAnimDone`
 * is forwarded to the base listener. Attaching and detaching the view restart or stop the spinner
 * so it survives being recycled.
 */
package com.ixsatro.mobile.video.refresh;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderBase;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderCycleAnimView;
import com.ixsatro.RefHeaderAnimView;
import com.ixsatro.mobile.video.R;

public class HFJJListHeaderView extends RefHeaderBase implements RefHeaderBase.RefHeaderAnimInterface {
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_RESET = 3;
    public static final int STATE_NORMAL = 4;

    private ImageView imv;
    RefHeaderAnimView anim = null;
    RefHeaderCycleAnimView doneAnim = null;

    /**
     * Starts at -1 before any callback. Only `STATE_LOADING` is read back, in
     * `onAttachedToWindow`; `setCanRefereshState` leaves the value as it was.
     */
    public int mCurState = -1;

    public HFJJListHeaderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HFJJListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Header height is 150 design units, the same 150 that `setNormalState` divides by.
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 150));

        imv = new ImageView(context);
        imv.setImageResource(R.drawable.icon_new_refresh);
        // Each view is centred at (375, 75): icon 358+17 and 58+17, spinner 345+30 and 45+30, done
        // view 344+31 and 44+31, which is half the 150 height.
        imv.setLayoutParams(RSEngine.getFrame(new RSRect(358, 58, 34, 34)));
        addView(imv);

        int len = 60;
        anim = new RefHeaderAnimView(context, 8, Color.parseColor("#00b90f"));
        anim.setLayoutParams(RSEngine.getFrame(new RSRect(345, 45, len, len)));
        addView(anim);

        doneAnim = new RefHeaderCycleAnimView(context);
        doneAnim.setLayoutParams(RSEngine.getFrame(new RSRect(344, 44, len + 2, len + 2)));
        doneAnim.setVisibility(GONE);
        // Lets the done view call back `onAnimDone` on this header when it finishes.
        doneAnim.animListener = this;
        addView(doneAnim);
    }

    @Override
    public void setNormalState(int top) {
        mCurState = STATE_NORMAL;
        // Pull fraction of the header height. For example, if `SCREEN_VALUE(150)` is 300 and `top`
        // is 150, `scl` is 0.5; the value is not clamped here, so pulling past the height gives a
        // value above 1.
        float scl = (top + 0.0f) / RSScreenUtils.SCREEN_VALUE(150);
        anim.setAnimValue(scl);
    }

    @Override
    public void setCanRefereshState(int top) {
        // Past the threshold the progress view is held at full, and any leftover done view is
        // hidden.
        anim.setAnimValue(1);
        doneAnim.setVisibility(GONE);
    }

    @Override
    public void setLoadingState() {
        mCurState = STATE_LOADING;
        anim.startLoadingAnim();
    }

    @Override
    public void setLoadingEndState() {
        mCurState = STATE_END;
        anim.stopLoadingAnim();
        // The spinner's stop and the done animation's start happen together, so the two are not
        // both running.
        doneAnim.startLoadingAnim();
    }

    @Override
    public void resetAnim() {
        mCurState = STATE_RESET;
        anim.resetAnim();
        doneAnim.resetAnim();
    }

    @Override
    public void onAnimDone() {
        mCurState = STATE_END;
        // `animListener` is inherited from the base and may be unset, hence the null check.
        if (animListener != null) animListener.onAnimDone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach stops the spinner, so a header re-attached mid-refresh is stopped and then
        // started again to resume animating.
        if (mCurState == STATE_LOADING) {
            anim.stopLoadingAnim();
            anim.startLoadingAnim();
        }
        Log.e("-------", "进入窗口");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        anim.stopLoadingAnim();
        anim.clearAnimation();
    }

    /**
     * Each view is null-checked before its image or colours are applied.
     */
    public void setPaintColor(int imvImgId, int animColor, int colorDownNore, int colorDownInShow) {
        if (imv != null) imv.setImageResource(imvImgId);
        if (anim != null) anim.setPaintColor(animColor);
        if (doneAnim != null) doneAnim.setPaintColor(colorDownNore, colorDownInShow);
    }

    public void setHeaderTop(int headerTop) {
        if (imv != null && anim != null && doneAnim != null) {
            int len = 60;

            // Recentres on half of `headerTop`. For example, `headerTop` 150 gives 75 and
            // reproduces the `init` offsets 58, 45 and 44.
            int top_imv = headerTop / 2;
            imv.setLayoutParams(RSEngine.getFrame(new RSRect(358, top_imv - 17, 34, 34)));

            anim.setLayoutParams(RSEngine.getFrame(new RSRect(345, top_imv - 30, len, len)));

            doneAnim.setLayoutParams(RSEngine.getFrame(new RSRect(344, top_imv - 31, len + 2, len + 2)));
        }
    }
}
