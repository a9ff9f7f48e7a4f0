/*
 * Binds a list of match cards, plus an optional trailing card that asks for more matches, from the
 * list held by the base adapter. Each match bind reads the match's state and purchase flag to
 * choose the status text, colours, score visibility and, for finished matches, the video id. It
 * also writes that video id, and state "3" for delayed matches, back into the entity. The click
 * listener attached during the same bind reads those written values to choose between a toast, a
 * playback screen and a live screen, then reports the click to analytics. The more card only sends
 * a local broadcast.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.fragment.MainSubNewsFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommendGamesItemAdapter extends SSBaseAdapter<MatchEntity.Match> {

	private static final String TAG = "RecommendGamesItemAdapter";
	private String mChannelId;
	/**
	 * Overwritten with the adapter position on every bind and read by the match-card click handler
	 * when a click fires, so at that moment it holds the last position bound.
	 */
	private int ctNub = 0;
	private static final int TYPE_ITEM = 0,TYPE_MORE = 1;
	/**
	 * When true, getItemCount reserves one extra position after the last match for the more card.
	 */
	private boolean needMoreItem = true;
	private final AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
	private final AlarmUtil alarmUtil;
	/**
	 * Card sizes in pixels, converted once from dp in the constructor: 124dp tall for both card
	 * kinds, 218dp wide for match cards, 90dp wide for the more card, and 8dp margins.
	 */
	private final int matchheight;
	private final int moreWidth;
	private final int matchWidth;
	private final int itemMargin;

	public RecommendGamesItemAdapter(List<MatchEntity.Match> list, Context context) {
		super(list, context);
		alarmUtil = new AlarmUtil(context,alarmDao);
		matchheight = ScreenUtils.dip2px(mContext,124);
		moreWidth = ScreenUtils.dip2px(mContext,90);
		matchWidth = ScreenUtils.dip2px(mContext,218);
		itemMargin = ScreenUtils.dip2px(mContext,8);
	}

	/**
	 * Returns a fixed 22dp offset converted to pixels for the current screen density; nothing here
	 * depends on the current scroll state.
	 */
	public int getScrollX() {
		return ScreenUtils.dip2px(mContext,22);
	}

	/**
	 * Returns the index of the first match whose isDefault is "1", so for flags 0,0,1,1 the result
	 * is 2. With no such match, or a null or empty list, it returns 0.
	 */
	public int getCPositon() {
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				if ("1".equals(mList.get(i).getIsDefault()))
					return i;
			}
		}
		return 0;
	}

	public void setNeedMoreItem(boolean needMoreItem){
		this.needMoreItem = needMoreItem;
    }

	@Override
	public int getItemCount() {
		// A null or empty list yields no items at all, so the more card never appears on its own.
		// With 5 matches and needMoreItem true the count is 6, and position 5 is the more card.
		if(mList != null && mList.size() > 0){
			return needMoreItem?mList.size() + 1:mList.size();
		}else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Only the position just past the last match is the more card. When needMoreItem is false
		// that position is never requested, so every position binds a match.
		if(mList != null && mList.size() > 0 && position == mList.size()){
			return TYPE_MORE;
		}else {
			return TYPE_ITEM;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder matchViewHolder;
		if(viewType == TYPE_ITEM){
			// Inflated without a parent, so the layout root's own params are dropped. The params
			// built below supply the fixed 218x124dp size and an 8dp left margin that separates
			// each card from the one before it.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_games_item_view, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.leftMargin = itemMargin;
			params.width = matchWidth;
			params.height = matchheight;
			view.setLayoutParams(params);
			matchViewHolder = new MatchViewHolder(view);
		}else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_match_sub_new_more, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The more card gets margins on both sides, so an 8dp gap follows it at the end of the
			// list.
			params.rightMargin = itemMargin;
			params.leftMargin = itemMargin;
			params.width = moreWidth;
			params.height = matchheight;
			view.setLayoutParams(params);
			matchViewHolder = new MoreMatchHolder(view);
		}

		return matchViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ctNub = position;
		if(holder instanceof MatchViewHolder){
			MatchEntity.Match match = mList.get(position);
			// A delay flag of "1" forces state "3" on the entity itself. The status, score and
			// click checks below, and any later click, therefore all treat the match as postponed.
			if (match.getDelay().equals("1")) {
				match.setState("3");
			}

			if (holder instanceof MatchViewHolder) {
				MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
				String time = null;
				if (!TextUtils.isEmpty(match.getTime_stamp()))
					time = TimeUtils.getDayFormatTimeStr(Long.valueOf(match.getTime_stamp()));
				String status_txt = null;
				String can_buy = match.getCanBuy();
				boolean isTime = false;
				// Cleared on every bind because a recycled holder may still carry the review icon
				// from a finished match.
				matchViewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				// The badge needs the tag text and both colours, and it is hidden for finished
				// matches (state "2"). Otherwise its text is cleared and it is removed from the
				// layout.
				if(!TextUtils.isEmpty(match.getTag())
						&& !TextUtils.isEmpty(match.getTag_bg())
						&& !TextUtils.isEmpty(match.getTag_font_bg())
						&& !"2".equals(match.getState())){
					matchViewHolder.free_tv.setText(match.getTag());
					matchViewHolder.free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
					Drawable free_bg = DrawableUtil.getRoundRectDrawable(8, Color.parseColor(match.getTag_bg()),
							true, 1);
					matchViewHolder.free_tv.setBackground(free_bg);
					matchViewHolder.free_tv.setVisibility(View.VISIBLE);
				}else{
					matchViewHolder.free_tv.setText("");
					matchViewHolder.free_tv.setVisibility(View.GONE);
				}

				// League type "1" shows the two team rows, with the scores INVISIBLE so they keep
				// their space until a state below shows them. Other types show only the
				// league-name row.
				if ("1".equals(match.getLeague_type())) {
					matchViewHolder.no_football_ll.setVisibility(View.GONE);

					matchViewHolder.host_team_ll.setVisibility(View.VISIBLE);
					matchViewHolder.guest_team_ll.setVisibility(View.VISIBLE);

					matchViewHolder.host_team_score.setVisibility(View.INVISIBLE);
					matchViewHolder.guest_team_score.setVisibility(View.INVISIBLE);
					matchViewHolder.host_point_score.setVisibility(View.GONE);
					matchViewHolder.guest_point_score.setVisibility(View.GONE);

				} else {

					matchViewHolder.host_team_ll.setVisibility(View.GONE);
					matchViewHolder.guest_team_ll.setVisibility(View.GONE);
					matchViewHolder.no_football_ll.setVisibility(View.VISIBLE);

				}

				if ("3".equals(match.getState())) {
					//延期
					status_txt = "延期";
					matchViewHolder.status_tv.setTextColor(Color.parseColor("#A6AAB0"));
					matchViewHolder.status_tv.setVisibility(View.VISIBLE);

				} else if (can_buy.equals("1") && !"0".equals(match.getState())) {
					// Finished match: a highlight id wins over a review id. The chosen id is
					// stored on the entity as the video id, which the click handler later passes
					// to the playback screen. With neither id the card shows "已结束" in grey without
					// the review icon.
					if ("2".equals(match.getState())) {
						matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
						matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);

						matchViewHolder.host_point_score.setVisibility(View.VISIBLE);
						matchViewHolder.guest_point_score.setVisibility(View.VISIBLE);
						matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
						String videoId_review = match.getArticleId_review();
						String videoId_highlight = match.getArticleId_highlight();
						matchViewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_news_review), null, null, null);
						if (!TextUtils.isEmpty(videoId_review) && !TextUtils.isEmpty(videoId_highlight)) {
							status_txt = "集锦";
							match.setVideoId(videoId_highlight);
						} else if (!TextUtils.isEmpty(videoId_highlight)) {
							status_txt = "集锦";
							match.setVideoId(videoId_highlight);
						} else if (!TextUtils.isEmpty(videoId_review)) {
							status_txt = "回看";
							match.setVideoId(videoId_review);
						} else {
							status_txt = "已结束";
							match.setVideoId("");
							matchViewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.color_999));
						}
					} else if ("1".equals(match.getState())) {
						matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
						matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);

						matchViewHolder.host_point_score.setVisibility(View.VISIBLE);
						matchViewHolder.guest_point_score.setVisibility(View.VISIBLE);
						status_txt = "直播中";
						matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.color_ff7b24));
					}
				} else {
					// Unpurchasable or not-yet-started matches show the formatted start time in
					// grey. isTime marks this case for the colouring step below.
					matchViewHolder.status_tv.setTextColor(Color.parseColor("#A6AAB0"));
					status_txt = time;
					isTime = true;
				}

				// Colours everything from the first space to the end, e.g. "Today 19:30" darkens
				// "19:30". Without a space, or with a missing timestamp, the text is shown
				// uncoloured.
				if(isTime && status_txt != null && status_txt.indexOf(" ") >= 0){
					SpannableString spanString = new SpannableString(status_txt);
					ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#282828"));
					spanString.setSpan(span, status_txt.indexOf(" "), status_txt.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					matchViewHolder.status_tv.setText(spanString);
				}else{
					matchViewHolder.status_tv.setText(status_txt);
				}


				FrescoUtils.loadImageURI(matchViewHolder.host_team_icon, match.getHomePicUrl(), matchViewHolder.host_team_icon.getLayoutParams().width, matchViewHolder.host_team_icon.getLayoutParams().height);
				FrescoUtils.loadImageURI(matchViewHolder.guest_team_icon, match.getGuestPicUrl(), matchViewHolder.guest_team_icon.getLayoutParams().width, matchViewHolder.guest_team_icon.getLayoutParams().height);

				matchViewHolder.host_team_name.setText(match.getHomeTeamName());
				matchViewHolder.guest_team_name.setText(match.getGuestTeamName());

				String homeSorce = match.getHome_club_score();
				String guestSorce = match.getGuest_club_score();

				String homePointSorce = match.getHome_ps_score();
				String guestPointSorce = match.getGuest_ps_score();

				matchViewHolder.host_team_score.setText(homeSorce);
				matchViewHolder.guest_team_score.setText(guestSorce);

				// Penalty scores are written when either side has one. Otherwise the text is
				// cleared, since state "2" still makes these views visible.
				if(!TextUtils.isEmpty(homePointSorce) || !TextUtils.isEmpty(guestPointSorce)){
					matchViewHolder.host_point_score.setText("(" + homePointSorce + ")");
					matchViewHolder.guest_point_score.setText("(" + guestPointSorce + ")");
				}else{
					matchViewHolder.host_point_score.setText("");
					matchViewHolder.guest_point_score.setText("");
				}

				// Runs after the scores are written so it overrides them: postponed, unpurchasable
				// or not-started matches show "-" on both sides. It also makes the score views
				// visible again after the league-type "1" branch above set them INVISIBLE.
				if ("3".equals(match.getState()) || !can_buy.equals("1") || "0".equals(match.getState())) {
					//延期 显示"-"
					matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
					matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);
					matchViewHolder.host_team_score.setText("-");
					matchViewHolder.guest_team_score.setText("-");
				}

				// Only non-football cards show the league title. Every other path clears it, so a
				// recycled holder never keeps an earlier title.
				if (!match.getLeague_type().equals("1")) {
					if (!TextUtils.isEmpty(match.getLeague_title())) {
						matchViewHolder.no_football_name.setText(match.getLeague_title());
					} else {
						matchViewHolder.no_football_name.setText("");
					}
				} else {
					matchViewHolder.no_football_name.setText("");
				}

				// Round text is cut to its first 7 characters, so "ABCDEFGHIJ" shows as "ABCDEFG".
				// A shorter description is shown as it is, and an empty one is cleared.
				if (!TextUtils.isEmpty(match.getMatch_desc())) {
					if (match.getMatch_desc().length() > 7) {
						matchViewHolder.tv_rounds.setText(match.getMatch_desc().substring(0, 7));
					} else {
						matchViewHolder.tv_rounds.setText(match.getMatch_desc());
					}
				} else {
					matchViewHolder.tv_rounds.setText("");
				}
				((MatchViewHolder) holder).bindData(match,position);
			}
		}
	}

	public void setChannelId(String channelId)
	{
		this.mChannelId = channelId;
	}

	/**
	 * Holder for the trailing card. Its listener is set once in the constructor because this card
	 * carries no per-item data.
	 */
	public class MoreMatchHolder extends RecyclerView.ViewHolder {
		public MoreMatchHolder(View view){
			super(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// 发送更多赛程的广播
					MainActivity.source_page = "400";
					Intent intent = new Intent();
					intent.setAction("more_match");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
	}

	/**
	 * Holder for a match card. It looks up its views once and gets a fresh click listener from
	 * bindData on every bind.
	 */
	public class MatchViewHolder extends RecyclerView.ViewHolder {
		LinearLayout host_team_ll;
		SimpleDraweeView host_team_icon;
		TextView host_team_name;
		TextView host_team_score;
		TextView host_point_score;
		LinearLayout guest_team_ll;
		SimpleDraweeView guest_team_icon;
		TextView guest_team_name;
		TextView guest_team_score;
		TextView guest_point_score;
		LinearLayout no_football_ll;
		TextView no_football_name;
		TextView free_tv;
		TextView status_tv;
		TextView tv_rounds;

		public MatchViewHolder(View view) {
			super(view);
			host_team_ll = itemView.findViewById(R.id.host_team_ll);
			host_team_icon = itemView.findViewById(R.id.host_team_icon);
			host_team_name = itemView.findViewById(R.id.host_team_name);
			host_team_score = itemView.findViewById(R.id.host_team_score);
			host_point_score = itemView.findViewById(R.id.host_point_score);
			guest_team_ll = itemView.findViewById(R.id.guest_team_ll);
			guest_team_icon = itemView.findViewById(R.id.guest_team_icon);
			guest_team_name = itemView.findViewById(R.id.guest_team_name);
			guest_team_score = itemView.findViewById(R.id.guest_team_score);
			guest_point_score = itemView.findViewById(R.id.guest_point_score);
			no_football_ll = itemView.findViewById(R.id.no_football_ll);
			no_football_name = itemView.findViewById(R.id.no_football_name);
			free_tv = itemView.findViewById(R.id.free_tv);
			status_tv = itemView.findViewById(R.id.status_tv);
			tv_rounds = itemView.findViewById(R.id.tv_rounds);
		}

		/**
		 * Replaces the item's click listener on each bind, so the closure captures the current
		 * match and position rather than those of an earlier binding.
		 */
		public void bindData(final MatchEntity.Match match,final int position){
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// A null match only records the click for auto-tracking and skips both
					// navigation and reporting.
					if (match == null) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						return;
					}

					// Checks run in order: postponed first, then not purchasable, then finished.
					// Anything else opens the live screen. A postponed match that is also
					// unpurchasable therefore shows the postponed toast.
					if ("3".equals(match.getState())){
						Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
					}
					else if (match != null && "0".equals(match.getCanBuy())) {
						Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
					}  else if ("2".equals(match.getState())) {
						// Finished matches open playback, choosing the football or non-football
						// screen by league type. They also pass the video id that was chosen
						// during bind.
						MobclickAgent.onEvent(itemView.getContext(), "V400_30003");
						if ("1".equals(match.getLeague_type())) {
							Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
							intent.putExtra("matchid", match.getMatchId());
							intent.putExtra("state", match.getState());
							intent.putExtra("videoid", match.getVideoId());
							intent.putExtra("source_page", "400");
							view.getContext().startActivity(intent);
						} else {
							Intent intent = new Intent(view.getContext(), BackPlayNoFootballVideoActivity.class);
							intent.putExtra("matchid", match.getMatchId());
							intent.putExtra("state", match.getState());
							intent.putExtra("videoid", match.getVideoId());
							intent.putExtra("source_page", "400");
							view.getContext().startActivity(intent);
						}
					} else {
						// Live screens receive the match id, the state and the source page "400",
						// but no video id.
						if ("1".equals(match.getLeague_type())) {
							Intent intent = new Intent(view.getContext(), LiveVideoActivity.class);
							intent.putExtra("matchid", match.getMatchId());
							intent.putExtra("state", match.getState());
							intent.putExtra("source_page", "400");
							view.getContext().startActivity(intent);
						} else {
							Intent intent = new Intent(view.getContext(), LiveNoFootballVideoActivity.class);
							intent.putExtra("matchid", match.getMatchId());
							intent.putExtra("state", match.getState());
							intent.putExtra("source_page", "400");
							view.getContext().startActivity(intent);
						}
					}
					// Reporting runs after every branch, including the two toast cases. It uses
					// ctNub for the layout's counter and a 1-based position, so the first card
					// reports "1".
					BaseFrameLayout baseFrameLayout = new BaseFrameLayout(mContext);
					baseFrameLayout.setCtNub(ctNub);
					baseFrameLayout.dataUpLoad(match);
					SensorsDataUploadUtil.getInstance().trackMotionEvent("operationClick", SensorDataEntity.buildHomeContainnerClickEntity("400",
							MainSubNewsFragment.getChannelId(),MainSubNewsFragment.getChannelName(), "2",
							TextUtils.isEmpty(match.getArticleId())?"":match.getArticleId(),
							"2",(position+1) + ""));
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
	}
}
