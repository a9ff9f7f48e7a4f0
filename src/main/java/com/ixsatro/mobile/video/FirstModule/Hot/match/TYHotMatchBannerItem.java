/*
 * Shows up to three match rows stacked in one banner page, each 122 units apart. Every slot holds
 * two views at the same frame, a TYHotMatch and a TYHotMatchBall, which are found by tags 4910+i
 * and 4920+i. setData hides every slot, then shows one view per filled slot: TYHotMatchBall for
 * leagueType 1 or 8, and TYHotMatch for any other. onItemClick maps a touch height to a slot and
 * passes the click to whichever view of that slot is visible.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.match;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBannerBaseItem;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotMatchModel;

import java.util.ArrayList;

public class TYHotMatchBannerItem extends RSBannerBaseItem{
    /**
     * This is the row height after SCREEN_VALUE scaling. onItemClick compares the touch y against
     * it.
     */
    public static final float itemH = RSScreenUtils.SCREEN_VALUE(122);
	
	public TYHotMatchBannerItem(Context context) {
		super(context);
		this.init(context);
	}

	public TYHotMatchBannerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public TYHotMatchBannerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}
	
	public void init(Context context)
	{
		// The tags are the only way the rest of the class finds these views, so they must stay in
		// step with findViewWithTag below.
		for (int i = 0; i < 3; i++) {
			TYHotMatch match0 = new TYHotMatch(context);
			match0.setLayoutParams(RSEngine.getFrame(0, 122 * i, 702, 122, true));
			match0.setVisibility(View.GONE);
			match0.setTag(4910 + i);
			addView(match0);
			
			TYHotMatchBall match1 = new TYHotMatchBall(context);
			match1.setLayoutParams(RSEngine.getFrame(0, 122 * i, 702, 122, true));
			match1.setVisibility(View.GONE);
			match1.setTag(4920 + i);
			addView(match1);
		}
	}
	
	public void onItemClick(float y)
	{
		try {
			// For example, y = 1.5 × itemH fails the first test and passes the second, so it picks
			// slot 1 with tags 4911 and 4921. Any y at or past 2 × itemH goes to slot 2. Any
			// exception thrown here is ignored.
			if(y < itemH)
			{
				TYHotMatch match0 = (TYHotMatch) this.findViewWithTag(4910);
				if(match0.getVisibility() == View.GONE)
				{
					TYHotMatchBall match1 = (TYHotMatchBall) this.findViewWithTag(4920);
					if(match1.getVisibility() == View.VISIBLE)
					{
						match1.onItemClick();
					}
				}
				else{
					match0.onItemClick();
				}
			}
			else if(y < (itemH * 2))
			{
				TYHotMatch match0 = (TYHotMatch) this.findViewWithTag(4911);
				if(match0.getVisibility() == View.GONE)
				{
					TYHotMatchBall match1 = (TYHotMatchBall) this.findViewWithTag(4921);
					if(match1.getVisibility() == View.VISIBLE)
					{
						match1.onItemClick();
					}
				}
				else{
					match0.onItemClick();
				}
			}
			else
			{
				TYHotMatch match0 = (TYHotMatch) this.findViewWithTag(4912);
				if(match0.getVisibility() == View.GONE)
				{
					TYHotMatchBall match1 = (TYHotMatchBall) this.findViewWithTag(4922);
					if(match1.getVisibility() == View.VISIBLE)
					{
						match1.onItemClick();
					}
				}
				else{
					match0.onItemClick();
				}
			}
		}catch (Exception e){}
	}
	
	@Override
	public void setData(Object data, int index)
	{
		super.setData(data, index);
		// setDefView hides all six views first. Slots past the list size stay hidden, entries past
		// index 2 are skipped, and a non-model entry leaves its slot hidden.
		if(data != null && data instanceof ArrayList)
		{
			ArrayList<?> list = (ArrayList<?>) data;
			setDefView();
			for (int i = 0; i < list.size(); i++) {
				if(i < 3)
				{
					Object o = list.get(i);
					if(o != null && o instanceof TYHotMatchModel)
					{
						TYHotMatchModel mod = (TYHotMatchModel) o;
						if(mod.leagueType != 1 && mod.leagueType != 8)
						{
							TYHotMatchBall match1 = (TYHotMatchBall) this.findViewWithTag(4920 + i);
							if(match1 != null)
							{
								match1.setVisibility(View.GONE);
							}
							TYHotMatch match0 = (TYHotMatch) this.findViewWithTag(4910 + i);
							if(match0 != null)
							{
								match0.setVisibility(View.VISIBLE);
								match0.setMatchData(mod);
								// The divider is hidden only on the third row, which is the last
								// one in the page.
								if(i == 2)
								{
									match0.setLineHidden(true);
								}
							}
						}
						else
						{
							TYHotMatchBall match1 = (TYHotMatchBall) this.findViewWithTag(4920 + i);
							if(match1 != null)
							{
								match1.setVisibility(View.VISIBLE);
								match1.setMatchData(mod);
								if(i == 2)
								{
									match1.setLineHidden(true);
								}
							}
							TYHotMatch match0 = (TYHotMatch) this.findViewWithTag(4910 + i);
							if(match0 != null)
							{
								match0.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
	}
	
	private void setDefView()
	{
		for (int i = 0; i < 3; i++) {
			TYHotMatchBall match1 = (TYHotMatchBall) this.findViewWithTag(4920 + i);
			match1.setVisibility(View.GONE);
			
			TYHotMatch match0 = (TYHotMatch) this.findViewWithTag(4910 + i);
			match0.setVisibility(View.GONE);
		}
	}

	/**
	 * Only visible TYHotMatchBall rows are rebound here. TYHotMatch rows are not refreshed by this
	 * method.
	 */
	public void refreshCurrentView(){
		for (int i = 0; i < 3; i++) {
			TYHotMatchBall match1 = (TYHotMatchBall) this.findViewWithTag(4920 + i);
			if(match1.getVisibility() == VISIBLE){
				match1.refreshMatchCardInfo();
			}
		}
	}
}
