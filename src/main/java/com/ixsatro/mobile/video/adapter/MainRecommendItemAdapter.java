/*
 * Shows match cards, each half the screen wide, in a RecyclerView. Each card has team logos and
 * names, a round label, a tag badge, a time or score, and an icon that depends on the match state.
 * Tapping a card sends a channel report when a channel id is set, then opens live or playback
 * video or shows a toast. Tapping the icon on a card whose state is "0" toggles a reminder alarm
 * through AlarmUtil. The alarm DAO is opened once in the constructor and shared with that
 * AlarmUtil, so binding and clicks read the same alarm records.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainRecommendItemAdapter extends SSBaseAdapter<MatchEntity.Match> {

	private static final String TAG = "MainRecommendItemAdapter";
	private final AlarmDao alarmDao;
	private final AlarmUtil alarmUtil;
	private final int matchWidth;
	private String mChannelId;
	/**
	 * Opens the alarm DAO from the Db singleton and gives it to AlarmUtil. The item width is
	 * computed once here: half of the screen width, so two cards fit across the screen.
	 */
	public MainRecommendItemAdapter(List<MatchEntity.Match> list, Context context) {
		super(list, context);
		alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
		alarmUtil = new AlarmUtil(context, alarmDao);
		matchWidth = ScreenUtils.getScreenWidth(mContext) / 2;
	}

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		// The view is inflated with a null parent, so the root's XML layout params are dropped.
		// They are replaced below with the fixed half-screen width and a MATCH_PARENT height.
		View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_match_sub, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = matchWidth;
		view.setLayoutParams(params);
		return new RecommendMatchItemHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final MatchEntity.Match match = mList.get(position);
		// Stores the bound match on the item view so code holding only the view can find its
		// match.
		holder.itemView.setTag(match);
		final RecommendMatchItemHolder viewHolder = (RecommendMatchItemHolder) holder;
		// Animations auto-play, so animated logos move without further calls.
		AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(match.getHomePicUrl()))
				.setAutoPlayAnimations(true)
				.build();
		viewHolder.img_team11.setController(controller1);

		AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(match.getGuestPicUrl()))
				.setAutoPlayAnimations(true)
				.build();
		viewHolder.img_team12.setController(controller2);

		viewHolder.tv_tema_name11.setText(match.getHomeTeamName());

		viewHolder.tv_tema_name12.setText(match.getGuestTeamName());

		// The label is made visible first because a recycled holder may still be INVISIBLE from a
		// match whose round was "0". Example: empty league and round "5" gives "第5轮". League "L"
		// and round "0" gives "L". League "L" and round "5" gives "L 第5轮".
		viewHolder.tv_rounds1.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(match.getLeagueChname())) {
			//只显示轮次
			if("0".equals(match.getRoundId())) { //轮次为空时
				viewHolder.tv_rounds1.setVisibility(View.INVISIBLE);
			}else {
				viewHolder.tv_rounds1.setText("第" + match.getRoundId() + "轮");
			}
		}else{
			//显示联赛名称 + 轮次
			if("0".equals(match.getRoundId())) {
				viewHolder.tv_rounds1.setText(match.getLeagueChname());
			}else {
				viewHolder.tv_rounds1.setText(match.getLeagueChname() + " 第" + match.getRoundId() + "轮");
			}
	
		}
		
		//显示类型
		if(TextUtils.isEmpty(match.getTag())){
			viewHolder.img_buy_type1.setVisibility(View.GONE);
		}else {
			if("2".equals(match.getState())){
				viewHolder.img_buy_type1.setVisibility(View.GONE);	
			}else {
				viewHolder.img_buy_type1.setVisibility(View.VISIBLE);	
				viewHolder.img_buy_type1.setText(match.getTag());	
				viewHolder.img_buy_type1.setBackgroundResource(R.color.main_label_bg);
			}			
		}

		// Stays null when there is no time stamp, so a state "0" card then shows empty text. A
		// time stamp that is not numeric makes Long.valueOf throw NumberFormatException.
		String matchTime = null;

		if(!TextUtils.isEmpty(match.getTime_stamp())) {
			matchTime = TimeUtils.getETimeStr(Long.valueOf(match.getTime_stamp()));
		}
		
		// Every handled state sets the text, size and background, because holders are reused and
		// settings left from an earlier match would otherwise remain. State "3" sets a background
		// image that the other branches clear.
		if("0".equals(match.getState())) { //未开始	
			setOrderImg(match, viewHolder.img_match_type1);
			
			viewHolder.tv_match_score1.setText(matchTime);
			viewHolder.tv_match_score1.setTextSize(12);
			viewHolder.tv_match_score1.setBackgroundDrawable(null);
		} else if("1".equals(match.getState())) { //进行中
			viewHolder.img_match_type1.setImageResource(R.drawable.live);

			viewHolder.tv_match_score1.setText(match.getHome_club_score() + "  :  " + match.getGuest_club_score());
			viewHolder.tv_match_score1.setTextSize(18);
			viewHolder.tv_match_score1.setBackgroundDrawable(null);
		} else if("2".equals(match.getState())) { //已结束
			viewHolder.img_match_type1.setImageResource(R.drawable.jijing);

			viewHolder.tv_match_score1.setText(match.getHome_club_score() + "  :  " + match.getGuest_club_score());	
			viewHolder.tv_match_score1.setTextSize(18);
			viewHolder.tv_match_score1.setBackgroundDrawable(null);
		} else if("3".equals(match.getState())) { //延期
			viewHolder.tv_match_score1.setTextSize(12);
			viewHolder.tv_match_score1.setText("");
			viewHolder.tv_match_score1.setBackgroundResource(R.drawable.delay);
			viewHolder.img_match_type1.setImageResource(R.drawable.txt_delay);
		}

		// Only the last item hides its divider. Both branches are needed so a recycled former last
		// item shows its divider again.
		if (position == mList.size() - 1) {
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		// Clicks are handled on the inner layout rl_match1, not on the item view.
		viewHolder.rl_match1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(mContext, "V400_10004");

				onMatchClick(match);
			}
		});
		viewHolder.img_match_type1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Alarms apply only to state "0" with a time stamp. The stamp is multiplied by
				// 1000, so 1700000000 is passed as 1700000000000.
				if("0".equals(match.getState()) && !TextUtils.isEmpty(match.getTime_stamp())) {
					// League type "1" builds the reminder text from both team names. Any other
					// type uses the league title.
					if("1".equals(match.getLeague_type())) { //切换闹钟
						alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000L, String.format("%s VS %s 比赛即将开始",
								match.getHomeTeamName(), match.getGuestTeamName()));
					}else {
						alarmUtil.toggleMatchAlarm(match.getMatchId(),  Long.valueOf(match.getTime_stamp()) * 1000L, String.format("%s 比赛即将开始", match.getLeague_title()));	
					}
					// After the toggle, the alarm state is read again instead of assumed. The icon
					// and the analytics event then match what AlarmUtil actually stored.
					if (alarmUtil.isAlarmed(match.getMatchId())) {
						viewHolder.img_match_type1.setImageResource(R.drawable.yuyued);
						MobclickAgent.onEvent(mContext, "V400_30001");
					} else {
						viewHolder.img_match_type1.setImageResource(R.drawable.yuyue);
						MobclickAgent.onEvent(mContext, "V400_30002");
					}
				}
			}
		});
	}

	/**
	 * Looks up the card's child views once per holder. Bind then only sets their contents.
	 */
	public class RecommendMatchItemHolder extends RecyclerView.ViewHolder {
		private final SimpleDraweeView img_team11;
		private final SimpleDraweeView img_team12;
		private final TextView tv_tema_name11;
		private final TextView tv_tema_name12;
		private final TextView tv_rounds1;
		private final TextView img_buy_type1;
		private final DinProTextView tv_match_score1;
		private final ImageView img_match_type1;
		private final RelativeLayout rl_match1;
		private final View divider;

		public RecommendMatchItemHolder(final View itemView) {
			super(itemView);
			// This listener has an empty body, so tapping the item view itself does nothing.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			rl_match1 = itemView.findViewById(R.id.rl_match1);
			img_team11 = itemView.findViewById(R.id.img_team11);
			img_team12 = itemView.findViewById(R.id.img_team12);
			tv_tema_name11 = itemView.findViewById(R.id.tv_team_name11);
			tv_tema_name12 = itemView.findViewById(R.id.tv_team_name12);
			tv_rounds1 = itemView.findViewById(R.id.tv_rounds1);
			img_buy_type1 = itemView.findViewById(R.id.img_buy_type1);
			tv_match_score1 = itemView.findViewById(R.id.tv_match_score1);
			img_match_type1 = itemView.findViewById(R.id.img_match_type1);
			divider = itemView.findViewById(R.id.diviver);
		}
	}

	/**
	 * Called during bind for state "0" cards, so a reused holder shows the stored alarm state of
	 * its new match.
	 */
	private void setOrderImg(MatchEntity.Match match, ImageView img_match_type) {

		if(alarmUtil.isAlarmed(match.getMatchId())) {
			img_match_type.setImageResource(R.drawable.yuyued);
		}else {
			img_match_type.setImageResource(R.drawable.yuyue);
		}
	}


	/**
	 * The channel id is read at click time, so a later setChannelId affects later clicks. The
	 * report sends the match id as "cont" and an empty "name".
	 */
	private void onMatchClick(MatchEntity.Match match) {
		Logcat.d(TAG, "mChannelId:" + mChannelId);
		//数据上报
		if (!TextUtils.isEmpty(mChannelId)) {
			HaHttpParams params = HaHttpParams.newParams()
					.put("act","3024")
					.put("cid", mChannelId)
					.put("name", "")
					.put("cont", match.getMatchId());
			Reporter.getInstance().report(params);
		}
		//判断是否可以点击跳往 详情页
		if("0".equals(match.getCanBuy())) {
			ToastUtil.showShortToast("比赛未开始");
		} else {

			// State "2" opens playback and state "3" shows a toast. Every other state, including
			// "0" and "1", opens the live screen with the same three extras.
			if ("2".equals(match.getState())) {
				MobclickAgent.onEvent(mContext, "V400_30003");
				//回放
				Intent intent = new Intent(mContext, BackPlayVideoActivity.class);
				intent.putExtra("matchid", match.getMatchId());
				intent.putExtra("state", match.getState());
				intent.putExtra("source_page", "400"); //标识来自哪一页
				mContext.startActivity(intent);
			} else if ("3".equals(match.getState())) {
				ToastUtil.showShortToast("比赛延期");
			} else {
				Intent intent = new Intent(mContext, LiveVideoActivity.class);
				intent.putExtra("matchid", match.getMatchId());
				intent.putExtra("state", match.getState());
				intent.putExtra("source_page", "400"); //标识来自哪一页
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public int getItemCount() {
		// The count comes straight from the inherited list, which therefore must not be null.
		return mList.size();
	}

	/**
	 * The id may be null or empty. In that case clicks skip the report and only navigate.
	 */
	public void setChannelId(String channelId) {
		this.mChannelId = channelId;
	}
}
