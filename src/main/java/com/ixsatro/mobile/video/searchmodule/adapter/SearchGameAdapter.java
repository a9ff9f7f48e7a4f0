/*
 * Shows search-result matches in a multi-type list and sends taps on a row to the live, replay or
 * reminder actions. The constructor opens the alarm table through Db and wraps it in an AlarmUtil.
 * The row binder reads that AlarmUtil to pick the reminder icon, and the reminder button toggles
 * it. Two delegates are registered: one for items whose display model is "match" and one for items
 * whose type equals the load-more marker. The data methods change the shared mDatas list in place
 * and then notify the adapter. jumpLiveRoom picks the target screen from the match state and
 * league type, and the row, review and highlight taps all call it.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchGameAdapter extends MultiItemTypeAdapter<MatchEntity.Match> {
    public static final int MATCH_VIEW_TYPE = 0;
    /**
     * Delegate key for the load-more row. It is derived from MATCH_VIEW_TYPE, so the two keys are
     * always 0 and 1 and never collide.
     */
    public static final int LOAD_MORE_VIEW_TYPE = MATCH_VIEW_TYPE + 1;

    /**
     * Compared against item.getType() by MoreGameDelegate, not against display_model, to decide
     * that an item is the load-more row.
     */
    public static final String TYPE_LOAD_MORE = "load_more";
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;
    /**
     * Only compared with "page_down" while binding. The default "" means rows are never tagged
     * until setType is called.
     */
    private String type = "";

    /**
     * alarmDao must be opened before AlarmUtil is built, because the util is given that DAO. Each
     * delegate is registered under its own view-type key.
     */
    public SearchGameAdapter(Context mContext, List<MatchEntity.Match> mDatas) {
        super(mContext, mDatas);
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(mContext, alarmDao);
        addItemViewDelegate(MATCH_VIEW_TYPE, new GameDelegate());
        addItemViewDelegate(LOAD_MORE_VIEW_TYPE, new MoreGameDelegate());
    }

    /**
     * The checks run in a fixed order: postponed comes before not-purchasable, so a postponed
     * match with canBuy "0" shows the postponed toast. Only the ended path forwards videoid, and
     * only the live path forwards selectRoom. Any other state, such as "1" or an unknown value,
     * opens the live room. Example: state "2", league type "5", videoid "abc" opens
     * BackPlayNoFootballVideoActivity with videoid "abc".
     */
    private void jumpLiveRoom(MatchEntity.Match match, View itemView, String selectRoom, String videoid) {
        if ("3".equals(match.getState())) {//延期中状态
            ToastUtil.showShortToast("比赛延期");
        } else if ("0".equals(match.getCanBuy())) {//未开始状态
            ToastUtil.showShortToast("比赛未开始");
        } else if ("2".equals(match.getState())) {//比赛结束状态，进入回放
            MobclickAgent.onEvent(itemView.getContext(), "V400_30003");
            if ("1".equals(match.getLeague_type())) {
                Intent intent = new Intent(itemView.getContext(), BackPlayVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("source_page", "406");
                intent.putExtra("videoid", videoid);
                itemView.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(itemView.getContext(), BackPlayNoFootballVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("source_page", "406");
                intent.putExtra("videoid", videoid);
                itemView.getContext().startActivity(intent);
            }
        } else {//进入直播间
            Intent intent = new Intent(itemView.getContext(), LiveVideoActivity.class);
            intent.putExtra("matchid", match.getMatchId());
            intent.putExtra("state", match.getState());
            intent.putExtra("selectRoom", selectRoom);
            intent.putExtra("source_page", "406");
            itemView.getContext().startActivity(intent);
        }
    }

    /**
     * Replaces the contents of the same list object the base adapter holds, rather than swapping
     * references, then redraws every row.
     */
    public void setDatas(List<MatchEntity.Match> matchList) {
        mDatas.clear();
        mDatas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * Adds the batch at the end and redraws every row.
     */
    public void appenDatas(List<MatchEntity.Match> matchList) {
        mDatas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list. Any change made through it shows only after the adapter is
     * notified.
     */
    public List<MatchEntity.Match> getData() {
        return mDatas;
    }

    /**
     * Inserts the batch before index position. The adapter is then told that matchList.size() rows
     * were inserted from index 0 and that the rows after them changed.
     */
    public void addDatas(int position, List<MatchEntity.Match> matchList) {
        mDatas.addAll(position, matchList);
        notifyItemRangeInserted(0, matchList.size());
        notifyItemRangeChanged(matchList.size(), mDatas.size());
    }

    /**
     * Binds one match row: it resets the optional views, re-enables them by state, fills in text
     * and icons, and wires the four click targets.
     */
    public class GameDelegate implements ItemViewDelegate<MatchEntity.Match> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_layout_search_game_old;
        }

        @Override
        public boolean isForViewType(MatchEntity.Match item, int position) {

            // TextUtils.equals returns false for a null display model, so such items are left to
            // the other delegate.
            return TextUtils.equals(item.getDisplay_model(), "match");
        }

        @Override
        public void convert(ViewHolder holder, MatchEntity.Match match, int position) {   //这个相当于onBindviewHolder

            if (match == null) {
                return;
            }

            // Overwrites the model's state, not just the view. Later click checks and jumpLiveRoom
            // therefore also treat a delayed match as postponed.
            if (match.getDelay().equals("1")) {//延期的就是这个状态
                match.setState("3");
            }
            // Only the first row is tagged, with its position 0, and only after
            // setType("page_down").
            if ("page_down".equals(type) && position == 0) {
                ViewGroup view = (ViewGroup) holder.itemView;
                view.setTag(position);
            }

            //默认显示VS时间
            String time = null;
            String timeStamp = match.getTime_stamp();
            // The stamp must be a decimal number for Long.valueOf. If it is empty, time stays null
            // and the time text is set to null below.
            if (!TextUtils.isEmpty(timeStamp)) {
                time = TimeUtils.getTimeFormat(Long.valueOf(timeStamp)); //显示比赛时间
            }
            String canBuy = match.getCanBuy();
            String hasForward = match.getHasForward();
            String highlightId = match.getArticleId_highlight();
            String reviewId = match.getArticleId_review();
            //免费背景字体颜色
            TextView freeTextview = (TextView) holder.getView(R.id.free_tv);
            // The tag is shown only when its text, background color and font color are all
            // non-empty. Color.parseColor accepts forms like "#RRGGBB".
            if (TextUtils.isEmpty(match.getTag()) || TextUtils.isEmpty(match.getTag_bg()) || TextUtils.isEmpty(match.getTag_font_bg())) {
                freeTextview.setText("");
                freeTextview.setVisibility(View.GONE);
            } else {
                freeTextview.setText(match.getTag());
                freeTextview.setTextColor(Color.parseColor(match.getTag_font_bg()));
                freeTextview.setBackground(DrawableUtil.getRoundRectDrawable(8, Color.parseColor(match.getTag_bg()), true, 1));
                freeTextview.setVisibility(View.VISIBLE);
            }
            String status = null;
            // Runs after the tag logic, so an ended match hides the tag even when all three tag
            // fields are set.
            if ("2".equals(match.getState())) {//结束的不显示免费标签
                freeTextview.setText("");
                freeTextview.setVisibility(View.GONE);
            }
            // Rows are recycled, so every optional view is hidden and status_ll is made
            // unclickable first. The state branches below switch on only what the current match
            // needs.
            holder.setVisible(R.id.reserve_img, false);
            holder.setVisible(R.id.time_tv, false);
            holder.setVisible(R.id.status_tv, false);
            holder.setVisible(R.id.status_ll, false);
            holder.setClickble(R.id.status_ll, false);
            // League type "1" uses the two-team layout. Every other value uses the single
            // no_football_ll block.
            if ("1".equals(match.getLeague_type())) {
                holder.setVisible(R.id.no_football_ll, false);
                holder.setVisible(R.id.host_team_ll, true);
                holder.setVisible(R.id.guest_team_ll, true);
                holder.setINVisible(R.id.host_team_score, false);
                holder.setINVisible(R.id.guest_team_score, false);
                holder.setVisible(R.id.host_point_score, false);
                holder.setVisible(R.id.guest_point_score, false);
            } else {
                holder.setVisible(R.id.host_team_ll, false);
                holder.setVisible(R.id.guest_team_ll, false);
                holder.setVisible(R.id.no_football_ll, true);
            }
            // With canBuy "1", state "2" takes the ended branch and state "1" takes the live
            // branch. State "0", or any canBuy other than "1", falls to the not-started branch.
            // Any other state with canBuy "1" leaves status null and the optional views hidden.
            if (!"3".equals(match.getState())) {// 3 延期
                if (canBuy.equals("1") && !"0".equals(match.getState())) {//1可购买
                    if ("2".equals(match.getState())) {//比赛结束状态
                        holder.setVisible(R.id.host_team_score, true);
                        holder.setVisible(R.id.guest_team_score, true);
                        holder.setVisible(R.id.host_point_score, true);
                        holder.setVisible(R.id.guest_point_score, true);
                        match.setBuy_status("");
                        holder.setClickble(R.id.status_ll, true);
                        holder.setVisible(R.id.status_ll, true);
                        // With neither a highlight nor a review id, a grey status text is shown
                        // and time is cleared. Otherwise the status row is hidden and each video
                        // button is shown only if its id is present.
                        if (TextUtils.isEmpty(highlightId) && TextUtils.isEmpty(reviewId)) {
                            holder.setTextColor(R.id.status_tv, Color.parseColor("#A6AAB0"));
                            holder.setVisible(R.id.status_tv, true);
                            holder.setVisible(R.id.status_ll, true);
                            holder.setVisible(R.id.games_video_rl, true);
                            status = "已结束";
                            time = "";
                        } else {
                            holder.setVisible(R.id.status_ll, false);
                            holder.setVisible(R.id.games_video_rl, true);
                            if (!TextUtils.isEmpty(reviewId)) {//回看视频
                                holder.setVisible(R.id.review_tv, true);

                            } else {
                                holder.setVisible(R.id.review_tv, false);
                            }

                            if (!TextUtils.isEmpty(highlightId)) {//集锦视频
                                holder.setVisible(R.id.highlight_tv, true);
                            } else {
                                holder.setVisible(R.id.highlight_tv, false);
                            }
                        }

                    } else if ("1".equals(match.getState())) {//直播中状态
                        holder.setVisible(R.id.host_team_score, true);
                        holder.setVisible(R.id.guest_team_score, true);
                        holder.setVisible(R.id.host_point_score, true);
                        holder.setVisible(R.id.guest_point_score, true);
                        holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.color_ff7b24));
                        holder.setVisible(R.id.status_tv, true);
                        holder.setClickble(R.id.status_ll, false);
                        holder.setVisible(R.id.status_ll, true);
                        holder.setVisible(R.id.games_video_rl, false);
                        status = "直播中";
                    }

                } else {//默认 未开始状态
                    holder.setVisible(R.id.time_tv, true);
                    holder.setVisible(R.id.reserve_img, true);
                    holder.setVisible(R.id.games_video_rl, false);
                    // A non-empty hasForward other than "0" adds a clickable preview status.
                    // Otherwise status becomes "" so no label shows.
                    if (!TextUtils.isEmpty(hasForward) && !"0".equals(hasForward)) {
                        holder.setVisible(R.id.status_tv, true);
                        holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.app_color));
                        holder.setClickble(R.id.status_ll, true);
                        holder.setVisible(R.id.status_ll, true);
                        status = "前瞻";
                    } else {
                        status = "";
                    }
                    // The reminder icon reflects whether AlarmUtil already holds an alarm for this
                    // match id.
                    if (alarmUtil.isExitAlarm(match.getMatchId())) {
                        holder.setImageResource(R.id.reserve_img, R.drawable.schedule_reserved);
                    } else {
                        holder.setImageResource(R.id.reserve_img, R.drawable.schedule_un_reserve);
                    }
                }
            } else {//3延期状态
                // The postponed branch shows a grey status and clears time, so no kick-off time is
                // displayed.
                holder.setTextColor(R.id.status_tv, Color.parseColor("#A6AAB0"));
                holder.setVisible(R.id.status_tv, true);
                holder.setClickble(R.id.status_ll, false);
                holder.setVisible(R.id.status_ll, true);
                holder.setVisible(R.id.games_video_rl, false);
                status = "延期";
                time = "";
            }

            // Written once here, after every branch has settled status and time.
            holder.setText(R.id.status_tv, status);
            holder.setText(R.id.time_tv, time);


            SimpleDraweeView hostIcon = (SimpleDraweeView) holder.getView(R.id.host_team_icon);
            SimpleDraweeView guestIcon = (SimpleDraweeView) holder.getView(R.id.guest_team_icon);

            // Each image is requested at its view's layout width and height.
            FrescoUtils.loadImageURI(hostIcon, match.getHomePicUrl(), hostIcon.getLayoutParams().width, hostIcon.getLayoutParams().height);
            FrescoUtils.loadImageURI(guestIcon, match.getGuestPicUrl(), guestIcon.getLayoutParams().width, guestIcon.getLayoutParams().height);
            holder.setText(R.id.host_team_name, match.getHomeTeamName());  //主持队名字显示
            holder.setText(R.id.guest_team_name, match.getGuestTeamName());
            String home_club_score = match.getHome_club_score();
            String guest_club_score = match.getGuest_club_score();

            holder.setText(R.id.host_team_score, home_club_score);  //主持队比分显示
            holder.setText(R.id.guest_team_score, guest_club_score);


            String home_ps_score = match.getHome_ps_score();
            String guest_ps_score = match.getGuest_ps_score();

            // This block only hides the point scores or sets their text. They become visible only
            // in the ended and live branches. Example: "4" and "3" become "(4)" and "(3)".
            if (TextUtils.isEmpty(home_ps_score) && TextUtils.isEmpty(guest_ps_score)) {
                holder.setVisible(R.id.host_point_score, false);
                holder.setVisible(R.id.guest_point_score, false);
            } else {
                holder.setText(R.id.host_point_score, "(" + home_ps_score + ")");  //主持队比分显示
                holder.setText(R.id.guest_point_score, "(" + guest_ps_score + ")");

            }
            String tab_title = "";
            // Non-football rows show the league title, the match description and an optional info
            // line that is hidden when empty. Football rows clear the league name.
            if (!match.getLeague_type().equals("1")) {
                if (!TextUtils.isEmpty(match.getLeague_title())) {
                    tab_title = match.getLeague_title();
                    holder.setText(R.id.no_football_name, tab_title);
                } else {
                    holder.setText(R.id.no_football_name, "");
                }
                holder.setText(R.id.tv_rounds, match.getMatch_desc());
                if (!TextUtils.isEmpty(match.getList_match_info())) {
                    holder.setVisible(R.id.look_point_tv, true);
                    holder.setText(R.id.look_point_tv, match.getList_match_info());
                } else {
                    holder.setVisible(R.id.look_point_tv, false);
                    holder.setText(R.id.look_point_tv, "");
                }
            } else {
                holder.setText(R.id.no_football_name, "");
                if (!TextUtils.isEmpty(match.getMatch_desc())) {
                    holder.setText(R.id.tv_rounds, match.getMatch_desc());
                } else {
                    holder.setText(R.id.tv_rounds, "");

                }
            }
            hightText(holder);

            // Repeats jumpLiveRoom's first two checks so that the tracking event is posted only
            // when a jump actually happens. Its rseat is 1-based (position + 1).
            holder.itemView.setOnClickListener(v -> {
                if ("3".equals(match.getState())) {//延期中状态
                    ToastUtil.showShortToast("比赛延期");
                } else if ("0".equals(match.getCanBuy())) {//未开始状态
                    ToastUtil.showShortToast("比赛未开始");
                } else {//跳转
                    jumpLiveRoom(match, holder.itemView, "", "");
                    // Any exception from building or posting the event is ignored, and the jump
                    // has already started by then.
                    try {
                        StringBuilder builder = new StringBuilder();
                        builder.append("&page=schedule.chid&act=3030&block=saicheng&rseat=");
                        builder.append(position + 1);
                        builder.append("&cont=");
                        builder.append(match.getMatchId());
                        builder.append(BaseActivity.getSourceParams(mContext));
                        RSDataPost.shared().addEvent(builder.toString());
                    } catch (Exception e) {

                    }
                }
            });
            // On Android, setOnClickListener makes a view clickable. The clickability chosen above
            // is saved here and restored right after the listener is set.
            boolean statusClickable = holder.getView(R.id.status_ll).isClickable();
            holder.getView(R.id.status_ll).setOnClickListener(v -> {
                MobclickAgent.onEvent(mContext, "V400_30004");
                if ("1".equals(match.getLeague_type())) {
                    Intent intent = new Intent(v.getContext(), BackPlayVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "406");
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "406");
                    v.getContext().startActivity(intent);
                }
                // Unlike the row click, this event's rseat uses the 0-based position.
                RSDataPost.shared().addEvent("&page=search&block=result_schedule&rseat=" + position + "&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));

            });
            holder.getView(R.id.status_ll).setClickable(statusClickable);
            //预约按钮
            holder.getView(R.id.reserve_img).setOnClickListener(v -> {
                // Nothing happens without a time stamp. The stamp is in seconds and is multiplied
                // by 1000 for the alarm, so 120 becomes 120000. Football matches name both teams
                // in the message; other leagues use the league title.
                if (TextUtils.isEmpty(match.getTime_stamp())) return;
                if ("1".equals(match.getLeague_type())) {
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));

                } else {
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s 比赛即将开始", match.getLeague_title()));

                }
                // Alarm state is re-read after the toggle, and the icon and events follow the new
                // state: suba=1 when the alarm was set, suba=2 when it was removed.
                if (alarmUtil.isExitAlarm(match.getMatchId())) {
                    holder.setImageResource(R.id.reserve_img, R.drawable.schedule_reserved);
                    MobclickAgent.onEvent(mContext, "V400_30001");
                    SSNotificaitonManager.handleNotification(mContext);
                    RSDataPost.shared().addEvent("&page=search&act=2020&suba=1&aytype=4&block=result_all_schedule&rseat=yuyue&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));
                } else {
                    holder.setImageResource(R.id.reserve_img, R.drawable.schedule_un_reserve);
                    RSDataPost.shared().addEvent("&page=search&act=2020&suba=2&aytype=4&block=result_all_schedule&rseat=yuyue&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));
                    MobclickAgent.onEvent(mContext, "V400_30002");
                }


            });
            //回看
            holder.getView(R.id.review_tv).setOnClickListener(v -> {
                // The review id is passed as videoid. jumpLiveRoom forwards it only on the ended
                // path, which is the only branch that shows this button.
                String videoId = match.getArticleId_review();
                jumpLiveRoom(match, holder.itemView, "", videoId);
                RSDataPost.shared().addEvent("&act=3030&page=search&block=result_schedule&rseat=huikan&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));

            });
            //集锦
            holder.getView(R.id.highlight_tv).setOnClickListener(v -> {
                String videoId = match.getArticleId_highlight();
                jumpLiveRoom(match, holder.itemView, "", videoId);
                RSDataPost.shared().addEvent("&act=3030&page=search&block=result_schedule&rseat=jijin&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));

            });
        }
    }

    private void hightText(ViewHolder holder) {
    }

    /**
     * Affects only rows bound after this call, because it triggers no refresh.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Binds the load-more row whose type equals TYPE_LOAD_MORE.
     */
    public class MoreGameDelegate implements ItemViewDelegate<MatchEntity.Match> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_search_item_more;
        }

        @Override
        public boolean isForViewType(MatchEntity.Match item, int position) {
            if (TextUtils.equals(item.getType(), TYPE_LOAD_MORE)) {
                return true;
            }
            return false;

        }

        @Override
        public void convert(ViewHolder holder, MatchEntity.Match match, int position) {
            // The background is reset to white on every bind, since the row view may be recycled.
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.getView(R.id.txt_more).setOnClickListener(view -> {
            });
        }
    }

}
