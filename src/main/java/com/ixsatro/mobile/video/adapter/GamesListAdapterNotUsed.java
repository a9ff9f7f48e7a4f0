/*
 * Feeds a RecyclerView with football match rows plus one trailing bottom-bar row, and binds each
 * row's layout from the match's state, purchase flag and language, preview and article data.
 * Matches live in one adapter-owned list that setDatas, appenDatas and addDatas change. The bind
 * step stores the row position as a tag on the row and its clickable parts. The holder's click
 * listeners read that tag back to look up the match and open the live, playback, preview, news or
 * image screens, or to toggle a local match alarm. Alarm state comes from an AlarmUtil built once
 * in the constructor, and both binding and the reserve button query it.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.ixsatro.mobile.common.entity.MatchEntity.Article;
import com.ixsatro.mobile.common.entity.MatchEntity.Match;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.videomodule.view.activity.ContinuousPlayActivity;
import com.ixsatro.mobile.video.activity.ImagesActivity;
import com.ixsatro.mobile.video.activity.NewsActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GamesListAdapterNotUsed extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. getItemViewType returns only MATCH_VIEW_TYPE
     * and MAINBAR, and onCreateViewHolder builds holders only for those two.
     */
    private int DATE_VIEW_TYPE = 0;
    private int MATCH_VIEW_TYPE = 1;
    private int RECOMMEND_VIEW_TYPE = 2;
    private int MAINBAR = 3;
    private String type;
    /**
     * Backing list of match rows. The mutators clear and refill it in place, so the same list
     * object stays in use for the adapter's lifetime.
     */
    private List<Match> datas = new ArrayList<>();
    private GamesBuyInfoEntity buyInfoEntity = new GamesBuyInfoEntity();
    Context context;
    int index;
    /**
     * The alarm DAO and helper are shared by every holder; binding and the reserve button both
     * read the same alarm records through alarmUtil.
     */
    AlarmDao alarmDao;
    AlarmUtil alarmUtil;

    public static class MainBarViewHolder extends RecyclerView.ViewHolder {
        public MainBarViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Opens the alarm DAO from the Db singleton and wraps it in an AlarmUtil before any row is
     * bound, because binding calls alarmUtil.isAlarmed for every pre-match row.
     */
    public GamesListAdapterNotUsed(Context context, int index) {
        this.context = context;
        this.index = index;
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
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
     * Adds one extra row after the matches for the bottom bar, but only when there is at least one
     * match. For example, 5 matches give 6 rows: positions 0 to 4 are matches and position 5 is
     * the bar. An empty list gives 0 rows, so no lone bar is shown.
     */
    @Override
    public int getItemCount() {
        return datas.size() > 0 ? datas.size() + 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The position just past the last match is the bottom-bar row, as counted by getItemCount.
        if (position == datas.size()) {
            type = MAINBAR;
        } else {
            // Every data row must have the display model "match"; any other value throws here as
            // soon as the RecyclerView asks for that row's type.
            if ("match".equals(datas.get(position).getDisplay_model())) {
                type = MATCH_VIEW_TYPE;
            } else {
             throw new RuntimeException("unKonw viewType");
            }
        }
        return type;
    }

    /**
     * For the bar row there is no match of its own, so this returns the last match. With 5
     * matches, position 5 yields datas.get(4), which means the bar row and the last match report
     * the same item id.
     */
    public Match getItem(int position) {
        return position == datas.size() ? datas.get(position - 1) : datas.get(position);
    }

    /**
     * The id is the hash of the match id string, so two matches whose ids hash equally get equal
     * item ids.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getId().hashCode();
    }


    /**
     * The bar layout is inflated with a null parent, so its root's XML layout attributes are not
     * applied. Any view type other than the two handled here gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MATCH_VIEW_TYPE) {
            return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.games_list_item_layout, parent, false));
        }else if (viewType == MAINBAR) {
            return new MainBarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_bottom_layout,null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The bottom-bar row has no data to bind.
        if (position == datas.size()) {
            return;
        }

        Match match = datas.get(position);

        if ("page_down".equals(type) && position == 0) {
            ViewGroup viewGroup = (ViewGroup) viewHolder.itemView;
            viewGroup.setTag(position);
        }

        // This Match tag is replaced further down by the integer position, which is what the row's
        // click listener casts the tag to.
        viewHolder.itemView.setTag(getItem(position));

        if (viewHolder instanceof MatchViewHolder) {
            final MatchViewHolder holder = ((MatchViewHolder) viewHolder);

            // The time stamp string must be numeric when present; Long.valueOf throws
            // NumberFormatException otherwise. An empty stamp leaves start_time null, so the time
            // text is cleared.
            String start_time = null;
            if (!TextUtils.isEmpty(match.getTime_stamp())) {
                start_time = TimeUtils.getTimeFormat(Long.valueOf(match.getTime_stamp()));
            }


            String state = null;
            String can_buy = match.getCanBuy();
            String isEnglish = match.getIs_eng();
            String isCantonese = match.getIs_yue();
            String hasForward = match.getHasForward();
            String hasCollection = match.getHasMatchVideo();

            // The article list must not be null. At most three articles are drawn; larger lists
            // show their first three.
            int article_size = match.getArticle_list().size();

            // A non-empty tag is shown as a label; otherwise the label is hidden and blanked so a
            // recycled holder does not keep an older match's text.
            if (!TextUtils.isEmpty(match.getTag())) {
                holder.free_tv.setText(match.getTag());
                holder.free_tv.setVisibility(View.VISIBLE);
            } else {
                holder.free_tv.setText("");
                holder.free_tv.setVisibility(View.GONE);
            }


            // getCanBuy must not be null, since equals is called on it. A match that cannot be
            // bought, or whose state is "0", gets the pre-match layout. This shows the time, the
            // reserve button and, optionally, the preview button, and hides the in-play centre.
            if (!can_buy.equals("1") || "0".equals(match.getState())) {
                state = "";
                holder.start_center_rl.setVisibility(View.GONE);
                holder.end_img.setVisibility(View.GONE);
                holder.no_start_center_rl.setVisibility(View.VISIBLE);
                holder.start_time_tv.setVisibility(View.VISIBLE);
                // A preview flag that is non-empty and not "0" shows the preview button and pushes
                // the reserve button to the right. Otherwise the reserve button is centred alone.
                // Fresh LayoutParams replace the XML ones on every bind, so either rule wins
                // cleanly on a recycled view.
                if (!TextUtils.isEmpty(hasForward) && !"0".equals(hasForward)) {
                    holder.perview_rl.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.reserve_rl.setLayoutParams(layoutParams);
                } else {
                    holder.perview_rl.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    holder.reserve_rl.setLayoutParams(layoutParams);
                }

                // The reserve icon and text colour mirror whether a local alarm is stored for this
                // match id.
                if (alarmUtil.isAlarmed(match.getMatchId())) {
                    holder.reserve_img.setImageResource(R.drawable.reserve_press);
                    holder.reserve_tv.setTextColor(Color.parseColor("#cc2913"));
                } else {
                    holder.reserve_img.setImageResource(R.drawable.reserve_nomal);
                    holder.reserve_tv.setTextColor(Color.parseColor("#999999"));
                }
                setGamesCanBuyStatus(match,holder,can_buy,hasForward);
            } else {

                // In this branch can_buy is "1" and the state is not "0". State "2" shows the
                // scores, makes the status block clickable for playback, and clears the match's
                // buy status on the shared Match object.
                if ("2".equals(match.getState())) {
                    holder.host_scroe_tv.setVisibility(View.VISIBLE);
                    holder.guest_scroe_tv.setVisibility(View.VISIBLE);
                    match.setBuy_status("");
                    holder.state_rl.setClickable(true);
                    holder.start_center_rl.setVisibility(View.VISIBLE);
                    // A highlights flag of "0" means no highlights: the status icon and time are
                    // hidden and the end marker is shown. Any other value, including empty, shows
                    // the "集锦" label with "END" as the time text.
                    if (!TextUtils.isEmpty(hasCollection) && "0".equals(hasCollection)) {
                        start_time = "";
                        holder.state_img.setVisibility(View.GONE);
                        holder.end_img.setVisibility(View.VISIBLE);
                        holder.start_time_tv.setVisibility(View.GONE);
                    } else {
                        state = "集锦";
                        start_time = "END";
                        holder.state_img.setImageResource(R.drawable.icon_live_perview);
                        holder.state_img.setVisibility(View.VISIBLE);
                        holder.end_img.setVisibility(View.GONE);
                        holder.start_time_tv.setVisibility(View.VISIBLE);
                    }
                    holder.no_start_center_rl.setVisibility(View.GONE);
                } else if ("1".equals(match.getState())) {
                    state = "LIVE";
                    holder.start_center_rl.setVisibility(View.VISIBLE);
                    holder.state_img.setImageResource(R.drawable.games_video);
                    holder.state_img.setVisibility(View.VISIBLE);
                    holder.end_img.setVisibility(View.GONE);
                    holder.state_rl.setClickable(false);
                    holder.host_scroe_tv.setVisibility(View.VISIBLE);
                    holder.guest_scroe_tv.setVisibility(View.VISIBLE);
                    holder.start_time_tv.setVisibility(View.VISIBLE);
                    holder.no_start_center_rl.setVisibility(View.GONE);
                    // can_buy is always "1" inside this branch, so this call only hides vs_img.
                    setGamesCanBuyStatus(match,holder,can_buy,hasForward);

                } else if ("3".equals(match.getState())) {
                    state = "延期";
                    start_time = "";
                    holder.start_center_rl.setVisibility(View.VISIBLE);
                    holder.state_img.setVisibility(View.GONE);
                    holder.end_img.setVisibility(View.GONE);
                    holder.host_scroe_tv.setVisibility(View.GONE);
                    holder.guest_scroe_tv.setVisibility(View.GONE);
                    holder.state_rl.setClickable(false);
                    holder.start_time_tv.setVisibility(View.GONE);
                    setGamesCanBuyStatus(match,holder,can_buy,hasForward);
                    holder.no_start_center_rl.setVisibility(View.GONE);
                }

            }
            // For a purchasable match whose state is not "1", "2" or "3", state is still null and
            // the status text is cleared.
            holder.status_tv.setText(state);
            holder.start_time_tv.setText(start_time);
            // Both picture URLs must be non-null, because Uri.parse throws on null.
            holder.host_img.setImageURI(Uri.parse(match.getHomePicUrl()));
            holder.guest_img.setImageURI(Uri.parse(match.getGuestPicUrl()));
            holder.guest_name_tv.setText(match.getGuestTeamName());
            holder.host_name_tv.setText(match.getHomeTeamName());
            holder.guest_name_es_tv.setText(match.getGuestTeamNameEn());
            holder.host_name_es_tv.setText(match.getHomeTeamNameEn());
            // getRoundId must be non-null. A round of "0" hides the round label; for example,
            // round "12" shows "第 12 轮".
            if (!match.getRoundId().equals("0")) {
                holder.rounds_tv.setText("第 " + match.getRoundId() + " 轮");
                holder.rounds_tv.setVisibility(View.VISIBLE);
            } else {
                holder.rounds_tv.setText("");
                holder.rounds_tv.setVisibility(View.GONE);
            }

            holder.tv_league.setText(match.getLeagueChname());
            String home_score = match.getHome_club_score();
            String guest_score = match.getGuest_club_score();
            holder.host_scroe_tv.setText(home_score);
            holder.guest_scroe_tv.setText(guest_score);

            // Only the exact value "1" shows each language badge; empty, null or any other value
            // hides it.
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

            // Each article slot's icon is chosen by type code: "V" video, "A" article and "I"
            // image. An unknown code leaves whatever icon the recycled holder last showed. Slots
            // beyond the article count are hidden.
            if (article_size > 0) {
                holder.news_ll.setVisibility(View.VISIBLE);
                if (article_size == 1) {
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
                if (article_size >= 3) {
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
            // These integer tags are the only link from a tapped view back to its match. Every
            // listener in MatchViewHolder casts them to int and indexes datas with them, so they
            // must be set on each bind.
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
     * When can_buy is "1", this only hides vs_img. For any other value it applies the same
     * pre-match layout as onBindViewHolder: it hides vs_img and the in-play centre, shows the
     * time, places the reserve button by the preview flag, and colours it from the stored alarm.
     */
    public void setGamesCanBuyStatus(Match match, MatchViewHolder holder,String can_buy,String hasForward) {
        if ("1".equals(can_buy)) {
            holder.vs_img.setVisibility(View.GONE);
        } else {
            holder.vs_img.setVisibility(View.GONE);
            holder.end_img.setVisibility(View.GONE);
            holder.start_center_rl.setVisibility(View.GONE);
            holder.no_start_center_rl.setVisibility(View.VISIBLE);
            holder.start_time_tv.setVisibility(View.VISIBLE);
            if ((!TextUtils.isEmpty(hasForward) && !"0".equals(hasForward))) {
                holder.perview_rl.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.reserve_rl.setLayoutParams(layoutParams);
            } else {
                holder.perview_rl.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.reserve_rl.setLayoutParams(layoutParams);
            }
            if (alarmUtil.isAlarmed(match.getMatchId())) {
                holder.reserve_img.setImageResource(R.drawable.reserve_press);
                holder.reserve_tv.setTextColor(Color.parseColor("#cc2913"));
            } else {
                holder.reserve_img.setImageResource(R.drawable.reserve_nomal);
                holder.reserve_tv.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Holds one match row's views and wires all of its click listeners once at creation. Each
     * listener finds its match through the position tag set during binding.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView host_img;//主队图片
        SimpleDraweeView guest_img;//客队图片
        DinProTextView free_tv;//免费
        TextView rounds_tv;//轮次
        TextView tv_league;//联赛名称
        TextView host_name_tv;//主队名称
        TextView guest_name_tv;//客队名称
        DinProTextView host_scroe_tv;//主队比分
        DinProTextView guest_scroe_tv;//客队比分
        TextView language_yue_tv;
        TextView language_es_tv;
        DinProTextView host_name_es_tv;//主队英文名称
        DinProTextView guest_name_es_tv;//客队英文名称
        DinProTextView start_time_tv;//比赛时间
        DinProTextView status_tv;//状态(LIVE、集锦、延期)
        TextView vs_img;
        DinProTextView end_img;//结束
        RelativeLayout state_rl;//状态整体
        ImageView state_img;//状态图标
        RelativeLayout start_center_rl;
        RelativeLayout no_start_center_rl;//未开始状态下时
        LinearLayout perview_rl;//预告
        LinearLayout reserve_rl;//直播更新通知
        ImageView preview_img;//预告图标
        ImageView reserve_img;//预约/提醒图标
        TextView reserve_tv;//预约滴方式
        LinearLayout news_ll;//整体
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

            // A row tap with can_buy "0" only shows a "not started" toast. State "3" shows a
            // "postponed" toast. Anything else, including a null buy flag, opens the live screen
            // with the match id and state as extras.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag must be the Integer set during binding; the Match object set earlier
                    // in binding would fail this cast.
                    int position = (int) (itemView.getTag());
                    if (datas == null || datas.get(position) == null) {
                        return;
                    }

                    if ("0".equals(datas.get(position).getCanBuy())) {
                        Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
                    } else {
                        if ("3".equals(datas.get(position).getState())) {
                            Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
                        } else {
                            Intent intent = new Intent(view.getContext(), LiveVideoActivity.class);
                            intent.putExtra("matchid",datas.get(position).getMatchId());
                            intent.putExtra("state",datas.get(position).getState());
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
            host_name_es_tv = (DinProTextView) itemView.findViewById(R.id.tv_host_name_es);
            guest_name_es_tv = (DinProTextView) itemView.findViewById(R.id.tv_guest_name_es);
            start_time_tv = (DinProTextView) itemView.findViewById(R.id.time_tv);
            status_tv = (DinProTextView) itemView.findViewById(R.id.status_tv);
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


            // Opens the playback screen with the match id and state. Binding leaves this block
            // clickable only for state "2"; the live and postponed states turn clicking off.
            state_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30004");
                    int position = (int) (state_rl.getTag());// 获得position
                    Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                    intent.putExtra("matchid",datas.get(position).getMatchId());
                    intent.putExtra("state",datas.get(position).getState());
                    view.getContext().startActivity(intent);
                }
            });

            // Unlike the other listeners, this one checks the tagged position against the list
            // bounds and returns quietly if it is out of range.
            perview_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30005");
                    int position = (int) (perview_rl.getTag());// 获得position
                    if (datas == null || position < 0 || position >= datas.size()) {
                        return;
                    }
                    // Opens continuous play as a preview entry for this match, adding its league
                    // id. It starts the activity from the adapter's context rather than the
                    // view's.
                    SSOpen.EntryEntity videoEntity = new SSOpen.EntryEntity(true, datas.get(position).getMatchId(), MainContentEntity.Type.PROSPECT, null);
                    videoEntity.setLeagueId(datas.get(position).getLeagueid());
                    ContinuousPlayActivity.startActivity(context, videoEntity);
                }
            });

            // Toggles the stored alarm for this match, then reads the alarm state back so the icon
            // always reflects what was actually stored.
            reserve_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) (view.getTag());// 获得position
                    Match match = datas.get(position);

                    // The time stamp is multiplied by 1000, so it is taken as seconds and passed
                    // on as milliseconds. For example, 1500000000 becomes 1500000000000. It must
                    // be numeric, or Long.valueOf throws.
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000l,
                            String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));

                    // When the alarm is now on, the reserve button is highlighted, an analytics
                    // event is sent and the notification manager is invoked. When it is off, it is
                    // greyed and a different event is sent.
                    if (alarmUtil.isAlarmed(match.getMatchId())) {
                        reserve_img.setImageResource(R.drawable.reserve_press);
                        reserve_tv.setTextColor(Color.parseColor("#cc2913"));
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30001");
                        SSNotificaitonManager.handleNotification(context);
                    } else {
                        reserve_img.setImageResource(R.drawable.reserve_nomal);
                        reserve_tv.setTextColor(Color.parseColor("#999999"));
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


            // Each article row passes itself so setIntent can tell which of the three article
            // slots was tapped.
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
         * Maps the tapped row to article slot 0, 1 or 2, reads that article of the tagged match
         * and opens the screen for its type code. A video opens continuous play with a converted
         * article, "A" opens the news screen and "I" opens the image gallery. Any other code does
         * nothing.
         */
        private void setIntent(View itemView, View rl) {
            int position = (int) (rl.getTag());// 获得position
            int index = 0;
            if (rl == rl_1) {
                index = 0;
            } else if (rl == rl_2) {
                index = 1;
            } else if (rl == rl_3) {
                index = 2;
            }

            // The slot index must exist in the match's article list, which binding keeps true by
            // showing only as many rows as there are articles, up to three.
            MatchEntity.Article article = datas.get(position).getArticle_list().get(index);
            if ("V".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true,
                        article.getNUMARTICLEID(), MainContentEntity.Type.VIDEO, transferArticle(article));
                ContinuousPlayActivity.startActivity(itemView.getContext(), entryEntity);
            } else if ("A".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity newsEntity = new SSOpen.EntryEntity(article.getNUMARTICLEID(), article.getVC2TITLE(), MainContentEntity.Type.NEWS);
                NewsActivity.startActivity(itemView.getContext(), newsEntity);
            } else if ("I".equals(article.getVC2TYPE())) {
                SSOpen.EntryEntity newsEntity = new SSOpen.EntryEntity(article.getNUMARTICLEID(), article.getVC2TITLE(), MainContentEntity.Type.IMAGES);
                ImagesActivity.startActivity(itemView.getContext(), newsEntity);
            }
        }
    }

    /**
     * Replaces all rows in the same list object and redraws everything. An empty argument empties
     * the adapter, which also drops the bar row.
     */
    public void setDatas(List<Match> categoryEntity) {
        this.datas.clear();
        this.datas.addAll(categoryEntity);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end and redraws everything, so the bar row stays last.
     */
    public void appenDatas(List<Match> categoryEntity) {
        this.datas.addAll(categoryEntity);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own backing list, so changes made through it are not announced to the
     * RecyclerView until a notify call.
     */
    public List<Match> getData() {
        return datas;
    }

    /**
     * The index must be between 0 and the current size. Only the range is announced, plus the bar
     * row when the list was empty; the bar row keeps its place at the end.
     */
    public void addDatas(int index, List<Match> videoContentList) {
        // The empty check must happen before addAll, since afterwards the list is no longer empty.
        boolean wasEmpty = this.datas.isEmpty();
        this.datas.addAll(index, videoContentList);
        // For example, inserting 3 matches into an empty list announces 4 rows at 0, because the
        // bar row appears too. Inserting 2 at index 5 into 5 matches announces 2 rows at 5, and
        // the bar moves from 5 to 7.
        notifyItemRangeInserted(index, wasEmpty && !videoContentList.isEmpty() ? videoContentList.size() + 1 : videoContentList.size());
    }

    /**
     * Only the value "page_down" changes binding, and then only for the row at position 0.
     */
    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    private static ArticleEntity.Article transferArticle(Article content) {
        ArticleEntity.Article article = new ArticleEntity.Article();
        article.setNumarticleid(content.getNUMARTICLEID());
        article.setVc2title(content.getVC2TITLE());
        article.setVc2video(content.getVC2VIDEO());
        article.setVc2picurl(content.getVC2PICURL());
        return article;
    }
}
