/*
 * Draws a pull-to-refresh header: a refresh icon, a progress ring drawn over it, and a completion
 * animation that stays hidden until loading ends. The table drives it through the setters in this
 * order: setNormalState with the pull distance, setCanRefereshState at the threshold,
 * setLoadingState, setLoadingEndState, then resetAnim. The completion animation reports back
 * through onAnimDone, and that call is forwarded to the inherited animListener and the home
 * listener. mCurState keeps the last phase entered, so that attach and detach can restart or stop
 * the spinner, and the optional IHeaderListener receives pull offsets and scroll-end events.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderAnimView;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderBase;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderCycleAnimView;
import com.ixsatro.mobile.video.R;

public class HFJJListHeader extends RefHeaderBase implements RefHeaderBase.RefHeaderAnimInterface  {

    /**
     * Phase codes stored in mCurState; -1 means no phase has been entered yet.
     */
    public static final int STATE_RESET = 3;
    public static final int STATE_END = 2;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NORMAL = 4;

    RefHeaderAnimView anim = null;
    RefHeaderCycleAnimView doneAnim = null;
    public int mCurState = -1;
    private ImageView imv;
    private IHeaderListener iHeaderListener;
    private IHomeHeaderListener iHomeHeaderListener;

    public HFJJListHeader(Context context) {
        super(context);
        init(context);
    }

    public HFJJListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJListHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public void init(Context context) {
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(),150));

        imv = new ImageView(context);
        imv.setImageResource(R.drawable.icon_new_refresh);
        // All three frames share one center point: icon 358+17, ring 345+30 and done ring 344+31
        // each give (375, 75), and 75 is half the 150 header height.
        imv.setLayoutParams(RSEngine.getFrame(new RSRect(358,58,34,34)));
        this.addView(imv);

        anim = new RefHeaderAnimView(context,8,Color.parseColor("#00E043"));
        anim.setLayoutParams(RSEngine.getFrame(new RSRect(345,45,60,60)));
        this.addView(anim);

        doneAnim = new RefHeaderCycleAnimView(context);
        doneAnim .setLayoutParams(RSEngine.getFrame(new RSRect(344,44,62,62)));
        doneAnim.setVisibility(View.GONE);
        // Registers this header to receive the completion animation's end, which arrives in
        // onAnimDone.
        doneAnim.animListener = this;
        this.addView(doneAnim);

    }
    public void setNormalState(int currentY){
        mCurState = STATE_NORMAL;
        // The ring fill is the pull distance divided by the scaled 150 header height. A pull of
        // SCREEN_VALUE(75) gives 0.5; pulls past the header height give values above 1.0, because
        // nothing clamps the value here.
        float value = (currentY + 0.0f) / RSScreenUtils.SCREEN_VALUE(150);
        anim.setAnimValue(value);
        if (iHeaderListener != null) {
            iHeaderListener.headScrollerY(currentY);
        }
    }
    public void setCanRefereshState(int currentY){

        // Past the threshold the ring is drawn full whatever the distance is; mCurState keeps its
        // previous value.
        anim.setAnimValue(1.0f);
        if (iHeaderListener != null) {
            iHeaderListener.headScrollerY(currentY);
        }
    }
    public void setLoadingState(){
        mCurState = STATE_LOADING;
        anim.startLoadingAnim();
    }
    public void setLoadingEndState(){
        mCurState = STATE_END;
        // The spinner stops before the completion animation starts, and that animation's end later
        // calls onAnimDone.
        anim.stopLoadingAnim();

        doneAnim.startLoadingAnim();
        if (iHeaderListener != null) {
            iHeaderListener.scrollerEnd();
        }
    }
    /**
     * Resets both ring views so the next pull starts from an empty ring.
     */
    public void resetAnim(){
        mCurState = STATE_RESET;
        anim.resetAnim();
        doneAnim.resetAnim();
    }
    /**
     * Called by doneAnim when it finishes. It reports completion both to the inherited
     * animListener and to the home listener, each only if set.
     */
    public void onAnimDone(){
        mCurState = STATE_END;
        if (animListener != null){
            animListener.onAnimDone();
        }
        if (iHomeHeaderListener != null){
            iHomeHeaderListener.onAnimDone();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the header comes back while still loading, the spinner is stopped and then started
        // again, so it runs again after reattachment.
        if (mCurState == STATE_LOADING){
            anim.stopLoadingAnim();
            anim.startLoadingAnim();
        }
        Log.e("-------","进入窗口");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach the spinner is stopped and the header listener gets a scroll-end event, even
        // when the header leaves in the middle of a pull.
        anim.stopLoadingAnim();
        anim.clearAnimation();
        if (iHeaderListener != null) {
            iHeaderListener.scrollerEnd();
        }

    }

    /**
     * imgId replaces the icon drawable, lineColor goes to the progress ring, and bgColor and
     * rectColor go to the completion animation; each target is skipped if it is null.
     */
    public void setPaintColor(int imgId, int lineColor, int bgColor, int rectColor){
        if (imv != null) {
            imv.setImageResource(imgId);
        }
        if(anim != null) {
            anim.setPaintColor(lineColor);
        }
        if (doneAnim != null) {
            doneAnim.setPaintColor(bgColor ,rectColor);
        }
    }

    public void setiHeaderListener(IHeaderListener iHeaderListener){
        this.iHeaderListener = iHeaderListener;
    }

    public void setIHomeHeaderListener(IHomeHeaderListener iHomeHeaderListener){
        this.iHomeHeaderListener = iHomeHeaderListener;
    }
}
