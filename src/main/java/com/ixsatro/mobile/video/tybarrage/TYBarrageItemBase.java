/*
 * Base view for one scrolling barrage entry. startAnim drives a linear 0-to-1 animator that moves
 * the item leftwards from the parent's right edge by rewriting its FrameLayout leftMargin. The
 * delegate supplies the parent width and is told when the item has cleared the right edge and when
 * the run ends. destroy detaches the delegate and cancels the animator.
 */
package com.ixsatro.mobile.video.tybarrage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class TYBarrageItemBase extends LinearLayout{
	
	/**
	 * Set false once a run finishes so later update callbacks do nothing; startAnim sets it true
	 * again.
	 */
	public boolean isValid = true;
	public ValueAnimator anim = null;
	/**
	 * Total pixels to travel in one run; subclasses set it before startAnim, and it fixes the
	 * animation duration.
	 */
	public int mDistance = 0;
	public int mSpeed = 0;
	public boolean isOutofEdge = false;
	
	public BarragePrepairDelegate delegate = null;
	
	public interface BarragePrepairDelegate{
		public int getParenWidth();
		public void onBarragePrepairDone(TYBarrageItemBase item);
		public void onBarrageAnimDone(TYBarrageItemBase item);
		public void onBarrageOutOfEdge();
	}
	
	public TYBarrageItemBase(Context context) {
		super(context);
	}

	public TYBarrageItemBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public TYBarrageItemBase(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TYBarrageItemBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setModel(Object model,int speed){
		// Only the speed is kept here, scaled by the screen utility; subclasses handle the model.
		mSpeed = RSScreenUtils.SCREEN_VALUE(speed);
	}
	
	public void destroy(){
		delegate = null;
		try{if(anim!=null) anim.cancel();}catch(Exception e) {}
	}
	
	public void startAnim(){
		isValid = true;
		isOutofEdge = false;
		if(anim == null){
			anim = ValueAnimator.ofFloat(0, 1);
			// Duration is whole seconds of distance over speed: distance 1380 and speed 40 give
			// 1380/40 = 34, so 34000 ms, and a zero mSpeed throws here. It is set only when the
			// animator is first built, so later changes to mDistance or mSpeed leave it unchanged.
			anim.setDuration(mDistance/mSpeed * 1000);
			anim.setInterpolator(new LinearInterpolator());
			TYBarrageItemBase self = this;
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					if(!isValid) return;
					float fValue = (Float) valueAnimator.getAnimatedValue();
					//动画位移处理
					if(delegate!=null){
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
						int animatedValue = (int) (fValue * mDistance);
						// The margin falls from the parent width to the parent width minus the
						// distance, so the item enters at the right edge and moves left.
						lp.leftMargin = delegate.getParenWidth() - animatedValue;
						
						//回调出界，因为需要做下一个addview的操作
						if(!isOutofEdge){
							// Fires once per run, when the item's right side is 20 scaled units
							// inside the parent's right edge, which leaves a gap before the row's
							// next item.
							if(animatedValue >= getMeasuredWidth() + RSScreenUtils.SCREEN_VALUE(20)){
								isOutofEdge = true;
								delegate.onBarrageOutOfEdge();
							}
						}
						
						setLayoutParams(lp);
					}
					
					if(fValue >= 1){
						anim.cancel();
						
						isValid = false;
						if(delegate!=null) delegate.onBarrageAnimDone(self);
					}
				}
			});
		}
		//尝试取消，有可能动画并不产生
		anim.cancel();
		// The preceding cancel resets a running animator, so start always begins again from 0.
		anim.start();
	}
}
