/*
 * Binds a list of match entries into RecyclerView rows and turns taps on those rows into alarm
 * toggles or launches of live and playback screens. The adapter owns one list: setDatas,
 * appenDatas and addDatas change it and notify the view, and onBindViewHolder reads it to set the
 * widgets of a MatchViewHolder. Each bind stores the row's position as a tag on the row and on its
 * clickable children. The listeners, created once per holder, read that tag back to find the
 * current match in the list. Alarm state comes from an AlarmUtil over the alarm DAO; both are
 * built in the constructor and shared by binding and the reserve click handler.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.GamesNarratorBigView;
import com.ixsatro.mobile.video.view.GamesNarratorSmallView;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GamesSubFragmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    AlarmDao alarmDao;
    AlarmUtil alarmUtil;
    int index;
    /**
     * View type returned for entries whose display model is "match"; it is the only type
     * onCreateViewHolder builds a holder for.
     */
    private int MATCH_VIEW_TYPE = 1;
    /**
     * Set through setType. Only the value "page_down" changes anything, and only for the row at
     * position 0 during binding.
     */
    private String type = "";
    /**
     * Backing list owned by the adapter. The setters copy entries into it instead of keeping the
     * caller's list, so later changes to the caller's list do not reach the rows.
     */
    private List<MatchEntity.Match> datas = new ArrayList<>();


    /**
     * The alarm DAO is fetched from the Db singleton once per adapter and wrapped in an AlarmUtil.
     * Binding uses it to choose the bell icon, and the reserve click uses it to toggle an alarm.
     */
    public GamesSubFragmentListAdapter(Context context, int index) {
        this.context = context;
        this.index = index;
        this.alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        this.alarmUtil = new AlarmUtil(context, alarmDao);
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only entries whose display model equals "match" are supported. Any other value throws
        // here, before a holder is created, so the list must hold only match entries when it
        // reaches the adapter.
        if ("match".equals(datas.get(position).getDisplay_model())) {
            return MATCH_VIEW_TYPE;
        }

        throw new RuntimeException("unKonw viewType");
    }

    public MatchEntity.Match getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the hash code of the match's id, so getId() must be non-null for every
        // entry.
        return getItem(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Other view types get no holder; getItemViewType throws for them before this is reached.
        if (viewType == MATCH_VIEW_TYPE) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row view
            // itself.
            return new MatchViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.games_sub_fragment_list_item_layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        MatchEntity.Match match = datas.get(position);
        if (match == null) return;
        // A delayed match is rewritten to state "3" on the entity itself. The branches below and
        // the click handlers all read getState() from the same list, so they all treat it as
        // postponed. getDelay() must be non-null here.
        if (match.getDelay().equals("1")) {
            match.setState("3");
        }
        // Tags on itemView are overwritten in order: the position here for the first row, then the
        // match object just below, then the position again near the end of the bind. That last
        // value is what the item click listener casts to int.
        if ("page_down".equals(type)) {
            if (position == 0) {
                ViewGroup viewGroup = (ViewGroup) viewHolder.itemView;
                viewGroup.setTag(position);
            }
        }
        viewHolder.itemView.setTag(getItem(position));


        if (viewHolder instanceof MatchViewHolder) {

            MatchViewHolder holder = (MatchViewHolder) viewHolder;

            String start_time = null;

            // The timestamp is parsed as a long and formatted by TimeUtils. With an empty
            // timestamp, start_time stays null unless a state branch blanks it.
            if (!TextUtils.isEmpty(match.getTime_stamp())) {
                start_time = TimeUtils.getTimeFormat(Long.valueOf(match.getTime_stamp()));
            }
            String state = null;
            String can_buy = match.getCanBuy();
            String hasForward = match.getHasForward();
            String hasCollection = match.getArticleId_highlight();
            String hasReview = match.getArticleId_review();
            // The tag badge needs all three values: text, background color and font color. Both
            // colors go through Color.parseColor, so they must be strings it accepts, such as
            // "#A6AAB0", or it throws.
            if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg()) && !TextUtils.isEmpty(match.getTag_font_bg())) {
                holder.free_tv.setText(match.getTag());
                holder.free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
                Drawable free_bg = DrawableUtil.getRoundRectDrawable(8, Color.parseColor(match.getTag_bg()), true, 1);
                holder.free_tv.setBackground(free_bg);
                holder.free_tv.setVisibility(View.VISIBLE);
            } else {
                holder.free_tv.setText("");
                holder.free_tv.setVisibility(View.GONE);
            }

            // Finished matches (state "2") never show the badge, even when all tag fields are set.
            if ("2".equals(match.getState())) {
                holder.free_tv.setText("");
                holder.free_tv.setVisibility(View.GONE);
            }


            // Holders are recycled, so every status widget is first reset to hidden and
            // unclickable, and isPerview to false. Each branch below then turns on only what its
            // state needs. Without this, a row would keep the status, bell or preview flag of the
            // match it showed before.
            holder.isPerview = false;
            holder.reserve_img.setVisibility(View.GONE);
            holder.time_tv.setVisibility(View.GONE);
            holder.status_tv.setVisibility(View.GONE);
            holder.status_img.setVisibility(View.GONE);
            holder.status_ll.setClickable(false);
            holder.status_ll.setVisibility(View.GONE);

            // League type "1" uses the two team columns; any other type uses the single
            // no_football block. Scores start INVISIBLE rather than GONE, so they keep their space
            // until the live or finished branch shows them.
            if ("1".equals(match.getLeague_type())) {
                holder.no_football_ll.setVisibility(View.GONE);
                holder.host_team_ll.setVisibility(View.VISIBLE);
                holder.guest_team_ll.setVisibility(View.VISIBLE);
                holder.host_team_score.setVisibility(View.INVISIBLE);
                holder.guest_team_score.setVisibility(View.INVISIBLE);
                holder.host_point_score.setVisibility(View.GONE);
                holder.guest_point_score.setVisibility(View.GONE);

            } else {
                holder.host_team_ll.setVisibility(View.GONE);
                holder.guest_team_ll.setVisibility(View.GONE);
                holder.no_football_ll.setVisibility(View.VISIBLE);

            }

            // "3" 延期
            if ("3".equals(match.getState())) {
                // Postponed: the time is blanked, status_ll is shown but not clickable, and the
                // video buttons are hidden.
                state = "延期";
                start_time = "";
                holder.status_tv.setTextColor(Color.parseColor("#A6AAB0"));
                holder.status_tv.setVisibility(View.VISIBLE);
                holder.status_ll.setClickable(false);
                holder.status_ll.setVisibility(View.VISIBLE);
                holder.video_rl.setVisibility(View.GONE);
            } else if (can_buy.equals("1") && !"0".equals(match.getState())) {
                // Finished match: scores and the status row are shown, the entity's buy status is
                // cleared, and status_ll becomes clickable. The two article ids decide whether the
                // ended label or the video buttons appear.
                if ("2".equals(match.getState())) {
                    holder.host_team_score.setVisibility(View.VISIBLE);
                    holder.guest_team_score.setVisibility(View.VISIBLE);
                    holder.host_point_score.setVisibility(View.VISIBLE);
                    holder.guest_point_score.setVisibility(View.VISIBLE);
                    match.setBuy_status("");
                    holder.status_ll.setClickable(true);
                    holder.status_ll.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(hasCollection) && TextUtils.isEmpty(hasReview)) { //No回放 "2"  完场
                        start_time = "";
                        state = "已结束";
                        holder.status_tv.setTextColor(Color.parseColor("#A6AAB0"));
                        holder.status_tv.setVisibility(View.VISIBLE);
                        holder.status_ll.setVisibility(View.VISIBLE);
                        holder.video_rl.setVisibility(View.GONE);
                    } else {    //有回放
                        // With at least one video, status_ll is hidden and video_rl shown. Each
                        // button shows only when its own article id is non-empty, so review,
                        // highlight or both can appear.
                        holder.status_ll.setVisibility(View.GONE);
                        holder.video_rl.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(hasReview)) {    //有录像
                            holder.review_tv.setVisibility(View.VISIBLE);
                        } else { //无录像
                            holder.review_tv.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(hasCollection)) { //有集锦按钮
                            holder.highlight_tv.setVisibility(View.VISIBLE);
                        } else {    //无集锦按钮
                            holder.highlight_tv.setVisibility(View.GONE);
                        }
                        start_time = "";
                    }
                } else if ("1".equals(match.getState())) {  //直播中  "1"
                    state = "直播中";
                    holder.host_team_score.setVisibility(View.VISIBLE);
                    holder.guest_team_score.setVisibility(View.VISIBLE);
                    holder.host_point_score.setVisibility(View.VISIBLE);
                    holder.guest_point_score.setVisibility(View.VISIBLE);
                    // The live branch uses the accent color and live icon. Unlike the finished and
                    // preview branches, status_ll stays unclickable here.
                    holder.status_tv.setTextColor(context.getResources().getColor(R.color.color_ff7b24));
                    holder.status_img.setBackgroundResource(R.drawable.schedule_live);
                    holder.status_tv.setVisibility(View.VISIBLE);
                    holder.status_img.setVisibility(View.VISIBLE);
                    holder.status_ll.setClickable(false);
                    holder.status_ll.setVisibility(View.VISIBLE);
                    holder.video_rl.setVisibility(View.GONE);
                }
            } else {    // 未购买 或 未开始
                // Reached when can_buy is not "1" or the state is "0". The start time and reserve
                // bell are shown, the video buttons are hidden, and the status label starts empty.
                state = "";
                holder.time_tv.setVisibility(View.VISIBLE);
                holder.reserve_img.setVisibility(View.VISIBLE);
                holder.video_rl.setVisibility(View.GONE);

                // A preview is offered when hasForward is set and not "0". This is the only branch
                // that sets isPerview, and apart from finished matches it is the only one that
                // makes status_ll clickable; that listener launches the playback activity in both
                // cases.
                if (!TextUtils.isEmpty(hasForward) && !"0".equals(hasForward)) {
                    state = "前瞻";
                    holder.isPerview = true;
                    holder.status_tv.setVisibility(View.VISIBLE);
                    holder.status_img.setVisibility(View.VISIBLE);
                    holder.status_img.setBackgroundResource(R.drawable.schedule_qianzan);
                    holder.status_tv.setTextColor(context.getResources().getColor(R.color.app_color));
                    holder.status_ll.setClickable(true);
                    holder.status_ll.setVisibility(View.VISIBLE);
                }

                // The bell comes from the alarm store for this match id, so it matches toggles
                // made in the reserve click handler even after the row is recycled.
                if (alarmUtil.isAlarmed(match.getMatchId())) {
                    holder.reserve_img.setImageResource(R.drawable.schedule_reserved);
                } else
                    holder.reserve_img.setImageResource(R.drawable.schedule_un_reserve);
            }

            // state and start_time are applied once, after the branches above have chosen their
            // values; the postponed and finished branches set the time to an empty string.
            holder.status_tv.setText(state);

            holder.time_tv.setText(start_time);
            // Each image is requested at the width and height the layout declares for its icon
            // view.
            FrescoUtils.loadImageURI(holder.host_team_icon, match.getHomePicUrl(), holder.host_team_icon.getLayoutParams().width, holder.host_team_icon.getLayoutParams().height);
            FrescoUtils.loadImageURI(holder.guest_team_icon, match.getGuestPicUrl(), holder.guest_team_icon.getLayoutParams().width, holder.guest_team_icon.getLayoutParams().height);
            holder.host_team_name.setText(match.getHomeTeamName());
            holder.guest_team_name.setText(match.getGuestTeamName());

            String home_score = match.getHome_club_score();
            String guest_score = match.getGuest_club_score();
            holder.host_team_score.setText(home_score);
            holder.guest_team_score.setText(guest_score);

            String home_ps_score = match.getHome_ps_score();
            String guest_ps_score = match.getGuest_ps_score();

            // Point scores show only if at least one side has a value, each wrapped in
            // parentheses: "4" and "3" become "(4)" and "(3)". Their visibility for this case was
            // set by the state branches; this block only hides them or sets their text.
            if (TextUtils.isEmpty(home_ps_score) && TextUtils.isEmpty(guest_ps_score)) {
                holder.host_point_score.setVisibility(View.GONE);
                holder.guest_point_score.setVisibility(View.GONE);
            } else {
                holder.host_point_score.setText("(" + home_ps_score + ")");
                holder.guest_point_score.setText("(" + guest_ps_score + ")");
            }

            // This local type shadows the field of the same name and holds the league type, which
            // must be non-null because equals is called on it. Other league types show the league
            // title, the round text and an optional info line; type "1" shows only the round text.
            String type = match.getLeague_type();
            if (!type.equals("1")) {
                if (!TextUtils.isEmpty(match.getLeague_title())) {
                    holder.no_football_name.setText(match.getLeague_title());
                } else {
                    holder.no_football_name.setText("");
                }
                holder.tv_rounds.setText(match.getMatch_desc());

                if (!TextUtils.isEmpty(match.getList_match_info())) {
                    holder.look_point_tv.setVisibility(View.VISIBLE);
                    holder.look_point_tv.setText(match.getList_match_info());
                } else {
                    holder.look_point_tv.setVisibility(View.GONE);
                    holder.look_point_tv.setText("");
                }

            } else {
                holder.no_football_name.setText("");
                if (!TextUtils.isEmpty(match.getMatch_desc())){
                    holder.tv_rounds.setText(match.getMatch_desc());
                }else {
                    holder.tv_rounds.setText("");
                }
            }


            // Every click listener reads these position tags back with a cast to int. They are set
            // on each bind so that a recycled holder, or a row shifted by an insertion, points to
            // its current entry.
            holder.itemView.setTag(position);
            holder.status_ll.setTag(position);
            holder.reserve_img.setTag(position);
            holder.review_tv.setTag(position);
            holder.highlight_tv.setTag(position);

            // Narrator views get the same position tag so their listeners can look up this row's
            // language list.
            holder.narrator_big_rl1.setTag(position);
            holder.narrator_big_rl2.setTag(position);
            holder.narrator_small_rl1.setTag(position);
            holder.narrator_small_rl2.setTag(position);
            holder.narrator_small_rl3.setTag(position);

            // Narrators show only for unfinished matches with a non-empty language list. More than
            // two entries use the three-slot small layout, and entries past the third are ignored;
            // one or two entries use the big layout. With one entry the second big slot is
            // INVISIBLE, not GONE. The two-entry case sets it VISIBLE again because a recycled
            // holder may have hidden it.
            List<MatchEntity.MatchNarrator> language_list = match.getLanguage_list();
            if (!"2".equals(datas.get(position).getState()) && (language_list != null) && language_list.size() > 0) {
                holder.narrator_rl.setVisibility(View.VISIBLE);

                if (language_list.size() > 2) {
                    holder.big_narrator_rl.setVisibility(View.GONE);
                    holder.small_narrator_rl.setVisibility(View.VISIBLE);
                    MatchEntity.MatchNarrator matchNarrator1 = language_list.get(0);
                    MatchEntity.MatchNarrator matchNarrator2 = language_list.get(1);
                    MatchEntity.MatchNarrator matchNarrator3 = language_list.get(2);
                    setNarratorSamllData(holder.narrator_small_rl1, matchNarrator1);
                    setNarratorSamllData(holder.narrator_small_rl2, matchNarrator2);
                    setNarratorSamllData(holder.narrator_small_rl3, matchNarrator3);
                } else {
                    holder.big_narrator_rl.setVisibility(View.VISIBLE);
                    holder.small_narrator_rl.setVisibility(View.GONE);
                    if (language_list.size() == 2) {

                        MatchEntity.MatchNarrator matchNarrator1 = language_list.get(0);
                        MatchEntity.MatchNarrator matchNarrator2 = language_list.get(1);
                        setNarratorBigData(holder.narrator_big_rl1, matchNarrator1);
                        setNarratorBigData(holder.narrator_big_rl2, matchNarrator2);
                        holder.narrator_big_rl2.setVisibility(View.VISIBLE);
                    } else if (language_list.size() == 1) {

                        MatchEntity.MatchNarrator matchNarrator1 = language_list.get(0);
                        setNarratorBigData(holder.narrator_big_rl1, matchNarrator1);

                        holder.narrator_big_rl2.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holder.narrator_rl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the row's views, found once by id, and attaches all click listeners when it is built.
     * Listeners keep no reference to a match. At click time they read the position tag set in
     * onBindViewHolder and look the match up in the adapter's list.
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
        TextView look_point_tv;


        ImageView reserve_img;
        TextView free_tv;
        LinearLayout status_ll;
        ImageView status_img;
        TextView status_tv;

        TextView time_tv;

        TextView tv_rounds;

        LinearLayout video_rl;
        TextView review_tv;
        TextView highlight_tv;

        LinearLayout narrator_rl;
        LinearLayout big_narrator_rl;
        LinearLayout small_narrator_rl;

        GamesNarratorBigView narrator_big_rl1;
        GamesNarratorBigView narrator_big_rl2;

        GamesNarratorSmallView narrator_small_rl1;
        GamesNarratorSmallView narrator_small_rl2;
        GamesNarratorSmallView narrator_small_rl3;


        /**
         * Set to true only by the preview branch of onBindViewHolder and reset to false on every
         * bind.
         */
        private boolean isPerview = false;   //前瞻 状态

        public MatchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the position stored at the end of binding. Postponed rows and
                    // rows whose can_buy is "0" only show a toast. Every other row goes to
                    // jumpLiveRoom with no room and no video, and jumpLiveRoom repeats the same
                    // two checks itself.
                    int position = (int) itemView.getTag();

                    if (datas != null && datas.get(position) != null) {
                            if ("3".equals(datas.get(position).getState())) {
                                Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
                            } else if ("0".equals(datas.get(position).getCanBuy())) {
                                Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
                            } else {
                                jumpLiveRoom(position, itemView, "", "");
                            }
                        }
                }
            });

            // All view lookups happen once here, so the layout must contain every id.
            // games_video_rl, narrator_two_rl and narrator_three_rl back video_rl, big_narrator_rl
            // and small_narrator_rl.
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
            look_point_tv = itemView.findViewById(R.id.look_point_tv);


            reserve_img = itemView.findViewById(R.id.reserve_img);
            free_tv = itemView.findViewById(R.id.free_tv);
            status_ll = itemView.findViewById(R.id.status_ll);
            status_img = itemView.findViewById(R.id.status_img);
            status_tv = itemView.findViewById(R.id.status_tv);

            time_tv = itemView.findViewById(R.id.time_tv);
            tv_rounds = itemView.findViewById(R.id.tv_rounds);

            video_rl = itemView.findViewById(R.id.games_video_rl);
            review_tv = itemView.findViewById(R.id.review_tv);
            highlight_tv = itemView.findViewById(R.id.highlight_tv);

            narrator_rl = itemView.findViewById(R.id.narrator_rl);
            big_narrator_rl = itemView.findViewById(R.id.narrator_two_rl);
            small_narrator_rl = itemView.findViewById(R.id.narrator_three_rl);

            narrator_big_rl1 = itemView.findViewById(R.id.narrator_big_rl1);
            narrator_big_rl2 = itemView.findViewById(R.id.narrator_big_rl2);
            narrator_small_rl1 = itemView.findViewById(R.id.narrator_small_rl1);
            narrator_small_rl2 = itemView.findViewById(R.id.narrator_small_rl2);
            narrator_small_rl3 = itemView.findViewById(R.id.narrator_small_rl3);

            status_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Runs only while status_ll is clickable, which binding allows for finished
                    // and preview states. The league type picks the football or non-football
                    // playback activity; both get the match id, the current state and the same
                    // source page, but no video id.
                    int position = (int) status_ll.getTag();

                    MobclickAgent.onEvent(itemView.getContext(), "V400_30004");

                    if ("1".equals(datas.get(position).getLeague_type())) {
                        Intent intent = new Intent(v.getContext(), BackPlayVideoActivity.class);
                        intent.putExtra("matchid", datas.get(position).getMatchId());
                        intent.putExtra("state", datas.get(position).getState());
                        intent.putExtra("source_page", "406");
                        v.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", datas.get(position).getMatchId());
                        intent.putExtra("state", datas.get(position).getState());
                        intent.putExtra("source_page", "406");
                        v.getContext().startActivity(intent);
                    }

                }
            });


            reserve_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getTime_stamp() is in seconds and is multiplied by 1000 to get milliseconds
                    // for the alarm; for example, 1500000000 becomes 1500000000000. An empty
                    // timestamp is skipped, as in bind.
                    int position = (int) v.getTag();
                    MatchEntity.Match match = datas.get(position);
                    if (TextUtils.isEmpty(match.getTime_stamp())) return;
                    // The alarm text names both teams for league type "1" and uses the league
                    // title otherwise. toggleMatchAlarm flips the stored alarm, so the icon update
                    // below asks isAlarmed afterwards instead of assuming the new state.
                    if ("1".equals(datas.get(position).getLeague_type())){
                        alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000,
                                String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
                    }else{
                        alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000,
                                String.format("%s 比赛即将开始", match.getLeague_title()));
                    }


                    // Setting an alarm also calls SSNotificaitonManager.handleNotification with
                    // the adapter's context. Removing one only swaps the icon and logs a different
                    // event.
                    if (alarmUtil.isAlarmed(match.getMatchId())) {
                        reserve_img.setImageResource(R.drawable.schedule_reserved);
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30001");
                        SSNotificaitonManager.handleNotification(context);
                    } else {
                        reserve_img.setImageResource(R.drawable.schedule_un_reserve);
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30002");
                    }
                }
            });

            review_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review and highlight buttons pass their article id as the video id and
                    // no room. They are visible only for finished matches, which jumpLiveRoom
                    // sends to playback.
                    int position = (int) v.getTag();
                    String videoid = datas.get(position).getArticleId_review();
                    jumpLiveRoom(position, itemView, "", videoid);
                }
            });

            highlight_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    String videoid = datas.get(position).getArticleId_highlight();
                    jumpLiveRoom(position, itemView, "", videoid);
                }
            });

            narrator_big_rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each narrator slot maps to a fixed index of the language list: big slots use
                    // 0 and 1, and small slots use 0, 1 and 2. Binding shows a slot only when the
                    // list has that many entries, so the index exists for a visible slot while the
                    // list is unchanged since the bind.
                    int position = (int) v.getTag();
                    String selectRoom = datas.get(position).getLanguage_list().get(0).getRoom();
                    jumpLiveRoom(position, itemView, selectRoom, "");
                }
            });
            narrator_big_rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    String selectRoom = datas.get(position).getLanguage_list().get(1).getRoom();
                    jumpLiveRoom(position, itemView, selectRoom, "");
                }
            });
            narrator_small_rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    String selectRoom = datas.get(position).getLanguage_list().get(0).getRoom();
                    jumpLiveRoom(position, itemView, selectRoom, "");
                }
            });
            narrator_small_rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    String selectRoom = datas.get(position).getLanguage_list().get(1).getRoom();
                    jumpLiveRoom(position, itemView, selectRoom, "");
                }
            });
            narrator_small_rl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    String selectRoom = datas.get(position).getLanguage_list().get(2).getRoom();
                    jumpLiveRoom(position, itemView, selectRoom, "");
                }
            });
        }

        /**
         * Shared launcher for row, narrator and video taps. Postponed matches and matches whose
         * can_buy is "0" only get a toast. Finished matches open playback with videoid; all others
         * open the live screen with selectRoom, and league type picks the football or non-football
         * activity in each case. The click upload at the end runs every time, including the toast
         * cases, with the given room, which is empty for row and video taps.
         */
        private void jumpLiveRoom(int position, View itemView, String selectRoom, String videoid) {
            if ("3".equals(datas.get(position).getState())) {
                Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
            } else if ("0".equals(datas.get(position).getCanBuy())) {
                Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
            } else {
                if ("2".equals(datas.get(position).getState())) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30003");

                    if ("1".equals(datas.get(position).getLeague_type())) {
                        Intent intent = new Intent(itemView.getContext(), BackPlayVideoActivity.class);
                        intent.putExtra("matchid", datas.get(position).getMatchId());
                        intent.putExtra("state", datas.get(position).getState());
                        intent.putExtra("source_page", "406");
                        intent.putExtra("videoid", videoid);

                        itemView.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(itemView.getContext(), BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", datas.get(position).getMatchId());
                        intent.putExtra("state", datas.get(position).getState());
                        intent.putExtra("source_page", "406");
                        intent.putExtra("videoid", videoid);

                        itemView.getContext().startActivity(intent);
                    }

                } else if ("1".equals(datas.get(position).getLeague_type())) {
                    Intent intent = new Intent(itemView.getContext(), LiveVideoActivity.class);
                    intent.putExtra("matchid", datas.get(position).getMatchId());
                    intent.putExtra("state", datas.get(position).getState());
                    intent.putExtra("selectRoom", selectRoom);
                    intent.putExtra("source_page", "406");
                    itemView.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(itemView.getContext(), LiveNoFootballVideoActivity.class);
                    intent.putExtra("matchid", datas.get(position).getMatchId());
                    intent.putExtra("state", datas.get(position).getState());
                    intent.putExtra("selectRoom", selectRoom);
                    intent.putExtra("source_page", "406");
                    itemView.getContext().startActivity(intent);
                }
            }

            UploadUtil.getInstance().game_click_to_room(datas.get(position).getMatchId(), selectRoom);
        }
    }


    /**
     * Fills a small narrator view from one language entry: the room title, the VIP tag when
     * is_vip_room is "1", and up to three commentators. Slots beyond the commentator count are
     * hidden through setNarrator_rl2 and setNarrator_rl3. With a null or empty commentator list no
     * branch runs, so the names and images already in the view stay as they were.
     */
    private void setNarratorSamllData(GamesNarratorSmallView view, MatchEntity.MatchNarrator matchNarrator1) {
        if (matchNarrator1 != null) {
            List<MatchEntity.Narrator> commentators1 = matchNarrator1.getCommentators();
            view.setRoomName(matchNarrator1.getTitle());

            if ("1".equals(matchNarrator1.getIs_vip_room())) {
                view.setVipTagVisiable(true);
            } else {
                view.setVipTagVisiable(false);
            }

            if (commentators1 != null) {
                if (commentators1.size() == 1) {
                    view.setNarratorNmae1(commentators1.get(0).getName());
                    view.setNarratorImage1(commentators1.get(0).getAvatar_pic());
                    view.setNarrator_rl2(View.GONE);
                    view.setNarrator_rl3(View.GONE);

                } else if (commentators1.size() == 2) {
                    view.setNarratorNmae1(commentators1.get(0).getName());
                    view.setNarratorImage1(commentators1.get(0).getAvatar_pic());
                    view.setNarratorNmae2(commentators1.get(1).getName());
                    view.setNarratorImage2(commentators1.get(1).getAvatar_pic());
                    view.setNarrator_rl2(View.VISIBLE);
                    view.setNarrator_rl3(View.GONE);
                } else if (commentators1.size() > 2) {
                    view.setNarratorNmae1(commentators1.get(0).getName());
                    view.setNarratorImage1(commentators1.get(0).getAvatar_pic());
                    view.setNarratorNmae2(commentators1.get(1).getName());
                    view.setNarratorImage2(commentators1.get(1).getAvatar_pic());
                    view.setNarratorNmae3(commentators1.get(2).getName());
                    view.setNarratorImage3(commentators1.get(2).getAvatar_pic());
                    view.setNarrator_rl2(View.VISIBLE);
                    view.setNarrator_rl3(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Applies the same filling rules as setNarratorSamllData to the big narrator view. For
     * example, two commentators set names and images 1 and 2, show slot 2 and hide slot 3; a
     * fourth or later commentator is never shown.
     */
    private void setNarratorBigData(GamesNarratorBigView view, MatchEntity.MatchNarrator matchNarrator1) {
        if (matchNarrator1 != null) {
            List<MatchEntity.Narrator> commentators1 = matchNarrator1.getCommentators();
            view.setRoomName(matchNarrator1.getTitle());

            if ("1".equals(matchNarrator1.getIs_vip_room())) {
                view.setVipTagVisiable(true);
            } else {
                view.setVipTagVisiable(false);
            }


            if (commentators1 != null) {
                if (commentators1.size() == 1) {
                    view.setNarratorNmae1(commentators1.get(0).getName());
                    view.setNarratorImage1(commentators1.get(0).getAvatar_pic());
                    view.setNarrator_rl2(View.GONE);
                    view.setNarrator_rl3(View.GONE);

                } else if (commentators1.size() == 2) {
                    view.setNarratorNmae1(commentators1.get(0).getName());
                    view.setNarratorImage1(commentators1.get(0).getAvatar_pic());
                    view.setNarratorNmae2(commentators1.get(1).getName());
                    view.setNarratorImage2(commentators1.get(1).getAvatar_pic());
                    view.setNarrator_rl2(View.VISIBLE);
                    view.setNarrator_rl3(View.GONE);
                } else if (commentators1.size() > 2) {
                    view.setNarratorNmae1(commentators1.get(0).getName());
                    view.setNarratorImage1(commentators1.get(0).getAvatar_pic());
                    view.setNarratorNmae2(commentators1.get(1).getName());
                    view.setNarratorImage2(commentators1.get(1).getAvatar_pic());
                    view.setNarratorNmae3(commentators1.get(2).getName());
                    view.setNarratorImage3(commentators1.get(2).getAvatar_pic());
                    view.setNarrator_rl2(View.VISIBLE);
                    view.setNarrator_rl3(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row. The entries are copied into the adapter's own
     * list, so matchList must be non-null.
     */
    public void setDatas(List<MatchEntity.Match> matchList) {
        datas.clear();
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end but still redraws every row, not only the new range.
     */
    public void appenDatas(List<MatchEntity.Match> matchList) {
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. The RecyclerView is not told of changes made
     * through it until one of the notify calls runs.
     */
    public List<MatchEntity.Match> getData() {
        return datas;
    }

    /**
     * Inserts at position and announces the inserted range there. The second call covers only
     * the rows after the inserted ones, up to the end of the list.
     */
    public void addDatas(int position, List<MatchEntity.Match> matchList) {
        datas.addAll(position, matchList);
        // Inserting shifts every row after position, so the rows that follow are marked changed to
        // refresh their position tags.
        notifyItemRangeInserted(position, matchList.size());
        // With 10 rows and 3 inserted at 4, rows 4 to 6 are inserted. The change covers 13 - 4 - 3
        // = 6 rows, 7 to 12, whose position tags are then rebound.
        notifyItemRangeChanged(position + matchList.size(), datas.size() - position - matchList.size());
    }

    /**
     * Read only during binding, so a new value reaches rows already on screen only after they are
     * bound again.
     */
    public void setType(String type) {
        this.type = type;
    }
}
