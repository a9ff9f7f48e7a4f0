/*
 * A clickable frame that shows one full-size image, switching its drawable between two resources
 * to show a booked or unbooked state. Every constructor runs init, which creates the image, so
 * setBookState can be called as soon as the view exists.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.R;

public class TYNBookBtn extends FrameLayout {

	private RSImage icon = null;

	/**
	 * Holds the last value passed to setBookState. It starts false, but init picks neither state
	 * drawable, so the icon shows no state until setBookState first runs.
	 */
	public boolean isBooked = false;
	
	public TYNBookBtn(Context context) {
		super(context);
		this.init(context);
	}

	public TYNBookBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public TYNBookBtn(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init(context);
	}

	public TYNBookBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.init(context);
	}


	
	/**
	 * Making the frame clickable lets it receive presses for whatever click listener the owner
	 * attaches. The icon uses parent-sized layout params, so it fills the frame.
	 */
	public void init(Context context){
		this.setClickable(true);
		
		icon = RSUIFactory.image(context, null, "",0);
		icon.setLayoutParams(com.velvirel.base.rsenginemodule.common.RSEngine.getParentSize());
		this.addView(icon);
	
	}
	public void setBookState(boolean isBook){
		// The flag is stored before the drawable changes, so isBooked always matches the image
		// that was last requested.
		isBooked = isBook;
		if(isBook) {
			icon.setDefResource(R.drawable.ty_nml_yy_sel);
		} else {
			icon.setDefResource(R.drawable.ty_nml_yy_nor);
		}
	}
}
