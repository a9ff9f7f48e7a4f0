/*
 * Binds a mixed list of score entries for a sports data page, choosing one row delegate per entry
 * by its item type. The row kinds are standings headers and rows, knockout titles and match rows,
 * tennis rankings, a footer bar and two bracket charts. The constructor registers each delegate
 * with the base adapter under a type key, and each delegate's isForViewType compares item_type
 * with that same value, so the two must stay in step. The league id, channel id and league flag
 * given at construction are shared by all delegates: chId goes into every tracking event and
 * bracket match-up, leagueId decides whether a team tap may navigate, and the flag picks the
 * standings logo placeholder. Every team tap follows one path: post a tracking event, stop if the
 * league has no landing page, otherwise route to the team URI.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.PEVersusListCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKnockoutListModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.data.utils.VersusUtil;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstFinalsItem;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstFirstItem;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstSecondItem;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstThirdItem;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstThirdPlaceItem;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

/**
 * Keeps only the construction values and the delegates; the entry list is handed straight to the
 * base adapter's constructor.
 */
public class FootBallScoreBoardAdapter extends MultiItemTypeAdapter<DataEntity.ScoreEntry>{

    /**
     * Type key for the footer bar row. MainBarView compares item_type against this constant rather
     * than a literal, so entries meant to show the bar must carry exactly this value.
     */
    public static final int DEFAULT_TYPE = 100;
    public int ranking_tv_bg = 0;
    /**
     * League id passed to SSApplication.hasLandingPage on every team tap; when that returns false
     * the tap only posts its tracking event and navigates nowhere.
     */
    private String leagueId;
    /**
     * Channel id appended as the chid parameter of every tracking event, and written into each
     * bracket match-up before that match-up is bound.
     */
    private String chId;
    /**
     * 20 dp converted to pixels once at construction; knockout team logos are loaded at this fixed
     * square size.
     */
    private int dp20;
    /**
     * Picks the standings logo placeholder: team_icon when true, default_icon_qi otherwise.
     */
    private boolean mIsLeagueMatch;


    /**
     * Stores the page values, then registers the delegates. Each key passed to addItemViewDelegate
     * here equals the value that delegate's isForViewType tests, for example 5 for
     * KnockoutScoreView. Changing one without the other leaves a delegate registered under one
     * type while claiming rows of another.
     */
    public FootBallScoreBoardAdapter(Context context, List<DataEntity.ScoreEntry> datas, String leagueID, String chid, boolean isLeagueMatch) {
        super(context, datas);
        this.leagueId = leagueID;
        chId = chid;
        dp20 = ScreenUtils.dip2px(mContext, 20);
        mIsLeagueMatch = isLeagueMatch;
        addItemViewDelegate(9, new KnockoutAgainstChartView());
        addItemViewDelegate(11, new VersusChartView());
        addItemViewDelegate(6, new RankGroupTitleView());
        addItemViewDelegate(0, new RankTitleView());
        addItemViewDelegate(1, new RankContentView());
        addItemViewDelegate(2, new KnockoutTitleView());
        addItemViewDelegate(3, new KnockoutRoundTitleView());
        addItemViewDelegate(4, new KnockoutTotalScoreView());
        addItemViewDelegate(5, new KnockoutScoreView());
        addItemViewDelegate(7, new TennisTitleView());
        addItemViewDelegate(8, new TennisItemView());
        addItemViewDelegate(DEFAULT_TYPE, new MainBarView());
    }

