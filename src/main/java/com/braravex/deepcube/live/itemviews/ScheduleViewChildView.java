/*
 * Renders one schedule entry: league name and logo, team names, a score or VS label, and the match
 * time. Tapping the row opens the match's live page. onFinishInflate binds the child views and
 * registers the row as its own click listener. setData stores the bean, and onClick later forwards
 * that bean.
 */
package com.braravex.deepcube.live.itemviews;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.live.bean.MatchBean;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.util.MyDateUtils;
import com.braravex.xiaoning.R;

/**
 * 赛程子项目
 */

public class ScheduleViewChildView extends RelativeLayout implements View.OnClickListener {

    private TextView tvLeagueName;
    private TextView tvMatchTime;
    private ImageView imgLeague;
    private TextView tvHomeName, tvAwayName;
    private TextView tvScore;
    private MatchBean matchBean;

    public ScheduleViewChildView(Context context) {
        super(context);
    }

    public ScheduleViewChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleViewChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLeagueName = (TextView) findViewById(R.id.tv_league_name);
        tvMatchTime = (TextView) findViewById(R.id.tv_match_time);
        tvHomeName = (TextView) findViewById(R.id.tv_home_name);
        tvAwayName = (TextView) findViewById(R.id.tv_away_name);
        tvScore = (TextView) findViewById(R.id.tv_score);
        imgLeague = (ImageView) findViewById(R.id.img_league_logo);
        setOnClickListener(this);
    }

    public void setData(MatchBean bean) {
        if (bean != null) {
            matchBean = bean;
            tvLeagueName.setText(bean.league_name);
            tvHomeName.setText(bean.home_name);
            tvAwayName.setText(bean.away_name);


            // Loads the image referenced by bean.bg into the league logo view through the shared
            // Glide helper.
            GlideImageUtil.getInstance().glideCircleLoadImageNoStyle(getContext(),bean.bg,imgLeague,0);


            // Only status 2 shows bean.score; every other status shows the literal VS.
            String scoreStr = "VS";
            if(bean.status == 2){

                scoreStr = bean.score;
            }

            tvScore.setText(scoreStr);

			// When match_time is empty the time view is not touched, so it keeps whatever text it
			// last had.
			if(!TextUtils.isEmpty(bean.match_time)){
				// Turns a yyyy-MM-dd HH:mm:ss string into month-day plus hour-minute, dropping the
				// year and seconds.
				String time =MyDateUtils.getStringDate2StringFormat(bean.match_time,"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm");

				tvMatchTime.setText(time);
			}


        }
    }

    @Override
    public void onClick(View v) {

        // The cast requires the view to live in an Activity context. matchBean is still null here
        // if setData has never received a non-null bean.
        AppJumpUtil.toMatchLive((Activity) getContext(), matchBean);
    }
}
