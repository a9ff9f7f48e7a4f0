/*
 * Binds a list of sports matches into a RecyclerView, one row per match, with team logos and
 * names, score or start time, a status label, commentary languages, narrator and up to three
 * linked articles. The adapter owns its list, which setDatas, appenDatas and addDatas fill.
 * onBindViewHolder picks which widgets show from each match's delay, state and canBuy flags, then
 * writes the adapter position into the tag of every clickable view. The MatchViewHolder listeners
 * read those tags back to index the list and open playback, live, preview or article screens, or
 * to toggle a start-time reminder through AlarmUtil.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.GamesBuyInfoEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.videomodule.view.activity.ContinuousPlayActivity;
import com.ixsatro.mobile.video.activity.ImagesActivity;
import com.ixsatro.mobile.video.activity.NewsActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GamesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int DATE_VIEW_TYPE = 0;
    /**
     * This is the only view type that getItemViewType returns and the only one onCreateViewHolder
     * inflates a holder for.
     */
    private int MATCH_VIEW_TYPE = 1;
    private int RECOMMEND_VIEW_TYPE = 2;
    /**
     * The adapter keeps its own list, so callers' lists are copied in and never held. Every
     * position tag set in onBindViewHolder indexes into this list.
     */
    private List<MatchEntity.Match> datas = new ArrayList<>();
    private GamesBuyInfoEntity buyInfoEntity = new GamesBuyInfoEntity();
    Context context;
    /**
     * Opened once in the constructor. AlarmUtil wraps it, so the reminder state read during bind
     * and changed by the reserve button comes from the same store.
     */
    AlarmDao alarmDao;
    AlarmUtil alarmUtil;
    int index;

    /**
     * Set through setType and compared against "page_down" in onBindViewHolder.
     */
    private String type;

    public GamesListAdapter(Context context, int index) {
        this.context = context;
        this.index = index;
        // Getting the alarm DAO from the Db singleton means every adapter instance shares one
        // reminder store.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows whose display model is "match" are supported. Any other value throws, so
        // callers must filter the list before passing it in.
        if ("match".equals(datas.get(position).getDisplay_model())) {
            return MATCH_VIEW_TYPE;
        } else {
            throw new RuntimeException("unKonw viewType");
        }
    }

    public MatchEntity.Match getItem(int position) {
        return datas.get(position);
    }

    // Stable id derived from the match id
    @Override
    public long getItemId(int position) {
        // getId() must be non-null. Two ids with equal hashCode values yield the same item id.
        return getItem(position).getId().hashCode();
    }

    private class RecommendViewHolder extends RecyclerView.ViewHolder {

        public RecommendViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTv;

        public DateViewHolder(View itemView) {
            super(itemView);
            itemTv = (TextView) itemView.findViewById(R.id.text1);
        }
    }

    /**
     * Looks up every row widget once and installs listeners that outlive any single bind. Each
     * listener finds its match by reading the position tag that onBindViewHolder writes last, so
     * it acts on whatever row the recycled holder currently shows.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView host_img;
        SimpleDraweeView guest_img;
        DinProTextView free_tv;
        TextView rounds_tv;
        TextView tv_league;
        TextView host_name_tv;
        TextView guest_name_tv;
        DinProTextView host_scroe_tv;
        DinProTextView guest_scroe_tv;
        TextView language_yue_tv;
        TextView language_es_tv;
        DinProTextView start_time_tv;
        DinProTextView status_tv;
        TextView narrate_tv;
        TextView vs_img;
        DinProTextView end_img;
        RelativeLayout state_rl;
        ImageView state_img;
        RelativeLayout start_center_rl;
        RelativeLayout no_start_center_rl;
        LinearLayout perview_rl;
        LinearLayout reserve_rl;
        ImageView preview_img;
        ImageView reserve_img;
        TextView reserve_tv;
        LinearLayout news_ll;
        RelativeLayout rl_1;
        RelativeLayout rl_2;
        RelativeLayout rl_3;
        TextView context_tv1;
        TextView context_tv2;
        TextView context_tv3;
        ImageView img1;
        ImageView img2;
        ImageView img3;

        public MatchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is read as an int. This works because onBindViewHolder's final
                    // setTag(position) replaces the Match object it stored on itemView earlier.
                    int position = (int) itemView.getTag();
                    if (datas != null && datas.get(position) != null) {

                        // Order matters. A postponed match (state "3", which bind also sets when
                        // delay is "1") is rejected before the canBuy check. Only after both
                        // checks pass is the row routed by state.
                        if ("3".equals(datas.get(position).getState())) {
                            Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
                            return;
                        }
                        if ("0".equals(datas.get(position).getCanBuy())) {
                            Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
                            return;
                        }
                        // State "2" (ended) opens the playback screen. Any other state that passes
                        // the checks above opens the live screen. Both receive the same matchid
                        // and state extras.
                        if ("2".equals(datas.get(position).getState())) {
                            MobclickAgent.onEvent(itemView.getContext(), "V400_30003");

                            Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                            intent.putExtra("matchid", datas.get(position).getMatchId());
                            intent.putExtra("state", datas.get(position).getState());
                            view.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(view.getContext(), LiveVideoActivity.class);
                            intent.putExtra("matchid", datas.get(position).getMatchId());
                            intent.putExtra("state", datas.get(position).getState());
                            view.getContext().startActivity(intent);

                        }
                    }
                }
            });
            host_img = (SimpleDraweeView) itemView.findViewById(R.id.image1);
            guest_img = (SimpleDraweeView) itemView.findViewById(R.id.image2);
            free_tv = (DinProTextView) itemView.findViewById(R.id.tv_type);
            rounds_tv = (TextView) itemView.findViewById(R.id.tv_rounds);
            tv_league = (TextView) itemView.findViewById(R.id.tv_league);
            host_name_tv = (TextView) itemView.findViewById(R.id.tv_host_name);
            guest_name_tv = (TextView) itemView.findViewById(R.id.tv_guest_name);
            host_scroe_tv = (DinProTextView) itemView.findViewById(R.id.host_score_tv);
            guest_scroe_tv = (DinProTextView) itemView.findViewById(R.id.guest_score_tv);
            language_yue_tv = (TextView) itemView.findViewById(R.id.language_tv2);
            language_es_tv = (TextView) itemView.findViewById(R.id.language_tv1);
            start_time_tv = (DinProTextView) itemView.findViewById(R.id.time_tv);
            status_tv = (DinProTextView) itemView.findViewById(R.id.status_tv);
            narrate_tv = (TextView) itemView.findViewById(R.id.narrate_tv);
            vs_img = (TextView) itemView.findViewById(R.id.vs_img);
            end_img = (DinProTextView) itemView.findViewById(R.id.end_img);
            state_rl = (RelativeLayout) itemView.findViewById(R.id.status_rl);
            state_img = (ImageView) itemView.findViewById(R.id.status_img);
            start_center_rl = (RelativeLayout) itemView.findViewById(R.id.ll_center);
            no_start_center_rl = (RelativeLayout) itemView.findViewById(R.id.no_start_rl);
            perview_rl = (LinearLayout) itemView.findViewById(R.id.perview_rl);
            reserve_rl = (LinearLayout) itemView.findViewById(R.id.reserve_rl);
            preview_img = (ImageView) itemView.findViewById(R.id.perview_img);
            reserve_img = (ImageView) itemView.findViewById(R.id.reserve_img);
            reserve_tv = (TextView) itemView.findViewById(R.id.reserve_tv);

            state_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30004");
                    // Bind only makes this area clickable in the ended-match branch; the live and
                    // postponed branches set it unclickable. A tap therefore normally means an
                    // ended match, and it always goes to playback.
                    int position = (int) state_rl.getTag();
                    Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                    intent.putExtra("matchid", datas.get(position).getMatchId());
                    intent.putExtra("state", datas.get(position).getState());
                    view.getContext().startActivity(intent);
                }
            });

            perview_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30005");
                    int position = (int) perview_rl.getTag();
                    // The bounds check guards against a stale tag after the list has shrunk. The
                    // preview then opens as a PROSPECT entry carrying the match's league id.
                    if (datas == null || position < 0 || position >= datas.size())
                        return;
                    SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, datas.get(position).getMatchId(), MainContentEntity.Type.PROSPECT, null);
                    entryEntity.setLeagueId(datas.get(position).getLeagueid());
                    ContinuousPlayActivity.startActivity(context, entryEntity);
                }
            });

            reserve_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    MatchEntity.Match match = datas.get(position);
                    // toggleMatchAlarm receives the kick-off time in milliseconds, so the
                    // seconds-based time stamp is multiplied by 1000. For example, "1500" becomes
                    // 1,500,000. Long.valueOf throws if the stamp is empty or non-numeric.
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
                    // The button styling follows the state AlarmUtil reports after the toggle, not
                    // the state before it. It is the same styling bind applies, so the row looks
                    // the same after recycling.
                    if (alarmUtil.isAlarmed(match.getMatchId())) {
                        reserve_img.setImageResource(R.drawable.reserve_press);
                        reserve_tv.setTextColor(Color.parseColor("#cc2913"));
                        reserve_tv.setText("已预约");
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30001");
                        // The notification manager is only called when a reminder has just been
                        // turned on, not when one is removed.
                        SSNotificaitonManager.handleNotification(context);
                    } else {
                        reserve_img.setImageResource(R.drawable.reserve_nomal);
                        reserve_tv.setTextColor(Color.parseColor("#999999"));
                        reserve_tv.setText("预约");
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30002");
                    }
                }
            });

            news_ll = (LinearLayout) itemView.findViewById(R.id.news_rl);
            rl_1 = (RelativeLayout) itemView.findViewById(R.id.news_article_rl);
            rl_2 = (RelativeLayout) itemView.findViewById(R.id.news_img_rl);
            rl_3 = (RelativeLayout) itemView.findViewById(R.id.news_video_rl);
            context_tv1 = (TextView) itemView.findViewById(R.id.news_article_tv);
            context_tv2 = (TextView) itemView.findViewById(R.id.news_img_tv);
            context_tv3 = (TextView) itemView.findViewById(R.id.news_video_tv);

            img1 = (ImageView) itemView.findViewById(R.id.news_article_img);
            img2 = (ImageView) itemView.findViewById(R.id.news_img);
            img3 = (ImageView) itemView.findViewById(R.id.news_video_img);

            // All three article rows share setIntent. It tells them apart by which row view was
            // tapped.
            rl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setIntent(view, rl_1);
                }
            });
            rl_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setIntent(view, rl_2);
                }
            });
            rl_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setIntent(view, rl_3);
                }
            });
        }

        /**
         * Maps the tapped row to an article slot (rl_1 to 0, rl_2 to 1, rl_3 to 2) and opens a
         * screen by the article's VC2TYPE. Bind only shows row n when the match has more than n
         * articles, so get(index) stays in range for visible rows.
         */
        private void setIntent(View itemView, View rl) {

            int position = (int) rl.getTag();
            int index = 0;
            if (rl == rl_1) {
                index = 0;
            } else if (rl == rl_2) {
                index = 1;
            } else if (rl == rl_3) {
                index = 2;
            }
            MatchEntity.Article article = datas.get(position).getArticle_list().get(index);
            // "V" opens the continuous player with a converted ArticleEntity, "A" opens the news
            // screen and "I" opens the images screen. Any other type does nothing.
            if ("V".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, article.getNUMARTICLEID(), MainContentEntity.Type.VIDEO, transferArticle(article));
                ContinuousPlayActivity.startActivity(itemView.getContext(), entryEntity);
            } else if ("A".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(article.getNUMARTICLEID(), article.getVC2TITLE(), MainContentEntity.Type.NEWS);
                NewsActivity.startActivity(itemView.getContext(), entryEntity);
            } else if ("I".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(article.getNUMARTICLEID(), article.getVC2TITLE(), MainContentEntity.Type.IMAGES);
                ImagesActivity.startActivity(itemView.getContext(), entryEntity);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MATCH_VIEW_TYPE) {
            return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.games_list_item_layout, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Mutating the entity is deliberate. A delayed match is turned into state "3" here, and
        // the click handler and every later bind then treat it as postponed.
        MatchEntity.Match match = datas.get(position);
        if (match.getDelay().equals("1")) {
            match.setState("3");
        }

        if ("page_down".equals(type) && position == 0) {
            ViewGroup vg = (ViewGroup) holder.itemView;
            vg.setTag(position);
        }
        // This Match tag is temporary, because itemView's tag is overwritten with the position at
        // the end of the method.
        holder.itemView.setTag(getItem(position));
        if (holder instanceof MatchViewHolder) {

            MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
            String status = null;
            String time = null;
            if (!TextUtils.isEmpty(match.getTime_stamp())) {
                // The raw time stamp is formatted for display. It becomes the start-time text
                // unless a branch below replaces it with "", "END" or leaves it cleared.
                time = TimeUtils.getTimeFormat(Long.valueOf(match.getTime_stamp()));
            }
            List<MatchEntity.Article> list_size = match.getArticle_list();
            String can_buy = match.getCanBuy();
            String is_eng = match.getIs_eng();
            String is_yue = match.getIs_yue();
            String hasPerView = match.getHasForward();
            String hasCollection = match.getHasMatchVideo();

            // getArticle_list() must be non-null. Its size, from 0 to 3, decides how many article
            // rows appear.
            int article_size = match.getArticle_list().size();

            // Holders are recycled, so the tag badge is both set and cleared explicitly. Without
            // the else branch, one row's badge would leak into another row.
            if (!TextUtils.isEmpty(match.getTag())) {
                matchViewHolder.free_tv.setText(match.getTag());
                matchViewHolder.free_tv.setVisibility(View.VISIBLE);
            } else {
                matchViewHolder.free_tv.setText("");
                matchViewHolder.free_tv.setVisibility(View.GONE);
            }

            // An ended match never shows the tag badge, whatever the tag holds.
            if ("2".equals(match.getState())) {
                matchViewHolder.free_tv.setText("");
                matchViewHolder.free_tv.setVisibility(View.GONE);
            }

            // For a postponed match, the status text is the postponed label and the time is blank.
            // Scores, start time and the pre-match area are hidden, while the centre block stays
            // visible to show that label.
            if ("3".equals(match.getState())) {
                status = "延期";
                time = "";
                matchViewHolder.start_center_rl.setVisibility(View.VISIBLE);
                matchViewHolder.state_img.setVisibility(View.GONE);
                matchViewHolder.end_img.setVisibility(View.GONE);
                matchViewHolder.host_scroe_tv.setVisibility(View.GONE);
                matchViewHolder.guest_scroe_tv.setVisibility(View.GONE);
                matchViewHolder.state_rl.setClickable(false);
                matchViewHolder.start_time_tv.setVisibility(View.GONE);
                matchViewHolder.no_start_center_rl.setVisibility(View.GONE);
            } else {
                // Scores and a centre status block appear only for matches that are buyable and
                // not in state "0". Everything else falls to the pre-match layout with the reserve
                // button.
                if ("1".equals(can_buy) && !"0".equals(match.getState())) {
                    if ("2".equals(match.getState())) {
                        matchViewHolder.host_scroe_tv.setVisibility(View.VISIBLE);
                        matchViewHolder.guest_scroe_tv.setVisibility(View.VISIBLE);
                        // The entity's buy status is cleared for ended matches, so any later
                        // reader of the entity sees it blank.
                        match.setBuy_status("");
                        matchViewHolder.state_rl.setClickable(true);
                        matchViewHolder.start_center_rl.setVisibility(View.VISIBLE);
                        // For an ended match, hasMatchVideo empty or any value except "0" shows
                        // the highlights icon, the highlights label and "END" in the time slot.
                        // Only "0" swaps these for the end marker and hides the time.
                        if (TextUtils.isEmpty(hasCollection)) {
                            status = "集锦";
                            time = "END";
                            matchViewHolder.state_img.setImageResource(R.drawable.icon_live_perview);
                            matchViewHolder.state_img.setVisibility(View.VISIBLE);
                            matchViewHolder.end_img.setVisibility(View.GONE);
                            matchViewHolder.start_time_tv.setVisibility(View.VISIBLE);
                        } else if ("0".equals(hasCollection)) {
                            time = "";
                            matchViewHolder.state_img.setVisibility(View.GONE);
                            matchViewHolder.end_img.setVisibility(View.VISIBLE);
                            matchViewHolder.start_time_tv.setVisibility(View.GONE);
                        } else {
                            status = "集锦";
                            time = "END";
                            matchViewHolder.state_img.setImageResource(R.drawable.icon_live_perview);
                            matchViewHolder.state_img.setVisibility(View.VISIBLE);
                            matchViewHolder.end_img.setVisibility(View.GONE);
                            matchViewHolder.start_time_tv.setVisibility(View.VISIBLE);
                        }
                        matchViewHolder.no_start_center_rl.setVisibility(View.GONE);
                    } else if ("1".equals(match.getState())) {
                        //LIVE
                        status = "LIVE";
                        matchViewHolder.start_center_rl.setVisibility(View.VISIBLE);
                        matchViewHolder.state_img.setImageResource(R.drawable.games_video);
                        matchViewHolder.state_img.setVisibility(View.VISIBLE);
                        matchViewHolder.end_img.setVisibility(View.GONE);
                        matchViewHolder.state_rl.setClickable(false);
                        matchViewHolder.host_scroe_tv.setVisibility(View.VISIBLE);
                        matchViewHolder.guest_scroe_tv.setVisibility(View.VISIBLE);
                        matchViewHolder.start_time_tv.setVisibility(View.VISIBLE);
                        matchViewHolder.no_start_center_rl.setVisibility(View.GONE);
                        setGamesCanBuyStatus(match, matchViewHolder, can_buy, hasPerView);
                    }
                } else {
                    // This is the pre-match layout, used when canBuy is not "1" or the state is
                    // "0". The centre block is hidden in favour of the preview and reserve
                    // buttons.
                    status = "";
                    matchViewHolder.start_center_rl.setVisibility(View.GONE);
                    matchViewHolder.end_img.setVisibility(View.GONE);
                    matchViewHolder.no_start_center_rl.setVisibility(View.VISIBLE);
                    matchViewHolder.start_time_tv.setVisibility(View.VISIBLE);
                    // The preview button only shows when hasForward is non-empty and not "0".
                    if (TextUtils.isEmpty(hasPerView) || "0".equals(hasPerView)) {
                        //没有预告
                        matchViewHolder.perview_rl.setVisibility(View.GONE);
                        // With no preview button, the reserve button is centred alone. The layout
                        // params are rebuilt on each bind because a recycled holder may carry the
                        // right-aligned params from a row that had a preview.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        matchViewHolder.reserve_rl.setLayoutParams(lp);
                    } else {
                        //有预告
                        matchViewHolder.perview_rl.setVisibility(View.VISIBLE);
                        // With a preview button present, the reserve button is aligned to the
                        // parent's right edge so the two sit side by side.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
                        matchViewHolder.reserve_rl.setLayoutParams(lp);
                    }
                    // Reminder styling is taken from AlarmUtil on every bind, so it matches
                    // whatever the reserve click handler last stored.
                    if (alarmUtil.isAlarmed(match.getMatchId())) {
                        matchViewHolder.reserve_img.setImageResource(R.drawable.reserve_press);
                        matchViewHolder.reserve_tv.setTextColor(Color.parseColor("#cc2913"));
                        matchViewHolder.reserve_tv.setText("已预约");
                    } else {
                        matchViewHolder.reserve_img.setImageResource(R.drawable.reserve_nomal);
                        matchViewHolder.reserve_tv.setTextColor(Color.parseColor("#999999"));
                        matchViewHolder.reserve_tv.setText("预约");
                    }
                    setGamesCanBuyStatus(match, matchViewHolder, can_buy, hasPerView);
                }
            }
            // status stays null in a branch that never assigns it, and then the status text is set
            // to null.
            matchViewHolder.status_tv.setText(status);
            matchViewHolder.start_time_tv.setText(time);
            // Each logo is requested at the size of its view's layout params, so those params need
            // concrete sizes rather than a missing value.
            FrescoUtils.loadImageURI(matchViewHolder.host_img, match.getHomePicUrl(), matchViewHolder.host_img.getLayoutParams().width, matchViewHolder.host_img.getLayoutParams().height);
            FrescoUtils.loadImageURI(matchViewHolder.guest_img, match.getGuestPicUrl(), matchViewHolder.guest_img.getLayoutParams().width, matchViewHolder.guest_img.getLayoutParams().height);
            matchViewHolder.guest_name_tv.setText(match.getGuestTeamName());
            matchViewHolder.host_name_tv.setText(match.getHomeTeamName());
            // getRoundId() must be non-null. A round of "5" reads "第 5 轮" beside the league name.
            // A round of "0" puts the league name in the round slot and blanks the league field.
            if (!match.getRoundId().equals("0")) {
                matchViewHolder.rounds_tv.setText("第 " + match.getRoundId() + " 轮");
                matchViewHolder.tv_league.setText(match.getLeagueChname());
            } else {
                matchViewHolder.tv_league.setText("");
                matchViewHolder.rounds_tv.setText(match.getLeagueChname());
            }
            // The narrator line is hidden when there is no narrator and also for ended matches.
            if (TextUtils.isEmpty(match.getMatch_narrator()) || "2".equals(match.getState())) {
                matchViewHolder.narrate_tv.setText("");
                matchViewHolder.narrate_tv.setVisibility(View.GONE);
            } else {
                matchViewHolder.narrate_tv.setText("解说: " + match.getMatch_narrator());
                matchViewHolder.narrate_tv.setVisibility(View.VISIBLE);
            }
            String club_home_score = match.getHome_club_score();
            String club_guest_score = match.getGuest_club_score();
            matchViewHolder.host_scroe_tv.setText(club_home_score);
            matchViewHolder.guest_scroe_tv.setText(club_guest_score);
            // Each commentary-language badge shows only when its flag is exactly "1".
            if (!TextUtils.isEmpty(is_eng) && "1".equals(is_eng)) {
                matchViewHolder.language_es_tv.setVisibility(View.VISIBLE);
            } else {
                matchViewHolder.language_es_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(is_yue) && "1".equals(is_yue)) {
                matchViewHolder.language_yue_tv.setVisibility(View.VISIBLE);
            } else {
                matchViewHolder.language_yue_tv.setVisibility(View.GONE);
            }
            // Articles fill rows in order: one article shows rl_1, two show rl_1 and rl_2, three
            // show all three. Each row gets a video, article or image icon from VC2TYPE, and an
            // unknown type keeps the icon the recycled view already had.
            if (article_size > 0) {
                matchViewHolder.news_ll.setVisibility(View.VISIBLE);
                if (article_size == 1) {
                    if ("V".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_img);
                    }
                    matchViewHolder.context_tv1.setText(list_size.get(0).getVC2TITLE());
                    matchViewHolder.rl_1.setVisibility(View.VISIBLE);
                    matchViewHolder.rl_2.setVisibility(View.GONE);
                    matchViewHolder.rl_3.setVisibility(View.GONE);

                }
                if (article_size == 2) {
                    if ("V".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_img);
                    }

                    if ("V".equals(list_size.get(1).getVC2TYPE())) {
                        matchViewHolder.img2.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(list_size.get(1).getVC2TYPE())) {
                        matchViewHolder.img2.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(list_size.get(1).getVC2TYPE())) {
                        matchViewHolder.img2.setImageResource(R.drawable.icon_news_img);
                    }

                    matchViewHolder.rl_1.setVisibility(View.VISIBLE);
                    matchViewHolder.context_tv1.setText(list_size.get(0).getVC2TITLE());
                    matchViewHolder.rl_2.setVisibility(View.VISIBLE);
                    matchViewHolder.context_tv2.setText(list_size.get(1).getVC2TITLE());
                    matchViewHolder.rl_3.setVisibility(View.GONE);
                }
                if (article_size == 3) {
                    if ("V".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(list_size.get(0).getVC2TYPE())) {
                        matchViewHolder.img1.setImageResource(R.drawable.icon_news_img);
                    }

                    if ("V".equals(list_size.get(1).getVC2TYPE())) {
                        matchViewHolder.img2.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(list_size.get(1).getVC2TYPE())) {
                        matchViewHolder.img2.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(list_size.get(1).getVC2TYPE())) {
                        matchViewHolder.img2.setImageResource(R.drawable.icon_news_img);

                    }

                    if ("V".equals(list_size.get(2).getVC2TYPE())) {
                        matchViewHolder.img3.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(list_size.get(2).getVC2TYPE())) {
                        matchViewHolder.img3.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(list_size.get(2).getVC2TYPE())) {
                        matchViewHolder.img3.setImageResource(R.drawable.icon_news_img);
                    }

                    matchViewHolder.rl_1.setVisibility(View.VISIBLE);
                    matchViewHolder.context_tv1.setText(list_size.get(0).getVC2TITLE());
                    matchViewHolder.rl_2.setVisibility(View.VISIBLE);
                    matchViewHolder.context_tv2.setText(list_size.get(1).getVC2TITLE());
                    matchViewHolder.rl_3.setVisibility(View.VISIBLE);
                    matchViewHolder.context_tv3.setText(list_size.get(2).getVC2TITLE());
                }
            } else {
                matchViewHolder.news_ll.setVisibility(View.GONE);
            }

            // These tags are what every holder listener reads. Writing them last ensures that
            // itemView's position tag replaces the Match object stored on it earlier.
            matchViewHolder.itemView.setTag(position);
            matchViewHolder.state_rl.setTag(position);
            matchViewHolder.perview_rl.setTag(position);
            matchViewHolder.reserve_rl.setTag(position);
            matchViewHolder.rl_1.setTag(position);
            matchViewHolder.rl_2.setTag(position);
            matchViewHolder.rl_3.setTag(position);
        }

    }

    /**
     * When can_buy is "1", the VS marker is hidden. Otherwise it is left as it was. The match and
     * hasPerView arguments are not read.
     */
    public void setGamesCanBuyStatus(MatchEntity.Match match, MatchViewHolder holder, String can_buy, String hasPerView) {
        if ("1".equals(can_buy)) {
            holder.vs_img.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the whole list with a copy of the given items and redraws every row.
     */
    public void setDatas(List<MatchEntity.Match> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the owned list. It still calls notifyDataSetChanged, so every row
     * rebinds, not just the new ones.
     */
    public void appenDatas(List<MatchEntity.Match> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy. Changes made through it skip adapter
     * notifications until a later notify call.
     */
    public List<MatchEntity.Match> getData() {
        return datas;
    }

    /**
     * Inserts the batch at postion, then reports rows from 0 as inserted and the rows after them
     * as changed. The changed rows must rebind because their position tags have shifted. Inserting
     * 2 items ahead of 3 reports rows 0–1 inserted and a change starting at row 2.
     */
    public void addDatas(int postion, List<MatchEntity.Match> datas) {
        this.datas.addAll(postion, datas);
        notifyItemRangeInserted(0, datas.size());
        notifyItemRangeChanged(datas.size(), this.datas.size());
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Copies the id, title, video and picture URL of a match article into the ArticleEntity form
     * the continuous player takes. It always returns a new object.
     */
    @NonNull
    private static ArticleEntity.Article transferArticle(MatchEntity.Article content) {
        ArticleEntity.Article article = new ArticleEntity.Article();
        article.setNumarticleid(content.getNUMARTICLEID());
        article.setVc2title(content.getVC2TITLE());
        article.setVc2video(content.getVC2VIDEO());
        article.setVc2picurl(content.getVC2PICURL());
        return article;
    }


}
