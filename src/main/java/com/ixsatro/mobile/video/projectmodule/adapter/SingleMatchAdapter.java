/*
 * Binds one match row of a list. For each MatchEntity.Match it first lets a PMatchViewDelegate
 * attach listeners and tags, then resets the row's status views. It then picks one display state
 * from the delay flag, the canBuy flag and the state code, and finally writes the status text, the
 * time or league line and the team scores. The delegate is built once in the constructor and
 * serves every row. convert changes the match it is given (its state and buy status), so those
 * changes stay in the backing list.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * Passes item_project_layout_game3 to CommonAdapter as the layout for every row.
 */
public class SingleMatchAdapter extends CommonAdapter<MatchEntity.Match> {

    /**
     * One delegate serves all rows; it carries p_id and sz_pre from the constructor plus the fixed
     * "saicheng" string.
     */
    private PMatchViewDelegate pMatchViewDelegate;

    public SingleMatchAdapter(Context context, List<MatchEntity.Match> mDatas, String p_id, String sz_pre) {
        super(context, R.layout.item_project_layout_game3, mDatas);
        pMatchViewDelegate = new PMatchViewDelegate(context, p_id, sz_pre, "saicheng");
    }

    @Override
    public void convert(final ViewHolder holder, final MatchEntity.Match match, final int position) {

        // A null list entry leaves the recycled row showing whatever it last displayed.
        if (match == null) {
            return;
        }

        // initListener runs before the delay rewrite below, so at this call the match still
        // carries its original state.
        pMatchViewDelegate.initListener(holder, match, position);

        // A delay flag of "1" writes state "3" into the model itself, so the postponed branch
        // below wins and later binds of the same item also see "3"; getDelay() must not return
        // null here.
        if (match.getDelay().equals("1")) {
            match.setState("3");
        }

        holder.getConvertView().setTag(position);

        String status_str = null;
        String start_time = null;

        // start_time stays null when there is no timestamp; a non-numeric timestamp makes
        // Long.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(match.getTime_stamp())) {
            long time_stamp = Long.valueOf(match.getTime_stamp()).longValue();
            start_time = TimeUtils.getTimeFormat(time_stamp);
        }

        String canBuy = match.getCanBuy();
        String hasForward = match.getHasForward();

