/*
 * Feeds a horizontal RecyclerView with one card per recommended match, followed by one extra
 * "more" card at the end of the row. Binding reads each MatchEntity.Match and picks one of four
 * layouts from its state and canBuy values: postponed, not started, ended (highlights or plain
 * replay), or live. It also sets team, league, language, score and article rows, and stores the
 * match as a view tag. The click listeners are created once per holder and read that tag, so they
 * always act on the match most recently bound to the recycled view. Taps start live or replay
 * activities, toggle a reservation alarm through AlarmUtil, open linked news, video or image
 * content, or broadcast a local "more_match" action.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videomodule.view.activity.ContinuousPlayActivity;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Relies on mList and mContext, which SSBaseAdapter sets from the super constructor arguments;
 * every method here reads them.
 */
public class NewMainRecommendItemAdapter extends SSBaseAdapter<MatchEntity.Match> {

    private static final String TAG = "NewMainRecommendItemAdapter";
    /**
     * View type for a real match card; every position below mList.size() uses it.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * View type for the trailing "more" card, which only appears at position mList.size().
     */
    private static final int TYPE_MORE = 1;
    /**
     * Field initializers run after super() returns and before the rest of the constructor body, so
     * this DAO already exists when the constructor builds alarmUtil from it.
     */
    private final AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
    /**
     * Shared by every holder's reserve button and by binding, so the reserved or unreserved label
     * shown on a card matches the alarm state stored through alarmDao.
     */
    private final AlarmUtil alarmUtil;

    private String mChannelId;
    /**
     * Card height in pixels (115dp), used by both match cards and the "more" card so the row lines
     * up.
     */
    private final int matchheight;
    /**
     * Width in pixels of the trailing "more" card (90dp).
     */
    private final int moreWidth;
    /**
     * Width in pixels of a match card: the screen width minus 60dp on each side, so a neighbouring
     * card shows at the edge.
     */
    private final int matchWidth;
    /**
     * 8dp gap in pixels, applied as the left margin of every card and also as the right margin of
     * the "more" card.
     */
    private final int itemMargin;

