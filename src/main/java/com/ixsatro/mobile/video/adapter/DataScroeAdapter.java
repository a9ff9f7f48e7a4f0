/*
 * Feeds a RecyclerView with a flat list of score entries that mixes a league ranking table with
 * knockout-stage rows. Each entry's item type picks one of six view holders in onCreateViewHolder,
 * and onBindViewHolder then dispatches on the holder's class, so the type-to-holder mapping in
 * both methods must stay in step. The adapter owns the list: setDatas replaces its contents,
 * appenDatas and addDatas extend it, and each makes the matching RecyclerView notification.
 * Holders read their text, logos and separator settings from the entry's nested rank or knockout
 * object.
 */
package com.ixsatro.mobile.video.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DataScroeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Backing list behind getItemCount, getItemViewType and binding; it is created once and never
     * replaced, only cleared and refilled, so the reference handed out by getData stays valid.
     */
    private List<DataEntity.ScoreEntry> datas = new ArrayList<>();
    /**
     * Kept so knockout score holders can convert their dp margins to pixels.
     */
    private Context mContext;

    public DataScroeAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's item_type is passed through unchanged as the view type, so it must be 0 to 5
        // or onCreateViewHolder throws.
        return datas.get(position).getItem_type();
    }

    /**
     * Returns the live backing list, not a copy; edits made through it show on screen only after a
     * notify call.
     */
    public List<DataEntity.ScoreEntry> getData(){
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types 0 and 1 are inflated without a parent, so the layout root's own layout_ attributes
        // are dropped and RecyclerView supplies default params; types 2 to 5 inflate against the
        // parent with attachToRoot false, so those attributes apply.
        if(viewType == 0){
            holder = new RankTitleViewHolder(mInflater.inflate(R.layout.data_score_item1_layout,null));
        } else if(viewType == 1){
            holder = new RankContentViewHolder(mInflater.inflate(R.layout.data_score_item2_layout,null));
        } else if(viewType == 2){
            holder = new KnockoutTitleViewHolder(mInflater.inflate(R.layout.data_ranking_item_knockout_title_layout, parent, false));
        } else if(viewType == 3){
            holder = new KnockoutRoundTitleViewHolder(mInflater.inflate(R.layout.data_ranking_item_knockout_round_title_layout, parent, false));
        } else if(viewType == 4){
            holder = new KnockoutTotalScoreViewHolder(mInflater.inflate(R.layout.data_ranking_item_knockout_total_score_title_layout, parent, false));
        } else if(viewType == 5){
            holder = new KnockoutScoreViewHolder(mInflater.inflate(R.layout.data_ranking_item_knockout_score_layout, parent, false),mContext);
        } else {
            throw new IllegalArgumentException("未知的布局类型");
        }
        return holder;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DataEntity.ScoreEntry item = datas.get(position);
        // Dispatch is by holder class rather than view type; each holder class is created for
        // exactly one type, so both lead to the same branch.
        if(viewHolder instanceof RankTitleViewHolder){
            ((RankTitleViewHolder) viewHolder).onBindData(item);
        } else if(viewHolder instanceof RankContentViewHolder){
            ((RankContentViewHolder) viewHolder).onBindData(item,position);
        } else if(viewHolder instanceof KnockoutTitleViewHolder){
            ((KnockoutTitleViewHolder) viewHolder).onBindData(item);
        } else if(viewHolder instanceof KnockoutRoundTitleViewHolder){
            ((KnockoutRoundTitleViewHolder) viewHolder).onBindData(item);
        } else if(viewHolder instanceof KnockoutTotalScoreViewHolder){
            ((KnockoutTotalScoreViewHolder) viewHolder).onBindData(item);
        } else if(viewHolder instanceof KnockoutScoreViewHolder){
            ((KnockoutScoreViewHolder) viewHolder).onBindData(item);
        } else {
            throw new IllegalArgumentException("未知元素类型");
        }
    }

    /**
     * The argument must be a different list from the one getData returns, because the backing list
     * is cleared before copying and would then copy nothing.
     */
    public void setDatas(List<DataEntity.ScoreEntry> datas) {
        if(this.datas != null)
            this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end and redraws the whole list, unlike addDatas, which reports only the inserted
     * range.
     */
    public void appenDatas(List<DataEntity.ScoreEntry> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * index must lie between 0 and the current size inclusive or addAll throws
     * IndexOutOfBoundsException; for example, inserting 3 entries at index 2 into 5 rows moves old
     * rows 2 to 4 to positions 5 to 7 and notifies positions 2 to 4.
     */
    public void addDatas(int index, List<DataEntity.ScoreEntry> datas) {
        this.datas.addAll(index, datas);
        notifyItemRangeInserted(index,datas.size());
    }

    /**
     * Header row of the ranking table; binding sets nothing, so the header shows its layout as
     * inflated.
     */
    public class RankTitleViewHolder extends RecyclerView.ViewHolder{

        public RankTitleViewHolder(View itemView){
            super(itemView);
        }

        public void onBindData(DataEntity.ScoreEntry item) {

        }
    }

    public class RankContentViewHolder extends RecyclerView.ViewHolder{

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
            super(itemView);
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

        /**
         * The rank shown is the adapter position itself, so with a title row at index 0 the entry
         * at index 1 reads as rank 1.
         */
        public void onBindData(DataEntity.ScoreEntry item, int position) {
            //前四名的背景三个颜色
            if(position == 1 || position == 2 || position == 3 || position == 4){
                ranking_tv.setBackgroundColor(Color.parseColor("#e92d00"));
                ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else if(position == 18 || position == 19 || position == 20){
                ranking_tv.setBackgroundColor(Color.parseColor("#939393"));
                ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                ranking_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                ranking_tv.setTextColor(Color.parseColor("#666666"));
            }

            // getRank() must be non-null for a type-1 entry, since its fields are read directly.
            MatchDataEntity.Rank rank = item.getRank();
            ranking_tv.setText(position+"");
            team_img.setImageURI(Uri.parse(rank.VC2TEAMLOGOURL));
            team_name_tv.setText(rank.VC2TEAMCHNAME);
            field_tv.setText(rank.NUMMATCHFINISH);
            scroe_tv.setText(rank.NUMSCORE);
            // Record reads wins/draws/losses, e.g. 10, 3 and 2 give "10/3/2"; the goals column
            // reads scored/conceded the same way.
            victory_failure_tv.setText(rank.NUMWIN+"/"+rank.NUMDRAW+"/"+rank.NUMFAIL);
            goals_tv.setText(rank.NUMGOAL+"/"+rank.NUMLOST);

            // INVISIBLE keeps the separator's space, so every ranking row has the same height
            // whether or not the line shows.
            if(item.isShowSpliteLineFlag()){
                middle_line_ll.setVisibility(View.VISIBLE);
            } else {
                middle_line_ll.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 淘汰赛轮次榜
     */
    private static class KnockoutTitleViewHolder extends RecyclerView.ViewHolder{

        TextView knockout_title_tv;

        public KnockoutTitleViewHolder(View itemView) {
            super(itemView);
            knockout_title_tv = (TextView) itemView.findViewById(R.id.knockout_title_tv);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            knockout_title_tv.setText(item.getTitle());
        }
    }

    /**
     *淘汰赛轮次梯
     */
    private static class KnockoutRoundTitleViewHolder extends RecyclerView.ViewHolder{

        TextView knockout_round_title_tv;

        public KnockoutRoundTitleViewHolder(View itemView) {
            super(itemView);
            knockout_round_title_tv = (TextView) itemView.findViewById(R.id.knockout_round_title_tv);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            knockout_round_title_tv.setText(item.getTitle());

        }
    }

    /**
     * 淘汰赛总比分
     */
    private static class KnockoutTotalScoreViewHolder extends RecyclerView.ViewHolder{

        TextView match_total_score_tv;
        TextView team_name_tv11;
        SimpleDraweeView team_img11;
        DinProTextView team_score_tv;
        SimpleDraweeView team_img12;
        TextView team_name_tv12;

        public KnockoutTotalScoreViewHolder(View itemView) {
            super(itemView);
            match_total_score_tv = (TextView) itemView.findViewById(R.id.match_total_score_tv);
            team_name_tv11 = (TextView) itemView.findViewById(R.id.team_name_tv11);
            team_img11 = (SimpleDraweeView) itemView.findViewById(R.id.team_img11);
            team_score_tv = (DinProTextView) itemView.findViewById(R.id.team_score_tv);
            team_img12 = (SimpleDraweeView) itemView.findViewById(R.id.team_img12);
            team_name_tv12 = (TextView) itemView.findViewById(R.id.team_name_tv12);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            // getKnockout() must be non-null here; the row title comes from the entry itself while
            // teams and score come from the knockout object.
            DataEntity.knockoutEntry knockoutEntry = item.getKnockout();
            match_total_score_tv.setText(item.getTitle());
            team_name_tv11.setText(knockoutEntry.getVC2HOMETEAMDESC());
            team_img11.setImageURI(knockoutEntry.getHomeTeamLogoURL());
            team_name_tv12.setText(knockoutEntry.getVC2GUESTTEAMDESC());
            team_img12.setImageURI(knockoutEntry.getGuestTeamLogoURL());
            // Score is home then guest, e.g. 2 and 1 give "2-1".
            team_score_tv.setText(knockoutEntry.getNUMHOMESCORE() + "-" + knockoutEntry.getNUMGUESTSCORE());
        }
    }

    /**
     * 淘汰赛比分
     */
    private static class KnockoutScoreViewHolder extends RecyclerView.ViewHolder{

        DinProTextView match_time_tv;
        TextView team_name_tv11;
        SimpleDraweeView team_img11;
        DinProTextView team_score_tv;
        SimpleDraweeView team_img12;
        TextView team_name_tv12;

        View middle_line_ll;

        /**
         * Held weakly so the holder does not keep the Context alive; it is needed only to convert
         * the 15 dp margins.
         */
        WeakReference<Context> mWeakContext;

        public KnockoutScoreViewHolder(View itemView, Context context) {
            super(itemView);
            mWeakContext = new WeakReference<Context>(context);
            match_time_tv = (DinProTextView) itemView.findViewById(R.id.match_time_tv);
            team_name_tv11 = (TextView) itemView.findViewById(R.id.team_name_tv11);
            team_img11 = (SimpleDraweeView) itemView.findViewById(R.id.team_img11);
            team_score_tv = (DinProTextView) itemView.findViewById(R.id.team_score_tv);
            team_img12 = (SimpleDraweeView) itemView.findViewById(R.id.team_img12);
            team_name_tv12 = (TextView) itemView.findViewById(R.id.team_name_tv12);

            middle_line_ll = itemView.findViewById(R.id.middle_line_ll);
        }

        public void onBindData(DataEntity.ScoreEntry item) {
            DataEntity.knockoutEntry knockoutEntry = item.getKnockout();
            match_time_tv.setText(knockoutEntry.getDATMATCHSTARTFORMAT());
            team_name_tv11.setText(knockoutEntry.getVC2HOMETEAMDESC());
            team_img11.setImageURI(knockoutEntry.getHomeTeamLogoURL());
            team_name_tv12.setText(knockoutEntry.getVC2GUESTTEAMDESC());
            team_img12.setImageURI(knockoutEntry.getGuestTeamLogoURL());
            team_score_tv.setText(knockoutEntry.getNUMHOMESCORE() + "-" + knockoutEntry.getNUMGUESTSCORE());

            // GONE, unlike the ranking rows, removes the separator's space so the row shrinks when
            // no line is drawn.
            if (item.isShowSpliteLineFlag()) {
                middle_line_ll.setVisibility(View.VISIBLE);
            } else {
                middle_line_ll.setVisibility(View.GONE);
            }
            // The cast requires the separator's parent in the layout to be a RelativeLayout; the
            // same params object is edited and reassigned on each bind.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) middle_line_ll.getLayoutParams();
            // Style 1 draws a 5 px edge-to-edge line; any other style draws a 1 px line inset by
            // 15 dp on both sides. Heights are raw pixels, not dp.
            if(item.getSpliteLineStyle() == 1){
                params.height = 5;
                params.setMargins(0,0,0,0);
            } else {
                params.height = 1;
                // If the Context has been collected, the margins stay as the recycled view last
                // had them.
                if(mWeakContext != null && mWeakContext.get() != null){
                    params.setMargins(ScreenUtils.dip2px(mWeakContext.get(), 15),0, ScreenUtils.dip2px(mWeakContext.get(), 15),0);
                }
            }
            // Reassigning the params makes the view request a new layout; editing the fields alone
            // would not.
            middle_line_ll.setLayoutParams(params);
        }

    }
}