        //是否是免费视频隐藏免费标签
        TextView free_tv = (TextView) holder.getView(R.id.free_tv);
        // The badge shows only when its text, background colour and font colour are all non-empty;
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg()) && !TextUtils.isEmpty(match.getTag_font_bg())) {
            free_tv.setText(match.getTag());
            free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
            free_tv.setBackgroundColor(Color.parseColor(match.getTag_bg()));

            free_tv.setVisibility(View.VISIBLE);
        } else {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }

        // A finished match hides the badge even when all three tag fields are set.
        if ("2".equals(match.getState())) {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }

        pMatchViewDelegate.setMatchTag(holder, match);

        // These views are hidden first because the row may be recycled from another match; the
        // branches below turn on only what their state needs.
        holder.setVisible(R.id.ll_match_reserve_score, false);//预约按钮
        holder.setVisible(R.id.ll_match_reserve2, false);//预约按钮
        holder.setVisible(R.id.tv_match_time, false);
        holder.setVisible(R.id.status_tv, false);
        holder.setVisible(R.id.txt_video_status, false);

        // League type "1" shows the score and item blocks, and any other value hides them, though
        // the pre-match branch below turns both on again.
        if ("1".equals(match.getLeague_type())) {//展示足球的逻辑
            holder.setVisible(R.id.ll_match_reserve_score, true);
            holder.setVisible(R.id.ll_match_score, true);
            holder.setVisible(R.id.ll_match_item, true);
        } else {
            holder.setVisible(R.id.ll_match_score, false);
            holder.setVisible(R.id.ll_match_item, false);
        }

        //设置比赛类型
        pMatchViewDelegate.setMatchTypeStatus(holder, match);

        // Order matters: postponed is tested first, then the pre-match test, which also catches
        // every match whose canBuy is not "1". For example, canBuy "0" with state "2" shows
        // "视频直播", not "已结束". canBuy must not be null.
        if ("3".equals(match.getState())) {//已延期
            status_str = "已延期";
            start_time = "";
            holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.color_333));
            holder.setVisible(R.id.status_tv, true);
            holder.setVisible(R.id.games_video_rl, false);
            holder.setVisible(R.id.txt_video_status, true);

        } else if (!canBuy.equals("1") || "0".equals(match.getState())) {//未开赛
            status_str = "视频直播";
            holder.setVisible(R.id.ll_match_reserve_score, true);
            holder.setVisible(R.id.ll_match_reserve2, false);
            holder.setVisible(R.id.games_video_rl, false);
            holder.setVisible(R.id.txt_video_status, false);

            holder.setVisible(R.id.status_tv, true);
            holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.color_999));//视频直播的字体颜色

            // Any non-empty hasForward other than "0" replaces the label with "前瞻" in the app
            // colour.
            if (!TextUtils.isEmpty(hasForward) && !"0".equals(hasForward)) {//有前瞻数据
                status_str = "前瞻";
                holder.setVisible(R.id.status_tv, true);
                holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.app_color));
            }
            holder.setVisible(R.id.ll_match_item, true);
            holder.setVisible(R.id.ll_match_score, true);
        } else {
            // Only states "2" and "1" are handled here; any other code leaves status_str null and
            // status_tv hidden by the reset above.
            if ("2".equals(match.getState())) {//已结束

                String articleId_review = match.getArticleId_review();
                String articleId_highlight = match.getArticleId_highlight();

                status_str = "已结束";
                start_time = "";
                // Clears the buy status on the model, not only in the view.
                match.setBuy_status("");
                holder.setVisible(R.id.status_tv, true);
                holder.setTextColor(R.id.status_tv, Color.parseColor("#A6AAB0"));
                // With neither a highlight id nor a review id, the plain "已结束" label shows. With
                // either id, the label is hidden and the video block shows, each link visible only
                // if its own id is non-empty.
                if (TextUtils.isEmpty(articleId_highlight) && TextUtils.isEmpty(articleId_review)) {
                    holder.setVisible(R.id.status_tv, true);
                    holder.setVisible(R.id.games_video_rl, false);
                } else {
                    holder.setVisible(R.id.status_tv, false);
                    holder.setVisible(R.id.games_video_rl, true);
                    if (!TextUtils.isEmpty(articleId_review)) {
                        holder.setVisible(R.id.review_tv, true);
                    } else {
                        holder.setVisible(R.id.review_tv, false);
                    }
                    if (!TextUtils.isEmpty(articleId_highlight)) {
                        holder.setVisible(R.id.highlight_tv, true);
                    } else {
                        holder.setVisible(R.id.highlight_tv, false);
                    }
                }

                holder.setINVisible(R.id.host_team_score, true);
                holder.setINVisible(R.id.guest_team_score, true);
                holder.setINVisible(R.id.host_point_score, true);
                holder.setINVisible(R.id.guest_point_score, true);

            } else if ("1".equals(match.getState())) {//直播中
                status_str = "视频直播中";

                holder.setINVisible(R.id.host_team_score, true);
                holder.setINVisible(R.id.guest_team_score, true);
                holder.setINVisible(R.id.host_point_score, true);
                holder.setINVisible(R.id.guest_point_score, true);

                holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.p_match_status));
                holder.setVisible(R.id.status_tv, true);
                holder.setVisible(R.id.games_video_rl, false);
                holder.setVisible(R.id.txt_video_status, false);

            }
        }

        // status_str can still be null here, as described at the state check above.
        holder.setText(R.id.status_tv, status_str);

        TextView tv_match_time = (TextView) holder.getView(R.id.tv_match_time);
        // start_time is null only when the timestamp was empty; the postponed and finished
        // branches set it to "", which still takes this path and yields an empty span.
        if (start_time != null) {
            holder.setVisible(R.id.tv_match_time, true);
            SpannableString sp = new SpannableString(start_time);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            sp.setSpan(foregroundColorSpan, 0, start_time.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_match_time.setText(sp);
        } else {
            tv_match_time.setText(start_time);
        }

        pMatchViewDelegate.setHostAndGuestTeam(holder, match);

        // Repeats the pre-match test after setHostAndGuestTeam, so these dashes are the last write
        // to the two score views in this method.
        if (!canBuy.equals("1") || "0".equals(match.getState())) {
            holder.setText(R.id.host_team_score, "-");
            holder.setText(R.id.guest_team_score, "-");
            holder.setINVisible(R.id.host_team_score, true);
            holder.setINVisible(R.id.guest_team_score, true);
        }

        // Both branches overwrite tv_match_time, so the coloured start time set above never stays:
        // non-football rows show the day-formatted timestamp and football rows show a space plus
        // the league title.
        if (!"1".equals(match.getLeague_type())) {//非足球的逻辑
            holder.setText(R.id.no_football_ll, Utils.parseNull(match.getLeague_title()));
            tv_match_time.setText(TimeUtils.getDayFormatTimeStr(Utils.parseLong(match.getTime_stamp())));
        } else {
            tv_match_time.setText(" " + Utils.parseNull(match.getLeague_title()));
        }

        Logcat.e("SingleMatchAdapter", "start_time=" + start_time + "，desc=" + match.getMatch_desc()
        );
    }


    /**
     * Looks up the delegate's alarm utility by match id. An existing alarm shows the booked icon
     * and "已预约" with no background; otherwise the row gets the default icon, "预约" in white and the
     * bg_refresh background.
     */
    private void setReserveStatus(ViewHolder holder, MatchEntity.Match entity) {
        if (pMatchViewDelegate.alarmUtil.isExitAlarm(entity.getMatchId())) {
            holder.setImageResource(R.id.reserve_img, R.mipmap.ic_match_yuyue2);
            holder.setText(R.id.tv_match_reserve, "已预约");
            holder.setTextColor(R.id.tv_match_reserve, mContext.getResources().getColor(R.color.color_16E083));
            holder.setBackgroundRes(R.id.ll_match_reserve2, 0);
        } else {
            holder.setImageResource(R.id.reserve_img, R.mipmap.ic_match_yuyue);
            holder.setText(R.id.tv_match_reserve, "预约");
            holder.setTextColor(R.id.tv_match_reserve, mContext.getResources().getColor(R.color.white));
            holder.setBackgroundRes(R.id.ll_match_reserve2, R.drawable.bg_refresh);
        }
    }

}