    /**
     * Converts a fixed 52dp to pixels on each call; it does not depend on the list contents.
     */
    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 52);
    }

    //找到默认选中比赛的位置
    public int getCPositon() {
        if (mList != null && mList.size() > 0) {
            // Linear scan that returns the first index whose isDefault is "1". For flags ["0",
            // "1", "1"] it returns 1, and later duplicates are ignored.
            for (int i = 0; i < mList.size(); i++) {
                if ("1".equals(mList.get(i).getIsDefault())) {
                    return i;
                }

            }
        }
        // Returns 0 for a null list, an empty list, or a list with no default entry, so callers
        // always get a valid start index when items exist.
        return 0;
    }


    /**
     * Pixel sizes are computed once here from the current screen, so cards keep their sizes if the
     * screen width changes after the adapter is built.
     */
    public NewMainRecommendItemAdapter(List<MatchEntity.Match> list, Context context) {
        super(list, context);
        this.alarmUtil = new AlarmUtil(context, alarmDao);
        int swidth = ScreenUtils.getScreenWidth(mContext);
        matchheight = ScreenUtils.dip2px(mContext, 115);
        moreWidth = ScreenUtils.dip2px(mContext, 90);

        // For example, if the screen is 1080px wide and dip2px(60) returns 180, matchWidth is 1080
        // - 360 = 720px.
        matchWidth = swidth - ScreenUtils.dip2px(mContext, 60) * 2;

        itemMargin = ScreenUtils.dip2px(mContext, 8);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the "more" card only when there is at least one match. Five matches
        // give six rows with the "more" card at position 5, and an empty or null list gives zero
        // rows with no lone "more" card.
        return mList != null && mList.size() > 0 ?
                mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Repeats the non-empty check from getItemCount, so only the single extra position after
        // the last match maps to TYPE_MORE.
        return mList != null && mList.size() > 0 && position == mList.size() ?
                TYPE_MORE : TYPE_ITEM;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            // The item is inflated without a parent, so the XML root's layout params are dropped
            // and must be supplied by hand just below.
            holder = new MatchViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recommend_match_sub_new, null));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Only the left margin is set on match cards. Spacing between cards comes from each
            // card's own left margin, and the trailing gap comes from the "more" card.
            layoutParams.leftMargin = itemMargin;
            layoutParams.width = matchWidth;
            layoutParams.height = matchheight;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            holder = new MoreMatchHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recommend_match_sub_new_more, null));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The "more" card gets margins on both sides so the row ends with an 8px gap after it.
            layoutParams.rightMargin = itemMargin;
            layoutParams.leftMargin = itemMargin;
            layoutParams.width = moreWidth;
            layoutParams.height = matchheight;
            holder.itemView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MatchViewHolder) {
            // Positions below mList.size() always produce a MatchViewHolder, so i is a valid index
            // here.
            final MatchEntity.Match match = mList.get(i);
            // A delayed match is rewritten to state "3" on the shared model object itself, so the
            // change persists in mList and is seen by the click listener. getDelay() must be
            // non-null, because equals is called on it.
            if (match.getDelay().equals("1")) {
                match.setState("3");
            }
            // The tag is set before binding so that the item click listener can read the current
            // match.
            viewHolder.itemView.setTag(match);

            if (viewHolder instanceof MatchViewHolder) {
                MatchViewHolder holder = (MatchViewHolder) viewHolder;

                String state = null;
                String start_time = null;
                // start_time stays null when time_stamp is empty. Later branches may overwrite it
                // with "" or "END".
                if (!TextUtils.isEmpty(match.getTime_stamp())) {
                    start_time = TimeUtils.getDayFormatTimeStr(Long.valueOf(match.getTime_stamp()));
                }
                String can_buy = match.getCanBuy();
                String isEnglish = match.getIs_eng();
                String isCantonese = match.getIs_yue();
                String hasForward = match.getHasForward();
                String hasCollection = match.getHasMatchVideo();
                // Defaults to 0 when the article list is null, which sends binding to the branch
                // that hides the news block.
                int article_size = 0;
                if (match.getArticle_list() != null) {
                    article_size = match.getArticle_list().size();
                }

                // Shows the match's tag text as a badge when present and clears it otherwise, so a
                // recycled view never keeps a stale badge.
                if (!TextUtils.isEmpty(match.getTag())) {
                    holder.free_tv.setText(match.getTag());
                    holder.free_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.free_tv.setText("");
                    holder.free_tv.setVisibility(View.GONE);
                }

                // Runs after the badge block, so an ended match (state "2") hides the badge even
                // when a tag is present.
                if ("2".equals(match.getState())) {//回看免费标示 直接屏蔽
                    holder.free_tv.setText("");
                    holder.free_tv.setVisibility(View.GONE);
                }

                // Postponed (state "3") is tested first, so it wins over every canBuy value. It
                // shows the delay icon, hides the scores and start time, and makes the state area
                // unclickable.
                if ("3".equals(match.getState())) {
                    state = "延期";
                    start_time = "";
                    showstart_center_rl(holder);
                    holder.state_img.setVisibility(View.VISIBLE);
                    holder.state_img.setImageResource(R.drawable.ico_game_delay);
                    holder.end_img.setVisibility(View.GONE);
                    holder.host_scroe_tv.setVisibility(View.GONE);
                    holder.guest_scroe_tv.setVisibility(View.GONE);
                    holder.state_rl.setClickable(false);
                    holder.start_time_tv.setVisibility(View.GONE);
                    holder.no_start_center_rl.setVisibility(View.GONE);
                } else if (!can_buy.equals("1") || "0".equals(match.getState())) {
                    state = "";
                    hidestart_center_rl(holder);
                    holder.end_img.setVisibility(View.GONE);
                    holder.no_start_center_rl.setVisibility(View.VISIBLE);
                    holder.start_time_tv.setVisibility(View.VISIBLE);
                    // The preview entry shows only when hasForward is non-empty and not "0". For
                    // example, "2" shows it, while "0" or null hides it.
                    if (!TextUtils.isEmpty(hasForward) && !"0".equals(hasForward)) {
                        holder.perview_rl.setVisibility(View.VISIBLE);
                    } else {
                        holder.perview_rl.setVisibility(View.GONE);
                    }
                    // Reads the stored alarm each time a card is bound, so a reservation made on
                    // one card survives recycling and scrolling.
                    if (alarmUtil.isAlarmed(match.getMatchId())) {
                        holder.reserve_img.setImageResource(R.drawable.ico_game_reserve_press);//已预约
                        holder.reserve_tv.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.reserve_tv.setText("已预约");
                    } else {
                        holder.reserve_img.setImageResource(R.drawable.ico_game_reserve_nomal); //预约
                        holder.reserve_tv.setTextColor(Color.parseColor("#00C4FF"));
                        holder.reserve_tv.setText("预约");
                    }

                    // 未开始
                    setGamesCanBuyStatus(match, holder, can_buy, hasForward);

                } else if ("2".equals(match.getState())) {
                    // Ended state, reached only when canBuy is "1". The state area becomes
                    // clickable here for replay, while live and postponed cards disable it.
                    holder.host_scroe_tv.setVisibility(View.VISIBLE);
                    holder.guest_scroe_tv.setVisibility(View.VISIBLE);
                    // Clears buy_status on the shared model for ended matches.
                    match.setBuy_status("");
                    holder.state_rl.setClickable(true);
                    showstart_center_rl(holder);
                    // hasCollection "1" shows the highlights label with "END" as the time text.
                    // Any other value shows the plain ended label with the time text hidden and
                    // blank.
                    if (!TextUtils.isEmpty(hasCollection) && "1".equals(hasCollection)) {
                        //集锦 回看
                        state = "集锦";
                        start_time = "END";
                        holder.state_img.setImageResource(R.drawable.ico_game_perview);
                        holder.state_img.setVisibility(View.VISIBLE);
                        holder.end_img.setVisibility(View.GONE);
                        holder.start_time_tv.setVisibility(View.VISIBLE);
                    } else {
                        //已结束 回看
                        state = "已结束";
                        start_time = "";
                        holder.state_img.setImageResource(R.drawable.ico_game_finish);
                        holder.state_img.setVisibility(View.VISIBLE);
                        holder.end_img.setVisibility(View.GONE);
                        holder.start_time_tv.setVisibility(View.GONE);
                    }
                    holder.no_start_center_rl.setVisibility(View.GONE);
                } else if ("1".equals(match.getState())) {
                    // Live state, reached only when state is "1" and canBuy is "1", because the
                    // not-started branch catches every other canBuy value first.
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
                    // With canBuy fixed to "1" on this path, this call always hides vs_img.
                    setGamesCanBuyStatus(match, holder, can_buy, hasForward);
                }

                // state stays null when no branch matched, for example state "1" with canBuy "1"
                // is matched but an unknown state value with canBuy "1" leaves it null, and
                // setText then shows nothing.
                holder.status_tv.setText(state);
                holder.start_time_tv.setText(start_time);
                // Team logos are requested at the size of their current layout params, so the
                // image loader decodes at the on-screen size.
                FrescoUtils.loadImageURI(holder.host_img, match.getHomePicUrl(),
                        holder.host_img.getLayoutParams().width, holder.host_img.getLayoutParams().height);
                FrescoUtils.loadImageURI(holder.guest_img, match.getGuestPicUrl(),
                        holder.guest_img.getLayoutParams().width, holder.guest_img.getLayoutParams().height);
                holder.guest_name_tv.setText(match.getGuestTeamName());
                holder.host_name_tv.setText(match.getHomeTeamName());
                // tv_league is cleared in both branches; the league title is shown in rounds_tv
                // instead.
                if (!TextUtils.isEmpty(match.getLeague_title())) {
                    holder.tv_league.setText("");
                    holder.rounds_tv.setText(match.getLeague_title());
                } else {
                    holder.tv_league.setText("");
                    holder.rounds_tv.setText("");
                }
                // group_name takes priority over list_match_info. When both are empty the view is
                // hidden and cleared.
                if (!TextUtils.isEmpty(match.getGroup_name())) {
                    holder.group_tv.setVisibility(View.VISIBLE);
                    holder.group_tv.setText(match.getGroup_name());
                } else if (!TextUtils.isEmpty(match.getList_match_info())) {
                    holder.group_tv.setVisibility(View.VISIBLE);
                    holder.group_tv.setText(match.getList_match_info());
                } else {
                    holder.group_tv.setVisibility(View.GONE);
                    holder.group_tv.setText("");
                }
                // Commentator text is hidden for ended matches even when a name exists. INVISIBLE
                // keeps its space so the card layout does not shift.
                if (!TextUtils.isEmpty(match.getMatch_narrator()) && !"2".equals(match.getState())){
                    holder.narrate_tv.setText("解说: " +match.getMatch_narrator());
                    holder.narrate_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.narrate_tv.setText("");
                    holder.narrate_tv.setVisibility(View.INVISIBLE);

                }
                // Scores are set as raw strings whether or not the score views are visible at this
                // point.
                String home_score = match.getHome_club_score();
                String guest_score = match.getGuest_club_score();

                holder.host_scroe_tv.setText(home_score);
                holder.guest_scroe_tv.setText(guest_score);

                // Each language label shows only for an exact "1". Empty, null or any other value
                // hides it.
                holder.language_rl.setVisibility(View.VISIBLE);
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
                // Runs after the state branches on purpose. For non-football leagues (any
                // league_type but "1") it hides team logos and names and sets both scores to GONE,
                // overriding the VISIBLE set earlier for live and ended states. getLeague_type()
                // must be non-null.
                if (match.getLeague_type().equals("1")) { //足球
                    holder.host_img.setVisibility(View.VISIBLE);
                    holder.guest_img.setVisibility(View.VISIBLE);
                    holder.host_name_tv.setVisibility(View.VISIBLE);
                    holder.guest_name_tv.setVisibility(View.VISIBLE);

                } else {
                    holder.host_img.setVisibility(View.INVISIBLE);
                    holder.guest_img.setVisibility(View.INVISIBLE);
                    holder.host_name_tv.setVisibility(View.INVISIBLE);
                    holder.guest_name_tv.setVisibility(View.INVISIBLE);
                    holder.host_scroe_tv.setVisibility(View.GONE);
                    holder.guest_scroe_tv.setVisibility(View.GONE);
                }
                // The news block is set to GONE in both branches, yet the article rows are still
                // filled for up to three articles.
                if (article_size > 0) {
                    holder.news_ll.setVisibility(View.GONE);
                    // Icon choice per article: "V" uses the video icon, "A" the article icon and
                    // "I" the image icon. Any other type leaves the icon from the previous binding
                    // of this recycled view.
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
                    // Same mapping as the single-article case, applied to the first two articles;
                    // row 3 is hidden.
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
                    // Fills all three rows. A list longer than three matches none of the size
                    // branches, so the rows keep whatever they showed before.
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
                // Every clickable child gets the same match as its tag, because the listeners are
                // created once in the holder constructor and must find the currently bound match.
                holder.itemView.setTag(match);
                holder.state_rl.setTag(match);
                holder.perview_rl.setTag(match);
                holder.reserve_rl.setTag(match);
                holder.rl_1.setTag(match);
                holder.rl_2.setTag(match);
                holder.rl_3.setTag(match);

            }
        } else if (viewHolder instanceof MoreMatchHolder) {

        }
    }

    /**
     * Shows both scores and the state area together; callers may hide the scores again right
     * afterwards.
     */
    private void showstart_center_rl(final MatchViewHolder holder) {
        holder.host_scroe_tv.setVisibility(View.VISIBLE);
        holder.state_rl.setVisibility(View.VISIBLE);
        holder.guest_scroe_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both scores and the state area for the not-started layout, where the time, preview and
     * reserve views take their place.
     */
    private void hidestart_center_rl(final MatchViewHolder holder) {
        holder.host_scroe_tv.setVisibility(View.GONE);
        holder.state_rl.setVisibility(View.GONE);
        holder.guest_scroe_tv.setVisibility(View.GONE);
    }

    /**
     * Only ever hides vs_img, and only for canBuy "1". Any other value leaves its visibility
     * unchanged. The match and hasForward arguments are not read.
     */
    public void setGamesCanBuyStatus(final MatchEntity.Match match,final MatchViewHolder holder,
                                     String can_buy, String hasForward) {
        if ("1".equals(can_buy)) {
            holder.vs_img.setVisibility(View.GONE);
        }

    }

    /**
     * A non-static inner class, so its listeners can reach the adapter's alarmUtil and mContext.
     * Views are looked up once here and reused across bindings.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView host_img;
        SimpleDraweeView guest_img;
        DinProTextView free_tv;
        TextView rounds_tv, tv_league;
        TextView host_name_tv;
        TextView guest_name_tv;
        View language_rl;
        DinProTextView host_scroe_tv;
        DinProTextView guest_scroe_tv;
        TextView language_yue_tv;
        TextView language_es_tv;
        TextView start_time_tv;
        DinProTextView status_tv;
        TextView narrate_tv;
        TextView vs_img;
        TextView end_img;
        View state_rl;
        ImageView state_img;
        //start_center
        View start_center_rl;
        //no start center
        View no_start_center_rl;
        //perview
        LinearLayout perview_rl;
        //reserve
        View reserve_rl;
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
        View team_name_ll;
        TextView group_tv;

        public MatchViewHolder(View itemView) {
            super(itemView);
            // Tapping the whole card routes by the bound match's state and canBuy values.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A null tag means nothing has been bound yet. The handler then only reports
                    // the click to the analytics helper.
                    MatchEntity.Match match = (MatchEntity.Match) itemView.getTag();
                    if (match == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Checked in order: postponed shows a toast, canBuy "0" shows a "not started"
                    // toast, state "2" opens replay, and everything else opens live. A match with
                    // state "0" and canBuy "1" therefore opens the live screen.
                    if ("3".equals(match.getState())) {
                        Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
                    }
                    //比赛未开始
                    else if ("0".equals(match.getCanBuy())) {
                        Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
                    } else if ("2".equals(match.getState())) {
                        // Replay. Football (league_type "1") and other sports use different
                        // activities but receive the same three extras: matchid, state and
                        // source_page.
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30003");
                        if ("1".equals(match.getLeague_type())) {
                            Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                            intent.putExtra("matchid", match.getMatchId());
                            intent.putExtra("state", match.getState());
                            intent.putExtra("source_page", "400");
                            view.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(view.getContext(), BackPlayNoFootballVideoActivity.class);
                            intent.putExtra("matchid", match.getMatchId());
                            intent.putExtra("state", match.getState());
                            intent.putExtra("source_page", "400");
                            view.getContext().startActivity(intent);
                        }
                    } else {
                        // Live path, which also covers any state other than "2" or "3" when canBuy
                        // is not "0".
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
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            host_img = (SimpleDraweeView) itemView.findViewById(R.id.image1);
            guest_img = (SimpleDraweeView) itemView.findViewById(R.id.image2);
            free_tv = (DinProTextView) itemView.findViewById(R.id.tv_type);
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


            // Replay shortcut on the state area. It only responds in the ended state, because
            // binding sets it unclickable for live and postponed cards and hides it for
            // not-started ones.
            state_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30004");

                    // The tag is read without a null check, so this relies on onBindViewHolder
                    // having run for this holder.
                    MatchEntity.Match match = (MatchEntity.Match) state_rl.getTag();
                    if ("1".equals(match.getLeague_type())) {
                        Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Opens the preview stream as a PROSPECT entry keyed by match id and league id. It
            // does nothing but log when no match is bound.
            perview_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30005");
                    MatchEntity.Match match = (MatchEntity.Match) perview_rl.getTag();
                    if (match != null) {
                        SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, match.getMatchId(), MainContentEntity.Type.PROSPECT, null);
                        entryEntity.setLeagueId(match.getLeagueid());
                        ContinuousPlayActivity.startActivity(mContext, entryEntity);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Toggles the reservation, then re-reads the stored state to update this card's icon
            // and text directly, without asking the adapter to rebind.
            reserve_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Uses the clicked view's own tag, which binding sets to the match.
                    MatchEntity.Match match = (MatchEntity.Match) view.getTag();
                    if ("1".equals(match.getLeague_type())) { //足球
                        // time_stamp is multiplied by 1000 before being handed to the alarm,
                        // converting seconds to milliseconds. For example, "1000" becomes 1000000.
                        // Football reminders name both teams, while other sports use the league
                        // title. Long.valueOf throws if time_stamp is empty or not a number.
                        alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
                    } else {
                        alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s 比赛即将开始", match.getLeague_title()));
                    }
                    // The label follows the stored result rather than flipping locally, so it
                    // stays correct even if the toggle did not change the state.
                    if (alarmUtil.isAlarmed(match.getMatchId())) {
                        reserve_img.setImageResource(R.drawable.ico_game_reserve_press);//已预约
                        reserve_tv.setTextColor(Color.parseColor("#FFFFFF"));
                        reserve_tv.setText("已预约");

                        MobclickAgent.onEvent(itemView.getContext(), "V400_30001");
                        // Runs only when a reservation was just added, not when one is removed.
                        SSNotificaitonManager.handleNotification(mContext);

                    } else {
                        reserve_img.setImageResource(R.drawable.ico_game_reserve_nomal); //预约
                        reserve_tv.setTextColor(Color.parseColor("#00C4FF"));
                        reserve_tv.setText("预约");
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30002");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
            // Each article row passes itself so setIntent can work out which article index it
            // stands for.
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
            team_name_ll = itemView.findViewById(R.id.team_name_ll);
            group_tv = (TextView) itemView.findViewById(R.id.group_tv);

        }

        /**
         * Maps the tapped row to an article index (rl_1 to 0, rl_2 to 1, rl_3 to 2) and opens that
         * article. It needs the bound match's article list to hold at least index + 1 entries.
         */
        private void setIntent(View view, View relativeLayout) {
            MatchEntity.Match match = (MatchEntity.Match) relativeLayout.getTag();
            int position;
            if (relativeLayout == rl_1) {
                position = 0;
            } else if (relativeLayout == rl_2) {
                position = 1;
            } else if (relativeLayout == rl_3) {
                position = 2;
            } else {
                position = 0;
            }
            // The index always comes from a row the binding made visible, which it does only for
            // articles that exist.
            MatchEntity.Article content = match.getArticle_list().get(position);
            // "V" opens continuous play with a converted article attached, "A" opens the news
            // screen, and "I" opens the image gallery. Any other type does nothing.
            if ("V".equals(content.getVC2TYPE())) {
                SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, content.getNUMARTICLEID(), MainContentEntity.Type.VIDEO, transferArticle(content));
                ContinuousPlayActivity.startActivity(view.getContext(), entryEntity);
            } else if ("A".equals(content.getVC2TYPE())) {
                SSOpen.EntryEntity entranceEntity = new SSOpen.EntryEntity(content.getNUMARTICLEID(), content.getVC2TITLE(), MainContentEntity.Type.NEWS);
                NewsActivity.startActivity(view.getContext(), entranceEntity);
            } else if ("I".equals(content.getVC2TYPE())) {
                SSOpen.EntryEntity entranceEntity = new SSOpen.EntryEntity(content.getNUMARTICLEID(), content.getVC2TITLE(), MainContentEntity.Type.IMAGES);
                ImagesActivity.startActivity(view.getContext(), entranceEntity);
            }
        }
    }

    /**
     * Holder for the trailing card. It binds no data and only reacts to taps.
     */
    public class MoreMatchHolder extends RecyclerView.ViewHolder {

        public MoreMatchHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Sends a local broadcast with the action "more_match", so only receivers
                    // registered with LocalBroadcastManager in this app process see it.
                    Intent intent = new Intent();
                    intent.setAction("more_match");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Copies the id, title, video and picture URL fields from a match article into a new
     * ArticleEntity.Article for the continuous-play entry. No other fields are carried over.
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

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }
}
