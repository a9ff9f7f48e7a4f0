/*
 * Shows one match row inside a league block. After inflation, onFinishInflate looks up the text
 * views, and setData fills in the team names and decides what the status and time fields show from
 * the bean's status code. ScheduleViewTilte reuses instances of this view and calls setData again
 * on each rebind. For that reason every status branch sets the status text and size itself, and
 * the time field's visibility is reset before branching.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.deepcube.live.bean.MatchBean;
import com.braravex.deepcube.util.MyDateUtils;
import com.braravex.xiaoning.R;

/**
 * 类描述：比赛独立
 */
public class ScheduleViewChildNewView extends LinearLayout implements View.OnClickListener {

    private TextView tvMatchStatus;
    private TextView tvMatchTime;
    private TextView tvHomeName, tvAwayHome;
    private TextView tvHomeScore, tvAwayScore;
    /**
     * The last bound bean; it is replaced only when setData receives a non-null bean.
     */
    private MatchBean matchBean;

    public ScheduleViewChildNewView(Context context) {
        super(context);
    }

    public ScheduleViewChildNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleViewChildNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views can be found only once inflation has finished, so setData must not run
        // before this; otherwise every field is still null.
        tvMatchStatus = (TextView) findViewById(R.id.tv_match_type);
        tvMatchTime = (TextView) findViewById(R.id.tv_match_time);
        // tvAwayHome holds the away team's name view, despite its name.
        tvAwayHome = (TextView) findViewById(R.id.tv_away_name);
        tvHomeName = (TextView) findViewById(R.id.tv_home_name);
        tvHomeScore = (TextView) findViewById(R.id.tvHomeScore);
        tvAwayScore = (TextView) findViewById(R.id.tvAwayScore);
    }

    public void setData(MatchBean bean) {
        if (bean != null) {
            matchBean = bean;
            setOnClickListener(this);
            tvHomeName.setText(bean.home_name);
            tvAwayHome.setText(bean.away_name);
            // Shown by default because a reused row may have had the time hidden by a previous
            // status.
            tvMatchTime.setVisibility(VISIBLE);

            // For status 3 the time field shows the minute with an apostrophe, so minute 67
            // renders as 67'. The status label here uses 13sp, one size above the other branches.
            if (bean.status == 3) {
                tvMatchTime.setText(bean.minute + "'");
                tvMatchStatus.setTextSize(13);
                tvMatchStatus.setText(R.string.cubee_aiball_app_match_runing);
            } else if (bean.status == 4) {
                // Statuses 4, 5, 6 and 2 each hide the time and show only a fixed status string at
                // 12sp.
                tvMatchTime.setVisibility(GONE);
                tvMatchStatus.setText(getResources().getString(R.string.cubee_aiball_cancel));
                tvMatchStatus.setTextSize(12);
            } else if (bean.status == 5) {
                tvMatchTime.setVisibility(GONE);
                tvMatchStatus.setText(getResources().getString(R.string.cubee_aiball_postpone));
                tvMatchStatus.setTextSize(12);
            } else if (bean.status == 6) {
                tvMatchTime.setVisibility(GONE);
                tvMatchStatus.setText(getResources().getString(R.string.cubee_aiball_cutatwaist));
                tvMatchStatus.setTextSize(12);
            } else if (bean.status == 2) {
                tvMatchTime.setVisibility(GONE);
                tvMatchStatus.setText(getResources().getString(R.string.cubee_aiball_game_end));
                tvMatchStatus.setTextSize(12);
            } else {
                // Any other status parses match_time as yyyy-MM-dd HH:mm:ss. The time field gets
                // the HH:mm part and the status field gets the MM-dd part.
                String time = MyDateUtils.getStringDate2StringFormat(bean.match_time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
                tvMatchTime.setText(time);
                String date = MyDateUtils.getStringDate2StringFormat(bean.match_time, "yyyy-MM-dd HH:mm:ss", "MM-dd");
                tvMatchStatus.setText(date);
                tvMatchStatus.setTextSize(12);

            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
