/*
 * Turns a list of MatchEntity.Match rows into RecyclerView items, each built by MatchViewHolder
 * from games_list_item_layout_new. onBindViewHolder reads each match's state code, can-buy flag,
 * league type and article list to choose labels, icons and which views show, and writes the
 * adapter position as a tag on the item and on each clickable child. The holder's click listeners
 * read those tags back to index the shared datas list, then open live, playback, preview, news,
 * image or video screens, or toggle a start alarm through AlarmUtil. Callers fill the list through
 * setDatas, appenDatas or addDatas, which also notify RecyclerView so rows rebind and their
 * position tags stay current.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.GamesBuyInfoEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.ImagesActivity;
import com.ixsatro.mobile.video.activity.NewsActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.videomodule.view.activity.ContinuousPlayActivity;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Every click handler in MatchViewHolder indexes datas by the position tag written during binding,
 * so datas must only change through the methods below that notify RecyclerView and cause a rebind.
 */
public class NewGamesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private int DATE_VIEW_TYPE = 0;
    private int MATCH_VIEW_TYPE = 1;
    private int RECOMMEND_VIEW_TYPE = 2;
    /**
     * Starts as "" so the "page_down" check in onBindViewHolder is false until setType is called
     * with that value.
     */
    private String type = "";
    /**
     * The adapter owns this list: setDatas and the append methods copy elements into it rather
     * than keeping the caller's list.
     */
    private List<MatchEntity.Match> datas = new ArrayList<>();
    private GamesBuyInfoEntity buyInfoEntity = new GamesBuyInfoEntity();
    int index;
    /**
     * Built in the constructor from the ALARM dao; binding asks it whether a match is already
     * reserved, and the reserve click toggles it.
     */
    AlarmUtil alarmUtil;
    AlarmDao alarmDao;

    /**
     * Opens the ALARM dao from the Db singleton once per adapter and shares it with AlarmUtil, so
     * bind-time checks and click-time toggles use the same store.
     */
    public NewGamesListAdapter(Context context, int index) {
        this.context = context;
        this.index = index;

        alarmDao = ((AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM));
        alarmUtil = new AlarmUtil(context, alarmDao);

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the "match" display model has a layout; any other value throws here, so every row
        // passed to setDatas or the append methods must use "match".
        if ("match".equals(datas.get(position).getDisplay_model())) {
            return MATCH_VIEW_TYPE;
        } else {
            throw new RuntimeException("unKonw viewType");
        }
    }

    public MatchEntity.Match getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView only consults this when stable ids are enabled; the id is derived from the
        // match's getId() value, not from its position.
        return getItem(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only MATCH_VIEW_TYPE gets a holder; the layout is inflated with attachToRoot false
        // because RecyclerView adds the item view itself.
        return viewType == MATCH_VIEW_TYPE
                ? new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.games_list_item_layout_new, parent, false))
                : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both start null; in the can-buy branch a state other than "1" or "2" sets neither, so
        // start_time keeps the formatted time, or stays null if time_stamp is empty.
        String start_time = null;
        String state = null;
        MatchEntity.Match match = datas.get(position);
        // The delay flag is folded into the state before any display logic, and because the entity
        // in datas is changed, the item click handler also sees state "3" and shows the delay
        // toast. getDelay() must not be null.
        if (match.getDelay().equals("1")) {
            match.setState("3");
        }
        // Any tag set here is replaced by the position tag near the end of this method for every
        // MatchViewHolder.
        if ("page_down".equals(this.type) && position == 0) {
            ViewGroup viewGroup = (ViewGroup) viewHolder.itemView;
            viewGroup.setTag(position);
        }
        // Temporarily tags the Match itself; the click listener casts the item tag to Integer, so
        // the later setTag(position) must replace this before any click.
        viewHolder.itemView.setTag(getItem(position));
        if (viewHolder instanceof MatchViewHolder) {
            MatchViewHolder holder = (MatchViewHolder) viewHolder;
            // Formats the raw timestamp only when present; the state branches below may then
            // override it with "" or "END".
            if (!TextUtils.isEmpty(match.getTime_stamp())) {
                start_time = TimeUtils.getTimeFormat(Long.valueOf(match.getTime_stamp()));
            }


            // can_buy is compared with can_buy.equals below, so it must be non-null for any match
            // whose state is not "3".
            String can_buy = match.getCanBuy();
            String isEnglish = match.getIs_eng();
            String isCantonese = match.getIs_yue();
            String hasForward = match.getHasForward();
            String hasCollection = match.getHasMatchVideo();
            // Counts attached articles; zero when the list is null, which keeps the news rows from
            // being filled.
            int article_size = 0;
            if (match.getArticle_list() != null) {
                article_size = match.getArticle_list().size();
            }

            // The hot marker shows only for the exact string "1"; any other value, including null,
            // hides it.
            if ("1".equals(match.getHot_ixsatro())) {
                holder.hot_match.setVisibility(View.VISIBLE);
            } else {
                holder.hot_match.setVisibility(View.GONE);
            }
            //免费tag
            if (!TextUtils.isEmpty(match.getTag())) {
                holder.free_tv.setText(match.getTag());
                holder.free_tv.setVisibility(View.VISIBLE);
            } else {
                holder.free_tv.setText("");
                holder.free_tv.setVisibility(View.GONE);
            }

            // Runs after the tag check, so a finished match (state "2") hides the free tag even
            // when getTag() is non-empty.
            if ("2".equals(match.getState()))
            {
                holder.free_tv.setText("");
                holder.free_tv.setVisibility(View.GONE);
            }
            // Postponed matches: showstart_center_rl first makes the scores and state area
            // visible, then the next lines hide the scores again and disable the state area, so
            // this order decides what remains visible.
            if ("3".equals(match.getState())) {
                state = "延期";
                start_time = "";
                showstart_center_rl(holder);
                holder.state_img.setVisibility(View.VISIBLE);
                holder.state_img.setImageResource(R.drawable.ico_game_delay);
                holder.end_img.setVisibility(View.GONE);
                holder.host_scroe_tv.setVisibility(View.INVISIBLE);
                holder.guest_scroe_tv.setVisibility(View.INVISIBLE);
                holder.state_rl.setClickable(false);
                holder.start_time_tv.setVisibility(View.GONE);
                holder.no_start_center_rl.setVisibility(View.GONE);

            } else if (can_buy.equals("1") && !"0".equals(match.getState())) {
                if ("2".equals(match.getState())) {
                    holder.host_scroe_tv.setVisibility(View.VISIBLE);
                    holder.guest_scroe_tv.setVisibility(View.VISIBLE);
                    match.setBuy_status("");
                    // Only finished matches make the state area clickable, so its click listener,
                    // which opens playback, fires only for state "2".
                    holder.state_rl.setClickable(true);
                    showstart_center_rl(holder);

                    // Example: hasMatchVideo "0" shows the 已结束 label with the finish icon and
                    // hides the time; null, "" or "1" goes to the else branch and shows 集锦 with
                    // "END" in the time text.
                    if (!TextUtils.isEmpty(hasCollection) && "0".equals(hasCollection)) {
                        start_time = "";
                        state = "已结束";
                        holder.state_img.setImageResource(R.drawable.ico_game_finish);
                        holder.state_img.setVisibility(View.VISIBLE);
                        holder.end_img.setVisibility(View.GONE);
                        holder.start_time_tv.setVisibility(View.GONE);
                    } else {
                        state = "集锦";
                        start_time = "END";
                        holder.state_img.setImageResource(R.drawable.ico_game_perview);
                        holder.state_img.setVisibility(View.VISIBLE);
                        holder.end_img.setVisibility(View.GONE);
                        holder.start_time_tv.setVisibility(View.VISIBLE);
                    }

                    holder.no_start_center_rl.setVisibility(View.GONE);

                } else if ("1".equals(match.getState())) {

                    state = "LIVE";
                    showstart_center_rl(holder);
                    holder.state_img.setImageResource(R.drawable.ico_game_live);
                    holder.state_img.setVisibility(View.VISIBLE);
                    holder.end_img.setVisibility(View.GONE);
                    holder.state_rl.setClickable(false);
                    holder.host_scroe_tv.setVisibility(View.VISIBLE);
                    holder.guest_scroe_tv.setVisibility(View.VISIBLE);
                    holder.start_time_tv.setVisibility(View.VISIBLE);
                    holder.no_start_center_rl.setVisibility(View.GONE);
                    setGamesCanBuyStatus(match, holder, can_buy, hasForward);
                }

            } else {
                // Not-yet-startable rows: can_buy is not "1" or the state is "0". The state label
                // is blanked, the scores become INVISIBLE (keeping their space) and the state area
                // GONE, and the not-started block with reserve and preview shows instead.
                state = "";
                hidestart_center_rl(holder);
                holder.end_img.setVisibility(View.GONE);
                holder.no_start_center_rl.setVisibility(View.VISIBLE);
                holder.start_time_tv.setVisibility(View.VISIBLE);
                // The preview entry shows only when hasForward is present and not "0"; its
                // listener then opens the preview player.
                if (!TextUtils.isEmpty(hasForward) && !"0".equals(hasForward)) {
                    holder.perview_rl.setVisibility(View.VISIBLE);
                } else {
                    holder.perview_rl.setVisibility(View.GONE);
                }
                // Reflects the stored alarm on every bind, because a recycled holder may still
                // show the reserved look from another match.
                if (alarmUtil.isAlarmed(match.getMatchId())) {
                    holder.reserve_img.setImageResource(R.drawable.ico_game_reserve_press);
                    holder.reserve_tv.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.reserve_tv.setText("已预约");
                } else {
                    holder.reserve_img.setImageResource(R.drawable.ico_game_reserve_nomal);
                    holder.reserve_tv.setTextColor(Color.parseColor("#00C4FF"));
                    holder.reserve_tv.setText("预约");
                }

                setGamesCanBuyStatus(match, holder, can_buy, hasForward);
            }
            // Written after all branches so that the label and time chosen by whichever branch ran
            // are applied once.
            holder.status_tv.setText(state);
            holder.start_time_tv.setText(start_time);

            // Decodes images at the sizes set in the layout params, so both image views need fixed
            // width and height in the layout.
            FrescoUtils.loadImageURI(holder.host_img, match.getHomePicUrl(), holder.host_img.getLayoutParams().width, holder.host_img.getLayoutParams().height);
            FrescoUtils.loadImageURI(holder.guest_img, match.getGuestPicUrl(), holder.guest_img.getLayoutParams().width, holder.guest_img.getLayoutParams().height);
            holder.guest_name_tv.setText(match.getGuestTeamName());
            holder.host_name_tv.setText(match.getHomeTeamName());
            // tv_league is cleared on both paths; the league title is shown in rounds_tv instead.
            if (!TextUtils.isEmpty(match.getLeague_title())) {
                holder.tv_league.setText("");
                holder.rounds_tv.setText(match.getLeague_title());
            } else {
                holder.tv_league.setText("");
                holder.rounds_tv.setText("");
            }

            // The narrator line is hidden for finished matches; INVISIBLE rather than GONE keeps
            // the row height stable.
            if (!TextUtils.isEmpty(match.getMatch_narrator()) && !"2".equals(match.getState())) {
                holder.narrate_tv.setText("解说: " + match.getMatch_narrator());
                holder.narrate_tv.setVisibility(View.VISIBLE);
            } else {
                holder.narrate_tv.setText("");
                holder.narrate_tv.setVisibility(View.INVISIBLE);
            }
            String home_score = match.getHome_club_score();
            String guest_score = match.getGuest_club_score();

            holder.host_scroe_tv.setText(home_score);
            holder.guest_scroe_tv.setText(guest_score);
            holder.language_rl.setVisibility(View.VISIBLE);
            // Each language badge shows only for "1"; the TextUtils check just screens out null
            // and "" before the comparison.
            if (!TextUtils.isEmpty(isEnglish) && "1".equals(isEnglish)) {
                holder.language_es_tv.setVisibility(View.VISIBLE);

            } else {
                holder.language_es_tv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(isCantonese) && "1".equals(isCantonese)) {
                holder.language_yue_tv.setVisibility(View.VISIBLE);
            } else {
                holder.language_yue_tv.setVisibility(View.GONE);
            }

            // This local shadows the type field; getLeague_type() must be non-null because equals
            // is called on it.
            String type = match.getLeague_type();
            if (type.equals("1")) {
                holder.host_img.setVisibility(View.VISIBLE);
                holder.guest_img.setVisibility(View.VISIBLE);
                holder.host_name_tv.setVisibility(View.VISIBLE);
                holder.guest_name_tv.setVisibility(View.VISIBLE);
                //积分榜的文字显示和隐藏
                if (!TextUtils.isEmpty(match.getGroup_name())) {
                    holder.look_point_tv.setVisibility(View.VISIBLE);
                    holder.look_point_tv.setText(match.getGroup_name());
                } else {
                    holder.look_point_tv.setVisibility(View.GONE);
                    holder.look_point_tv.setText("");
                }

            } else {
                holder.host_img.setVisibility(View.INVISIBLE);
                holder.guest_img.setVisibility(View.INVISIBLE);
                holder.host_name_tv.setVisibility(View.INVISIBLE);
                holder.guest_name_tv.setVisibility(View.INVISIBLE);
                holder.host_scroe_tv.setVisibility(View.INVISIBLE);
                holder.guest_scroe_tv.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(match.getList_match_info())) {
                    holder.look_point_tv.setVisibility(View.VISIBLE);
                    holder.look_point_tv.setText(match.getList_match_info());
                } else {
                    holder.look_point_tv.setVisibility(View.GONE);
                    holder.look_point_tv.setText("");
                }
            }
            // news_ll is set GONE on both paths; the rows are still filled and tagged so setIntent
            // can find the matching article.
            if (article_size > 0) {
                holder.news_ll.setVisibility(View.GONE);
                // Only counts of 1, 2 and 3 fill rows; a larger count fills none and leaves rl_1
                // to rl_3 as they were.
                if (article_size == 1) {
                    // The icon follows the article type: "V" video, "A" article, "I" images; any
                    // other type leaves the icon unchanged.
                    if ("V".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_img);
                    }

                    holder.context_tv1.setText(match.getArticle_list().get(0).getVC2TITLE());
                    holder.rl_1.setVisibility(View.VISIBLE);
                    holder.rl_2.setVisibility(View.GONE);
                    holder.rl_3.setVisibility(View.GONE);
                }
                if (article_size == 2) {
                    if ("V".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_img);
                    }

                    if ("V".equals(match.getArticle_list().get(1).getVC2TYPE())) {
                        holder.img2.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(match.getArticle_list().get(1).getVC2TYPE())) {
                        holder.img2.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(match.getArticle_list().get(1).getVC2TYPE())) {
                        holder.img2.setImageResource(R.drawable.icon_news_img);
                    }


                    holder.rl_1.setVisibility(View.VISIBLE);
                    holder.context_tv1.setText(match.getArticle_list().get(0).getVC2TITLE());
                    holder.rl_2.setVisibility(View.VISIBLE);
                    holder.context_tv2.setText(match.getArticle_list().get(1).getVC2TITLE());
                    holder.rl_3.setVisibility(View.GONE);
                }

                if (article_size == 3) {
                    if ("V".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(match.getArticle_list().get(0).getVC2TYPE())) {
                        holder.img1.setImageResource(R.drawable.icon_news_img);
                    }

                    if ("V".equals(match.getArticle_list().get(1).getVC2TYPE())) {
                        holder.img2.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(match.getArticle_list().get(1).getVC2TYPE())) {
                        holder.img2.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(match.getArticle_list().get(1).getVC2TYPE())) {
                        holder.img2.setImageResource(R.drawable.icon_news_img);
                    }

                    if ("V".equals(match.getArticle_list().get(2).getVC2TYPE())) {
                        holder.img3.setImageResource(R.drawable.icon_news_video);
                    } else if ("A".equals(match.getArticle_list().get(2).getVC2TYPE())) {
                        holder.img3.setImageResource(R.drawable.icon_news_article);
                    } else if ("I".equals(match.getArticle_list().get(2).getVC2TYPE())) {
                        holder.img3.setImageResource(R.drawable.icon_news_img);
                    }

                    holder.rl_1.setVisibility(View.VISIBLE);
                    holder.context_tv1.setText(match.getArticle_list().get(0).getVC2TITLE());
                    holder.rl_2.setVisibility(View.VISIBLE);
                    holder.context_tv2.setText(match.getArticle_list().get(1).getVC2TITLE());
                    holder.rl_3.setVisibility(View.VISIBLE);
                    holder.context_tv3.setText(match.getArticle_list().get(2).getVC2TITLE());
                }
            } else {
                holder.news_ll.setVisibility(View.GONE);
            }

            // Every clickable view gets the adapter position, and this overwrites the Match tag
            // set earlier so the item listener's Integer cast works.
            holder.itemView.setTag(position);
            holder.state_rl.setTag(position);
            holder.perview_rl.setTag(position);
            holder.reserve_rl.setTag(position);
            holder.rl_1.setTag(position);
            holder.rl_2.setTag(position);
            holder.rl_3.setTag(position);

        }
    }


    /**
     * Finds its child views once and installs listeners that read the position tags written by
     * onBindViewHolder, so it never holds a Match of its own.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView host_img, guest_img;
        DinProTextView free_tv;
        ImageView hot_match;
        TextView tv_league, look_point_tv, rounds_tv, host_name_tv, guest_name_tv, start_time_tv, narrate_tv , vs_img, end_img;
        View language_rl;
        DinProTextView host_scroe_tv, guest_scroe_tv, status_tv;
        TextView language_yue_tv, language_es_tv;
        ImageView state_img;
        View state_rl, start_center_rl, no_start_center_rl;
        ImageView preview_img, reserve_img;
        TextView reserve_tv;
        LinearLayout perview_rl;
        View reserve_rl;
        LinearLayout news_ll;
        RelativeLayout rl_1, rl_2, rl_3;
        TextView context_tv1, context_tv2, context_tv3;
        ImageView img1, img2, img3;

        public MatchViewHolder(final View itemView) {
            super(itemView);
            // Item taps are routed by state: delayed and not-purchasable rows only show a toast,
            // finished rows open playback, and all others open the live screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The tag is the adapter position written during the last bind; if datas
                    // changed without a notify call it can point at a different match.
                    int position = (Integer) itemView.getTag();
                    if (datas == null || datas.get(position) == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Checks run in order: state "3" first, then can-buy "0", then state "2".
                    // Example: state "1", can-buy "1", league type "1" skips all three and opens
                    // LiveVideoActivity; state "0" with can-buy "1" also reaches the live branch.
                    if ("3".equals(datas.get(position).getState())) {
                        Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
                    } else if ("0".equals(datas.get(position).getCanBuy())) {
                        Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
                    } else if ("2".equals(datas.get(position).getState())) {
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30003");
                        // League type "1" picks BackPlayVideoActivity; any other type picks
                        // BackPlayNoFootballVideoActivity. Both receive the same three extras.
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
                    } else if ("1".equals(datas.get(position).getLeague_type())) {
                        Intent intent = new Intent(v.getContext(), LiveVideoActivity.class);
                        intent.putExtra("matchid", datas.get(position).getMatchId());
                        intent.putExtra("state", datas.get(position).getState());
                        intent.putExtra("source_page", "406");
                        v.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), LiveNoFootballVideoActivity.class);
                        intent.putExtra("matchid", datas.get(position).getMatchId());
                        intent.putExtra("state", datas.get(position).getState());
                        intent.putExtra("source_page", "406");
                        v.getContext().startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Lookups run after the item listener is set, which is fine because the listener only
            // reads these fields when a click happens.
            host_img = (SimpleDraweeView) itemView.findViewById(R.id.image1);
            guest_img = (SimpleDraweeView) itemView.findViewById(R.id.image2);
            free_tv = (DinProTextView) itemView.findViewById(R.id.tv_type);
            hot_match = (ImageView) itemView.findViewById(R.id.hot_match);
            rounds_tv = (TextView) itemView.findViewById(R.id.tv_rounds);
            tv_league = (TextView) itemView.findViewById(R.id.tv_league);
            host_name_tv = (TextView) itemView.findViewById(R.id.tv_host_name);
            guest_name_tv = (TextView) itemView.findViewById(R.id.tv_guest_name);
            language_rl = itemView.findViewById(R.id.language_rl);
            host_scroe_tv = (DinProTextView) itemView.findViewById(R.id.host_score_tv);
            guest_scroe_tv = (DinProTextView) itemView.findViewById(R.id.guest_score_tv);
            language_yue_tv = (TextView) itemView.findViewById(R.id.language_tv2);
            language_es_tv = (TextView) itemView.findViewById(R.id.language_tv1);
            start_time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            status_tv = (DinProTextView) itemView.findViewById(R.id.status_tv);
            narrate_tv = (TextView) itemView.findViewById(R.id.narrate_tv);
            vs_img = (TextView) itemView.findViewById(R.id.vs_img);
            end_img = (TextView) itemView.findViewById(R.id.end_img);
            state_rl = itemView.findViewById(R.id.status_rl);
            state_img = (ImageView) itemView.findViewById(R.id.status_img);
            start_center_rl = itemView.findViewById(R.id.ll_center);
            no_start_center_rl = itemView.findViewById(R.id.no_start_rl);
            perview_rl = (LinearLayout) itemView.findViewById(R.id.perview_rl);
            reserve_rl = itemView.findViewById(R.id.reserve_rl);
            preview_img = (ImageView) itemView.findViewById(R.id.perview_img);
            reserve_img = (ImageView) itemView.findViewById(R.id.reserve_img);
            reserve_tv = (TextView) itemView.findViewById(R.id.reserve_tv);

            // setOnClickListener makes state_rl clickable, but onBindViewHolder calls
            // setClickable(false) for delayed and live rows, so in practice this opens playback
            // only for finished matches.
            state_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30004");
                    // Uses the same league-type split as the finished branch of the item click,
                    // but logs its own analytics event.
                    int position = (int) state_rl.getTag();
                    if ("1".equals(datas.get(position).getLeague_type())) {
                        Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                        intent.putExtra("matchid", datas.get(position).getMatchId());
                        intent.putExtra("state", datas.get(position).getState());
                        intent.putExtra("source_page", "406");
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", datas.get(position).getMatchId());
                        intent.putExtra("state", datas.get(position).getState());
                        intent.putExtra("source_page", "406");
                        view.getContext().startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Opens the continuous player on the match's preview content, passing a null article
            // and the league id.
            perview_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30005");
                    int position = (int) perview_rl.getTag();
                    // Unlike the other handlers, this one checks that the tagged position is
                    // within datas before indexing.
                    if (datas != null && position >= 0 && position < datas.size()) {
                        SSOpen.EntryEntity videoEntity = new SSOpen.EntryEntity(true, datas.get(position).getMatchId(),
                                MainContentEntity.Type.PROSPECT, null);
                        videoEntity.setLeagueId(datas.get(position).getLeagueid());
                        // Starts the activity from the adapter's constructor context rather than
                        // the clicked view's context.
                        ContinuousPlayActivity.startActivity(context, videoEntity);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Toggles the start alarm for the tagged match and then redraws the reserve button
            // from the stored alarm state.
            reserve_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // v is reserve_rl itself, so this reads the position tag set on reserve_rl
                    // during binding.
                    int position = (int) v.getTag();
                    MatchEntity.Match match = datas.get(position);
                    // Without a timestamp there is no start time for the alarm, so the click is
                    // only tracked.
                    if (TextUtils.isEmpty(match.getTime_stamp())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Both branches pass the same id and trigger time; the alarm text uses both
                    // team names for league type "1" and the league title otherwise.
                    if ("1".equals(datas.get(position).getLeague_type())) {
                        // time_stamp is in seconds and the alarm expects milliseconds. For
                        // example, 1500000000 becomes 1500000000000. An empty timestamp is
                        // skipped above.
                        alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
                    } else {
                        alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s 比赛即将开始", match.getLeague_title()));
                    }
                    // Reads the alarm back after the toggle rather than assuming its result, so
                    // the button matches what was actually stored.
                    if (alarmUtil.isAlarmed(match.getMatchId())) {
                        reserve_img.setImageResource(R.drawable.ico_game_reserve_press);
                        reserve_tv.setTextColor(Color.parseColor("#FFFFFF"));
                        reserve_tv.setText("已预约");
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30001");
                        // Only a newly set reservation calls the notification manager; cancelling
                        // a reservation skips it.
                        SSNotificaitonManager.handleNotification(context);
                    } else {
                        reserve_img.setImageResource(R.drawable.ico_game_reserve_nomal);
                        reserve_tv.setTextColor(Color.parseColor("#00C4FF"));
                        reserve_tv.setText("预约");
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30002");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // The three article rows map to article indexes 0, 1 and 2 in setIntent, whatever
            // their layout ids suggest.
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


            // All three rows share setIntent, which tells them apart by comparing the clicked view
            // with rl_1, rl_2 and rl_3.
            rl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    setIntent(view, rl_1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            rl_2.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    setIntent(view, rl_2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            rl_3.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    setIntent(view, rl_3);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Found after the listeners, but still inside the constructor, so it is set before any
            // bind writes to it.
            look_point_tv = (TextView) itemView.findViewById(R.id.look_point_tv);

        }

        /**
         * Opens the article behind a clicked news row. rl decides both the match (from its
         * position tag) and the article index (from which row it is); v supplies only the context.
         */
        private void setIntent(View v, View rl) {
            int index = 0;
            int position = (int) rl.getTag();
            // Example: a tap on rl_2 gives index 1, the match's second article; the row is visible
            // only when the list holds at least two.
            if (rl == rl_1) {
                index = 0;
            } else if (rl == rl_2) {
                index = 1;
            } else if (rl == rl_3) {
                index = 2;
            }
            // get(index) assumes the match still has that many articles, which holds while the row
            // is visible because binding hides rows past the list size.
            MatchEntity.Article article = datas.get(position).getArticle_list().get(index);
            // "V" opens the continuous player with a converted article, "A" the news screen, "I"
            // the image screen; any other type does nothing.
            if ("V".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, article.getNUMARTICLEID(),
                        MainContentEntity.Type.VIDEO, transferArticle(article));
                ContinuousPlayActivity.startActivity(v.getContext(), entryEntity);
            } else if ("A".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity newsEntity = new SSOpen.EntryEntity(article.getNUMARTICLEID(), article.getVC2TITLE(), MainContentEntity.Type.NEWS);
                NewsActivity.startActivity(v.getContext(), newsEntity);
            } else if ("I".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity newsEntity = new SSOpen.EntryEntity(article.getNUMARTICLEID(), article.getVC2TITLE(), MainContentEntity.Type.IMAGES);
                ImagesActivity.startActivity(v.getContext(), newsEntity);
            }
        }
    }

    /**
     * 显示中间图标
     */
    private void showstart_center_rl(MatchViewHolder holder) {
        // Shows the score fields and the state area; callers run this before their own visibility
        // changes so that those later calls take effect.
        holder.host_scroe_tv.setVisibility(View.VISIBLE);
        holder.state_rl.setVisibility(View.VISIBLE);
        holder.guest_scroe_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏中间图标
     */
    private void hidestart_center_rl(MatchViewHolder holder) {
        // Scores become INVISIBLE so they keep their space, while the state area is GONE and
        // leaves the layout.
        holder.host_scroe_tv.setVisibility(View.INVISIBLE);
        holder.state_rl.setVisibility(View.GONE);
        holder.guest_scroe_tv.setVisibility(View.INVISIBLE);
    }


    /**
     * Only hides vs_img when can_buy is "1"; other values leave its visibility unchanged.
     */
    public void setGamesCanBuyStatus(MatchEntity.Match match, MatchViewHolder holder, String can_buy, String hasForward) {
        if ("1".equals(can_buy)) {
            holder.vs_img.setVisibility(View.GONE);
        }

    }




    /**
     * Replaces the whole list with copies of the given references and rebinds every row, which
     * also rewrites all position tags.
     */
    public void setDatas(List<MatchEntity.Match> matchList) {
        datas.clear();
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * Adds rows at the end and redraws the whole list; existing positions don't move, so the tags
     * stay valid.
     */
    public void appenDatas(List<MatchEntity.Match> matchList) {
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it directly skips notification and can
     * leave stale position tags.
     */
    public List<MatchEntity.Match> getData() {
        return datas;
    }

    /**
     * The inserted range is reported from position, and everything after it is reported as changed.
     */
    public void addDatas(int position, List<MatchEntity.Match> matchList) {
        // Inserted rows are reported as inserted, and later rows as changed so they rebind with
        // their shifted position tags. Example: 10 rows and 3 inserted at 4 give 13 rows;
        // positions 4–6 are inserted and 7–12 (13 − 4 − 3 = 6 rows) are marked changed.
        datas.addAll(position, matchList);
        notifyItemRangeInserted(position, matchList.size());
        notifyItemRangeChanged(position + matchList.size(), datas.size() - position - matchList.size());
    }

    /**
     * Only the value "page_down" has an effect, and only on the row at position 0 during binding.
     */
    public void setType(String type) {
        this.type = type;
    }


    /**
     * Copies id, title, video and picture URL into a new ArticleEntity.Article for the video
     * player; other fields keep their defaults.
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