    /**
     * 主bar
     */
    private class MainBarView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return DEFAULT_TYPE == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }

        /**
         * Binds nothing: the footer row is fully described by its layout, so a recycled holder
         * needs no reset.
         */
        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry knockoutPage, int position) {

        }
    }

    /**
     * One tennis ranking row: rank, name, points, tournaments played, rank movement with an arrow,
     * and the country flag.
     */
    private class TennisItemView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 8 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_rank_tennis_item;
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {
            // Each type 8 entry is expected to carry a tennis entity; its getters are called
            // directly below.
            DataEntity.ScoreEntry.TennisEntity tennisEntity = rankPage.getTennisEntity();
            // Concatenating with an empty string turns whatever each getter returns into text; a
            // null value shows as the word null.
            holder.setText(R.id.ranking_tv, "" + tennisEntity.getRank());
            holder.setText(R.id.tv_name, "" + tennisEntity.getCnName());
            holder.setText(R.id.tv_score, "" + tennisEntity.getPoints());
            holder.setText(R.id.tv_cansai, "" + tennisEntity.getTournPlayed());
            ImageView imgOrder = holder.getView(R.id.img_order);
            TextView tvOrder = holder.getView(R.id.tv_order);

            // The sign of the movement picks the arrow and its absolute value is shown: -3 gives
            // the down arrow with 3, 2 gives the up arrow with 2, and 0 hides the arrow and shows
            // a dash in the lighter color.
            if(tennisEntity.getMovingTrend() < 0) {
                //排名下降
                imgOrder.setImageResource(R.drawable.icon_score_order_down);
                imgOrder.setVisibility(View.VISIBLE);
                tvOrder.setText("" + Math.abs(tennisEntity.getMovingTrend()));
                tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else if(tennisEntity.getMovingTrend() > 0) {
                //排名上升
                imgOrder.setImageResource(R.drawable.icon_score_order_up);
                imgOrder.setVisibility(View.VISIBLE);
                tvOrder.setText("" + Math.abs(tennisEntity.getMovingTrend()));
                tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
                //排名未变化 （显示 —）
                imgOrder.setVisibility(View.GONE);
                tvOrder.setText("—");
                tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }
            // Glide runs only while the context's activity is valid; otherwise the flag view keeps
            // the image from its previous binding.
            ImageView countryImg = holder.getView(R.id.img_country);
            if (CommonUtils.isActivityValid(mContext)) {
                Glide.with(mContext)
                        .load(tennisEntity.getCountryPic())
                        .placeholder(R.drawable.default_icon_qi)
                        .error(R.drawable.default_icon_qi)
                        .dontAnimate()
                        .into(countryImg);
            }
        }
    }

    private class TennisTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 7 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item_layout_title;
        }

        /**
         * Binds nothing: every header text of the tennis table comes from the layout.
         */
        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {

        }
    }

    /**
     * One knockout match row: kickoff time, both teams with logos, the score or VS, an optional
     * divider with two margin styles, and team tap handling.
     */
    private class KnockoutScoreView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 5 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_score_layout;
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {

            // Each type 5 entry is expected to carry a knockout record; its fields are read
            // without a null check.
            DataEntity.knockoutEntry knockout = rankPage.getKnockout();

            holder.setText(R.id.match_time_tv, knockout.getDATMATCHSTARTFORMAT());
            holder.setText(R.id.team_name_tv11, knockout.getVC2HOMETEAMDESC());
            ImageView imageView1 = holder.getView(R.id.team_img11);
            // An empty logo URL sets the default team icon directly; a non-empty one loads through
            // Glide at dp20 square with that icon as placeholder, and is skipped when the activity
            // is no longer valid.
            if (!TextUtils.isEmpty(knockout.getHomeTeamLogoURL())) {

                if (CommonUtils.isActivityValid(mContext)) {
                    Glide.with(mContext)
                            .load(knockout.getHomeTeamLogoURL())
                            .placeholder(R.drawable.team_icon)
                            .override(dp20, dp20)
                            .into(imageView1);
                }
            } else {
                imageView1.setImageResource(R.drawable.team_icon);
            }

            holder.setText(R.id.team_name_tv12, knockout.getVC2GUESTTEAMDESC());
            ImageView imageView2 = holder.getView(R.id.team_img12);
            if (!TextUtils.isEmpty(knockout.getGuestTeamLogoURL())) {

                if (CommonUtils.isActivityValid(mContext)) {
                    Glide.with(mContext)
                            .load(knockout.getGuestTeamLogoURL())
                            .placeholder(R.drawable.team_icon)
                            .override(dp20, dp20)
                            .into(imageView2);
                }
            } else {
                imageView2.setImageResource(R.drawable.team_icon);
            }

            //比赛状态为 B 时显示 VS
            DinProTextView tvBattleScore = holder.getView(R.id.team_score_tv);
            // Status "B" shows VS; any other status, including null, shows home and guest scores
            // joined by a dash, so 2 and 1 give 2-1.
            if ("B".equals(knockout.getVC2STATUS())) {
                tvBattleScore.setText("VS");
            } else {
                tvBattleScore.setText(knockout.getNUMHOMESCORE() + "-" + knockout.getNUMGUESTSCORE());
            }

            View viewSplitLine = holder.getView(R.id.middle_line_ll);
            // Visibility is set in both branches so a recycled row never keeps the divider state
            // of the entry it showed before.
            if (rankPage.isShowSpliteLineFlag()) {
                viewSplitLine.setVisibility(View.VISIBLE);
            } else {
                viewSplitLine.setVisibility(View.GONE);
            }


            // Home name, home logo, guest name and guest logo each get a handler built the same
            // way, differing only in which team id they use.
            holder.setOnClickListener(R.id.team_name_tv11, v -> {
                // The event string is built when tapped, from the knockout record captured at bind
                // time; with home team id 12 and chId 5 it contains cont=teamid_12&chid=5,
                // followed by the activity's source parameters.
                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + knockout.getNUMHOMETEAMID() + "&chid=" + chId;

                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));
                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }
                String uri = AppUtils.getTeamUri(knockout.getNUMHOMETEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    // The team URI is passed through AppUtils.replaceReferCode with
                    // data.chid-score-1 before RSRouter opens it; an empty URI means no jump.
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });

            // Tapping the home logo does exactly what tapping the home name does.
            holder.setOnClickListener(R.id.team_img11, v -> {

                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + knockout.getNUMHOMETEAMID() + "&chid=" + chId;

                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));

                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }
                String uri = AppUtils.getTeamUri(knockout.getNUMHOMETEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext,  AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });

            // Guest side: the same flow keyed by the guest team id.
            holder.setOnClickListener(R.id.team_name_tv12, v -> {
                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + knockout.getNUMGUESTTEAMID() + "&chid=" + chId;

                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));

                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }

                String uri = AppUtils.getTeamUri(knockout.getNUMGUESTTEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });

            holder.setOnClickListener(R.id.team_img12, v -> {

                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + knockout.getNUMGUESTTEAMID() + "&chid=" + chId;

                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));

                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }

                String uri = AppUtils.getTeamUri(knockout.getNUMGUESTTEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });

            // The divider's params are cast to FrameLayout params, so middle_line_ll must be a
            // direct child of a FrameLayout in this row layout or the cast throws.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewSplitLine.getLayoutParams();
            // Style 1 draws the divider edge to edge; any other style insets it 15 dp on the left
            // and right.
            if (rankPage.getSpliteLineStyle() == 1) {
                layoutParams.setMargins(0, 0, 0, 0);

            } else {
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 15), 0, ScreenUtils.dip2px(mContext, 15), 0);

            }

            // Setting the params back makes the divider lay out again with the new margins.
            viewSplitLine.setLayoutParams(layoutParams);
        }
    }

    /**
     * Aggregate score row: the entry's title above both teams, with the same logo, score and tap
     * handling as single match rows but no kickoff time and no divider.
     */
    private class KnockoutTotalScoreView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 4 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_total_score_title_layout;
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {

            DataEntity.knockoutEntry knockout = rankPage.getKnockout();

            // The heading comes from the entry itself, while teams and scores come from its
            // knockout record.
            holder.setText(R.id.match_total_score_tv, rankPage.getTitle());
            holder.setText(R.id.team_name_tv11, knockout.getVC2HOMETEAMDESC());
            ImageView imageView1 = holder.getView(R.id.team_img11);
            if (!TextUtils.isEmpty(knockout.getHomeTeamLogoURL())) {
                if (CommonUtils.isActivityValid(mContext)) {
                    Glide.with(mContext)
                            .load(knockout.getHomeTeamLogoURL())
                            .placeholder(R.drawable.team_icon)
                            .override(dp20, dp20)
                            .into(imageView1);
                }
            } else {
                imageView1.setImageResource(R.drawable.team_icon);
            }

            holder.setText(R.id.team_name_tv12, knockout.getVC2GUESTTEAMDESC());
            ImageView imageView2 = holder.getView(R.id.team_img12);
            if (!TextUtils.isEmpty(knockout.getGuestTeamLogoURL())) {

                if (CommonUtils.isActivityValid(mContext)) {
                    Glide.with(mContext)
                            .load(knockout.getGuestTeamLogoURL())
                            .placeholder(R.drawable.team_icon)
                            .override(dp20, dp20)
                            .into(imageView2);
                }
            } else {
                imageView2.setImageResource(R.drawable.team_icon);
            }

            //比赛状态为 B 时显示 VS
            DinProTextView tvBattleScore = holder.getView(R.id.team_score_tv);
            // Same VS rule as single match rows: only status "B" hides the score.
            if ("B".equals(knockout.getVC2STATUS())) {
                tvBattleScore.setText("VS");
            } else {
                tvBattleScore.setText(knockout.getNUMHOMESCORE() + "-" + knockout.getNUMGUESTSCORE());
            }

            // Tap handlers mirror the single match row: same tracking string, landing page check
            // and refer code.
            holder.setOnClickListener(R.id.team_name_tv11, v -> {
                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + knockout.getNUMHOMETEAMID() + "&chid=" + chId;
                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));
                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }

                String uri = AppUtils.getTeamUri(knockout.getNUMHOMETEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext,  AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });

            holder.setOnClickListener(R.id.team_img11, v -> {

                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + knockout.getNUMHOMETEAMID() + "&chid=" + chId;

                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));
                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }
                String uri = AppUtils.getTeamUri(knockout.getNUMHOMETEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext,  AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });

            holder.setOnClickListener(R.id.team_name_tv12, v -> {
                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + knockout.getNUMGUESTTEAMID() + "&chid=" + chId;

                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));

                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }

                String uri = AppUtils.getTeamUri(knockout.getNUMGUESTTEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext,  AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });

            holder.setOnClickListener(R.id.team_img12, v -> {
                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + knockout.getNUMGUESTTEAMID() + "&chid=" + chId;
                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));

                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }

                String uri = AppUtils.getTeamUri(knockout.getNUMGUESTTEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext,  AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });
        }
    }

    /**
     * Round heading inside the knockout list; binds only the entry title.
     */
    private class KnockoutRoundTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 3 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_round_title_layout;
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {

            holder.setText(R.id.knockout_round_title_tv, rankPage.getTitle());
        }
    }

    /**
     * Top heading of the knockout section; binds only the entry title.
     */
    private class KnockoutTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 2 == item.getItem_type();

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_title_layout;
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {
            holder.setText(R.id.knockout_title_tv, rankPage.getTitle());
        }
    }

    /**
     * rank --item content
     */
    private class RankContentView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 1 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item2_layout;
        }

        /**
         * Binds one standings row. The promotion color strings of the rank record drive the tag,
         * badge, row background, text and divider colors, each call pairing a color field with the
         * resource passed alongside it; then the statistics, logo, divider and a row tap are
         * bound.
         */
        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {
            MatchDataEntity.Rank rank = rankPage.getRank();
            TextView mTvTip = (TextView) holder.getView(R.id.tv_tip);
            LinearLayout mRl = (LinearLayout) holder.getView(R.id.score_rl);
            // No promotion name hides the tag. Otherwise it shows the name, and gets a background
            // from shape_cor4_lb_space only when the tag color is present; without one its
            // background is cleared.
            if (TextUtils.isEmpty(rank.PROMOTION_NAME)) {
                mTvTip.setVisibility(View.GONE);
            } else {
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText(rank.PROMOTION_NAME);
                GradientDrawable gradientDrawableTip = (GradientDrawable) ContextCompat.getDrawable(mTvTip.getContext(), R.drawable.shape_cor4_lb_space);
                try {
                    if (gradientDrawableTip != null && !StringUtils.isEmpty(rankPage.getRank().TAG_COLOR_XA)) {
                        BasketBallScoreBoardAdapter.setViewBackgroundDrawable(rankPage.getRank().TAG_COLOR_XA, R.drawable.shape_cor4_lb_space, holder, R.id.tv_tip);
                    } else {
                        mTvTip.setBackground(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvTip.setBackground(null);
                }
            }

            // The rank badge uses the rounded shape with its own color field, and the row
            // background a separate one; both are applied on every bind so recycled rows take the
            // new entry's colors.
            BasketBallScoreBoardAdapter.setViewBackgroundDrawable(rank.PROMOTION_COLOR_XA_RF, R.drawable.shape_cor4_f46f2c, holder, R.id.ranking_tv);
            BasketBallScoreBoardAdapter.setViewBackgroundColor(rank.PROMOTION_COLOR_XA, holder, R.id.score_rl, R.color.color_28333A);

            // Every statistic cell and the team name get the same text color field, so the row
            // reads in one color.
            BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F, holder, R.id.team_name_tv, R.color.white);
            BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F, holder, R.id.field_tv, R.color.white);
            BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F, holder, R.id.victory_win_tv, R.color.white);
            BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F, holder, R.id.victory_draw_tv, R.color.white);
            BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F, holder, R.id.victory_failure_tv, R.color.white);
            BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F, holder, R.id.goals_tv, R.color.white);
            BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F, holder, R.id.scroe_tv, R.color.white);

            BasketBallScoreBoardAdapter.setViewBackgroundColor(rank.PROMOTION_COLOR_XA_CF, holder, R.id.middle_line_ll, R.color.color_222C32);

            TextView mTvTeamRanking = (TextView) holder.getView(R.id.ranking_tv);
            // The rank number text is always white, whatever the promotion colors are.
            mTvTeamRanking.setTextColor(mContext.getResources().getColor(R.color.white));
            // Shows the entry's order number, not a field of the rank record.
            mTvTeamRanking.setText(String.valueOf(rankPage.getOrderNum()));
            ImageView mImg = (ImageView) holder.getView(R.id.team_img);
            int placeholderId = mIsLeagueMatch? R.drawable.team_icon : R.drawable.default_icon_qi;
            if (CommonUtils.isActivityValid(mContext)) {
                Glide.with(mContext).load(rank.VC2TEAMLOGOURL).
                        placeholder(placeholderId)
                        .placeholder(placeholderId)
                        .dontAnimate()
                        .into(mImg);
            }

            // These values go to setText as they stand; the goals cell joins goals scored and
            // conceded with a slash, so 15 and 9 give 15/9.
            holder.setText(R.id.team_name_tv, rank.VC2TEAMCHNAME);
            holder.setText(R.id.field_tv, rank.NUMMATCHFINISH);
            holder.setText(R.id.scroe_tv, rank.NUMSCORE);
            holder.setText(R.id.victory_win_tv, rank.NUMWIN);
            holder.setText(R.id.victory_draw_tv, rank.NUMDRAW);
            holder.setText(R.id.victory_failure_tv, rank.NUMFAIL);
            //Goals 进球 / 丢球
            holder.setText(R.id.goals_tv, rank.NUMGOAL + "/" + rank.NUMLOST);

            // The split-line flag is passed to setINVisible in both branches, so a recycled row is
            // always reset.
            if (rankPage.isShowSpliteLineFlag()) {
                holder.setINVisible(R.id.middle_line_ll, true);
            } else {
                holder.setINVisible(R.id.middle_line_ll, false);
            }

            // Only the whole row is tappable here; tracking and navigation follow the same rule as
            // knockout team taps, keyed by the rank's team id.
            holder.setOnClickListener(R.id.score_rl, v -> {
                String baseTrackPath = "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_" + rank.NUMTEAMID + "&chid=" + chId;

                RSDataPost.shared().addEvent(baseTrackPath + BaseActivity.getSourceParams(mContext));
                //点击球队是否有落地页面
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }

                String uri = AppUtils.getTeamUri(rank.NUMTEAMID);
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext,  AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            });
        }
    }


    /**
     * rank --  item  title
     */
    private class RankTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return item.getItem_type() == 0;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item1_layout;
        }

        /**
         * The first header cell shows the entry's order title; field_tv is set in code and the
         * remaining header texts come from the layout.
         */
        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {
            holder.setText(R.id.team_rank_tv, rankPage.getOrderTitle());
            //Field 赛
            holder.setText(R.id.field_tv, "赛");
        }
    }

    /**
     * rank-table  title
     */
    private class RankGroupTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 6 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_group_title_layout;
        }

        /**
         * Shows only the entry title above a group's table.
         */
        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry rankPage, int position) {
            holder.setText(R.id.title, rankPage.getTitle());
        }
    }

    /**
     * 足球杯赛
     */
    private class VersusChartView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 11 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item_football_versus;
        }

        /**
         * Draws the cup bracket with a PEVersusListCell inside fl_root, covers it with a
         * transparent layer that opens the zoom view on tap, and adds a hint label at the bottom.
         */
        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry item, int position) {
            FrameLayout fl_root = (FrameLayout) holder.getView(R.id.fl_root);
            // The root is sized through RSEngine from a 750 by 550 design-space rect; the tap
            // layer below uses the same rect so it covers the whole chart.
            fl_root.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 550)));
            // #00ffffff has zero alpha, so the root itself draws nothing behind the chart.
            fl_root.setBackgroundColor(Color.parseColor("#00ffffff"));
            VersusUtil.changeRatio(false);
            // A new cell, click overlay and hint label are added to fl_root on every bind, after
            // the set added by the previous bind of this holder has been removed.
            Object added = fl_root.getTag(R.id.fl_root);
            // The tag is keyed by R.id.fl_root; if it is missing or holds anything other than a
            // View array, nothing is removed.
            if (added instanceof View[]) {
                for (View old : (View[]) added) {
                    fl_root.removeView(old);
                }
            }
            PEVersusListCell versusListCell = new PEVersusListCell(mContext);
            // A fresh model wraps the entry's bracket list; the same instance is captured by the
            // tap layer, so the zoom view gets exactly what this bind drew.
            final TYTopicPageKnockoutListModel knockoutListModel = new TYTopicPageKnockoutListModel();
            knockoutListModel.listKnockoutTable = item.getListKnockout();
            versusListCell.setData(knockoutListModel, 2);
            fl_root.addView(versusListCell);
            //覆盖整张对阵图的透明层，点击进入缩放查看
            View view = new View(mContext);
            view.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 550)));
            // Added after the cell, so it lies on top in the FrameLayout and receives the taps.
            fl_root.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model reaches the zoom view through the static VersusUtil.mModel field
                    // rather than the jump call, so it must be assigned before jumpToZoomPan runs.
                    VersusUtil.mModel = knockoutListModel;
                    VersusUtil.jumpToZoomPan(mContext,2);
                }
            });

            TextView textView = new TextView(mContext);
            // The hint label is centered horizontally at the bottom, 40 scaled units above the
            // edge, with an 18 unit text size applied in pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = RSScreenUtils.SCREEN_VALUE(40);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setText("点击查看详情");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
            textView.setLayoutParams(params);
            fl_root.addView(textView);
            // Records the three views just added so the next bind of this holder can remove them;
            // without it every rebind would stack another chart over the last.
            fl_root.setTag(R.id.fl_root, new View[]{versusListCell, view, textView});
        }
    }

    /**
     * 足球杯赛 - 淘汰赛对阵图
     */
    private class KnockoutAgainstChartView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 9 == item.getItem_type();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item_football_knockout_against_chart_layout;
        }

        /**
         * Fills a fixed bracket layout with eight round-of-16 slots, four quarter-final, two
         * semi-final, one final and one third-place slot. Each match-up is placed by its level's
         * group type and round code and by its own number, after the root and finals frame are
         * sized by the level count.
         */
        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry item, int position) {
            FrameLayout fl_root = (FrameLayout) holder.getView(R.id.fl_root);
            FrameLayout fl_finals = (FrameLayout) holder.getView(R.id.fl_finals);
            ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);

            // Slot views are fetched by id; the numeric suffix of each id is the match number it
            // receives below.
            KnockoutAgainstFirstItem firstItem1 = (KnockoutAgainstFirstItem) holder.getView(R.id.mKnockoutAgainstFirstItem1);
            KnockoutAgainstFirstItem firstItem2 = (KnockoutAgainstFirstItem) holder.getView(R.id.mKnockoutAgainstFirstItem2);
            KnockoutAgainstFirstItem firstItem3 = (KnockoutAgainstFirstItem) holder.getView(R.id.mKnockoutAgainstFirstItem3);
            KnockoutAgainstFirstItem firstItem4 = (KnockoutAgainstFirstItem) holder.getView(R.id.mKnockoutAgainstFirstItem4);
            KnockoutAgainstFirstItem firstItem5 = (KnockoutAgainstFirstItem) holder.getView(R.id.mKnockoutAgainstFirstItem5);
            KnockoutAgainstFirstItem firstItem6 = (KnockoutAgainstFirstItem) holder.getView(R.id.mKnockoutAgainstFirstItem6);
            KnockoutAgainstFirstItem firstItem7 = (KnockoutAgainstFirstItem) holder.getView(R.id.mKnockoutAgainstFirstItem7);
            KnockoutAgainstFirstItem firstItem8 = (KnockoutAgainstFirstItem) holder.getView(R.id.mKnockoutAgainstFirstItem8);
            KnockoutAgainstSecondItem secondItem1 = (KnockoutAgainstSecondItem) holder.getView(R.id.mKnockoutAgainstSecondItem1);
            KnockoutAgainstSecondItem secondItem2 = (KnockoutAgainstSecondItem) holder.getView(R.id.mKnockoutAgainstSecondItem2);
            KnockoutAgainstSecondItem secondItem3 = (KnockoutAgainstSecondItem) holder.getView(R.id.mKnockoutAgainstSecondItem3);
            KnockoutAgainstSecondItem secondItem4 = (KnockoutAgainstSecondItem) holder.getView(R.id.mKnockoutAgainstSecondItem4);
            KnockoutAgainstThirdItem thirdItem1 = (KnockoutAgainstThirdItem) holder.getView(R.id.mKnockoutAgainstThirdItem1);
            KnockoutAgainstThirdItem thirdItem2 = (KnockoutAgainstThirdItem) holder.getView(R.id.mKnockoutAgainstThirdItem2);
            KnockoutAgainstFinalsItem finalsItem = (KnockoutAgainstFinalsItem) holder.getView(R.id.mKnockoutAgainstFinalsItem);
            KnockoutAgainstThirdPlaceItem thirdPlaceItem = (KnockoutAgainstThirdPlaceItem) holder.getView(R.id.mKnockoutAgainstThirdPlaceItem);

            // When this is null, or its level list is empty, every slot, size and background keeps
            // what the previous binding of this holder set.
            final ListKnockoutTableEntity.ListKnockoutEntity listKnockout = item.getListKnockout();

            if (listKnockout != null) {
                // The large background loads only when its URL is present; otherwise iv_bg keeps
                // its current image.
                if (!TextUtils.isEmpty(listKnockout.getBigBackgroundUrl())) {
                    GlideUtils.loadImage(mContext, listKnockout.getBigBackgroundUrl(), iv_bg);
                }

                if (!CommonUtils.isListEmpty(listKnockout.getList())) {
                    List<ListKnockoutTableEntity.KnockoutLevelEntity> listLevel = listKnockout.getList();

                    // Over four levels shows the third-place slot with the root at 1110 scaled
                    // units tall and the finals frame at 342; four or fewer hides it and uses 972
                    // and 200. Five levels such as R16, QF, SF, F and a third-place level take the
                    // taller form.
                    if (listLevel.size() > 4) {//存在三四名排位赛
                        thirdPlaceItem.setVisibility(View.VISIBLE);
                        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                            FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(1110));
                            flp1.gravity = Gravity.CENTER_HORIZONTAL;
                            fl_root.setLayoutParams(flp1);

                            FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(342));
                            flp2.gravity = Gravity.CENTER;
                            fl_finals.setLayoutParams(flp2);
                        } else {
                            FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(1110));
                            flp1.gravity = Gravity.CENTER_HORIZONTAL;
                            fl_root.setLayoutParams(flp1);

                            FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(342));
                            flp2.gravity = Gravity.CENTER;
                            fl_finals.setLayoutParams(flp2);
                        }
                    } else {
                        thirdPlaceItem.setVisibility(View.GONE);
                        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                            FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(972));
                            flp1.gravity = Gravity.CENTER_HORIZONTAL;
                            fl_root.setLayoutParams(flp1);

                            FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(200));
                            flp2.gravity = Gravity.CENTER;
                            fl_finals.setLayoutParams(flp2);
                        } else {
                            FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(972));
                            flp1.gravity = Gravity.CENTER_HORIZONTAL;
                            fl_root.setLayoutParams(flp1);

                            FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(200));
                            flp2.gravity = Gravity.CENTER;
                            fl_finals.setLayoutParams(flp2);
                        }
                    }

                    // Walks every level and every match-up in it. Group type 1 routes by round
                    // code and match number, group type 2 goes to the third-place slot, and any
                    // other group type is skipped.
                    for (int i = 0; i < listLevel.size(); i++) {
                        ListKnockoutTableEntity.KnockoutLevelEntity matchUpListEntity = listLevel.get(i);
                        List<ListKnockoutTableEntity.MatchUpEntity> list = matchUpListEntity.getMatchUpList();
                        for (int k = 0; k < list.size(); k++) {
                            ListKnockoutTableEntity.MatchUpEntity matchUp = list.get(k);
                            // The channel id is written into the match-up object itself before
                            // binding, so it travels with the match-up into the slot view.
                            matchUp.chId = chId;
                            if ("1".equals(matchUpListEntity.getGroupTypeId())) {//正赛
                                if ("R16".equals(matchUpListEntity.getRoundsCode())) {//16强
                                    // Only numbers 1 to 8 fill a slot; a round-of-16 match-up
                                    // numbered 9 or 0 is not shown anywhere.
                                    if (matchUp.getNumber() == 1) {
                                        firstItem1.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 2) {
                                        firstItem2.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 3) {
                                        firstItem3.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 4) {
                                        firstItem4.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 5) {
                                        firstItem5.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 6) {
                                        firstItem6.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 7) {
                                        firstItem7.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 8) {
                                        firstItem8.setFootBallData(matchUp);
                                    }
                                } else if ("QF".equals(matchUpListEntity.getRoundsCode())) {//八强
                                    // Quarter-finals fill slots 1 to 4 by number; other numbers
                                    // are dropped.
                                    if (matchUp.getNumber() == 1) {
                                        secondItem1.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 2) {
                                        secondItem2.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 3) {
                                        secondItem3.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 4) {
                                        secondItem4.setFootBallData(matchUp);
                                    }
                                } else if ("SF".equals(matchUpListEntity.getRoundsCode())) {//半决赛
                                    // Semi-finals fill slots 1 and 2 by number; other numbers are
                                    // dropped.
                                    if (matchUp.getNumber() == 1) {
                                        thirdItem1.setFootBallData(matchUp);
                                    } else if (matchUp.getNumber() == 2) {
                                        thirdItem2.setFootBallData(matchUp);
                                    }
                                } else if ("F".equals(matchUpListEntity.getRoundsCode())) {//决赛
                                    // Any F match-up goes to the single finals slot along with the
                                    // final background and crown URLs, regardless of its number;
                                    // with several, the one processed last is bound last.
                                    finalsItem.setFootBallData(listKnockout.getFinalBackgroundUrl(), listKnockout.getCrownUrl(), matchUp);
                                }
                            } else if ("2".equals(matchUpListEntity.getGroupTypeId())) {//季军赛
                                // Every group type 2 match-up goes to the third-place slot with
                                // its background URL, whatever its round code or number.
                                thirdPlaceItem.setFootBallData(listKnockout.getThirdBackgroundUrl(), matchUp);
                            }
                        }
                    }
                }
            }
        }
    }
}
