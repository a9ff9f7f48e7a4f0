/*
 * Draws one knockout matchup card: the home and guest team names and logos at the sides and a
 * small score box in the middle, all sized from VersusUtil ratios through
 * RSScreenUtils.SCREEN_VALUE. The card starts invisible and is shown by setData, which also stores
 * the matchup that a tap on fl_root hands to KnockoutAgainstUtils.jumpPage. setFootBallData fills
 * the score box, sending one match to handleSingleData and more to handleDoubleData. Those methods
 * write a start date, a grey postponed label, or a score turned to match the matchup's home and
 * guest teams.
 */
package com.ixsatro.mobile.video.data.widges;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.data.utils.DataScoreUtils;
import com.ixsatro.mobile.video.data.utils.VersusUtil;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

public class PEVersusBasicItem extends FrameLayout implements View.OnClickListener {
    private FrameLayout fl_root;

    private LinearLayout ll_football_score;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_point;
    private LinearLayout ll_home_team;
    private ImageView iv_home_logo;
    private TextView tv_home_name;
    private LinearLayout ll_guest_team;
    private ImageView iv_guest_logo;
    private TextView tv_guest_name;

    /**
     * Last matchup given to setData, possibly null; the click handler reads it.
     */
    private ListKnockoutTableEntity.MatchUpEntity matchUpEntity;

    /**
     * Set by the field initializer, which runs before the constructor body calls init, so
     * initLayoutParams already sees this value.
     */
    private float ratio = VersusUtil.VERSUS_RATIO;

    public PEVersusBasicItem(Context context) {
        super(context);
        init(context);
    }


