/*
 * Feeds a ListView of score and ranking rows built from DataEntity.ScoreEntry items, where each
 * entry's item type picks the layout: league table headers and rows, knockout titles, round titles
 * and match scores, group titles, tennis ranking headers and rows, or a bottom bar. setDatas
 * refills the backing list and asks the list to redraw. getView then inflates a layout and a
 * matching holder the first time a view of a given type is needed, stores the holder as the view's
 * tag, and takes it back from the tag when the view is reused. Every holder extends BaseViewHolder
 * and fills its views in bindData from the entry at that position.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonDataScoreAdapter extends BaseAdapter {

    /**
     * Type returned by getItemViewType for the position one past the last entry; it maps to the
     * bottom bar layout, the same layout the default branch of getView uses for unrecognised
     * types.
     */
    public static final int DEFAULT_TYPE = 100;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * 20dp converted to pixels once in the constructor, then used as the target width and height
     * for team logos loaded by RankContentViewHolder.
     */
    private int dp20;
    /**
     * Backing list. setDatas clears and refills this same instance rather than replacing it, so a
     * reference obtained from getData keeps seeing the current entries.
     */
    private List<DataEntity.ScoreEntry> datas = new ArrayList();

    public CommonDataScoreAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        dp20 = ScreenUtils.dip2px(mContext, 20);
    }

    /**
     * Empties the backing list, copies every entry of dataList into it, then notifies the ListView
     * so visible rows are rebuilt through getView.
     */
    public void setDatas(List<DataEntity.ScoreEntry> dataList) {
        if (datas != null) {
            datas.clear();
        }
        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<DataEntity.ScoreEntry> getData() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // entry, and changes meaning after setDatas.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout choice comes from each entry's own item_type; values 0 through 8 each have a
        // dedicated layout and holder in getView.
        int itemType;
        if (position == datas.size()) {
            itemType = DEFAULT_TYPE;
        } else {
            DataEntity.ScoreEntry item = datas.get(position);
            itemType = item.getItem_type();
        }
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<DataEntity.ScoreEntry> viewHolder;
        int type = getItemViewType(position);

        // A new view is inflated only when the ListView has no recycled view to offer. The holder
        // is attached as the tag so that later reuse can skip the findViewById lookups.
        if (convertView == null) {
            switch (type) {

                case 0:
                    convertView = mInflater.inflate(R.layout.data_score_item1_layout, null);
                    viewHolder = new RankTitleViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;

                case 1:
                    convertView = mInflater.inflate(R.layout.data_score_item2_layout, null);
                    viewHolder = new RankContentViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;

                case 2:
                    convertView = mInflater.inflate(R.layout.data_ranking_item_knockout_title_layout, null);
                    viewHolder = new KnockoutTitleViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;

                case 3:
                    convertView = mInflater.inflate(R.layout.data_ranking_item_knockout_round_title_layout, null);
                    viewHolder = new KnockoutRoundTitleViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;

                case 4:
                    convertView = mInflater.inflate(R.layout.data_ranking_item_knockout_total_score_title_layout, null);
                    viewHolder = new KnockoutTotalScoreViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;

                case 5:
                    convertView = mInflater.inflate(R.layout.data_ranking_item_knockout_score_layout, null);
                    viewHolder = new KnockoutScoreViewHolder(convertView, mContext);
                    convertView.setTag(viewHolder);
                    break;

                case 6:
                    convertView = mInflater.inflate(R.layout.data_ranking_group_title_layout, null);
                    viewHolder = new RankGroupTitleViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case 7:
                    convertView = mInflater.inflate(R.layout.data_score_item_layout_title, null);
                    viewHolder = new TennisTitleViewHolder();
                    convertView.setTag(viewHolder);
                    break;
                case 8:
                    convertView = mInflater.inflate(R.layout.data_rank_tennis_item, null);
                    viewHolder = new TennisItemViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case DEFAULT_TYPE:
                    convertView = mInflater.inflate(R.layout.item_global_bottom_layout, null);
                    viewHolder = new MainBarViewHolder();
                    convertView.setTag(viewHolder);
                    break;
                default:
                    convertView = mInflater.inflate(R.layout.item_global_bottom_layout, null);
                    viewHolder = new MainBarViewHolder();
                    convertView.setTag(viewHolder);
                    break;
            }

        } else {
            // The ListView hands back a view only for a row of the same view type, so the tag
            // holds the holder class that matches this type.
            viewHolder = (BaseViewHolder) convertView.getTag();
        }

        // Binding runs for both new and reused views, so a recycled view always ends up showing
        // the entry at this position.
        DataEntity.ScoreEntry scoreEntry = datas.get(position);
        viewHolder.bindData(scoreEntry);


        return convertView;
    }


    /**
     * Bottom bar holder; bindData does nothing, so the inflated layout is shown unchanged.
     */
    public static class MainBarViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {
        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {

        }
    }

    /**
     * Tennis ranking row: rank, name, points, tournaments played, change in rank and a country
     * flag, all read from the entry's TennisEntity.
     */
    static class TennisItemViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {

        View view;
        DinProTextView mRankingTv;
        ImageView mImgOrder;
        TextView mTvOrder;
        ImageView mImgCountry;
        TextView mTvName;
        TextView mTvScore;
        DinProTextView mTvCansai;

        View mMiddleLineLl;
        LinearLayout mScoreRl;

        TennisItemViewHolder(View view) {
            this.view = view;
            mRankingTv = (DinProTextView) view.findViewById(R.id.ranking_tv);
            mImgOrder = (ImageView) view.findViewById(R.id.img_order);
            mTvOrder = (TextView) view.findViewById(R.id.tv_order);
            mImgCountry = (ImageView) view.findViewById(R.id.img_country);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvScore = (TextView) view.findViewById(R.id.tv_score);
            mTvCansai = (DinProTextView) view.findViewById(R.id.tv_cansai);
            mMiddleLineLl = view.findViewById(R.id.middle_line_ll);
            mScoreRl = (LinearLayout) view.findViewById(R.id.score_rl);
        }

        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {
            DataEntity.ScoreEntry.TennisEntity entry = scoreEntry.getTennisEntity();
            // Values are concatenated onto an empty string so that numbers become text instead of
            // being taken as string resource ids by setText.
            mRankingTv.setText("" + entry.getRank());
            mTvName.setText("" + entry.getCnName());
            mTvScore.setText("" + entry.getPoints());
            mTvCansai.setText("" + entry.getTournPlayed());
            // The sign of movingTrend picks the arrow and the magnitude is shown beside it. For
            // example, -3 shows the down icon with "3", +2 shows the up icon with "2", and 0 hides
            // the icon and shows a dash in the lighter color. Each branch sets the icon
            // visibility, text and color, so a recycled row never keeps the previous row's arrow.
            if (entry.getMovingTrend() < 0) {
                mImgOrder.setImageResource(R.drawable.icon_score_order_down);
                mImgOrder.setVisibility(View.VISIBLE);
                mTvOrder.setText("" + Math.abs(entry.getMovingTrend()));
                mTvOrder.setTextColor(view.getContext().getResources().getColor(R.color.color_333));
            } else if (entry.getMovingTrend() > 0) {
                mImgOrder.setImageResource(R.drawable.icon_score_order_up);
                mImgOrder.setVisibility(View.VISIBLE);
                mTvOrder.setText("" + Math.abs(entry.getMovingTrend()));
                mTvOrder.setTextColor(view.getContext().getResources().getColor(R.color.color_333));
            } else {
                mImgOrder.setVisibility(View.GONE);
                mTvOrder.setText("—");
                mTvOrder.setTextColor(view.getContext().getResources().getColor(R.color.color_999));
            }
            // Glide loads the flag asynchronously into the reused ImageView and shows the default
            // flag drawable while loading and when the load fails.
            Glide.with(view.getContext()).load(entry.getCountryPic())
                    .placeholder(R.drawable.default_icon_qi)
                    .error(R.drawable.default_icon_qi)
                    .into(mImgCountry);
        }
    }

    /**
     * Header row for the tennis ranking; bindData does nothing because the layout's text is fixed.
     */
    public class TennisTitleViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {

        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {

        }
    }

    /**
     * Section header of a league table, showing the entry's order title.
     */
    public class RankTitleViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {

        TextView team_rank_tv;


        public RankTitleViewHolder(View itemView) {
            team_rank_tv = (TextView) itemView.findViewById(R.id.team_rank_tv);
        }

        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {
            team_rank_tv.setText(scoreEntry.getOrderTitle());
        }
    }

    public class RankContentViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {
        LinearLayout score_rl;
        TextView ranking_tv;
        SimpleDraweeView team_img;
        TextView team_name_tv;
        TextView field_tv;
        TextView scroe_tv;
        TextView victory_failure_tv;
        TextView goals_tv;

        View middle_line_ll;

        public RankContentViewHolder(View itemView) {
            score_rl = (LinearLayout) itemView.findViewById(R.id.score_rl);
            ranking_tv = (TextView) itemView.findViewById(R.id.ranking_tv);
            team_img = (SimpleDraweeView) itemView.findViewById(R.id.team_img);
            team_name_tv = (TextView) itemView.findViewById(R.id.team_name_tv);
            field_tv = (TextView) itemView.findViewById(R.id.field_tv);
            scroe_tv = (TextView) itemView.findViewById(R.id.scroe_tv);
            victory_failure_tv = (TextView) itemView.findViewById(R.id.victory_failure_tv);
            goals_tv = (TextView) itemView.findViewById(R.id.goals_tv);
            middle_line_ll = itemView.findViewById(R.id.middle_line_ll);
        }


        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {
            // The seasonResult code picks the colors of the rank cell. Codes "1" and "3", code
            // "4", and codes "2" and "5" each get their own filled background with white text. Any
            // other value, including null, gets a white background with grey text. Both colors are
            // set in every branch so a reused view never keeps an earlier highlight.
            MatchDataEntity.Rank rank = scoreEntry.getRank();

            if ("1".equals(rank.seasonResult)
                    || "3".equals(rank.seasonResult)) {
                ranking_tv.setBackgroundColor(Color.parseColor("#FF7B24"));
                ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else if ("4".equals(rank.seasonResult)) {
                ranking_tv.setBackgroundColor(Color.parseColor("#939393"));
                ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else if ("2".equals(rank.seasonResult)
                    || "5".equals(rank.seasonResult)) {
                ranking_tv.setBackgroundColor(Color.parseColor("#00B90F"));
                ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                ranking_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                ranking_tv.setTextColor(Color.parseColor("#666666"));
            }

            // The rank number comes from the entry's orderNum, not from the list position, so
            // header rows between groups do not shift the numbering.
            ranking_tv.setText(scoreEntry.getOrderNum() + "");
            FrescoUtils.loadImageURI(team_img, rank.VC2TEAMLOGOURL, dp20, dp20);
            team_name_tv.setText(rank.VC2TEAMCHNAME);
            field_tv.setText(rank.NUMMATCHFINISH);
            scroe_tv.setText(rank.NUMSCORE);
            // Wins, draws and losses are joined with slashes; for example 10, 3 and 2 become
            // "10/3/2". The goals line below works the same way, with goals scored and conceded
            // giving "25/12".
            victory_failure_tv.setText(rank.NUMWIN + "/" + rank.NUMDRAW + "/" + rank.NUMFAIL);
            goals_tv.setText(rank.NUMGOAL + "/" + rank.NUMLOST);

            // INVISIBLE keeps the divider's space, so every table row stays the same height
            // whether or not its line is drawn.
            if (scoreEntry.isShowSpliteLineFlag()) {
                middle_line_ll.setVisibility(View.VISIBLE);
            } else {
                middle_line_ll.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Title row of the knockout section, showing the entry's title.
     */
    private static class KnockoutTitleViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {

        TextView knockout_title_tv;

        public KnockoutTitleViewHolder(View itemView) {
            knockout_title_tv = (TextView) itemView.findViewById(R.id.knockout_title_tv);
        }

        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {
            knockout_title_tv.setText(scoreEntry.getTitle());
        }
    }

    /**
     * Title row for a knockout round, showing the entry's title.
     */
    private static class KnockoutRoundTitleViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {

        TextView knockout_round_title_tv;

        public KnockoutRoundTitleViewHolder(View itemView) {
            knockout_round_title_tv = (TextView) itemView.findViewById(R.id.knockout_round_title_tv);
        }

        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {
            knockout_round_title_tv.setText(scoreEntry.getTitle());
        }
    }

    /**
     * Aggregate row for a knockout tie: a title, then both teams with names and logos, and a
     * combined score.
     */
    private static class KnockoutTotalScoreViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {

        TextView match_total_score_tv;
        TextView team_name_tv11;
        SimpleDraweeView team_img11;
        DinProTextView team_score_tv;
        SimpleDraweeView team_img12;
        TextView team_name_tv12;

        /**
         * Computed from the item view's context because this static nested class cannot reach the
         * adapter's own dp20 field.
         */
        int dp20;

        public KnockoutTotalScoreViewHolder(View itemView) {
            match_total_score_tv = (TextView) itemView.findViewById(R.id.match_total_score_tv);
            team_name_tv11 = (TextView) itemView.findViewById(R.id.team_name_tv11);
            team_img11 = (SimpleDraweeView) itemView.findViewById(R.id.team_img11);
            team_score_tv = (DinProTextView) itemView.findViewById(R.id.team_score_tv);
            team_img12 = (SimpleDraweeView) itemView.findViewById(R.id.team_img12);
            team_name_tv12 = (TextView) itemView.findViewById(R.id.team_name_tv12);

            dp20 = ScreenUtils.dip2px(itemView.getContext(), 20);
        }

        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {
            DataEntity.knockoutEntry knockoutEntry1 = scoreEntry.getKnockout();
            match_total_score_tv.setText(scoreEntry.getTitle());
            team_name_tv11.setText(knockoutEntry1.getVC2HOMETEAMDESC());
            FrescoUtils.loadImageURI(team_img11, knockoutEntry1.getHomeTeamLogoURL(), dp20, dp20);

            team_name_tv12.setText(knockoutEntry1.getVC2GUESTTEAMDESC());
            FrescoUtils.loadImageURI(team_img12, knockoutEntry1.getGuestTeamLogoURL(), dp20, dp20);

            // Status "B" shows "VS" in place of a score. Any other status shows home and guest
            // scores joined by a dash; for example 2 and 1 give "2-1".
            if ("B".equals(knockoutEntry1.getVC2STATUS())) {
                team_score_tv.setText("VS");
            } else {
                team_score_tv.setText(knockoutEntry1.getNUMHOMESCORE() + "-" + knockoutEntry1.getNUMGUESTSCORE());
            }
        }
    }

    /**
     * Row for a single knockout match: formatted start time, both teams, a score or "VS", and a
     * divider whose visibility and thickness come from the entry.
     */
    private static class KnockoutScoreViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {

        DinProTextView match_time_tv;
        TextView team_name_tv11;
        SimpleDraweeView team_img11;
        DinProTextView team_score_tv;
        SimpleDraweeView team_img12;
        TextView team_name_tv12;

        View middle_line_ll;

        int dp20;
        /**
         * The context is held weakly and used only for dp-to-pixel conversions of the divider
         * while binding.
         */
        WeakReference<Context> mWeakContext;

        public KnockoutScoreViewHolder(View itemView, Context context) {
            mWeakContext = new WeakReference<>(context);
            match_time_tv = (DinProTextView) itemView.findViewById(R.id.match_time_tv);
            team_name_tv11 = (TextView) itemView.findViewById(R.id.team_name_tv11);
            team_img11 = (SimpleDraweeView) itemView.findViewById(R.id.team_img11);
            team_score_tv = (DinProTextView) itemView.findViewById(R.id.team_score_tv);
            team_img12 = (SimpleDraweeView) itemView.findViewById(R.id.team_img12);
            team_name_tv12 = (TextView) itemView.findViewById(R.id.team_name_tv12);
            middle_line_ll = itemView.findViewById(R.id.middle_line_ll);

            dp20 = ScreenUtils.dip2px(itemView.getContext(), 20);
        }

        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {
            DataEntity.knockoutEntry knockoutEntry1 = scoreEntry.getKnockout();
            match_time_tv.setText(knockoutEntry1.getDATMATCHSTARTFORMAT());
            team_name_tv11.setText(knockoutEntry1.getVC2HOMETEAMDESC());
            FrescoUtils.loadImageURI(team_img11, knockoutEntry1.getHomeTeamLogoURL(), dp20, dp20);

            team_name_tv12.setText(knockoutEntry1.getVC2GUESTTEAMDESC());
            FrescoUtils.loadImageURI(team_img12, knockoutEntry1.getGuestTeamLogoURL(), dp20, dp20);
            if ("B".equals(knockoutEntry1.getVC2STATUS())) {
                team_score_tv.setText("VS");
            } else {
                team_score_tv.setText(knockoutEntry1.getNUMHOMESCORE() + "-" + knockoutEntry1.getNUMGUESTSCORE());
            }

            if (scoreEntry.isShowSpliteLineFlag()) {
                middle_line_ll.setVisibility(View.VISIBLE);
            } else {
                // GONE, unlike the INVISIBLE used in league rows, removes the divider's space
                // entirely, so rows without a line are shorter.
                middle_line_ll.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) middle_line_ll.getLayoutParams();
            // Style 1 gives a 3dp divider with no side margins. Any other style gives a 1dp line
            // inset 15dp on both sides. Those side margins are applied only while the weakly held
            // context is still available; otherwise the params keep whatever margins they already
            // had.
            if (scoreEntry.getSpliteLineStyle() == 1) {
                params.height = ScreenUtils.dip2px(mWeakContext.get(), 3);
                params.setMargins(0, 0, 0, 0);
            } else {
                params.height = ScreenUtils.dip2px(mWeakContext.get(), 1);
                if (mWeakContext != null && mWeakContext.get() != null) {
                    params.setMargins(
                            ScreenUtils.dip2px(mWeakContext.get(), 15),
                            0,
                            ScreenUtils.dip2px(mWeakContext.get(), 15),
                            0);
                }
            }
            // The modified params are set back on the view so that the new height and margins
            // trigger a fresh layout pass.
            middle_line_ll.setLayoutParams(params);
        }
    }

    /**
     * Title row for a group within the standings, showing the entry's title.
     */
    public class RankGroupTitleViewHolder extends BaseViewHolder<DataEntity.ScoreEntry> {

        TextView title;

        public RankGroupTitleViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        protected void bindData(DataEntity.ScoreEntry scoreEntry) {
            title.setText(scoreEntry.getTitle());
        }
    }


}
