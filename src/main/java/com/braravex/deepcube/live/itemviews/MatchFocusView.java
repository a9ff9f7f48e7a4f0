/*
 * Shows a team comparison card: team names, recent-form rings, a head-to-head bar chart and a list
 * of support rows built from the bean's info list. All child views are looked up once in
 * onFinishInflate, so the view must come from a layout inflation before setData is called. setData
 * hands the bean to refreshDiagram, which fills the rings and bars and hides each section whose
 * data is missing. setData then rebuilds the support list through setSLZYFun. Both steps catch and
 * print any exception instead of passing it to the caller.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.deepcube.bean.InfoBean;
import com.braravex.deepcube.live.bean.MatchFocusBean;
import com.braravex.deepcube.live.views.CircleRingProgress;
import com.braravex.deepcube.live.views.VerticalBarProcress;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * 赛事聚焦/球队对比
 */
public class MatchFocusView extends LinearLayout{

    /**
     * Every view field stays null until onFinishInflate runs, and every other method here writes
     * through these fields.
     */
    private TextView mTvHomeName, mTvAwayName, mTvHomeInfo, mTvAwayInfo;
    private CircleRingProgress mHomeRingProgress, mAwayRingProgress;
    private TextView mTvHomeWinValue, mTvDogfallValue, mTvAwayWinValue;
    private VerticalBarProcress mHomeWinProgress, mDogfallProgress, mAwayWinProgress;
    private LinearLayout mLlMatchContent, mLlProgress, mLlRingProgress;
    private TextView mTvRecordTitle;
    private LinearLayout llContainer;
    private TextView tvLastMatch;


    public MatchFocusView(Context context) {
        this(context, null);
    }

    public MatchFocusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchFocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvHomeName = findViewById(R.id.tv_home_name);
        mTvAwayName = findViewById(R.id.tv_away_name);
        mTvHomeInfo = findViewById(R.id.tv_home_info);
        mTvAwayInfo = findViewById(R.id.tv_away_info);
        mHomeRingProgress = findViewById(R.id.home_ring_progress);
        mAwayRingProgress = findViewById(R.id.away_ring_progress);

        mTvHomeWinValue = findViewById(R.id.tv_home_win_value);
        mTvDogfallValue = findViewById(R.id.tv_dogfall_value);
        mTvAwayWinValue = findViewById(R.id.tv_away_win_value);

        mHomeWinProgress = findViewById(R.id.home_win_progress);
        mDogfallProgress = findViewById(R.id.dogfall_progress);
        mAwayWinProgress = findViewById(R.id.away_win_progress);
        llContainer = findViewById(R.id.ll_container);//赛力支援容器
        tvLastMatch = findViewById(R.id.tv_last_match);
        mLlMatchContent = findViewById(R.id.ll_match_content);
        mLlRingProgress = findViewById(R.id.ll_ring_progress);

        mTvRecordTitle = findViewById(R.id.tv_record_title);
        mLlProgress = findViewById(R.id.ll_progress);
    }

    /**
     * A bean with content first updates the charts, and the support list is rebuilt from bean.info
     * afterwards. Any exception from either step is printed and swallowed, so a partly updated
     * card can remain.
     */
    public void setData(MatchFocusBean bean) {
        try {
            if (bean != null) {
                refreshDiagram(bean);
            }
            setSLZYFun(bean.info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null team names become empty text. Each of the two chart sections is then shown or
     * hidden on its own, based on whether its data is present.
     */
    private void refreshDiagram(MatchFocusBean bean) {
        mTvHomeName.setText(TextUtils.isEmpty(bean.home_name) ? "" : bean.home_name);
        mTvAwayName.setText(TextUtils.isEmpty(bean.away_name) ? "" : bean.away_name);
        MatchFocusBean.LastMatchBean last_match = bean.last_match;
        // The recent-form section needs both sides. If last_match or either its home or its away
        // part is null, the rings, their content row and the last-match label are all hidden
        // together.
        if (last_match == null || last_match.away == null || last_match.home == null) {
            mLlMatchContent.setVisibility(View.GONE);
            mLlRingProgress.setVisibility(View.GONE);
            tvLastMatch.setVisibility(View.GONE);
        } else {
            mLlMatchContent.setVisibility(View.VISIBLE);
            mLlRingProgress.setVisibility(View.VISIBLE);
            tvLastMatch.setVisibility(View.VISIBLE);

            // Each ring receives that team's win, draw and lose counts as three separate values
            // and animates to them.
            mHomeRingProgress.setProgressByAnim(last_match.home.win, last_match.home.draw, last_match.home.lose);
            mAwayRingProgress.setProgressByAnim(last_match.away.win, last_match.away.draw, last_match.away.lose);
            mTvHomeInfo.setText(TextUtils.isEmpty(last_match.home.title) ? "" : last_match.home.title);
            mTvAwayInfo.setText(TextUtils.isEmpty(last_match.away.title) ? "" : last_match.away.title);
        }

        MatchFocusBean.MatchDataBean history_match = bean.history_match;
        if (history_match == null) {
            mLlProgress.setVisibility(View.GONE);
            mTvRecordTitle.setVisibility(View.GONE);
        } else {
            mLlProgress.setVisibility(View.VISIBLE);
            mTvRecordTitle.setVisibility(View.VISIBLE);
            // All three bars share one total, which is the sum of the counts plus 5. For example,
            // win 3, draw 1 and lose 2 give a total of 11, so the bars are set to 3/11, 1/11 and
            // 2/11.
            int totle = history_match.win + history_match.draw + history_match.lose + 5;
            mTvHomeWinValue.setText(String.valueOf(history_match.win));
            mHomeWinProgress.setProgress(totle, history_match.win);
            mTvDogfallValue.setText(String.valueOf(history_match.draw));
            mDogfallProgress.setProgress(totle, history_match.draw);
            mTvAwayWinValue.setText(String.valueOf(history_match.lose));
            mAwayWinProgress.setProgress(totle, history_match.lose);
        }
    }

    /**
     *设置赛力支援内容
     */
    public void setSLZYFun(List<InfoBean> list){
        try {
            // Clearing the container first means a repeated call replaces the rows instead of
            // adding to them. A null list throws after the clear and lands in the catch, which
            // leaves the container empty.
            llContainer.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                MFSupportView2 mfSupportView2 = new MFSupportView2(getContext());
                mfSupportView2.setViewState(list.get(i));
                // Inserting at the current child count appends rows in list order. Each row reuses
                // the container's own layout params.
                llContainer.addView(mfSupportView2,llContainer.getChildCount(),llContainer.getLayoutParams());
            }

            // Asks for a new layout pass once all rows have been added.
            llContainer.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