    public PEVersusBasicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_versus_basic, this);
        // With a non-null root, inflate returns the root, so this hides the whole item until
        // setData makes it visible.
        view.setVisibility(INVISIBLE);

        fl_root = view.findViewById(R.id.fl_root);
        ll_football_score = view.findViewById(R.id.ll_football_score);
        tv_first = view.findViewById(R.id.tv_first);
        tv_second = view.findViewById(R.id.tv_second);
        tv_point = view.findViewById(R.id.tv_point);
        ll_home_team = view.findViewById(R.id.ll_home_team);
        iv_home_logo = view.findViewById(R.id.iv_home_logo);
        tv_home_name = view.findViewById(R.id.tv_home_name);
        ll_guest_team = view.findViewById(R.id.ll_guest_team);
        iv_guest_logo = view.findViewById(R.id.iv_guest_logo);
        tv_guest_name = view.findViewById(R.id.tv_guest_name);

        // The views must be looked up before these two calls, which use them.
        initLayoutParams();
        initListener();
    }


    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int strokeColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(),
                        ContextCompat.getColor(getContext(), R.color.white));
                int bgColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(),
                        ContextCompat.getColor(getContext(), R.color.white));
                int argb = ColorUtils.getColorWithAlpha(0.1f, strokeColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each size in design units is multiplied by ratio, truncated to int, then scaled by
     * SCREEN_VALUE: the root is 78×48, the score box 22×14, the team columns 32 wide and the logos
     * 14×14. For example, a ratio of 0.9 turns 78 into (int) 70.2 = 70 before scaling.
     */
    public void initLayoutParams() {

        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            LayoutParams rootParams = new LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 78)), RSScreenUtils.SCREEN_VALUE((int) (ratio * 48)));
            rootParams.gravity = Gravity.CENTER_HORIZONTAL;
            fl_root.setLayoutParams(rootParams);

            LayoutParams scoreParams = new LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 22)), RSScreenUtils.SCREEN_VALUE((int) (ratio * 14)));
            scoreParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_football_score.setLayoutParams(scoreParams);

            //左边team比分
            LayoutParams homeTeamParams = new LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 32)), LayoutParams.WRAP_CONTENT);
            ll_home_team.setLayoutParams(homeTeamParams);


            //右边team比分
            LayoutParams guestTeamParams = new LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 32)), LayoutParams.WRAP_CONTENT);
            // END gravity pins the guest column to the right edge of the card; the home column
            // keeps the default left position.
            guestTeamParams.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(guestTeamParams);


            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 14)), RSScreenUtils.SCREEN_VALUE((int) (ratio * 14)));
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv_home_logo.setLayoutParams(logoParams);

            // Both logos share this one LayoutParams object, so editing it for one logo also
            // affects the other.
            iv_guest_logo.setLayoutParams(logoParams);
        } else {
            LayoutParams params = new LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 78)), RSScreenUtils.SCREEN_VALUE((int) (ratio * 48)));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            fl_root.setLayoutParams(params);

            LayoutParams scoreParams = new LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 22)), RSScreenUtils.SCREEN_VALUE((int) (ratio * 14)));
            scoreParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_football_score.setLayoutParams(scoreParams);

            //左边team比分
            LayoutParams homeTeamParams = new LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 32)), LayoutParams.WRAP_CONTENT);
            ll_home_team.setLayoutParams(homeTeamParams);


            //右边team比分
            LayoutParams guestTeamParams = new LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 32)), LayoutParams.WRAP_CONTENT);
            guestTeamParams.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(guestTeamParams);


            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (ratio * 14)), RSScreenUtils.SCREEN_VALUE((int) (ratio * 14)));
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv_home_logo.setLayoutParams(logoParams);

            iv_guest_logo.setLayoutParams(logoParams);
        }
    }


    public void initListener() {
        fl_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the root frame carries this listener. A null matchUpEntity is passed through and
        // ignored by jumpPage.
        if (v.getId() == R.id.fl_root) {
            KnockoutAgainstUtils.getInstance(getContext()).jumpPage(matchUpEntity);
        }
    }


    public void setData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        this.matchUpEntity = matchUpEntity;
        // Shown before the null check, so a null matchup still makes the item visible, with its
        // texts and logos unchanged.
        setVisibility(VISIBLE);

        if (matchUpEntity == null) {
            return;
        }

        tv_home_name.setText(matchUpEntity.getHomeTeamName());
        tv_guest_name.setText(matchUpEntity.getGuestTeamName());

        // Names are 9 design units times VersusUtil.textSizeRatio, set with COMPLEX_UNIT_PX so the
        // SCREEN_VALUE result gets no further density scaling.
        tv_home_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (9f * VersusUtil.textSizeRatio)));
        tv_guest_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (9f * VersusUtil.textSizeRatio)));

        // The same default team logo resource is passed for both fallback slots of
        // GlideUtils.loadImage.
        GlideUtils.loadImage(getContext(), matchUpEntity.getHomeTeamLogoUrl(), iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        GlideUtils.loadImage(getContext(), matchUpEntity.getGuestTeamLogoUrl(), iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
    }


    /**
     * 足球
     */
    public void setFootBallData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(matchUpEntity);

        // The score box is shown before the list check, so an empty match list leaves it visible
        // with its earlier texts.
        ll_football_score.setVisibility(VISIBLE);

        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        if (matchList == null || CommonUtils.isListEmpty(matchList)) {
            return;
        }
        int i = matchList.size();
        if (hasLive(matchList)) {//存在直播
            tv_first.setText("直播中");
            tv_second.setVisibility(GONE);
            tv_point.setVisibility(GONE);
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
        } else {//不存在直播
            // Resetting the color keeps a grey or orange set by an earlier call on this view from
            // carrying over. A list of one match uses the single layout; any larger list uses the
            // two-line layout.
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
            if (i == 1) {//单赛程
                handleSingleData(matchUpEntity, matchList);
            } else {//多赛程
                handleDoubleData(matchUpEntity, matchList);
            }
        }
    }

    /**
     * 双赛程专用
     */
    public void handleDoubleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> data) {
        // Both lines are shown and tv_point hidden, and the text is 8 design units, one less than
        // the team names.
        tv_second.setVisibility(VISIBLE);
        tv_first.setVisibility(VISIBLE);
        tv_point.setVisibility(GONE);

        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (8f * VersusUtil.textSizeRatio)));
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (8f * VersusUtil.textSizeRatio)));

        String homeTeamId = matchUpEntity.getHomeTeamId();
        String guestTeamId = matchUpEntity.getGuestTeamId();
        // Index 0 writes tv_first and every later index writes tv_second, so with more than two
        // matches the last match handled wins. Null entries are skipped and leave their line
        // unchanged.
        for (int i = 0; i < data.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = data.get(i);
            if (matchEntity != null) {
                if ("B".equals(matchEntity.getVC2STATUS())) {
                    try {
                        // DATMATCHSTART is parsed as a long timestamp and formatted with
                        // FORMAT_MM_DD_1. A non-numeric value is caught, and the line keeps its
                        // old text.
                        String year = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                        if (i == 0) {
                            tv_first.setText(year);
                        } else {
                            tv_second.setText(year);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("P".equals(matchEntity.getVC2STATUS())) {
                    if (i == 0) {
                        tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                        tv_first.setText("延期");
                    } else {
                        tv_second.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                        tv_second.setText("延期");
                    }
                } else {//正常比对
                    String left = "";
                    String right = "";
                    // Scores are turned to match the matchup: left is always the goals of the
                    // matchup's home team, whichever side it played in this match. For example,
                    // with matchup home A and guest B, a match of home B 2 and guest A 1 gives
                    // left "1" and right "2", shown through handleScore with mode 1. If neither id
                    // matches, that side stays "", parseLong throws, and no text is set.
                    if (homeTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                        left = matchEntity.getNUMHOMESCORE();
                    } else if (homeTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                        left = matchEntity.getNUMGUESTSCORE();
                    }
                    if (guestTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                        right = matchEntity.getNUMHOMESCORE();
                    } else if (guestTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                        right = matchEntity.getNUMGUESTSCORE();
                    }
                    String score = left + "-" + right;
                    try {
                        long leftValue = Long.parseLong(left);
                        long rightValue = Long.parseLong(right);
                        // handleScore gets mode 2 when the left number is larger and mode 1 when
                        // the right is. Equal scores skip it and show a plain "a-b".
                        if (leftValue > rightValue) {//左边大于右边
                            SpannableStringBuilder bu = DataScoreUtils.handleScore(left, right, 2);
                            if (i == 0) {
                                tv_first.setText(bu);
                            } else {
                                tv_second.setText(bu);
                            }

                        } else if (leftValue < rightValue) {
                            //右边大于左边
                            SpannableStringBuilder bu = DataScoreUtils.handleScore(left, right, 1);
                            if (i == 0) {
                                tv_first.setText(bu);
                            } else {
                                tv_second.setText(bu);
                            }
                        } else {//相等
                            if (i == 0) {
                                tv_first.setText(score);
                            } else {
                                tv_second.setText(score);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }


    /**
     * 单赛程专用
     */
    public void handleSingleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> data) {
        tv_second.setVisibility(GONE);//结果是单赛程，只显示一个分数tv_first
        tv_point.setVisibility(GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (8f * VersusUtil.textSizeRatio)));
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (8f * VersusUtil.textSizeRatio)));

        String homeTeamId = matchUpEntity.getHomeTeamId();
        String guestTeamId = matchUpEntity.getGuestTeamId();

        ListKnockoutTableEntity.MatchEntity matchEntity = data.get(0);

        if (matchEntity != null) {
            // Statuses "B" and "R" both show the start date here, while handleDoubleData shows a
            // date only for "B".
            if ("B".equals(matchEntity.getVC2STATUS()) || "R".equals(matchEntity.getVC2STATUS())) {//显示开赛日期
                try {
                    String year = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                    tv_first.setText(year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("P".equals(matchEntity.getVC2STATUS())) {//延期
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                tv_first.setText("延期");
            } else {//正常比对
                String left="";
                String left_shot="";
                String right="";
                String right_shot="";
                // The regular and shootout scores for each side are chosen as in handleDoubleData,
                // by matching the matchup's team ids against this match's home and guest ids.
                if (homeTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                    left = matchEntity.getNUMHOMESCORE();
                    left_shot=matchEntity.getNUMHOMEPSSCORE();
                } else if (homeTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    left = matchEntity.getNUMGUESTSCORE();
                    left_shot=matchEntity.getNUMGUESTPSSCORE();
                }
                if (guestTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                    right = matchEntity.getNUMHOMESCORE();
                    right_shot=matchEntity.getNUMHOMEPSSCORE();
                } else if (guestTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    right = matchEntity.getNUMGUESTSCORE();
                    right_shot=matchEntity.getNUMGUESTPSSCORE();
                }
                try {
                    // Penalty-shootout goals are added to the regular score, so 1+4 against 1+3
                    // shows 5:4. An empty shootout value counts as 0.
                    long leftValue = Long.parseLong(left)+(left_shot == null || left_shot.isEmpty() ? 0 : Long.parseLong(left_shot));
                    long rightValue = Long.parseLong(right)+(right_shot == null || right_shot.isEmpty() ? 0 : Long.parseLong(right_shot));
                    // Equal totals are shown as plain "a:b".
                    if (leftValue > rightValue) {//左边大于右边
                        // The single view joins with ":" where the two-match view uses "-", and it
                        // passes the totals, not the regular scores.
                        SpannableStringBuilder bu = DataScoreUtils.handleScore(leftValue+"",rightValue+"", ":", 2);
                        tv_first.setText(bu);
                    } else if (leftValue < rightValue) {
                        //右边大于左边
                        SpannableStringBuilder bu = DataScoreUtils.handleScore(leftValue+"",rightValue+"", ":", 1);
                        tv_first.setText(bu);
                    } else {//相等
                        tv_first.setText(leftValue + ":" + rightValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 是否存在直播
     */
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> data) {
        // No entry is inspected and false is returned for any list, so setFootBallData always
        // takes the non-live path and never shows the live label.
        boolean isLive = false;
        return isLive;
    }
}
