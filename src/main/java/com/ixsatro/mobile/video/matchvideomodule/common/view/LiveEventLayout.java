/*
 * Builds a vertical match timeline inside an inflated container: a header row with both team names
 * and the score, then one row per event, between a start row and an end row. setData first copies
 * the four score strings from listBean into fields, and only then calls setEventViewData, which
 * reads those fields rather than taking them as parameters. setEventData inflates one row per call
 * and appends it to event_rl, so call order is display order. Each event is put on the home or
 * guest side by comparing its team id with firstTeamid. setNeedSetTheme should come before
 * setData, because rows read needSetTheme only when they are inflated.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

/**
 * Only the two-argument constructor exists, so the view is created from layout XML or with an
 * explicit AttributeSet; the content is inflated immediately and stays empty until setData runs.
 */
public class LiveEventLayout extends FrameLayout {

    /**
     * Read while each row is built, so changing it later does not recolor rows that are already
     * added.
     */
    private boolean needSetTheme = false;

    public LiveEventLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Kept for the later inflations in setEventViewData and setEventData; the field itself is
        // declared further down.
        this.context = context;
        // Inflating with this as root attaches the layout directly, so initView can find
        // games_event_rl and games_event_tv on the next line.
        LayoutInflater.from(context).inflate(R.layout.include_live_event_layout, this);
        initView();
    }

    private LinearLayout event_rl;

    private TextView event_tv;

    /**
     * Score strings copied from the last setData call; an empty or null value is shown as "-" in
     * the header.
     */
    private String home_score;

    private String guest_score;

    private String home_ps_score;

    private String guest_ps_score;

    private void initView() {
        event_rl = findViewById(R.id.games_event_rl);
        event_tv = findViewById(R.id.games_event_tv);
    }

    /**
     * Recolors the title right away; passing false only clears the flag and does not restore
     * colors that were already set.
     */
    public void setNeedSetTheme(boolean needSetTheme){
        this.needSetTheme = needSetTheme;
        if(needSetTheme){
            event_tv.setBackgroundColor(Color.parseColor("#0DFFFFFF"));
            event_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
        }
    }

    /**
     * 设置数据
     *
     * @param retDataBean
     */
    public void setData(GameLiveEntity.Data retDataBean, GameLiveEntity.RetDataBean.DataBean listBean,
                        String firstTeamid, String homename, String guestname, String status) {
        // Must be stored before setEventViewData is called, since the header score is built from
        // these fields.
        home_score = listBean.getHome_club_score();
        guest_score = listBean.getGuest_club_score();
        home_ps_score = listBean.getPsHome();
        guest_ps_score = listBean.getPsAway();
        String subTitle = retDataBean.getSubTitle();
        setEventViewData(listBean.getEvents(), subTitle, firstTeamid, homename, guestname, status);
    }

    /**
     * 设置event数据
     */
    private void setEventViewData(List<GameLiveEntity.RetDataBean.GameEventEntity> list, String subTitle,
                                  final String firstTeamid, String homename, String guestname, String status) {
        // With no events, only the title is hidden; this path does not touch event_rl.
        if (list == null || list.size() == 0) {
            event_tv.setVisibility(View.GONE);
        } else {
            event_tv.setVisibility(View.VISIBLE);
            event_tv.setText(subTitle);
            // Clearing first makes a repeated setData replace the timeline instead of appending a
            // second copy.
            if (event_rl != null && list != null && list.size() > 0) {
                event_rl.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so addView gives the header row the container's default
            // layout params.
            View stat_view = inflater.inflate(R.layout.games_time_line_item1_layout, null, false);
            DinProTextView first_score_tv = (DinProTextView) stat_view.findViewById(R.id.scroe_tv);//比分
            TextView first_type_tv = (TextView) stat_view.findViewById(R.id.host_tv);
            TextView other_info_tv = (TextView) stat_view.findViewById(R.id.guest_tv);
            TextView host_point_tv = (TextView) stat_view.findViewById(R.id.host_point_tv);
            TextView guest_point_tv = (TextView) stat_view.findViewById(R.id.guest_point_tv);

            if (needSetTheme){
                first_type_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
                other_info_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
                first_score_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
                host_point_tv.setTextColor(Color.parseColor("#99FFFFFF"));
                guest_point_tv.setTextColor(Color.parseColor("#99FFFFFF"));
            }
            event_rl.addView(stat_view);
            first_type_tv.setText(homename);
            other_info_tv.setText(guestname);
            // Each missing side becomes "-": home "2" with empty guest gives "2 : -", both empty
            // give "- : -", and both present give "2 : 1".
            if (TextUtils.isEmpty(home_score) && !TextUtils.isEmpty(guest_score)) {
                first_score_tv.setText("-" + " : " + guest_score);
            } else if (TextUtils.isEmpty(guest_score) && !TextUtils.isEmpty(home_score)) {
                first_score_tv.setText(home_score + " : " + "-");
            } else if (TextUtils.isEmpty(home_score) && TextUtils.isEmpty(guest_score)) {
                first_score_tv.setText("-" + " : " + "-");
            } else {
                first_score_tv.setText(home_score + " : " + guest_score);
            }
            // Both bracketed values are shown when either one is non-empty; otherwise the two
            // views keep the visibility from their layout.
            if (!TextUtils.isEmpty(home_ps_score) || !TextUtils.isEmpty(guest_ps_score)) {
                host_point_tv.setVisibility(View.VISIBLE);
                guest_point_tv.setVisibility(View.VISIBLE);
                host_point_tv.setText("(" + home_ps_score + ")");
                guest_point_tv.setText("(" + guest_ps_score + ")");
            }

            // Two extra slots frame the events: index 0 is the start row, 1..n map to
            // list[0..n-1], and n+1 is the end row. With 3 events size is 5, indices 1 to 3 read
            // list[0] to list[2], and index 4 is the end row.
            int size = 0;
            if (list != null && list.size() > 0) {
                size = list.size() + 2;
            }
            for (int i = 0; i < size; i++) {
                setEventData(firstTeamid, list, size, i, status);
            }


        }
    }

    private Context context;

    /**
     * 设置每个item数据
     *
     * @param list
     * @param size
     * @param i
     */
    private void setEventData(final String firstTeamid, List<GameLiveEntity.RetDataBean.GameEventEntity> list, int size, int i, final String status) {
        // Builds one timeline row for index i and appends it to event_rl; setEventViewData calls
        // it once for each index from 0 to size-1.
        LayoutInflater inflater = LayoutInflater.from(context);
        View rl_event = inflater.inflate(R.layout.games_time_line_item_layout, null, false);

        SimpleDraweeView iv_event_type = (SimpleDraweeView) rl_event.findViewById(R.id.course_type_img);
        View top_line = rl_event.findViewById(R.id.top_line);
        View bottom_line = rl_event.findViewById(R.id.bottom_line);
        RelativeLayout rl_games_item = rl_event.findViewById(R.id.rl_games_item);

        TextView start_tv = (TextView) rl_event.findViewById(R.id.start_tv);
        TextView end_tv = (TextView) rl_event.findViewById(R.id.end_tv);
        TextView home_first_tv = (TextView) rl_event.findViewById(R.id.course_home_tv);
        TextView guest_first_tv = (TextView) rl_event.findViewById(R.id.course_guest_tv);
        TextView home_first_tv2 = (TextView) rl_event.findViewById(R.id.course_home_tv2);
        TextView guest_first_tv2 = (TextView) rl_event.findViewById(R.id.course_guest_tv2);
        TextView home_content_tv = (TextView) rl_event.findViewById(R.id.time_home_tv);
        TextView guest_content_tv = (TextView) rl_event.findViewById(R.id.time_guest_tv);
        TextView home_dian_tv = (TextView) rl_event.findViewById(R.id.time_dian_tv);
        TextView guest_dian_tv = (TextView) rl_event.findViewById(R.id.guest_dian_tv);
        // Dark-theme colors are applied before the branches below, which only set text and
        // visibility.
        if(needSetTheme){
            top_line.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            bottom_line.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            start_tv.setTextColor(Color.parseColor("#99FFFFFF"));
            end_tv.setTextColor(Color.parseColor("#99FFFFFF"));
            home_content_tv.setTextColor(Color.parseColor("#99FFFFFF"));
            guest_content_tv.setTextColor(Color.parseColor("#99FFFFFF"));
            home_first_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
            home_first_tv2.setTextColor(Color.parseColor("#99FFFFFF"));
            guest_first_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
            guest_first_tv2.setTextColor(Color.parseColor("#99FFFFFF"));
            home_dian_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
            guest_dian_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
        }

        // Middle rows are offset by one because index 0 is taken by the start row.
        if (i > 0 && i < size - 1) {
            GameLiveEntity.RetDataBean.GameEventEntity event = list.get(i - 1);

            if (event != null) {
                // A null firstTeamid or any non-matching team id sends the event to the guest
                // side.
                if (firstTeamid != null && firstTeamid.equals(event.getNUMTEAMID())) {
                    setEventHomeData(home_first_tv, guest_first_tv, home_first_tv2, guest_first_tv2, home_content_tv, guest_content_tv, home_dian_tv, guest_dian_tv, event);
                    // The marker is appended after setEventHomeData has set the name text, so it
                    // follows the name; ids "3" and "205" share the same marker.
                    if ("2".equals(event.getNUMEVENTID())) {
                        home_first_tv.append("(乌)");
                    } else if ("3".equals(event.getNUMEVENTID()) || "205".equals(event.getNUMEVENTID())) {
                        home_first_tv.append("(点)");
                    }
                } else {
                    setEventGuestData(home_first_tv, guest_first_tv, home_first_tv2, guest_first_tv2, home_content_tv, guest_content_tv, home_dian_tv, guest_dian_tv, event);
                    if ("2".equals(event.getNUMEVENTID())) {
                        guest_first_tv.append("(乌)");
                    } else if ("3".equals(event.getNUMEVENTID()) || "205".equals(event.getNUMEVENTID())) {
                        guest_first_tv.append("(点)");
                    }
                }
                // Only rows with a non-null event get an event-specific icon; a null entry keeps
                // whatever image the layout supplies.
                setEventImage(iv_event_type, event);
            }
            top_line.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
            end_tv.setVisibility(View.GONE);
            start_tv.setVisibility(View.GONE);
            iv_event_type.setVisibility(View.VISIBLE);
            // Middle rows center the icon on both axes, while the start and end rows use
            // setItemLayout, which centers it horizontally at a fixed 22dp.
            RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) iv_event_type.getLayoutParams();
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv_event_type.setLayoutParams(params1);
        } else if (i == 0) {
            top_line.setVisibility(View.GONE);
            bottom_line.setVisibility(View.GONE);
            end_tv.setVisibility(View.GONE);
            start_tv.setVisibility(View.VISIBLE);
            iv_event_type.setVisibility(View.VISIBLE);
            iv_event_type.setImageResource(R.drawable.koushao);
            guest_first_tv.setText("");
            home_first_tv.setText("");
            home_first_tv2.setText("");
            guest_first_tv2.setText("");
            guest_content_tv.setText("");
            home_content_tv.setText("");
            setItemLayout(rl_games_item, true, iv_event_type);
        } else if (i == size - 1) {
            guest_first_tv.setText("");
            home_first_tv.setText("");
            home_first_tv2.setText("");
            guest_first_tv2.setText("");
            guest_content_tv.setText("");
            home_content_tv.setText("");
            start_tv.setVisibility(View.GONE);


            bottom_line.setVisibility(View.GONE);
            top_line.setVisibility(View.GONE);
            iv_event_type.setVisibility(View.GONE);
            // 状态为"2"时显示结束的图标
            if (!TextUtils.isEmpty(status) && "2".equals(status)) {
                iv_event_type.setImageResource(R.drawable.koushao);
                iv_event_type.setVisibility(View.VISIBLE);
                rl_games_item.setVisibility(View.VISIBLE);
                setItemLayout(rl_games_item, false, iv_event_type);
                end_tv.setVisibility(View.VISIBLE);
            } else {
                rl_games_item.setVisibility(View.GONE);
                end_tv.setVisibility(View.GONE);
                iv_event_type.setVisibility(View.GONE);
            }
        }
        event_rl.addView(rl_event);
    }

    /**
     * 设置首尾Item的图标尺寸与位置
     *
     * @param rl_games_item
     * @param top           是否为顶部的开始项，否则为底部的结束项
     * @param iv_event_type
     */
    private void setItemLayout(RelativeLayout rl_games_item, boolean top, ImageView iv_event_type) {
        // The casts rely on the inflated layout putting the icon inside a RelativeLayout and
        // rl_games_item inside a LinearLayout; any other parent would throw ClassCastException.
        RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) iv_event_type.getLayoutParams();
        params1.width = ScreenUtils.dip2px(context, 22);
        params1.height = ScreenUtils.dip2px(context, 22);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams p2 = (android.widget.LinearLayout.LayoutParams) rl_games_item.getLayoutParams();
        // Both branches wrap content; only the end row also moves the icon below end_tv and adds a
        // 15dp bottom margin.
        if (top) {
            p2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            p2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params1.addRule(RelativeLayout.BELOW, R.id.end_tv);
            p2.bottomMargin = ScreenUtils.dip2px(context, 15);
        }
        iv_event_type.setLayoutParams(params1);
        rl_games_item.setLayoutParams(p2);
    }

    /**
     * 设置type展示的图标
     *
     * @param iv_event_type
     * @param event
     */
    private void setEventImage(SimpleDraweeView iv_event_type, GameLiveEntity.RetDataBean.GameEventEntity event) {
        // Matches the event id against a fixed set of strings; any other id, including null, falls
        // through to the default drawable.
        if ("102".equals(event.getNUMEVENTID())) {
            iv_event_type.setImageResource(R.drawable.huanren);
        } else if ("202".equals(event.getNUMEVENTID())) {
            iv_event_type.setImageResource(R.drawable.huangpai);
        } else if ("203".equals(event.getNUMEVENTID())) {
            iv_event_type.setImageResource(R.drawable.hongpai);
        } else if ("204".equals(event.getNUMEVENTID())) {
            iv_event_type.setImageResource(R.drawable.huanghong_card);
        } else if ("205".equals(event.getNUMEVENTID())) {
            iv_event_type.setImageResource(R.drawable.tifei);
        } else {
            iv_event_type.setImageResource(R.drawable.zuqiu);
        }
    }

    /**
     * Fills the guest side of a row and blanks the home side, so each event shows on one side
     * only. The time gets a trailing backtick. A name containing "#" is split at its first "#", so
     * "A#B" shows "A" and then "B" in the second view; otherwise the second view is hidden. A null
     * event only clears the home side.
     */
    private void setEventGuestData(TextView home_first_tv, TextView guest_first_tv, TextView home_first_tv2, TextView guest_first_tv2,
                                   TextView home_content_tv, TextView guest_content_tv, TextView home_dian_tv, TextView guest_dian_tv, GameLiveEntity.RetDataBean.GameEventEntity event) {
        if (event != null) {
            guest_content_tv.setText(event.getNUMEVENTTIME() + "`");
            if (!TextUtils.isEmpty(event.getVC2MEMBERNAME()) && event.getVC2MEMBERNAME().contains("#")) {
                guest_first_tv.setText(event.getVC2MEMBERNAME().substring(0, event.getVC2MEMBERNAME().indexOf("#")));
                guest_first_tv2.setText(event.getVC2MEMBERNAME().substring(event.getVC2MEMBERNAME().indexOf("#") + 1, event.getVC2MEMBERNAME().length()));
                guest_first_tv2.setVisibility(View.VISIBLE);
            } else {
                guest_first_tv.setText(event.getVC2MEMBERNAME());
                guest_first_tv2.setVisibility(View.GONE);
            }
        }
        // This runs even when event is null, so the home side is always emptied and its dian view
        // hidden.
        home_dian_tv.setVisibility(View.GONE);
        home_first_tv.setText("");
        home_first_tv2.setText("");
        home_content_tv.setText("");
    }

    /**
     * Mirror of setEventGuestData: it fills the home side with the time and the name split at the
     * first "#", then blanks the guest side and hides guest_dian_tv.
     */
    private void setEventHomeData(TextView home_first_tv, TextView guest_first_tv, TextView home_first_tv2, TextView guest_first_tv2,
                                  TextView home_content_tv, TextView guest_content_tv, TextView home_dian_tv, TextView guest_dian_tv,
                                  GameLiveEntity.RetDataBean.GameEventEntity event) {
        if (event != null) {
            home_content_tv.setText(event.getNUMEVENTTIME() + "`");
            if (!TextUtils.isEmpty(event.getVC2MEMBERNAME()) && event.getVC2MEMBERNAME().contains("#")) {
                home_first_tv.setText(event.getVC2MEMBERNAME().substring(0, event.getVC2MEMBERNAME().indexOf("#")));
                home_first_tv2.setText(event.getVC2MEMBERNAME().substring(event.getVC2MEMBERNAME().indexOf("#") + 1, event.getVC2MEMBERNAME().length()));
                home_first_tv2.setVisibility(View.VISIBLE);
            } else {
                home_first_tv.setText(event.getVC2MEMBERNAME());
                home_first_tv2.setVisibility(View.GONE);
            }
        }
        guest_first_tv.setText("");
        guest_first_tv2.setText("");
        guest_content_tv.setText("");
        guest_dian_tv.setVisibility(View.GONE);

    }
}
