/*
 * Draws one knockout-final card: a background image, home and guest columns with logo and name, a
 * crown on the winning side, and a centre area that shows either two football result lines or one
 * basketball score. Both constructors inflate the layout into this view, bind the child views, fix
 * their sizes and register the click handler. A caller then binds a tie with setFootBallData or
 * setBasketData. Each of these first calls setData, which stores the tie in matchUpEntity for the
 * click handler and fills the parts both sports share. Views are never reset between binds, so any
 * text, colour or visibility a branch leaves alone keeps its earlier value.
 */
package com.ixsatro.mobile.video.data.widges;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.data.utils.DataScoreUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

public class KnockoutAgainstFinalsItem extends FrameLayout implements View.OnClickListener {

    private FrameLayout ll_root;
    private FrameLayout fl_match_info;
    private LinearLayout ll_basket_score;
    private TextView tv_basket_score;
    /**
     * Shown instead of the basketball score text when there is no score to show yet.
     */
    private ImageView iv_vs;
    private ImageView iv_jia;
    private LinearLayout ll_football_score;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_point;
    private ImageView iv_bg;
    private LinearLayout ll_home_team;
    private ImageView iv_home_logo;
    private TextView tv_home_name;
    private LinearLayout ll_guest_team;
    private ImageView iv_guest_logo;
    private TextView tv_guest_name;
    private ImageView iv_champion_home;
    private ImageView iv_champion_guest;

    /**
     * The tie last passed to setData, possibly null; onClick forwards it as it stands.
     */
    private ListKnockoutTableEntity.MatchUpEntity matchUpEntity;

    /**
     * Both constructors run the same init, so the card looks the same whether it is built in code
     * or inflated from XML.
     */
    public KnockoutAgainstFinalsItem(Context context) {
        super(context);
        init(context);
    }

    public KnockoutAgainstFinalsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout is inflated with this view as its parent, so its views become children of this
     * FrameLayout. The lookups must finish before initLayoutParams and initListener, because both
     * use the fields set here.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_knockout_against_chart_final, this);
        ll_root = view.findViewById(R.id.ll_root);
        fl_match_info = view.findViewById(R.id.fl_match_info);
        ll_basket_score = view.findViewById(R.id.ll_basket_score);
        tv_basket_score = view.findViewById(R.id.tv_basket_score);
        iv_vs = view.findViewById(R.id.iv_vs);
        iv_jia = view.findViewById(R.id.iv_jia);
        ll_football_score = view.findViewById(R.id.ll_football_score);
        tv_first = view.findViewById(R.id.tv_first);
        tv_second = view.findViewById(R.id.tv_second);
        tv_point = view.findViewById(R.id.tv_point);
        iv_bg = view.findViewById(R.id.iv_bg);
        ll_home_team = view.findViewById(R.id.ll_home_team);
        iv_home_logo = view.findViewById(R.id.iv_home_logo);
        tv_home_name = view.findViewById(R.id.tv_home_name);
        ll_guest_team = view.findViewById(R.id.ll_guest_team);
        iv_guest_logo = view.findViewById(R.id.iv_guest_logo);
        tv_guest_name = view.findViewById(R.id.tv_guest_name);
        iv_champion_home = view.findViewById(R.id.iv_champion_home);
        iv_champion_guest = view.findViewById(R.id.iv_champion_guest);
        initLayoutParams();
        initListener();
    }

    /**
     * Replaces the XML sizes with values passed through RSScreenUtils.SCREEN_VALUE. The two
     * branches differ only in the 8-unit top margin on the crown views, which is set in the first
     * branch.
     */
    public void initLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(200));
            parentParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(parentParams);

            FrameLayout.LayoutParams lp_match_info = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(460), RSScreenUtils.SCREEN_VALUE(134));
            lp_match_info.gravity = Gravity.CENTER;
            fl_match_info.setLayoutParams(lp_match_info);


            // One params instance is given to both crown views, so a later change to it would move
            // both crowns at once.
            FrameLayout.LayoutParams lp_champion = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(54), RSScreenUtils.SCREEN_VALUE(42));
            lp_champion.gravity = Gravity.CENTER_HORIZONTAL;
            lp_champion.topMargin = RSScreenUtils.SCREEN_VALUE(8);
            iv_champion_home.setLayoutParams(lp_champion);
            iv_champion_guest.setLayoutParams(lp_champion);

            FrameLayout.LayoutParams lp_score = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(170), RSScreenUtils.SCREEN_VALUE(64));
            lp_score.gravity = Gravity.CENTER;
            ll_football_score.setLayoutParams(lp_score);
            ll_basket_score.setLayoutParams(lp_score);

            FrameLayout.LayoutParams lp_jia = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            lp_jia.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lp_jia.bottomMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_jia.setLayoutParams(lp_jia);

            FrameLayout.LayoutParams lp_home_team = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(184), RSScreenUtils.SCREEN_VALUE(108));
            lp_home_team.gravity = Gravity.BOTTOM;
            lp_home_team.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
            ll_home_team.setLayoutParams(lp_home_team);

            FrameLayout.LayoutParams lp_guest_team = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(184), RSScreenUtils.SCREEN_VALUE(108));
            lp_guest_team.gravity = Gravity.END | Gravity.BOTTOM;
            lp_guest_team.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
            ll_guest_team.setLayoutParams(lp_guest_team);

            LinearLayout.LayoutParams lp_logo = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(64), RSScreenUtils.SCREEN_VALUE(64));
            lp_logo.gravity = Gravity.CENTER_HORIZONTAL;
            lp_logo.topMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_home_logo.setLayoutParams(lp_logo);
            iv_guest_logo.setLayoutParams(lp_logo);

        } else {
            // Same values as the branch above except that the crowns get no top margin.
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(200));
            parentParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(parentParams);

            FrameLayout.LayoutParams lp_match_info = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(460), RSScreenUtils.SCREEN_VALUE(134));
            lp_match_info.gravity = Gravity.CENTER;
            fl_match_info.setLayoutParams(lp_match_info);

            FrameLayout.LayoutParams lp_champion = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(54), RSScreenUtils.SCREEN_VALUE(42));
            lp_champion.gravity = Gravity.CENTER_HORIZONTAL;
            iv_champion_home.setLayoutParams(lp_champion);
            iv_champion_guest.setLayoutParams(lp_champion);

            FrameLayout.LayoutParams lp_score = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(170), RSScreenUtils.SCREEN_VALUE(64));
            lp_score.gravity = Gravity.CENTER;
            ll_football_score.setLayoutParams(lp_score);
            ll_basket_score.setLayoutParams(lp_score);

            FrameLayout.LayoutParams lp_jia = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            lp_jia.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lp_jia.bottomMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_jia.setLayoutParams(lp_jia);

            FrameLayout.LayoutParams lp_home_team = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(184), RSScreenUtils.SCREEN_VALUE(108));
            lp_home_team.gravity = Gravity.BOTTOM;
            lp_home_team.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
            ll_home_team.setLayoutParams(lp_home_team);

            FrameLayout.LayoutParams lp_guest_team = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(184), RSScreenUtils.SCREEN_VALUE(108));
            lp_guest_team.gravity = Gravity.END | Gravity.BOTTOM;
            lp_guest_team.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
            ll_guest_team.setLayoutParams(lp_guest_team);

            LinearLayout.LayoutParams lp_logo = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(64), RSScreenUtils.SCREEN_VALUE(64));
            lp_logo.gravity = Gravity.CENTER_HORIZONTAL;
            lp_logo.topMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_home_logo.setLayoutParams(lp_logo);
            iv_guest_logo.setLayoutParams(lp_logo);
        }
    }

    /**
     * Only the root is clickable, so a tap anywhere on the card that no child consumes ends up in
     * onClick.
     */
    public void initListener() {
        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks the id because this class is the listener. Passes on whatever setData stored
        // last, which is null if no tie has been bound.
        if (v.getId() == R.id.ll_root) {
            //跳转
            KnockoutAgainstUtils.getInstance(getContext()).jumpPage(matchUpEntity);
        }
    }

    /**
     * Shared by both sports and called first by setFootBallData and setBasketData. The field is
     * assigned before the null check, so a null tie clears what the click handler will use but
     * leaves the views showing the previous tie.
     */
    public void setData(String finalBackgroundUrl, String crownUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        this.matchUpEntity = matchUpEntity;
        if (matchUpEntity == null) {
            return;
        }
        //赛程背景
        GlideUtils.loadImage(getContext(), finalBackgroundUrl, iv_bg, R.mipmap.ic_champion_default, R.mipmap.ic_champion_default);
        //主队
        tv_home_name.setText(matchUpEntity.getHomeTeamName());
        //客队
        tv_guest_name.setText(matchUpEntity.getGuestTeamName());

        // Sizes are set in pixels from SCREEN_VALUE, which keeps the names in step with the sizes
        // applied in initLayoutParams.
        tv_home_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        tv_guest_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));

        //主队logo
        GlideUtils.loadImage(getContext(), matchUpEntity.getHomeTeamLogoUrl(), iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        //客队logo
        GlideUtils.loadImage(getContext(), matchUpEntity.getGuestTeamLogoUrl(), iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        //设置金冠位置
        if (!TextUtils.isEmpty(matchUpEntity.getWinnerTeamId()) && matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
            // The crown goes to the side whose id equals the winner id. With winner "7", home "7"
            // and guest "9", the home crown is shown and the guest crown is hidden. The crown URL
            // is loaded with a local image as placeholder and error image.
            iv_champion_home.setVisibility(VISIBLE);
            iv_champion_guest.setVisibility(GONE);
            GlideUtils.loadImage(getContext(), crownUrl, iv_champion_home, R.mipmap.ic_champion_tip, R.mipmap.ic_champion_tip);
        } else if (!TextUtils.isEmpty(matchUpEntity.getWinnerTeamId()) && matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
            iv_champion_home.setVisibility(GONE);
            iv_champion_guest.setVisibility(VISIBLE);
            GlideUtils.loadImage(getContext(), crownUrl, iv_champion_guest, R.mipmap.ic_champion_tip, R.mipmap.ic_champion_tip);
        } else {
            // Reached for an empty winner id or one that matches neither team, so a tie still in
            // progress shows no crown.
            iv_champion_home.setVisibility(GONE);
            iv_champion_guest.setVisibility(GONE);
        }
    }

    //设置足球的比赛结果
    public void setFootBallData(String finalBackgroundUrl, String crownUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        // setData returns early on a null tie, but this method goes on to read its match list, so
        // the tie must not be null here. The football score block is made visible and nothing in
        // this class hides it again.
        setData(finalBackgroundUrl, crownUrl, matchUpEntity);
        ll_football_score.setVisibility(VISIBLE);

        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // With no matches the method returns after setData, so the centre lines keep whatever an
        // earlier bind left in them.
        if (matchList == null || CommonUtils.isListEmpty(matchList)) {
            return;
        }
        int size = matchList.size();
        //判断有没有直播
        boolean hasLive = hasLive(matchList);
        // Any one match marked live takes priority over every other result. Only the first line is
        // used, in the accent colour, and the second and penalty lines are hidden.
        if (hasLive) {//有直播，就不显示其他结果了
            //显示直播
            tv_first.setText("直播中");
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
            tv_second.setVisibility(GONE);
            tv_point.setVisibility(GONE);
        } else {
            // Resets the first line to white, because an earlier live or postponed bind may have
            // left it coloured.
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
            // A list of one match uses the single layout with a possible penalty line. Any larger
            // list goes to the two-line layout.
            if (size == 1) {//单方交锋，显示单方交锋的详情
                handleSingleData(matchUpEntity, matchList);


            } else {//双方交锋，显示交锋的详情
                handleDoubleData(matchUpEntity, matchList);
            }
        }

    }

    //双方交锋，显示交锋的详情
    public void handleDoubleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchList) {
        // Both lines are shown at the same size, and the penalty line is hidden because two-leg
        // ties show no shootout here.
        tv_second.setVisibility(VISIBLE);
        tv_first.setVisibility(VISIBLE);
        tv_point.setVisibility(GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        String homeTeamId = matchUpEntity.getHomeTeamId();
        String guestTeamId = matchUpEntity.getGuestTeamId();
        // Index 0 writes the first line and every later index writes the second. With three
        // matches, the third overwrites what the second wrote. Null entries are skipped.
        for (int i = 0; i < matchList.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchList.get(i);
            if (matchEntity == null) {
                continue;
            }
            if ("B".equals(matchEntity.getVC2STATUS())) {//未开赛，显示时间
                try {
                    // The start value is parsed as a long timestamp. A value that cannot be parsed
                    // is logged, and that line keeps its earlier text.
                    String time = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                    if (i == 0) {
                        tv_first.setText(time);
                    } else {
                        tv_second.setText(time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("P".equals(matchEntity.getVC2STATUS())) {//延期
                // A postponed match greys its line and returns at once, so matches after it in the
                // list are not drawn.
                if (i == 0) {
                    tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                    tv_first.setText("延期");
                } else {
                    tv_second.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                    tv_second.setText("延期");
                }
                return;
            } else {//显示比分
                // Scores are taken by team id, not by the match's own home and guest slots,
                // because a team can be home in the tie but away in a leg. With tie home "10",
                // match home "20" and match guest "10", scores 1 and 3 give homeScore "3" and
                // guestScore "1".
                String homeScore = "";
                String guestScore = "";
                if (homeTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                    homeScore = matchEntity.getNUMHOMESCORE();
                } else if (homeTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    homeScore = matchEntity.getNUMGUESTSCORE();
                }

                if (guestTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                    guestScore = matchEntity.getNUMHOMESCORE();
                } else if (guestTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    guestScore = matchEntity.getNUMGUESTSCORE();
                }

                // Plain text used only when the scores are level, for example "2-2".
                String score = homeScore + "-" + guestScore;
                try {
                    // If neither id matched, a score stays empty and parsing throws. The exception
                    // is caught and the line keeps its earlier text.
                    long homeScoreLong = Long.parseLong(homeScore);
                    long guestScoreLong = Long.parseLong(guestScore);
                    // handleScore gets 2 when the tie's home side leads and 1 when the guest side
                    // leads. Its return value replaces the plain score.
                    if (homeScoreLong > guestScoreLong) {//主队胜利，改变字体颜色
                        SpannableStringBuilder spe = DataScoreUtils.handleScore(homeScore, guestScore, 2);
                        if (i == 0) {
                            tv_first.setText(spe);
                        } else {
                            tv_second.setText(spe);
                        }
                    } else if (homeScoreLong < guestScoreLong) {//客队胜利，改变字体颜色
                        SpannableStringBuilder spe = DataScoreUtils.handleScore(homeScore, guestScore, 1);
                        if (i == 0) {
                            tv_first.setText(spe);
                        } else {
                            tv_second.setText(spe);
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

    //单方交锋，显示单方交锋的详情
    public void handleSingleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchList) {
        // The second line is hidden and the penalty line starts hidden. The penalty line is shown
        // again only when the regular score is level.
        tv_second.setVisibility(GONE);
        tv_point.setVisibility(GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        String homeTeamId = matchUpEntity.getHomeTeamId();
        String guestTeamId = matchUpEntity.getGuestTeamId();
        // Only the first match is read. The caller sends a list of exactly one here.
        ListKnockoutTableEntity.MatchEntity matchEntity = matchList.get(0);
        if (matchEntity == null) {
            return;
        }
        if ("B".equals(matchEntity.getVC2STATUS())) {//未开赛，显示时间
            try {
                String time = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                tv_first.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("P".equals(matchEntity.getVC2STATUS())) {//延期
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
            tv_first.setText("延期");
        } else {//显示比分
            String homeScore = "";
            String guestScore = "";
            if (homeTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                homeScore = matchEntity.getNUMHOMESCORE();
            } else if (homeTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                homeScore = matchEntity.getNUMGUESTSCORE();
            }

            if (guestTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                guestScore = matchEntity.getNUMHOMESCORE();
            } else if (guestTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                guestScore = matchEntity.getNUMGUESTSCORE();
            }
            // The team ids map to scores the same way as in the two-line method. For example, tie
            // guest "5" playing as the match's home side takes NUMHOMESCORE.
            String score = homeScore + "-" + guestScore;
            try {
                // A score that cannot be parsed, including an empty one from an unmatched id, ends
                // in the catch and leaves the first line unchanged.
                long homeScoreLong = Long.parseLong(homeScore);
                long guestScoreLong = Long.parseLong(guestScore);
                if (homeScoreLong > guestScoreLong) {//主队胜利，改变字体颜色
                    SpannableStringBuilder spe = DataScoreUtils.handleScore(homeScore, guestScore, 2);
                    tv_first.setText(spe);
                } else if (homeScoreLong < guestScoreLong) {//客队胜利，改变字体颜色
                    SpannableStringBuilder spe = DataScoreUtils.handleScore(homeScore, guestScore, 1);
                    tv_first.setText(spe);
                } else {//相等，显示点球比分
                    // On a level score the penalty line becomes visible, and the shootout values
                    // are parsed the same way as the main score.
                    tv_point.setVisibility(VISIBLE);
                    String homePsScore = matchEntity.getNUMHOMEPSSCORE();
                    String guestPsScore = matchEntity.getNUMGUESTPSSCORE();
                    long homePsScoreLong = Long.parseLong(homePsScore);
                    long guestPsScoreLong = Long.parseLong(guestPsScore);
                    tv_first.setText(score);
                    SpannableStringBuilder spe1 = null;
                    // Only a strictly larger home shootout value passes 2. Equal values such as 4
                    // and 4 fall to the else branch and pass 1.
                    if (homePsScoreLong > guestPsScoreLong) {//主队胜利，改变字体颜色
                        spe1 = DataScoreUtils.handleScore1("点", homePsScore, guestPsScore, 2);

                    } else {
                        spe1 = DataScoreUtils.handleScore1("点", homePsScore, guestPsScore, 1);
                    }
                    tv_point.setText(spe1);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //设置篮球的结果
    public void setBasketData(String finalBackgroundUrl, String crownUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        // The basketball block is made visible. The size is reset to 24 on every bind because the
        // live state below shrinks it to 18.
        setData(finalBackgroundUrl, crownUrl, matchUpEntity);
        ll_basket_score.setVisibility(VISIBLE);
        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // With no matches the vs image is shown and the score text hidden, unlike football, which
        // leaves its lines as they were.
        if (matchList == null || CommonUtils.isListEmpty(matchList)) {
            iv_vs.setVisibility(VISIBLE);
            tv_basket_score.setVisibility(GONE);
            return;
        }
        // This checks only for null, not for an empty string as setData does. It reads the
        // tie-level scores, not the per-match list.
        if (matchUpEntity.getWinnerTeamId() != null && matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
            // A 0-0 aggregate is treated as not started even when a winner is set, so vs is shown
            // instead of a score.
            if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {//显示vs， 不显示比分
                iv_vs.setVisibility(VISIBLE);
                tv_basket_score.setVisibility(GONE);
            } else {//显示比分
                iv_vs.setVisibility(GONE);
                tv_basket_score.setVisibility(VISIBLE);
                SpannableStringBuilder spe = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 2);
                tv_basket_score.setText(spe);
            }
        } else if (matchUpEntity.getWinnerTeamId() != null && matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
            if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {//显示vs， 不显示比分
                iv_vs.setVisibility(VISIBLE);
                tv_basket_score.setVisibility(GONE);
            } else {//显示比分
                iv_vs.setVisibility(GONE);
                tv_basket_score.setVisibility(VISIBLE);
                SpannableStringBuilder spe = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 1);
                tv_basket_score.setText(spe);
            }
        } else {//等待中
            // With no winner, a 0-0 aggregate shows either the live label or the vs image.
            if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                //判断比分有没有直播
                boolean hasLive = hasLive(matchList);
                if (hasLive) {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    tv_basket_score.setText("直播中");
                    tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                    tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                } else {
                    iv_vs.setVisibility(VISIBLE);
                    tv_basket_score.setVisibility(GONE);
                    // Resets the colour so the orange live label does not carry into a later bind
                    // while the text is hidden.
                    tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                }
            } else {
                // Without a winner but with a non-zero aggregate, a live match still replaces the
                // score with the live label.
                boolean hasLive = hasLive(matchList);
                if (hasLive) {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    tv_basket_score.setText("直播中");
                    tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                    tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                } else {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    // The score is shown as plain text with no side marked. For example, home "88"
                    // and guest "85" show "88-85" in white.
                    tv_basket_score.setText(matchUpEntity.getHomeScore() + "-" + matchUpEntity.getGuestScore());
                }

            }

        }

    }

    //判断有没有直播
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> matchList) {
        // Returns true on the first match whose status is "R" and stops looking. Null entries are
        // skipped, and an empty list gives false.
        boolean hasLive = false;
        for (int i = 0; i < matchList.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchList.get(i);
            if (matchEntity == null) {
                continue;
            }
            //判断有没有直播
            if ("R".equals(matchEntity.getVC2STATUS())) {
                hasLive = true;
                break;
            }
        }
        return hasLive;
    }


}
