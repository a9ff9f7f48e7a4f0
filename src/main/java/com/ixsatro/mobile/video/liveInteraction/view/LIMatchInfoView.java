/*
 * Renders a match header: each team's logo and name, a centre line showing either vs or the score,
 * an optional PS score beside each side, a title line, and a line joining status and league.
 * setData fills everything from one MatchBaseInfoBean and picks the layout from its status code.
 * updateScore can be called on its own to refresh only the score parts. A null bean hides the
 * whole view.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class LIMatchInfoView extends RelativeLayout {

    private TextView mTvHomePsScore;
    private TextView mTvGuestPsScore;
    private TextView mTvGuestTeamName;
    private TextView mTvHomeTeamName;
    private ImageView mIvGuestTeamLogo;
    private ImageView mIvHomeTeamLogo;

    private TextView mTvScore;//比分
    private TextView mTvLiveStartTimeTitle;//开赛时间
    private TextView mTvRound; //多少轮赛事节点,"半场 XX杯"

    public LIMatchInfoView(Context context) {
        super(context);
        init(context, null);
    }

    public LIMatchInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LIMatchInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_live_interaction_match_info, this);
        mIvHomeTeamLogo = findViewById(R.id.iv_home_team_logo);
        mIvGuestTeamLogo = findViewById(R.id.iv_guest_team_logo);
        mTvHomeTeamName = findViewById(R.id.tv_home_team_name);
        mTvGuestTeamName = findViewById(R.id.tv_guest_team_name);
        mTvHomePsScore = findViewById(R.id.tv_home_ps_score);
        mTvGuestPsScore = findViewById(R.id.tv_guest_ps_score);
        mTvScore = findViewById(R.id.tv_score);
        mTvLiveStartTimeTitle = findViewById(R.id.tv_match_start_time_title);
        mTvRound = findViewById(R.id.tv_rounds);
    }

    public void setData(MatchBaseInfoBean matchBaseInfoBean) {
        if (matchBaseInfoBean != null) {
            setVisibility(VISIBLE);
            // The default team drawable serves as both the placeholder and the error image.
            GlideUtils.loadImage(getContext(), matchBaseInfoBean.homeTeamIcon, mIvHomeTeamLogo, R.drawable.def_team, R.drawable.def_team);
            mTvHomeTeamName.setText(matchBaseInfoBean.homeTeamName);

            GlideUtils.loadImage(getContext(), matchBaseInfoBean.guestTeamIcon, mIvGuestTeamLogo, R.drawable.def_team, R.drawable.def_team);
            mTvGuestTeamName.setText(matchBaseInfoBean.guestTeamName);
            StringBuilder otherInfo = new StringBuilder();
            // Status codes 0 and 3 show vs under a title, which is the start time for 0 and the
            // delay string for 3. Codes 1 and 2 show the score under the start time. Any other
            // value leaves the title and centre line as they were and sets the round line to an
            // empty string.
            if ("0".equals(matchBaseInfoBean.getStatus())) {//未开赛
                setNotStartInfo(matchBaseInfoBean.startTime, matchBaseInfoBean, otherInfo);
            } else if("1".equals(matchBaseInfoBean.getStatus())) {
                setStartedInfo(matchBaseInfoBean, otherInfo, matchBaseInfoBean.statusDesc);
            } else if ("2".equals(matchBaseInfoBean.getStatus())){//已开赛
                setStartedInfo(matchBaseInfoBean, otherInfo, matchBaseInfoBean.statusDesc);
            } else if ("3".equals(matchBaseInfoBean.getStatus())) {//延期
                setNotStartInfo(getContext().getString(R.string.match_delay), matchBaseInfoBean, otherInfo);
            }
            mTvRound.setText(otherInfo.toString());
        } else {
           setVisibility(GONE);
        }
    }

    /**
     * The caller supplies the title text. statusDesc and leagueTitle are joined with one space, so
     * A and B give "A B". The PS score views are not touched here.
     */
    private void setNotStartInfo(String titleTime, MatchBaseInfoBean matchBaseInfoBean, StringBuilder otherInfo) {

        mTvLiveStartTimeTitle.setText(titleTime);
        if (mTvScore.getVisibility() != VISIBLE) {
            mTvScore.setVisibility(VISIBLE);
        }
        mTvScore.setText(getContext().getString(R.string.vs));
        // Uses a smaller text size for vs than the 26 used for a score.
        mTvScore.setTextSize(22);
        otherInfo.append(matchBaseInfoBean.statusDesc);
        otherInfo.append(" ");
        otherInfo.append(matchBaseInfoBean.leagueTitle);
    }

    /**
     * status is a separate parameter, but both callers pass statusDesc.
     */
    private void setStartedInfo(MatchBaseInfoBean matchBaseInfoBean, StringBuilder otherInfo, String status) {

        mTvLiveStartTimeTitle.setText(matchBaseInfoBean.startTime);
        updateScore(matchBaseInfoBean);
        otherInfo.append(status);
        otherInfo.append(" ");
        otherInfo.append(matchBaseInfoBean.leagueTitle);
    }

    /**
     * Returns early on null. Otherwise it makes the centre line visible and overwrites it with the
     * score, even if vs was showing.
     */
    public void updateScore(MatchBaseInfoBean matchBaseInfoBean) {
        if (matchBaseInfoBean == null) {
            return;
        }
        if (mTvScore.getVisibility() != VISIBLE) {
            mTvScore.setVisibility(VISIBLE);
        }
        String homeScore = getScoreWithDefault(matchBaseInfoBean.homeTeamScore);
        String guestScore = getScoreWithDefault(matchBaseInfoBean.guestTeamScore);
        // Empty scores become 0, so home 2 with an empty guest score gives "2 : 0".
        mTvScore.setText(String.format("%s : %s", homeScore, guestScore));
        mTvScore.setTextSize(26);
        // Both PS views are shown when either side has a value, with the missing side shown as 0.
        // Home 4 with an empty guest gives (4) and (0); with neither side set, both are hidden.
        if (!StringUtils.isEmpty(matchBaseInfoBean.homeTeamPsScore) ||
                !StringUtils.isEmpty(matchBaseInfoBean.guestTeamPsScore)) {
            mTvHomePsScore.setVisibility(VISIBLE);
            mTvGuestPsScore.setVisibility(VISIBLE);
            String homePsScore = getScoreWithDefault(matchBaseInfoBean.homeTeamPsScore);
            String guestPsScore = getScoreWithDefault(matchBaseInfoBean.guestTeamPsScore);
            mTvHomePsScore.setText(String.format("(%s)", homePsScore));
            mTvGuestPsScore.setText(String.format("(%s)", guestPsScore));
        } else {
            mTvHomePsScore.setVisibility(GONE);
            mTvGuestPsScore.setVisibility(GONE);
        }
    }

    private String getScoreWithDefault(String score) {
        // Any value that StringUtils.isEmpty reports as empty is shown as 0.
        return StringUtils.isEmpty(score) ? "0" : score;
    }
}
