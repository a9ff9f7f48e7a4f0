/*
 * Extends RefTableAdapter only to report each row's position as its item id, inheriting everything
 * else.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.adapter;

import android.content.Context;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;

/** 射手榜的适配器。
 */
public class BestGoalAdapter extends RefTableAdapter{
	public BestGoalAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
