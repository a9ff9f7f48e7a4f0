/*
 * One horizontal lane that runs one entering barrage item at a time. addMsg marks the lane busy,
 * adds a text item and gives it a delegate. That delegate starts the item's animation once
 * prepared, frees the lane when the item clears the right edge, and removes the item when its run
 * ends. clearRow destroys all items and blocks addMsg until setup resets the flags.
 */
package com.ixsatro.mobile.video.tybarrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;

public class TYBarrageRow extends FrameLayout {
	public int mySpeed = 10;
	public boolean canAddNext = true;
	/**
	 * Set by clearRow so addMsg ignores new messages until setup clears it.
	 */
	private boolean addBlock = false;
	public TYBarrageRow(Context context) {
		super(context);
	}

	public TYBarrageRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public TYBarrageRow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TYBarrageRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setup(int spd){
		mySpeed = spd;
		canAddNext = true;
		addBlock = false;
	}
	
	public void addMsg(Object obj){
		if(addBlock) return;
		// Only the item's out-of-edge callback or setup sets this back to true.
		canAddNext = false;
		TYBarrayTextItem item = new TYBarrayTextItem(getContext());
		FrameLayout.LayoutParams lp = RSEngine.getContentSize(0, getMeasuredWidth(),true);
		lp.gravity = Gravity.CENTER_VERTICAL;
		item.setLayoutParams(lp);
		addView(item);
		
		item.delegate = new TYBarrageItemBase.BarragePrepairDelegate() {
			
			public void onBarragePrepairDone(TYBarrageItemBase curItem) {
				curItem.startAnim();
			}
			
			@Override
			public void onBarrageAnimDone(TYBarrageItemBase curItem) {
				try {
					curItem.destroy();
					TYBarrageRow.this.removeView(curItem);
				} catch (Exception e) {}
			}
			
			@Override
			public int getParenWidth() {
				return TYBarrageRow.this.getMeasuredWidth();
			}
			@Override
			public void onBarrageOutOfEdge() {
				canAddNext = true;
			}
		};
		// Must come after the delegate is assigned, since setModel reads the parent width from it
		// and calls onBarragePrepairDone.
		item.setModel(obj, mySpeed);
	}
	
	public void clearRow(){
		canAddNext = false;
		addBlock = true;
		try {
			for(int i=0;i<getChildCount();i++){
				try {
					View v = getChildAt(i);
					if(v!=null && v instanceof TYBarrayTextItem){
						TYBarrayTextItem vitem = (TYBarrayTextItem)v;
						vitem.destroy();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			removeAllViews();
		}catch (Exception e){}
	}
}
