/*
 * Adapts a list of recommended match beans into fixed-size match cards followed by one trailing
 * "more" cell. Binding reads each bean's state, purchase flag, league type and tag fields to
 * choose which team or league views are visible, what status text and color appear, and which
 * video id is written back onto the bean. The bound bean is kept as the card's view tag. The
 * card's click listener reads that tag when tapped, so it routes on whatever state and video id
 * the last bind left on the bean. The more cell only sends a local broadcast, and two helpers
 * report a pixel offset and the index of the default match.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The item type depends on position alone: each list index is a match card and the index one past
 * the end is the more cell.
 */
public class MemberRecommendMatchAdapter extends SSBaseAdapter<MemberTabRights.RetDataBean.MatchsBean> {
    private static final String TAG = "RecommendGamesItemAdapter";
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;
    private final AlarmDao alarmDao;
    private final AlarmUtil alarmUtil;
    private String mChannelId;
    private final int matchWidth;
    private final int itemMargin;
    private final int matchheight;
    private final int moreWidth;

    public MemberRecommendMatchAdapter(ArrayList<MemberTabRights.RetDataBean.MatchsBean> mList, Context mContext) {
        super(mList, mContext);
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(mContext, alarmDao);
        // Pixel sizes are converted from dp once here and reused for every holder: cards are 218
        // wide, the more cell 90 wide, both 106 tall, with 8 dp margins.
        matchheight = ScreenUtils.dip2px(this.mContext, 106);
        moreWidth = ScreenUtils.dip2px(this.mContext, 90);
        matchWidth = ScreenUtils.dip2px(this.mContext, 218);
        itemMargin = ScreenUtils.dip2px(this.mContext, 8);
    }

