/*
 * Feeds an AdapterView such as a ListView with score-table rows: league ranking rows, knockout
 * rows and tennis ranking rows, each choosing its layout from the entry's item_type code. setDatas
 * replaces the backing list and triggers a refresh. getCount then adds a trailing footer row
 * whenever the list is non-empty, and getItemViewType and getView both treat the position equal to
 * the list size as that footer. getView inflates a layout and a matching holder the first time a
 * row is shown and stores the holder as the view's tag, so a recycled view is cast back to that
 * holder type and rebound. The nested holder classes cache child views and copy entry fields into
 * them.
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

public class DataScroeAdapter2 extends BaseAdapter {
    /**
     * Never null, because it is created here and afterwards only cleared and refilled, so getCount
     * and getView can index it directly. getData hands out this same list object.
     */
    private List<DataEntity.ScoreEntry> datas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Twenty dp converted to pixels once for the adapter's context. The inner
     * RankContentViewHolder uses it as the width and height for team logo loads.
     */
    private int dp20;

    public DataScroeAdapter2(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        dp20 = ScreenUtils.dip2px(mContext, 20);
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list,
     * then asks the view to redraw. A null dataList makes addAll throw after the old rows have
     * already been cleared.
     */
    public void setDatas(List<DataEntity.ScoreEntry> dataList) {
        if(datas != null) {
            datas.clear();
        }
        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<DataEntity.ScoreEntry> getData() {
        return datas;
    }

    // one extra row for the bottom footer when there is data
    @Override
    public int getCount() {
        // Example: 3 entries give a count of 4, with position 3 as the footer. An empty list gives
        // 0, so the footer never shows on its own.
        return datas.size()>0 ? datas.size() + 1 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below datas.size(). The footer position has no entry in the
        // list.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer gets type 9, which keeps it apart from the entry types. Entry rows return
        // their own item_type, which must stay within 0 to 9 because getViewTypeCount reports 10
        // types and the list recycles views per type.
        if(position == datas.size()) {
            return 9;
        } else {
            DataEntity.ScoreEntry item = datas.get(position);
            return item.getItem_type();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than every type getItemViewType returns: entry codes 0 to 8, plus 9 for
        // the footer.
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Footer row: its layout has no bound data, so a recycled footer is returned unchanged.
        // The empty MainBarViewHolder only fills the tag.
        if(position == datas.size()) {
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.item_global_bottom_layout, null);
                convertView.setTag(new MainBarViewHolder());
            }
        } else {
            DataEntity.ScoreEntry entry = datas.get(position);
            // New view: inflate the layout for this item_type, create its holder, keep the holder
            // in the tag and bind the entry. Because views are recycled per view type, a
            // convertView passed in later comes from the same branch, and that is what keeps the
            // casts in the reuse branch below matching.
            if(convertView == null) {
                if(entry.getItem_type() == 6) {
                    convertView = mInflater.inflate(R.layout.data_ranking_group_title_layout, null);
                    RankGroupTitleViewHolder holder = new RankGroupTitleViewHolder(convertView);
                    convertView.setTag(holder);
                    holder.onBindData(entry);
                } else if(entry.getItem_type() == 0) {//排名
                    convertView = mInflater.inflate(R.layout.data_score_item1_layout, null);
                    RankTitleViewHolder holder = new RankTitleViewHolder(convertView);
                    convertView.setTag(holder);
                    holder.onBindData(entry);
                } else if(entry.getItem_type() == 1) {
                    convertView = mInflater.inflate(R.layout.data_score_item2_layout, null);
                    RankContentViewHolder holder = new RankContentViewHolder(convertView);
                    convertView.setTag(holder);
                    holder.onBindData(entry, position);
                }  else if(entry.getItem_type() == 2) {
                    convertView = mInflater.inflate(R.layout.data_ranking_item_knockout_title_layout, null);
                    KnockoutTitleViewHolder holder = new KnockoutTitleViewHolder(convertView);
                    convertView.setTag(holder);
                    holder.onBindData(entry);
                } else if(entry.getItem_type() == 3) {
                    convertView = mInflater.inflate(R.layout.data_ranking_item_knockout_round_title_layout, null);
                    KnockoutRoundTitleViewHolder holder = new KnockoutRoundTitleViewHolder(convertView);
                    convertView.setTag(holder);
                    holder.onBindData(entry);
                }  else if(entry.getItem_type() == 4) {
                    convertView = mInflater.inflate(R.layout.data_ranking_item_knockout_total_score_title_layout, null);
                    KnockoutTotalScoreViewHolder holder = new KnockoutTotalScoreViewHolder(convertView);
                    convertView.setTag(holder);
                    holder.onBindData(entry);
                }  else if(entry.getItem_type() == 5) {
                    convertView = mInflater.inflate(R.layout.data_ranking_item_knockout_score_layout, null);
                    // Only this holder receives the adapter's context, which it keeps weakly and
                    // uses to convert divider sizes during binding.
                    KnockoutScoreViewHolder holder = new KnockoutScoreViewHolder(convertView, mContext);
                    convertView.setTag(holder);
                    holder.onBindData(entry);
                } else if(entry.getItem_type() == 7) {//标题
                    // The tennis header binds no data. Its holder just wraps the inflated view,
                    // both when the row is created and when it is reused.
                    convertView = mInflater.inflate(R.layout.data_score_item_layout_title, null);
                    TennisTitleViewHolder tennisTitleViewHolder = new TennisTitleViewHolder(convertView);
                    convertView.setTag(tennisTitleViewHolder);
                } else if(entry.getItem_type() == 8) {
                    // Like the reuse branch, this new tennis row is bound on creation.
                    convertView = mInflater.inflate(R.layout.data_rank_tennis_item, null);
                    TennisItemViewHolder tennisItemViewHolder = new TennisItemViewHolder(convertView);
                    convertView.setTag(tennisItemViewHolder);
                    tennisItemViewHolder.onBindData(entry.getTennisEntity());
                } else {
                    // Any item_type outside 0 to 8 stops rendering with an exception instead of
                    // showing a blank row.
                    throw new IllegalArgumentException("未知的布局类型");
                }
            } else {
                // Recycled view: the holder stored in the tag at creation is cast back and rebound
                // with this position's entry.
                if(entry.getItem_type() == 6) {//title
                    RankGroupTitleViewHolder holder = (RankGroupTitleViewHolder) convertView.getTag();
                    holder.onBindData(entry);
                } else if(entry.getItem_type() == 0) {//排名
                    RankTitleViewHolder holder = (RankTitleViewHolder) convertView.getTag();
                    holder.onBindData(entry);
                } else if(entry.getItem_type() == 1) {
                    RankContentViewHolder holder = (RankContentViewHolder) convertView.getTag();
                    holder.onBindData(entry, position);
                }  else if(entry.getItem_type() == 2) {
                    KnockoutTitleViewHolder holder = (KnockoutTitleViewHolder) convertView.getTag();
                    holder.onBindData(entry);
                } else if(entry.getItem_type() == 3) {
                    KnockoutRoundTitleViewHolder holder = (KnockoutRoundTitleViewHolder) convertView.getTag();
                    holder.onBindData(entry);
                }  else if(entry.getItem_type() == 4) {
                    KnockoutTotalScoreViewHolder holder = (KnockoutTotalScoreViewHolder) convertView.getTag();
                    holder.onBindData(entry);
                }  else if(entry.getItem_type() == 5) {
                    KnockoutScoreViewHolder holder = (KnockoutScoreViewHolder) convertView.getTag();
                    holder.onBindData(entry);
                } else if(entry.getItem_type() == 8) {
                    TennisItemViewHolder tennisItemViewHolder = (TennisItemViewHolder) convertView.getTag();
                    tennisItemViewHolder.onBindData(entry.getTennisEntity());
                } else if(entry.getItem_type() == 7) {
                    TennisTitleViewHolder tag = (TennisTitleViewHolder) convertView.getTag();
                } else {
                    throw new IllegalArgumentException("未知的布局类型");
                }
            }
        }

        return convertView;
    }

    /**
     * Binds one league ranking row from the entry's Rank: a numbered badge colored by
     * seasonResult, the team logo and name, the Rank count fields, and an optional divider. The
     * class is non-static so it can read the adapter's dp20.
     */
    public class RankContentViewHolder {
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
            score_rl = itemView.findViewById(R.id.score_rl);
            ranking_tv = itemView.findViewById(R.id.ranking_tv);
            team_img = itemView.findViewById(R.id.team_img);
            team_name_tv = itemView.findViewById(R.id.team_name_tv);
            field_tv = itemView.findViewById(R.id.field_tv);
            scroe_tv = itemView.findViewById(R.id.scroe_tv);
            victory_failure_tv = itemView.findViewById(R.id.victory_failure_tv);
            goals_tv = itemView.findViewById(R.id.goals_tv);
            middle_line_ll = itemView.findViewById(R.id.middle_line_ll);
        }

        public void onBindData(DataEntity.ScoreEntry item, int position) {
            MatchDataEntity.Rank rank = item.getRank();
            // Every branch sets both the background and the text color, so a recycled row never
            // keeps another team's badge colors. Codes 1 and 3 share one color, 4 has its own, and
            // 2 and 5 share a third. Any other value, including null, gets a white badge with grey
            // text.
            if("1".equals(rank.seasonResult) || "3".equals(rank.seasonResult)) {
                ranking_tv.setBackgroundColor(Color.parseColor("#e92d00"));
                ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else if("4".equals(rank.seasonResult)) {
                ranking_tv.setBackgroundColor(Color.parseColor("#939393"));
                ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else if("2".equals(rank.seasonResult) || "5".equals(rank.seasonResult)) {
                ranking_tv.setBackgroundColor(Color.parseColor("#001be9"));
                ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else  {
                ranking_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                ranking_tv.setTextColor(Color.parseColor("#666666"));
            }
            // Prefixing an empty string turns the value into a String. A numeric order number is
            // therefore shown as text instead of being taken by setText(int) as a resource id.
            ranking_tv.setText(""+item.getOrderNum());

            FrescoUtils.loadImageURI(team_img, rank.VC2TEAMLOGOURL, dp20, dp20);
            team_name_tv.setText(rank.VC2TEAMCHNAME);
            field_tv.setText(rank.NUMMATCHFINISH);
            scroe_tv.setText(rank.NUMSCORE);
            // Example: NUMWIN 10, NUMDRAW 3 and NUMFAIL 2 show as 10/3/2, and NUMGOAL 25 with
            // NUMLOST 12 shows as 25/12.
            victory_failure_tv.setText(rank.NUMWIN+"/"+rank.NUMDRAW+"/"+rank.NUMFAIL);
            goals_tv.setText(rank.NUMGOAL + "/" + rank.NUMLOST);

            // INVISIBLE keeps the divider's space, unlike GONE, so the row height stays the same
            // whether or not the line is drawn.
            if(item.isShowSpliteLineFlag()) {
                middle_line_ll.setVisibility(View.VISIBLE);
            } else {
                middle_line_ll.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Header row for item_type 0, showing the entry's order title.
     */
    public class RankTitleViewHolder {
        TextView team_rank_tv;

        public RankTitleViewHolder(View itemView) {
            team_rank_tv = itemView.findViewById(R.id.team_rank_tv);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            team_rank_tv.setText(item.getOrderTitle());
        }
    }

    /**
     * Static because it needs nothing from the adapter. It shows the entry's title for item_type
     * 2.
     */
    private static class KnockoutTitleViewHolder{
        TextView knockout_title_tv;

        public KnockoutTitleViewHolder(View itemView) {
            knockout_title_tv = itemView.findViewById(R.id.knockout_title_tv);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            knockout_title_tv.setText(item.getTitle());
        }
    }

    /**
     * Round heading for item_type 3: it puts the entry title into a single text view.
     */
    private static class KnockoutRoundTitleViewHolder{
        TextView knockout_round_title_tv;

        public KnockoutRoundTitleViewHolder(View itemView) {
            knockout_round_title_tv = itemView.findViewById(R.id.knockout_round_title_tv);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            knockout_round_title_tv.setText(item.getTitle());
        }
    }

    /**
     * Tie summary for item_type 4: the title, both teams' names and logos, and either VS or the
     * score. Being static, it cannot read the adapter's dp20, so it computes its own from the
     * row's context.
     */
    private static class KnockoutTotalScoreViewHolder{
        TextView match_total_score_tv;
        TextView team_name_tv11;
        SimpleDraweeView team_img11;
        DinProTextView team_score_tv;
        SimpleDraweeView team_img12;
        TextView team_name_tv12;
        int dp20;

        public KnockoutTotalScoreViewHolder(View itemView) {
            match_total_score_tv = itemView.findViewById(R.id.match_total_score_tv);
            team_name_tv11 = itemView.findViewById(R.id.team_name_tv11);
            team_img11 = itemView.findViewById(R.id.team_img11);
            team_score_tv = itemView.findViewById(R.id.team_score_tv);
            team_img12 = itemView.findViewById(R.id.team_img12);
            team_name_tv12 = itemView.findViewById(R.id.team_name_tv12);
            dp20 = ScreenUtils.dip2px(itemView.getContext(), 20);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            DataEntity.knockoutEntry knockoutEntry = item.getKnockout();
            match_total_score_tv.setText(item.getTitle());

            team_name_tv11.setText(knockoutEntry.getVC2HOMETEAMDESC());
            FrescoUtils.loadImageURI(team_img11, knockoutEntry.getHomeTeamLogoURL(), dp20, dp20);

            team_name_tv12.setText(knockoutEntry.getVC2GUESTTEAMDESC());
            FrescoUtils.loadImageURI(team_img12, knockoutEntry.getGuestTeamLogoURL(), dp20, dp20);

            // Status B shows VS instead of numbers. Every other status, including null, joins the
            // home and guest scores with a hyphen: 2 and 1 give 2-1.
            if("B".equals(knockoutEntry.getVC2STATUS())) {
                team_score_tv.setText("VS");
            } else {
                team_score_tv.setText(knockoutEntry.getNUMHOMESCORE() + "-" + knockoutEntry.getNUMGUESTSCORE());
            }
        }
    }

    /**
     * Match row for item_type 5. It uses the same team and score binding as the total-score row,
     * and adds a start time and a divider whose visibility, thickness and side margins come from
     * the entry.
     */
    private static class KnockoutScoreViewHolder{
        View middle_line_ll;
        DinProTextView match_time_tv;
        TextView team_name_tv11;
        SimpleDraweeView team_img11;
        DinProTextView team_score_tv;
        SimpleDraweeView team_img12;
        TextView team_name_tv12;
        WeakReference<Context> mWeakContext;
        int dp20;

        public KnockoutScoreViewHolder(View itemView, Context cxt) {
            mWeakContext = new WeakReference<Context>(cxt);
            match_time_tv = itemView.findViewById(R.id.match_time_tv);
            team_name_tv11 = itemView.findViewById(R.id.team_name_tv11);
            team_img11 = itemView.findViewById(R.id.team_img11);
            team_score_tv = itemView.findViewById(R.id.team_score_tv);
            team_img12 = itemView.findViewById(R.id.team_img12);
            team_name_tv12 = itemView.findViewById(R.id.team_name_tv12);
            middle_line_ll = itemView.findViewById(R.id.middle_line_ll);
            dp20 = ScreenUtils.dip2px(itemView.getContext(), 20);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            DataEntity.knockoutEntry knockoutEntry1 = item.getKnockout();
            match_time_tv.setText(knockoutEntry1.getDATMATCHSTARTFORMAT());

            team_name_tv11.setText(knockoutEntry1.getVC2HOMETEAMDESC());
            FrescoUtils.loadImageURI(team_img11, knockoutEntry1.getHomeTeamLogoURL(), dp20, dp20);

            team_name_tv12.setText(knockoutEntry1.getVC2GUESTTEAMDESC());
            FrescoUtils.loadImageURI(team_img12, knockoutEntry1.getGuestTeamLogoURL(), dp20, dp20);

            if("B".equals(knockoutEntry1.getVC2STATUS())) {
                team_score_tv.setText("VS");
            } else {
                team_score_tv.setText(knockoutEntry1.getNUMHOMESCORE() + "-" + knockoutEntry1.getNUMGUESTSCORE());
            }
            // Unlike the league row, a hidden divider here is GONE and takes up no space.
            if(item.isShowSpliteLineFlag()) {
                middle_line_ll.setVisibility(View.VISIBLE);
            } else {
                middle_line_ll.setVisibility(View.GONE);
            }

            // The cast requires the divider's parent in the layout to be a RelativeLayout. The
            // params object is changed in place and then set back so the view lays itself out
            // again.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) middle_line_ll.getLayoutParams();
            // Style 1 gives a 3dp full-width line, and any other style gives a 1dp line inset 15dp
            // on each side. Margins are reset to zero for style 1 because a recycled view may
            // still carry the inset from an earlier row.
            if(item.getSpliteLineStyle() == 1) {
                layoutParams.height = ScreenUtils.dip2px(mWeakContext.get(), 3);
                layoutParams.setMargins(0,0,0,0);
            } else {
                layoutParams.height = ScreenUtils.dip2px(mWeakContext.get(), 1);
                if(mWeakContext != null && mWeakContext.get() != null) {
                    layoutParams.setMargins(ScreenUtils.dip2px(mWeakContext.get(), 15), 0, ScreenUtils.dip2px(mWeakContext.get(), 15), 0);
                }
            }
            middle_line_ll.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds only the inflated header view. It has nothing to bind.
     */
    public class TennisTitleViewHolder{
        private View mItemView;

        public TennisTitleViewHolder(View itemView){
            mItemView = itemView;
        }
    }

    /**
     * Binds one tennis ranking row from a TennisEntity. It shows the getRank, getMovingTrend,
     * getEnName, getPoints and getTournPlayed values as text, and loads the country picture into
     * mImgCountry.
     */
    static class TennisItemViewHolder{
        DinProTextView mRankingTv;
        SimpleDraweeView mTeamImg;
        TextView mTvOrder;
        ImageView mImgCountry;
        TextView mTvName;
        TextView mTvScore;
        DinProTextView mTvCansai;
        View mMiddleLineLl;
        LinearLayout mScoreRl;
        View view;

        TennisItemViewHolder(View view){
            this.view = view;
            mRankingTv = view.findViewById(R.id.ranking_tv);
            mTeamImg = view.findViewById(R.id.team_img);
            mTvOrder = view.findViewById(R.id.tv_order);
            mImgCountry = view.findViewById(R.id.img_country);
            mTvName  = view.findViewById(R.id.tv_name);
            mTvScore = view.findViewById(R.id.tv_score);
            mTvCansai = view.findViewById(R.id.tv_cansai);
            mMiddleLineLl = view.findViewById(R.id.middle_line_ll);
            mScoreRl = view.findViewById(R.id.score_rl);
        }

        public void onBindData(DataEntity.ScoreEntry.TennisEntity entry) {
            // Each value is prefixed with an empty string so it becomes text whatever its type. A
            // null value therefore shows as the word null.
            mRankingTv.setText(""+entry.getRank());
            mTvOrder.setText(""+entry.getMovingTrend());
            mTvName.setText(""+entry.getEnName());
            mTvScore.setText(""+entry.getPoints());
            mTvCansai.setText(""+entry.getTournPlayed());

            // Glide.with takes the row's own context. Loading into mImgCountry replaces any
            // earlier request made on that recycled view.
            Glide.with(view.getContext()).load(entry.getCountryPic()).into(mImgCountry);
        }
    }

    /**
     * Group heading for item_type 6, showing the entry's title.
     */
    public class RankGroupTitleViewHolder {
        TextView title;

        public RankGroupTitleViewHolder(View itemView) {
            title = itemView.findViewById(R.id.title);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            title.setText(item.getTitle());
        }
    }

    /**
     * Empty marker placed in the footer view's tag, because the footer has no views to bind.
     */
    public static class MainBarViewHolder {
    }
}
