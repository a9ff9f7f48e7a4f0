/*
 * Binds a mixed list of score entries to list rows, one of ten row layouts per entry. The
 * constructor registers one delegate per integer type code with the base adapter. Each delegate
 * claims the entries whose getItem_type equals its code in isForViewType, then fills its layout in
 * convert. The layouts cover league standings (group title, table header, team rows), knockout
 * brackets (title, round title, aggregate row, match row), tennis rankings (header, player rows)
 * and a bottom bar. Every tap handler first checks SSApplication.hasLandingPage for the stored
 * league id, then routes to a team page and posts a tracking event. The public ranking_tv_bg
 * counter carries state between binds of standings rows and decides which top positions are
 * highlighted.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

public class ScoreBoardAdapter extends MultiItemTypeAdapter<DataEntity.ScoreEntry> {

    /**
     * Twenty dp converted to pixels once in the constructor; used as the target width and height
     * for every team logo loaded through FrescoUtils.
     */
    private int dp20;
    /**
     * League id checked through SSApplication.hasLandingPage in every tap handler; when that
     * returns false, taps do nothing.
     */
    private String leagueId;
    /**
     * Counts binds of standings rows at positions 1 and 2, and gates the highlight of positions 2
     * and 3. It is not reset anywhere in this class, so once it reaches 2 those gates stay open
     * for later rebinds.
     */
    public int ranking_tv_bg = 0;
    /**
     * Type code of the bottom bar row; 100 keeps it apart from the codes 0 to 8 used by the other
     * delegates.
     */
    public static final int DEFAULT_TYPE = 100;

    public ScoreBoardAdapter(Context context, List<DataEntity.ScoreEntry> data, String leagueId) {
        super(context, data);
        this.leagueId = leagueId;
        // mContext is set by the superclass constructor, so the dp conversion has to follow the
        // super call.
        dp20 = ScreenUtils.dip2px(mContext, 20);
        // Each code registered here must equal the literal tested in that delegate's
        // isForViewType: 6 group title, 0 table header, 1 team row, 2 and 3 knockout titles, 4
        // aggregate row, 5 match row, 7 tennis header, 8 tennis row. An entry whose code matches
        // none of these has no delegate here.
        addItemViewDelegate(6,new RankGroupTitleView());//组头
        addItemViewDelegate(0, new RankTitleView());//表头
        addItemViewDelegate(1, new RankContentView());//content
        addItemViewDelegate(2, new KnockoutTitleView());
        addItemViewDelegate(3, new KnockoutRoundTitleView());
        addItemViewDelegate(4, new KnockoutTotalScoreView());
        addItemViewDelegate(5, new KnockoutScoreView());
        addItemViewDelegate(7, new TennisTitleView());
        addItemViewDelegate(8, new TennisItemView());
        addItemViewDelegate(DEFAULT_TYPE, new MainBarView());
    }

    /**
     * Bottom bar row; convert binds nothing, so the layout shows only its static content.
     */
    private class MainBarView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return DEFAULT_TYPE == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {

        }
    }

    /**
     * One tennis ranking row, filled from the entry's TennisEntity.
     */
    private class TennisItemView implements ItemViewDelegate<DataEntity.ScoreEntry> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_rank_tennis_item;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 8 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
            DataEntity.ScoreEntry.TennisEntity tennisEntity = dataEntry.getTennisEntity();
            // Appending "" turns each value into text; a null value would show as the word null.
            holder.setText(R.id.ranking_tv, tennisEntity.getRank() + "");
            holder.setText(R.id.tv_name, tennisEntity.getCnName() + "");
            holder.setText(R.id.tv_score, tennisEntity.getPoints() + "");
            holder.setText(R.id.tv_cansai, tennisEntity.getTournPlayed() + "");
            ImageView imgOrder = holder.getView(R.id.img_order);
            TextView tvOrder = holder.getView(R.id.tv_order);
            // The sign of the moving trend picks the arrow, and its absolute value is the number
            // shown. For example, -3 gives a down arrow and "3", and 5 gives an up arrow and "5".
            // Zero hides the arrow and shows a dash in the lighter grey.
            if (tennisEntity.getMovingTrend() < 0) {
                imgOrder.setImageResource(R.drawable.icon_score_order_down);
                imgOrder.setVisibility(View.VISIBLE);
                tvOrder.setText(Math.abs(tennisEntity.getMovingTrend()) + "");
                tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else if (tennisEntity.getMovingTrend() > 0) {
                imgOrder.setImageResource(R.drawable.icon_score_order_up);
                imgOrder.setVisibility(View.VISIBLE);
                tvOrder.setText(Math.abs(tennisEntity.getMovingTrend()) + "");
                tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
                imgOrder.setVisibility(View.GONE);
                tvOrder.setText("—");
                tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }
            // Glide shows the default flag while loading and when the country picture fails to
            // load.
            ImageView imgCountry = holder.getView(R.id.img_country);
            Glide.with(mContext)
                    .load(tennisEntity.getCountryPic())
                    .placeholder(R.drawable.default_icon_qi)
                    .error(R.drawable.default_icon_qi)
                    .into(imgCountry);
        }
    }

    /**
     * Tennis table header; the layout's static column labels need no binding.
     */
    private class TennisTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item_layout_title;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 7 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
        }
    }

    /**
     * One knockout match row: both teams with logos, the score or "VS", a divider and four tap
     * targets.
     */
    private class KnockoutScoreView implements ItemViewDelegate<DataEntity.ScoreEntry> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_score_layout;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 5 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
            DataEntity.knockoutEntry knockoutEntry = dataEntry.getKnockout();
            holder.setText(R.id.match_time_tv, knockoutEntry.getDATMATCHSTARTFORMAT());
            holder.setText(R.id.team_name_tv11, knockoutEntry.getVC2HOMETEAMDESC());
            SimpleDraweeView team_img11 = holder.getView(R.id.team_img11);
            // An empty logo URL falls back to the bundled team icon. Setting it explicitly also
            // replaces any logo left over from a recycled row.
            if (!TextUtils.isEmpty(knockoutEntry.getHomeTeamLogoURL())) {
                FrescoUtils.loadImageURI(team_img11, knockoutEntry.getHomeTeamLogoURL(), dp20, dp20);
            } else {
                team_img11.setImageResource(R.drawable.team_icon);
            }
            holder.setText(R.id.team_name_tv12, knockoutEntry.getVC2GUESTTEAMDESC());
            SimpleDraweeView team_img12 = holder.getView(R.id.team_img12);
            if (!TextUtils.isEmpty(knockoutEntry.getGuestTeamLogoURL())) {
                FrescoUtils.loadImageURI(team_img12, knockoutEntry.getGuestTeamLogoURL(), dp20, dp20);
            } else {
                team_img12.setImageResource(R.drawable.team_icon);
            }
            DinProTextView dinProTextView = holder.getView(R.id.team_score_tv);
            // Status "B" shows "VS" in place of a score. Any other status, null included, shows
            // home and guest scores joined by a dash, so 2 and 1 gives "2-1".
            if ("B".equals(knockoutEntry.getVC2STATUS())) {
                dinProTextView.setText("VS");
            } else {
                dinProTextView.setText(knockoutEntry.getNUMHOMESCORE() + "-" + knockoutEntry.getNUMGUESTSCORE());
            }
            // The divider's visibility follows the entry flag. It is set on both branches because
            // recycled rows keep their last state.
            View middle_line_ll = holder.getView(R.id.middle_line_ll);
            if (dataEntry.isShowSpliteLineFlag()) {
                middle_line_ll.setVisibility(View.VISIBLE);
            } else {
                middle_line_ll.setVisibility(View.GONE);
            }
            // The home name and home logo both open the home team page, and the guest name and
            // logo open the guest team page. Each handler routes only when getTeamUri returns a
            // non-empty URI, and it posts the event only in that case. The event string carries
            // the team id in its cont field, followed by the activity's source parameters.
            holder.setOnClickListener(R.id.team_name_tv11, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(knockoutEntry.getNUMHOMETEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    // The team URI passes through replaceReferCode with this block's code before
                    // the router opens it.
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + knockoutEntry.getNUMHOMETEAMID() + BaseActivity.getSourceParams(mContext));
                }
            });
            holder.setOnClickListener(R.id.team_img11, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(knockoutEntry.getNUMHOMETEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + knockoutEntry.getNUMHOMETEAMID() + BaseActivity.getSourceParams(mContext));
                }
            });
            holder.setOnClickListener(R.id.team_name_tv12, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(knockoutEntry.getNUMGUESTTEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + knockoutEntry.getNUMGUESTTEAMID() + BaseActivity.getSourceParams(mContext));
                }
            });
            holder.setOnClickListener(R.id.team_img12, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(knockoutEntry.getNUMGUESTTEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + knockoutEntry.getNUMGUESTTEAMID() + BaseActivity.getSourceParams(mContext));
                }
            });
            // The cast requires the divider's layout params to be RelativeLayout params. Style 1
            // draws the divider edge to edge; any other style insets it 15dp on each side. Setting
            // the params back applies the change, and it runs on every bind so recycled rows do
            // not keep the wrong margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) middle_line_ll.getLayoutParams();
            if (dataEntry.getSpliteLineStyle() == 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 15), 0, ScreenUtils.dip2px(mContext, 15), 0);
            }
            middle_line_ll.setLayoutParams(layoutParams);
        }
    }

    /**
     * Aggregate score row for a tie. It shows the entry title where the match row shows the start
     * time, and it has no divider handling. Its logo, score and tap rules are the same as the
     * match row's.
     */
    private class KnockoutTotalScoreView implements ItemViewDelegate<DataEntity.ScoreEntry> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_total_score_title_layout;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 4 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
            // Like the match row, this reads knockout fields with no null check, so the entry must
            // carry a knockout object.
            DataEntity.knockoutEntry knockoutEntry = dataEntry.getKnockout();
            holder.setText(R.id.match_total_score_tv, dataEntry.getTitle());
            holder.setText(R.id.team_name_tv11, knockoutEntry.getVC2HOMETEAMDESC());
            SimpleDraweeView team_img11 = holder.getView(R.id.team_img11);
            if (!TextUtils.isEmpty(knockoutEntry.getHomeTeamLogoURL())) {
                FrescoUtils.loadImageURI(team_img11, knockoutEntry.getHomeTeamLogoURL(), dp20, dp20);
            } else {
                team_img11.setImageResource(R.drawable.team_icon);
            }
            holder.setText(R.id.team_name_tv12, knockoutEntry.getVC2GUESTTEAMDESC());
            SimpleDraweeView team_img12 = holder.getView(R.id.team_img12);
            if (!TextUtils.isEmpty(knockoutEntry.getGuestTeamLogoURL())) {
                FrescoUtils.loadImageURI(team_img12, knockoutEntry.getGuestTeamLogoURL(), dp20, dp20);
            } else {
                team_img12.setImageResource(R.drawable.team_icon);
            }
            DinProTextView dinProTextView = holder.getView(R.id.team_score_tv);
            if ("B".equals(knockoutEntry.getVC2STATUS())) {
                dinProTextView.setText("VS");
            } else {
                dinProTextView.setText(knockoutEntry.getNUMHOMESCORE() + "-" + knockoutEntry.getNUMGUESTSCORE());
            }
            holder.setOnClickListener(R.id.team_name_tv11, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(knockoutEntry.getNUMHOMETEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + knockoutEntry.getNUMHOMETEAMID() + BaseActivity.getSourceParams(mContext));
                }
            });
            holder.setOnClickListener(R.id.team_img11, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(knockoutEntry.getNUMHOMETEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + knockoutEntry.getNUMHOMETEAMID() + BaseActivity.getSourceParams(mContext));
                }
            });
            holder.setOnClickListener(R.id.team_name_tv12, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(knockoutEntry.getNUMGUESTTEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + knockoutEntry.getNUMGUESTTEAMID() + BaseActivity.getSourceParams(mContext));
                }
            });
            holder.setOnClickListener(R.id.team_img12, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(knockoutEntry.getNUMGUESTTEAMID());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + knockoutEntry.getNUMGUESTTEAMID() + BaseActivity.getSourceParams(mContext));
                }
            });

        }
    }

    /**
     * Round heading inside a knockout bracket; only the entry title is bound.
     */
    private class KnockoutRoundTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_round_title_layout;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 3 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
            holder.setText(R.id.knockout_round_title_tv, dataEntry.getTitle());
        }
    }

    /**
     * Top heading of a knockout section; only the entry title is bound.
     */
    private class KnockoutTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_title_layout;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 2 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
            holder.setText(R.id.knockout_title_tv, dataEntry.getTitle());
        }
    }

    /**
     * One team row of a standings table, with promotion tag, row colour, rank highlight, stats and
     * a tap target.
     */
    private class RankContentView implements ItemViewDelegate<DataEntity.ScoreEntry> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item2_layout;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 1 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
            MatchDataEntity.Rank rank = dataEntry.getRank();

            TextView tipTv = (TextView) holder.getView(R.id.tv_tip);
            LinearLayout rl = (LinearLayout) holder.getView(R.id.score_rl);

            // 添加晋级
            try {
                if (TextUtils.isEmpty(rank.PROMOTION_NAME)) {
                    tipTv.setVisibility(View.GONE);
                } else {
                    tipTv.setVisibility(View.VISIBLE);
                    tipTv.setText(rank.PROMOTION_NAME);
                    tipTv.setBackgroundColor(Color.parseColor(rank.TAG_COLOR_XA));
                }

                if (TextUtils.isEmpty(rank.PROMOTION_COLOR_XA)) {
                    // Without a promotion colour, the row uses a fixed light grey, so a recycled
                    // row does not keep another team's colour.
                    rl.setBackgroundColor(Color.parseColor("#f7f7f7"));
                } else {
                    rl.setBackgroundColor(Color.parseColor(rank.PROMOTION_COLOR_XA));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            TextView ranking_tv = (TextView) holder.getView(R.id.ranking_tv);
            // Position 1 is always highlighted and raises the counter to 1. Position 2 is
            // highlighted only if the counter is at least 1, and raises it to 2. Position 3 needs
            // at least 2. Binding 1, 2, 3 in order highlights all three. Binding position 2 before
            // position 1 has ever been bound leaves it plain. The else branch restores the plain
            // style on recycled views.
            if (position == 1) {
                ranking_tv_bg++;
                ranking_tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff7442));
                ranking_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (ranking_tv_bg >= 1 && position == 2) {
                ranking_tv_bg++;
                ranking_tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff7442));
                ranking_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (ranking_tv_bg >= 2 && position == 3) {
                ranking_tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff7442));
                ranking_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                ranking_tv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                ranking_tv.setTextColor(mContext.getResources().getColor(R.color.color_222));
            }

            // The rank number comes from the entry's order number, not from the adapter position
            // that drives the highlight.
            ranking_tv.setText(dataEntry.getOrderNum() + "");

            // Unlike the knockout rows, the logo URL is passed on without an empty check and with
            // no default icon.
            FrescoUtils.loadImageURI((SimpleDraweeView) holder.getView(R.id.team_img), rank.VC2TEAMLOGOURL, dp20, dp20);
            holder.setText(R.id.team_name_tv, rank.VC2TEAMCHNAME);
            holder.setText(R.id.field_tv, rank.NUMMATCHFINISH);
            holder.setText(R.id.scroe_tv, rank.NUMSCORE);
            // Record is shown as wins/draws/losses, for example "10/3/2", and goals as
            // scored/conceded.
            holder.setText(R.id.victory_failure_tv, rank.NUMWIN + "/" + rank.NUMDRAW + "/" + rank.NUMFAIL);
            holder.setText(R.id.goals_tv, rank.NUMGOAL + "/" + rank.NUMLOST);

            // The divider follows the entry flag on both branches, so recycled rows are reset too.
            if (dataEntry.isShowSpliteLineFlag()) {
                holder.setINVisible(R.id.middle_line_ll, true);
            } else {
                holder.setINVisible(R.id.middle_line_ll, false);
            }

            // The whole row is the tap target. Routing and tracking use the team id and follow the
            // same landing-page and non-empty-URI rules as the knockout rows.
            holder.setOnClickListener(R.id.score_rl, v -> {
                if (!SSApplication.hasLandingPage(leagueId)) return;
                String uri = AppUtils.getTeamUri(rank.NUMTEAMID);
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                    RSDataPost.shared().addEvent("&page=data.chid&block=score&rseat=1&act=3030&cont=" + rank.NUMTEAMID + BaseActivity.getSourceParams(mContext));
                }
            });
        }
    }

    /**
     * Standings table header; isArray selects between two header styles.
     */
    private class RankTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item1_layout;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return item.getItem_type() == 0;
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
            holder.setText(R.id.team_rank_tv, dataEntry.getOrderTitle());
            RelativeLayout rl_data_score = (RelativeLayout) holder.getView(R.id.rl_data_score);
            // With isArray set, the header is 37dp tall on the lighter background and the column
            // label is "赛". Otherwise it is 40dp on the darker background with "场次". Height is
            // changed on the existing layout params object, so it applies from the next layout
            // pass.
            if (dataEntry.isArray) {
                rl_data_score.getLayoutParams().height = ScreenUtils.dip2px(mContext, 37);
                rl_data_score.setBackgroundColor(mContext.getResources().getColor(R.color.color_F8F8F7));
                holder.setText(R.id.field_tv, "赛");
            } else {
                rl_data_score.getLayoutParams().height = ScreenUtils.dip2px(mContext, 40);
                rl_data_score.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFEF));
                holder.setText(R.id.field_tv, "场次");
            }
        }
    }

    /**
     * Group heading above a standings table; only the entry title is bound.
     */
    private class RankGroupTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_group_title_layout;
        }

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 6 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry dataEntry, int position) {
            holder.setText(R.id.title, dataEntry.getTitle());
        }
    }
}