    @Override
    public int getItemCount() {
        // A non-empty list gets one extra slot for the more cell, so 5 matches give 6 items with
        // the more cell at position 5; a null or empty list shows nothing, not even the more cell.
        return mList != null && mList.size() > 0 ? mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size exists only when the list is non-empty, and it is the
        // more cell.
        if (mList != null && mList.size() > 0 && position == mList.size()) {
            return TYPE_MORE;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so the root's XML layout params are not applied; the
            // params built here replace the MATCH_PARENT placeholders with the fixed card width
            // and height plus a left margin.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_games_item_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = itemMargin;
            layoutParams.width = matchWidth;
            layoutParams.height = matchheight;
            itemView.setLayoutParams(layoutParams);
            return new MatchViewHolder(itemView);
        } else {
            // The more cell gets margins on both sides, so as the last item it also leaves a gap
            // after itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_match_sub_new_more, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = itemMargin;
            layoutParams.leftMargin = itemMargin;
            layoutParams.width = moreWidth;
            layoutParams.height = matchheight;
            itemView.setLayoutParams(layoutParams);
            return new MoreMatchHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchViewHolder) {
            MemberTabRights.RetDataBean.MatchsBean matchsBean = mList.get(position);
            // A delay flag of "1" rewrites the bean's state to "3" in the list itself, so every
            // later check here and in the click listener treats the match as state "3" whatever
            // state it arrived with.
            if (matchsBean.getDelay().equals("1")) {
                matchsBean.setState("3");
            }
            // The click listener reads this tag, so it must hold the bean for this position before
            // a tap can be routed.
            holder.itemView.setTag(matchsBean);
            if (holder instanceof MatchViewHolder) {
                MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
                String timestr = null;
                // An empty timestamp leaves timestr null; the status text then ends up null and
                // the span step below is skipped.
                if (!TextUtils.isEmpty(matchsBean.getTime_stamp())) {
                    timestr = TimeUtils.getDayFormatTimeStr(Long.valueOf(matchsBean.getTime_stamp()));
                }
                String canBuy = matchsBean.getCanBuy();
                // The badge needs all three of text, background color and text color; if any is
                // empty it is hidden. Both colors go through Color.parseColor, so they must be
                // color strings it accepts.
                if (TextUtils.isEmpty(matchsBean.getTag()) || TextUtils.isEmpty(matchsBean.getTag_bg()) || TextUtils.isEmpty(matchsBean.getTag_font_bg())) {
                    matchViewHolder.free_tv.setText("");
                    matchViewHolder.free_tv.setVisibility(View.GONE);
                } else {
                    matchViewHolder.free_tv.setText(matchsBean.getTag());
                    matchViewHolder.free_tv.setTextColor(Color.parseColor(matchsBean.getTag_font_bg()));
                    GradientDrawable tvBackground = DrawableUtil.getRoundRectDrawable(8, Color.parseColor(matchsBean.getTag_bg()), true, 1);
                    matchViewHolder.free_tv.setBackground(tvBackground);
                    matchViewHolder.free_tv.setVisibility(View.VISIBLE);
                }
                // State "2" never shows the badge, overriding the choice just made.
                if ("2".equals(matchsBean.getState())) {
                    matchViewHolder.free_tv.setText("");
                    matchViewHolder.free_tv.setVisibility(View.GONE);
                }

                boolean isTimestr = false;
                String matchTime = timestr;
                // League type "1" uses the two-team layout with every score view hidden until a
                // state branch below shows them; any other league type shows only the league-name
                // block.
                if ("1".equals(matchsBean.getLeague_type())) {
                    matchViewHolder.no_football_ll.setVisibility(View.GONE);
                    matchViewHolder.host_team_ll.setVisibility(View.VISIBLE);
                    matchViewHolder.guest_team_ll.setVisibility(View.VISIBLE);
                    matchViewHolder.host_team_score.setVisibility(View.INVISIBLE);
                    matchViewHolder.guest_team_score.setVisibility(View.INVISIBLE);
                    matchViewHolder.host_point_score.setVisibility(View.INVISIBLE);
                    matchViewHolder.guest_point_score.setVisibility(View.INVISIBLE);
                } else {
                    matchViewHolder.host_team_ll.setVisibility(View.GONE);
                    matchViewHolder.guest_team_ll.setVisibility(View.GONE);
                    matchViewHolder.no_football_ll.setVisibility(View.VISIBLE);
                }

                // Status is picked in order: state "3" gets a grey fixed label; otherwise a
                // purchase flag other than "1" or state "0" shows the formatted time in grey and
                // marks it for the span below; otherwise state "1" shows the scores, takes a
                // resource color and a fixed label; any state other than "2" keeps the raw time
                // with no span; state "2" falls to the last branch.
                if ("3".equals(matchsBean.getState())) {
                    matchViewHolder.status_tv.setTextColor(Color.parseColor("#A6AAB0"));
                    matchTime = "延期";
                    matchViewHolder.status_tv.setVisibility(View.VISIBLE);
                } else if (!canBuy.equals("1") || "0".equals(matchsBean.getState())) {
                    matchViewHolder.status_tv.setTextColor(Color.parseColor("#A6AAB0"));
                    matchTime = timestr;
                    isTimestr = true;
                } else if (!"2".equals(matchsBean.getState())) {
                    if ("1".equals(matchsBean.getState())) {
                        matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
                        matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);
                        matchViewHolder.host_point_score.setVisibility(View.VISIBLE);
                        matchViewHolder.guest_point_score.setVisibility(View.VISIBLE);
                        matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.color_ff7b24));
                        matchTime = "直播中";
                    }
                } else {
                    // State "2" with purchase allowed shows the scores and a leading icon, then
                    // picks the video id the click listener will open: the highlight id wins
                    // whenever present, the review id is used only without it, and with neither
                    // the id is cleared, the icon removed and the text greyed.
                    matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
                    matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);
                    matchViewHolder.host_point_score.setVisibility(View.VISIBLE);
                    matchViewHolder.guest_point_score.setVisibility(View.VISIBLE);
                    matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
                    String articleId_review = matchsBean.getArticleId_review();
                    String articleId_highlight = matchsBean.getArticleId_highlight();
                    matchViewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_news_review), null, null, null);
                    if (!TextUtils.isEmpty(articleId_review) && !TextUtils.isEmpty(articleId_highlight)) {
                        matchsBean.setVideoId(articleId_highlight);
                        matchTime = "集锦";
                    } else if (!TextUtils.isEmpty(articleId_highlight)) {
                        matchsBean.setVideoId(articleId_highlight);
                        matchTime = "集锦";
                    } else if (!TextUtils.isEmpty(articleId_review)) {
                        matchsBean.setVideoId(articleId_review);
                        matchTime = "回看";
                    } else {
                        matchsBean.setVideoId("");
                        matchViewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.color_999));
                        matchTime = "已结束";
                    }
                }
                // Only the time branch is spanned: the text from the first space to the end is
                // recolored darker, so for an 11-character value whose space is at index 5,
                // characters 5 through 10 change color and the first five keep the grey set above.
                if (isTimestr && matchTime != null) {
                    SpannableString stringSpan = new SpannableString(matchTime);
                    stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#282828")), matchTime.indexOf(" "), matchTime.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    matchViewHolder.status_tv.setText(stringSpan);
                } else {
                    matchViewHolder.status_tv.setText(matchTime);
                }

                FrescoUtils.loadImageURI(matchViewHolder.host_team_icon, matchsBean.getHomePicUrl(), matchViewHolder.host_team_icon.getLayoutParams().width, matchViewHolder.host_team_icon.getLayoutParams().height);
                FrescoUtils.loadImageURI(matchViewHolder.guest_team_icon, matchsBean.getGuestPicUrl(), matchViewHolder.guest_team_icon.getLayoutParams().width, matchViewHolder.guest_team_icon.getLayoutParams().height);
                matchViewHolder.host_team_name.setText(matchsBean.getHomeTeamName());
                matchViewHolder.guest_team_name.setText(matchsBean.getGuestTeamName());
                String home_club_score = matchsBean.getHome_club_score();
                String guest_club_score = matchsBean.getGuest_club_score();
                String home_ps_score = matchsBean.getHome_ps_score();
                String guest_ps_score = matchsBean.getGuest_ps_score();
                matchViewHolder.host_team_score.setText(home_club_score);
                matchViewHolder.guest_team_score.setText(guest_club_score);
                // The brackets are filled only when at least one penalty score exists; if one side
                // is missing, that side shows "(null)". If neither exists, the text is cleared.
                if (!TextUtils.isEmpty(home_ps_score) || !TextUtils.isEmpty(guest_ps_score)) {
                    matchViewHolder.host_point_score.setText("(" + home_ps_score + ")");
                    matchViewHolder.guest_point_score.setText("(" + guest_ps_score + ")");
                } else {
                    matchViewHolder.host_point_score.setText("");
                    matchViewHolder.guest_point_score.setText("");
                }
                // Two-team cards show no league name; other league types show the title, or
                // nothing when it is empty.
                if (matchsBean.getLeague_type().equals("1")) {
                    matchViewHolder.no_football_name.setText("");
                } else if (!TextUtils.isEmpty(matchsBean.getLeague_title())) {
                    matchViewHolder.no_football_name.setText(matchsBean.getLeague_title());
                } else {
                    matchViewHolder.no_football_name.setText("");
                }

                // Runs after the score texts are set, so state "3", not-purchasable and state "0"
                // cards show "-" on both sides instead of the real scores, and the score views
                // become visible even on league type "1" cards.
                if ("3".equals(matchsBean.getState()) || !canBuy.equals("1") || "0".equals(matchsBean.getState())) {
                    matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
                    matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);
                    matchViewHolder.host_team_score.setText("-");
                    matchViewHolder.guest_team_score.setText("-");
                }

                // Round text is cut to its first 7 characters; a 10-character description shows
                // only characters 0 through 6.
                if (!TextUtils.isEmpty(matchsBean.getMatch_desc())) {
                    if (matchsBean.getMatch_desc().length() > 7) {
                        matchViewHolder.tv_rounds.setText(matchsBean.getMatch_desc().substring(0, 7));
                    } else {
                        matchViewHolder.tv_rounds.setText(matchsBean.getMatch_desc());
                    }
                } else {
                    matchViewHolder.tv_rounds.setText("");
                }
                matchViewHolder.itemView.setTag(matchsBean);
            }
        } else if (holder instanceof MoreMatchHolder) {
        }
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    /**
     * The more cell carries no data; its click only sends a local broadcast with action
     * "more_match", so receivers registered for that action on the same LocalBroadcastManager
     * decide what follows.
     */
    public class MoreMatchHolder extends RecyclerView.ViewHolder {
        public MoreMatchHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("more_match");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
        }
    }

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

        /**
         * Views are looked up once per holder, and the click listener is attached here rather than
         * in bind; it finds its data through the item view's tag.
         */
        public MatchViewHolder(@NonNull final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null tag means the card was never bound, and the tap does nothing.
                    MemberTabRights.RetDataBean.MatchsBean matchsBean = (MemberTabRights.RetDataBean.MatchsBean) itemView.getTag();
                    if (matchsBean == null) {
                        return;
                    }
                    // Routing order matters: state "3" wins over the purchase flag, only an exact
                    // "0" purchase flag stops with a toast, state "2" opens playback with the
                    // video id chosen during binding, choosing the screen by league type, and
                    // every other state opens the live screen without a video id.
                    if ("3".equals(matchsBean.getState())) {
                        ToastUtil.showShortToast("比赛延期");
                    } else if ("0".equals(matchsBean.getCanBuy())) {
                        ToastUtil.showShortToast("比赛未开始");
                    } else if ("2".equals(matchsBean.getState())) {
                        // An analytics event is logged before either playback screen opens.
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30003");
                        if ("1".equals(matchsBean.getLeague_type())) {
                            Intent intent = new Intent(v.getContext(), BackPlayVideoActivity.class);
                            intent.putExtra("matchid", matchsBean.getMatchId());
                            intent.putExtra("state", matchsBean.getState());
                            intent.putExtra("videoid", matchsBean.getVideoId());
                            intent.putExtra("source_page", "407");
                            v.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                            intent.putExtra("matchid", matchsBean.getMatchId());
                            intent.putExtra("state", matchsBean.getState());
                            intent.putExtra("videoid", matchsBean.getVideoId());
                            intent.putExtra("source_page", "407");
                            v.getContext().startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(v.getContext(), LiveVideoActivity.class);
                        intent.putExtra("matchid", matchsBean.getMatchId());
                        intent.putExtra("state", matchsBean.getState());
                        intent.putExtra("source_page", "407");
                        v.getContext().startActivity(intent);
                    }
                }
            });
            host_team_ll = (LinearLayout) itemView.findViewById(R.id.host_team_ll);
            host_team_icon = (SimpleDraweeView) itemView.findViewById(R.id.host_team_icon);
            host_team_name = (TextView) itemView.findViewById(R.id.host_team_name);
            host_team_score = (TextView) itemView.findViewById(R.id.host_team_score);
            host_point_score = (TextView) itemView.findViewById(R.id.host_point_score);
            guest_team_ll = (LinearLayout) itemView.findViewById(R.id.guest_team_ll);
            guest_team_icon = (SimpleDraweeView) itemView.findViewById(R.id.guest_team_icon);
            guest_team_name = (TextView) itemView.findViewById(R.id.guest_team_name);
            guest_team_score = (TextView) itemView.findViewById(R.id.guest_team_score);
            guest_point_score = (TextView) itemView.findViewById(R.id.guest_point_score);
            no_football_ll = (LinearLayout) itemView.findViewById(R.id.no_football_ll);
            no_football_name = (TextView) itemView.findViewById(R.id.no_football_name);
            free_tv = (TextView) itemView.findViewById(R.id.free_tv);
            status_tv = (TextView) itemView.findViewById(R.id.status_tv);
            tv_rounds = (TextView) itemView.findViewById(R.id.tv_rounds);
        }
    }

    /**
     * Returns 22 dp in pixels, or a fixed 44 when there is no context to convert with.
     */
    public int getScrollX() {
        return mContext == null ? 44 : ScreenUtils.dip2px(mContext, 22);
    }

    /**
     * Returns the index of the first bean whose isDefault is "1"; with no such bean, or a null or
     * empty list, it returns 0, the same value as when the first bean is the default.
     */
    public int getCPositon() {
        int position = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if ("1".equals(mList.get(i).getIsDefault())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
}
