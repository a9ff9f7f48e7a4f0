/*
 * A pull-to-refresh header drawn as an icon with a progress ring over it, plus a second ring that
 * plays once loading ends. The RefHeaderBase callbacks setNormalState, setLoadingState,
 * setLoadingEndState and resetAnim each record a state in mCurState. setNormalState,
 * setCanRefereshState and setLoadingEndState also pass the scroll progress or an end notice to an
 * optional XAMLHeaderListener. When the completion ring reports onAnimDone, the header passes that
 * on to its own animListener.
 */
package com.ixsatro.mobile.video.matchlist.components;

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

public class XAMLListHeader extends RefHeaderBase implements RefHeaderBase.RefHeaderAnimInterface {

    private ImageView imv;
    RefHeaderAnimView anim = null;
    RefHeaderCycleAnimView doneAnim = null;
    /**
     * Stays -1 until the first state callback arrives. setCanRefereshState leaves it unchanged,
     * and onAttachedToWindow checks it for STATE_LOADING to decide whether to restart the spinner.
     */
    public int mCurState = -1;
    
    public final static int STATE_LOADING = 1;
    public final static int STATE_END = 2;
    public final static int STATE_RESET = 3;
    public final static int STATE_NORMAL = 4;
    
    public XAMLListHeader(Context context) {
        super(context);
        init(context);
    }

    public XAMLListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // The header is the screen width and 150 units tall. The three children below are
        // concentric: the 34-unit icon at 358,58, the 60-unit ring at 345,45 and the 62-unit ring
        // at 344,44 all centre on 375,75.
        this.setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 150));

        imv = new ImageView(context);
        imv.setImageResource(R.drawable.icon_new_refresh);
        imv.setLayoutParams(RSEngine.getFrame(new RSRect(358, 58, 34, 34)));
        this.addView(imv);

        anim = new RefHeaderAnimView(context, 8, Color.parseColor("#00E043"));
        anim.setLayoutParams(RSEngine.getFrame(new RSRect(345, 45, 60, 60)));
        this.addView(anim);

        doneAnim = new RefHeaderCycleAnimView(context);
        doneAnim.setLayoutParams(RSEngine.getFrame(new RSRect(344, 44, 62, 62)));
        doneAnim.setVisibility(View.GONE);
        // Registering this header as the completion ring's listener is how onAnimDone gets called
        // when that ring finishes.
        doneAnim.animListener = this;
        this.addView(doneAnim);
    }

    @Override
    public void setNormalState(int scrollerY) {
    	mCurState = STATE_NORMAL;
        // This is the pulled fraction of the header height. A scrollerY of half of
        // SCREEN_VALUE(150) gives 0.5, and the full height gives 1.0. The value is not clamped
        // here, and setCanRefereshState pins the ring at 1.0 instead.
        float step = (scrollerY + 0.0f) / RSScreenUtils.SCREEN_VALUE(150);
        anim.setAnimValue(step);
        if(headerListener != null)
        	headerListener.headScrollerY(scrollerY);
    }

    @Override
    public void setCanRefereshState(int scrollerY) {
    	anim.setAnimValue(1.0f);
    	if(headerListener != null)
        	headerListener.headScrollerY(scrollerY);
    }

    @Override
    public void setLoadingState() {
    	mCurState = STATE_LOADING;
        anim.startLoadingAnim();
    }

    @Override
    public void setLoadingEndState() {
    	mCurState = STATE_END;
        // The progress spinner stops before the completion ring starts, so the two animations
        // never run together, and the listener is then told that scrolling has ended.
        anim.stopLoadingAnim();
        doneAnim.startLoadingAnim();
        if(headerListener != null)
        	headerListener.scrollerEnd();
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
        if (animListener != null)
            animListener.onAnimDone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow stops the spinner, so a header reattached while still loading
        // restarts it. Stopping first makes the start begin from a fresh animation.
        if(mCurState == STATE_LOADING){
        	anim.stopLoadingAnim();
        	anim.startLoadingAnim();
        }
    	Log.e("-------", "进入窗口");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops and clears the spinner. It also reports scrollerEnd, so the listener
        // sees an end even if loading was interrupted.
        anim.stopLoadingAnim();
        anim.clearAnimation();
        
        if(headerListener != null)
        	headerListener.scrollerEnd();
    }
    
    /**
     * Each part is updated only if it exists: resId sets the icon image, color sets the progress
     * ring, and cycleStart and cycleEnd set the completion ring.
     */
    public void setPaintColor(int resId, int color, int cycleStart, int cycleEnd){
        if(imv != null) imv.setImageResource(resId);
        if(anim != null) anim.setPaintColor(color);
        if(doneAnim != null) doneAnim.setPaintColor(cycleStart, cycleEnd);
    }
    
    public interface XAMLHeaderListener{
    	void headScrollerY(int scrollerY);
    	void scrollerEnd();
    }
    
    private XAMLHeaderListener headerListener;
    public void setHeaderListener(XAMLHeaderListener hListener){
    	headerListener = hListener;
    }
    
}
