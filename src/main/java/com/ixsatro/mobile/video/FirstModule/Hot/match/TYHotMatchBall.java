/*
 * Draws one match row with a time line, home and away names, team icons and scores around a colon,
 * a status line with a live icon, and booking, highlight and replay buttons. init builds every
 * child view once at fixed rectangles. setMatchData binds a TYHotMatchModel and keeps it in
 * mModel, which the click handlers and refreshMatchCardInfo later read. matchState decides what
 * shows: 1 gives scores and the status line, 2 gives scores and any highlight or replay buttons, 3
 * gives a booking button in its delay look, and any other value gives a booking button whose state
 * comes from the alarm store. Each click posts an analytics event before it toasts, toggles an
 * alarm or routes to a model URI.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.match;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.video.FirstModule.Common.TYBookButton;
import com.ixsatro.mobile.video.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class TYHotMatchBall extends FrameLayout
{
	public TextView timeLab = null; //<!--开赛时间及赛事标签-->
	
	public TextView typeLab = null; //<!--比赛状态标签-->

	private RSImage typeIcon = null; //<!--直播中图标-->

	private LinearLayout ll = null;

	public TYBookButton bookBtn = null; //<!--预约按钮-->

	public TYIconButton jjBtn = null; //<!--集锦按钮-->
	public TYIconButton hfBtn = null; //<!--回看按钮-->
	
	public TextView hName = null; //<!--主队名称-->

	public TextView gName = null; //<!--客队名称-->
	
	public TextView hScore = null; //<!--主队得分-->
	public TextView gScore = null; //<!--客队得分-->

	public RSImage hIcon = null;// <!--主队图标-->
	public RSImage gIcon = null;// <!--客队图标-->

	public TextView vs = null; ////<!--实时显示的:-->
	
	public View line = null;
	
	/**
	 * The model last bound by setMatchData. It stays null until the first non-null call, and the
	 * button handlers, onItemClick and refreshMatchCardInfo all read it.
	 */
	public TYHotMatchModel mModel = null;

	private RSImage tagIcon = null;//浮窗
	
	/**
	 * The alarm DAO comes from the Db singleton, and alarmUtil wraps it. alarmUtil is the only
	 * source of booking state, used both when the row is bound and after a booking click.
	 */
	private AlarmDao alarmDao = null;
	private AlarmUtil alarmUtil = null;
	
	public TYHotMatchBall(Context context) {
		super(context);
		this.init(context);
	}

	public TYHotMatchBall(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public TYHotMatchBall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}
	
	public void init(Context context)
	{
		// The DAO is opened first because AlarmUtil is built on it.
		alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
		alarmUtil = new AlarmUtil(context, alarmDao);
		timeLab = RSUIFactory.textView(context, new RSRect(10, 8, 686, 24), "", TYFont.shared().regular, 20, Color.parseColor("#666666"));
		timeLab.setGravity(Gravity.CENTER);
		timeLab.setSingleLine();
		addView(timeLab);

		bookBtn = new TYBookButton(context);//預約按鈕
		bookBtn.setLayoutParams(RSEngine.getFrame(289, 42, 120, 40, true));
		bookBtn.setVisibility(GONE);
		bookBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on a state-3 match only shows a toast. Any other state toggles the
				// reminder alarm and then syncs the button.
				if(mModel.matchState == 3)
				{
					ToastUtil.showShortToast("本场比赛已延期!");
				}
				else
				{
					String attType = "";
					String leagueId =  "";
					// attType is "anilive" for every liveType except 1, which gets an empty
					// string. The value is passed to the alarm.
					if(mModel.liveType != 1)
					{
						attType = "anilive";
					}
					else
					{
						attType =  "";
					}

					leagueId = "" + mModel.leagueType;
					// League types 1 and 8 put both team names in the reminder text, and others
					// use the league title. This is the same 1/8 split that the banner item uses
					// to pick this row view. startTimeStamp is parsed as seconds and multiplied by
					// 1000 to give milliseconds, so "60" becomes 60000.
					if (TextUtils.equals("1", leagueId) || TextUtils.equals("8", ""+mModel.leagueType)) {
						alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), attType, String.valueOf(mModel.leagueType));
					} else {
						alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), attType, String.valueOf(mModel.leagueType));
					}


					// After the toggle, the store is read again rather than assuming a flip. suba
					// is "1" when the alarm now exists and "2" when it was removed, and the value
					// goes into the event.
					String suba = "1";
					if (alarmUtil.isExitAlarm(mModel.matchId)) {
						bookBtn.setBookState(true);
					} else {
						bookBtn.setBookState(false);
						suba = "2";
					}
					RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=2020&cont=" + (mModel != null ? mModel.matchId : "")+"&atype=4"+"&suba="+suba);
				}

			}
		});
		addView(bookBtn);

		// The row mirrors around the colon at x 329 to 369. The home name ends at 172 and is
		// right-aligned, the home icon sits at 178 and the home score fills 229 to 329. On the
		// other side, the away score fills 369 to 469, the away icon sits at 468, and the away
		// name starts at 528, left-aligned.
		hName = RSUIFactory.textView(context, new RSRect(10, 44, 162, 36), "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
		hName.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
		hName.setEllipsize(TruncateAt.END);
		hName.setSingleLine();
		addView(hName);

		hIcon = RSUIFactory.image(context, new RSRect(178, 36, 52, 52), "", R.drawable.def_team);
		addView(hIcon);

		hScore = RSUIFactory.textView(context, new RSRect(229, 46, 100, 40), "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
		hScore.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
		hScore.setEllipsize(TruncateAt.END);
		hScore.setSingleLine();
		addView(hScore);

		vs = RSUIFactory.textView(context, new RSRect(329, 44, 40, 40), ":", TYFont.shared().regular, 32, Color.parseColor("#000000"));
		vs.setGravity(Gravity.CENTER);
		vs.setVisibility(View.GONE);
		addView(vs);

		gName = RSUIFactory.textView(context, new RSRect(528, 44, 176, 36), "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
		gName.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		gName.setEllipsize(TruncateAt.END);
		gName.setSingleLine();
		addView(gName);

		gIcon = RSUIFactory.image(context, new RSRect(468, 36, 52, 52), "", R.drawable.def_team);
		addView(gIcon);

		gScore = RSUIFactory.textView(context, new RSRect(369, 46, 100, 40), "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
		gScore.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		gScore.setEllipsize(TruncateAt.END);
		gScore.setSingleLine();
		addView(gScore);

		// ll lays typeLab and typeIcon out side by side, centred at y 88. That is the same band as
		// the highlight and replay buttons, so setMatchData hides ll whenever those buttons show.
		ll = new LinearLayout(context);
		ll.setLayoutParams(RSEngine.getFrame(0, 88, 698, 26,true));
		ll.setGravity(Gravity.CENTER);
		addView(ll);

		typeLab = RSUIFactory.textView(context,null, "", TYFont.shared().regular, 20, Color.parseColor("#999999"));
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,RSScreenUtils.SCREEN_VALUE(26));
		layoutParams.gravity = Gravity.CENTER;
		typeLab.setLayoutParams(layoutParams);
		typeLab.setGravity(Gravity.CENTER);
		typeLab.setSingleLine();
		ll.addView(typeLab);

		typeIcon = RSUIFactory.image(context, null, "", R.mipmap.ic_new_home_hot_match_zb);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(20),RSScreenUtils.SCREEN_VALUE(20));
		layoutParams2.gravity = Gravity.CENTER;
		typeIcon.setLayoutParams(layoutParams2);
		ll.addView(typeIcon);

		// These starting positions are replaced in setMatchData when a state-2 match has one or
		// both buttons.
		jjBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
		jjBtn.setLayoutParams(RSEngine.getFrame(292, 88, 120, 40, true));
		jjBtn.setText("集锦");
		jjBtn.setIconResource(R.drawable.hot_match_jj);
		jjBtn.setVisibility(View.GONE);
		jjBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
				RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jjJumpUri);
			}
		});
		addView(jjBtn);

		hfBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
		hfBtn.setLayoutParams(RSEngine.getFrame(368, 88, 120, 40, true));
		hfBtn.setText("回看");
		hfBtn.setVisibility(View.GONE);
		hfBtn.setIconResource(R.drawable.hot_match_hf);
		hfBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
				RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.hfJumpUri);
			}
		});
		addView(hfBtn);
		
		line = new View(context);
		// The corner tag has no image until setMatchData loads topIcon into it. It is pinned to
		// the top-right with an 18-unit right margin.
		tagIcon = RSUIFactory.image(context,null, "", 0);
		FrameLayout.LayoutParams layoutParamsTag = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,RSScreenUtils.SCREEN_VALUE(30));
		layoutParamsTag.topMargin = RSScreenUtils.SCREEN_VALUE(0);
		layoutParamsTag.rightMargin = RSScreenUtils.SCREEN_VALUE(18);
		layoutParamsTag.gravity = Gravity.END;
		tagIcon.setLayoutParams(layoutParamsTag);
		tagIcon.setVisibility(View.GONE);
		addView(tagIcon);

		// The divider sits at y 121, the bottom of the 122-unit row. The banner item hides it on
		// its last row through setLineHidden.
		line.setLayoutParams(RSEngine.getFrame(20, 121, 662, 2, true));
		line.setBackgroundColor(Color.parseColor("#F2F2F2"));
		addView(line);
	}

	/**
	 * This rebinds the current model, so updateDataFromIM runs again and every view is re-derived.
	 * It does nothing when no model has been bound yet.
	 */
	public void refreshMatchCardInfo()
	{
		setMatchData(mModel);
	}
	
	public void setMatchData(TYHotMatchModel mod)
	{
		// A null model returns early and leaves the previous contents on screen.
		if (mod == null) {
			return;
		}
		mModel = mod;
		// updateDataFromIM is called on the model before any of its fields are read below.
		mod.updateDataFromIM();
		timeLab.setText(mod.desc);
		// An empty topIcon hides the tag icon.
		if(mModel.topIcon.length() > 0){
			tagIcon.setImageUrl(mModel.topIcon);
			tagIcon.setVisibility(VISIBLE);
		}
		else{
			tagIcon.setVisibility(GONE);
		}
		try {
			// Icons load only while the context passes GlideImageUtils.isContextValid. Any
			// exception here is printed, and the rest of the binding still runs.
			if (GlideImageUtils.isContextValid(getContext())) {
				// Loads into plain SimpleTargets rather than the views themselves. The placeholder
				// is shown while loading, and a late result for an earlier model is dropped.
				Glide.with(getContext()).load(mod.hIcon).placeholder(R.drawable.def_team).into(new SimpleTarget<Drawable>() {
					@Override
					public void onLoadStarted(Drawable placeholder) {
						hIcon.setImageDrawable(placeholder);
					}

					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						if (mModel != mod) return;
						hIcon.setImageDrawable(resource);
					}
				});
				Glide.with(getContext()).load(mod.gIcon).placeholder(R.drawable.def_team).into(new SimpleTarget<Drawable>() {
					@Override
					public void onLoadStarted(Drawable placeholder) {
						gIcon.setImageDrawable(placeholder);
					}

					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						if (mModel != mod) return;
						gIcon.setImageDrawable(resource);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hName.setText(mod.hName);
		gName.setText(mod.gName);
		if(mod.liveType == 1)
		{
			typeLab.setTextColor(mod.matchState == 1 ? Color.parseColor("#FC1E1E") : Color.parseColor("#999999"));
		}
		else
		{
			typeLab.setTextColor(mod.matchState == 1 ? Color.parseColor("#FC1E1E") : Color.parseColor("#999999"));
		}
		// setStatusDesc runs before the state branches, so the text of typeLab is set even when ll
		// is hidden below.
		setStatusDesc(mModel);
		if(mod.matchState == 1)//直播
		{
			vs.setVisibility(VISIBLE);
			hScore.setText(mod.hScore);
			gScore.setText(mod.gScore);
			bookBtn.setVisibility(GONE);
			jjBtn.setVisibility(View.GONE);
			hfBtn.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}
		else if(mod.matchState == 2)//已结束
		{
			bookBtn.setVisibility(GONE);
			ll.setVisibility(View.GONE);
			vs.setVisibility(VISIBLE);
			hScore.setText(mod.hScore);
			gScore.setText(mod.gScore);
			// When both buttons show, they sit side by side at x 230 and 354 in the y 88 band. A
			// single button sits at 296. ll is shown only when neither exists, and that is the one
			// case where setStatusDesc writes typeLab text for state 2.
			if(mod.hasJJ && mod.hasHF)
			{
				jjBtn.setVisibility(View.VISIBLE);
				hfBtn.setVisibility(View.VISIBLE);
				jjBtn.setLayoutParams(RSEngine.getFrame(230, 88, 120, 40, true));
				hfBtn.setLayoutParams(RSEngine.getFrame(354, 88, 120, 40, true));
			}
			else if(mod.hasJJ)
			{
				jjBtn.setVisibility(View.VISIBLE);
				hfBtn.setVisibility(View.GONE);
				jjBtn.setLayoutParams(RSEngine.getFrame(296, 88, 120, 40, true));
			}
			else if(mod.hasHF)
			{
				jjBtn.setVisibility(View.GONE);
				hfBtn.setVisibility(View.VISIBLE);
				hfBtn.setLayoutParams(RSEngine.getFrame(296, 88, 120, 40, true));
			}
			else
			{
				jjBtn.setVisibility(View.GONE);
				hfBtn.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
			}
		}
		else if(mod.matchState == 3)//延期
		{
			hScore.setText("");
			gScore.setText("");
			// setDelayState comes before the button is shown. Clicking it in this state only shows
			// a toast.
			bookBtn.setDelayState();
			bookBtn.setVisibility(VISIBLE);
			jjBtn.setVisibility(View.GONE);
			hfBtn.setVisibility(View.GONE);
			vs.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}
		else//未开始
		{
			hScore.setText("");
			gScore.setText("");
			bookBtn.setVisibility(VISIBLE);
			jjBtn.setVisibility(View.GONE);
			hfBtn.setVisibility(View.GONE);
			vs.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
			// The booking look is read from the alarm store on every bind, so a reused row shows
			// the alarm state of the new match.
			setBookState(mod.matchId);
		}
	}

	public void setStatusDesc(TYHotMatchModel mod){
		// The live icon is cleared first so that only state 1 turns it back on.
		setTextViewDrawable(false);
		if(mod.matchState == 1)//直播中
		{
			setTextViewDrawable(true);
			if(mod.liveType == 1)
			{
				typeLab.setText(getResources().getString(R.string.string_living_video_ing));
			}
			else
			{
				typeLab.setText(mod.statusDesc);
			}
		}
		else if(mod.matchState == 2)//已结束
		{
			// A finished match with highlights or a replay leaves typeLab text unchanged, because
			// ll is hidden in that case anyway.
			if(!mod.hasJJ && !mod.hasHF)
			{
				typeLab.setText("已结束");
			}
		}
		else
		{
			String str = "";
			if(mod.liveType == 1)
			{
				str = getResources().getString(R.string.string_living_video);
			}
			else
			{
				str = mod.statusDesc;
			}
			// The live string or statusDesc shows only when canEnter is set and the match is not
			// state 3. Every other case shows the not-started string.
			if(mod.canEnter && mod.matchState != 3)
			{
				typeLab.setText(str);
			}
			else
			{
				typeLab.setText(getResources().getString(R.string.string_living_not_start));
			}
		}
	}

	public void setTextViewDrawable(boolean isNeed){
		typeIcon.setVisibility(isNeed ? View.VISIBLE : View.GONE);
	}

	
	public void setLineHidden(boolean set)
	{
		int isHidden = set ? View.GONE : View.VISIBLE;
		line.setVisibility(isHidden);
	}

	//根据预约状态设置预约按钮
	private void setBookState(String matchId){
		// This is the same existence check that the booking click uses after it toggles.
		if(alarmUtil.isExitAlarm(matchId)){
			bookBtn.setBookState(true);
		}else {
			bookBtn.setBookState(false);
		}
	}
	
	/**
	 * The banner item calls this after mapping a touch to this row. It posts the event first, then
	 * shows a toast for state 3. Otherwise it routes to jumpUri, unless that value is empty or
	 * "-2", in which case it shows a toast.
	 */
	public void onItemClick()
	{
		if(mModel != null)
		{
			RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
			if(mModel.matchState == 3)
			{
				ToastUtil.showShortToast("本场比赛已延期");
			}
			else
			{
				if(!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")){
					RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jumpUri);
				}
				else{
					ToastUtil.showShortToast("本场比赛未配置");
				}
			}
			
		}
	}
}
