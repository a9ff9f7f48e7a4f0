/*
 * Shows a market-value ranking list in a RecyclerView, where each entry's own getViewType picks
 * its row: 512 inflates a header row with fixed column titles, 256 a player row, and any other
 * value an empty View. setData copies the given entries into the adapter's own list and redraws
 * everything, and getItemCount, getItemViewType and onBindViewHolder all index that list by
 * position. The click listener is handed to each player row on every bind. Taps on a row's logo or
 * name pass the row's view type, position and entry to that listener.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.data.entity.DataMarketRankingEntity;
import com.ixsatro.mobile.video.data.listener.IDataItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideCircleTransformGroup;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataMarketRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Owned by the adapter and never null. setData empties it and copies the caller's entries in,
     * so later changes to the caller's list are not seen until setData runs again.
     */
    private List<DataMarketRankingEntity.RetDataDTO> mRetData = new ArrayList<>();

    private String mType;
    private IDataItemClickListener mIDataItemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The header layout and the row layout are inflated from different resources. Any view
        // type other than 512 or 256 gets a bare View that takes up no content.
        if(viewType == 512) {
            viewHolder = new DataMarketRankingTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_club_or_gender_ranking_title,parent,false));
        }else if(viewType == 256) {
            viewHolder = new DataMarketRankingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_club_or_gender_ranking,parent,false));
        }else{
            viewHolder = new SpaceViewHolder(new View(parent.getContext()));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class rather than by view type, so SpaceViewHolder rows are left
        // unbound. The listener is set again on every bind so a recycled row always holds the
        // adapter's current listener.
        if(holder instanceof DataMarketRankingAdapter.DataMarketRankingTitleViewHolder) {
            ((DataMarketRankingAdapter.DataMarketRankingTitleViewHolder)holder).setData();
        }else if(holder instanceof DataMarketRankingAdapter.DataMarketRankingViewHolder) {
            ((DataMarketRankingAdapter.DataMarketRankingViewHolder)holder).setData(mRetData.get(position),position);
            ((DataMarketRankingAdapter.DataMarketRankingViewHolder)holder).setIDataItemClickListener(mIDataItemClickListener);
        }
    }


    @Override
    public int getItemCount() {
        return mRetData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the data itself, so each entry must carry a view type that
        // onCreateViewHolder knows. The list must also have an entry at every position
        // RecyclerView asks for.
        DataMarketRankingEntity.RetDataDTO retDataDTO = mRetData.get(position);
        return retDataDTO.getViewType();
    }

    public static class DataMarketRankingViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvRankingIndex;
        private View mFlTagContainer;
        private ImageView mIvTeamLogo;
        private TextView mTvTeamName;

        private ImageView mIvLogo;
        private TextView mTvName;
        private TextView mTvPreviousScores;
        private TextView mTvScores;

        /**
         * Set from the adapter on each bind. It is null until the adapter's
         * setIDataItemClickListener has been called, and taps are then ignored.
         */
        private IDataItemClickListener mIDataItemClickListener;

        /**
         * Both this field and mPos are read by the click lambdas set up in the constructor, so a
         * tap reports whatever setData last stored rather than the entry present when the holder
         * was created.
         */
        private DataMarketRankingEntity.RetDataDTO mRetDataDTO;

        private int mPos;

        public DataMarketRankingViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRankingIndex = itemView.findViewById(R.id.ranking_tv);
            mFlTagContainer = itemView.findViewById(R.id.fl_tag_container);
            mIvTeamLogo = itemView.findViewById(R.id.team_img);
            mTvTeamName = itemView.findViewById(R.id.team_name_tv);

            mIvLogo = itemView.findViewById(R.id.iv_rank_state);
            mTvName = itemView.findViewById(R.id.tv_rank_changed_value);
            mTvPreviousScores = itemView.findViewById(R.id.tv_previous_scores);
            mTvScores = itemView.findViewById(R.id.tv_current_scores);

            // The tag container is never used by this row, so it is hidden once for the holder's
            // lifetime. The age text is centred in the column.
            mFlTagContainer.setVisibility(View.GONE);
            mTvName.setGravity(Gravity.CENTER);

            // Logo and name share one handler that reads the current entry at tap time, so they
            // report the same view type, position and entry.
            mIvTeamLogo.setOnClickListener(v->{if(mIDataItemClickListener!=null)mIDataItemClickListener.onItemClick(mRetDataDTO.getViewType(),mPos,mRetDataDTO);});
            mTvTeamName.setOnClickListener(v->{if(mIDataItemClickListener!=null)mIDataItemClickListener.onItemClick(mRetDataDTO.getViewType(),mPos,mRetDataDTO);});
        }

        public void setData(DataMarketRankingEntity.RetDataDTO retDataDTO,int posIndex) {
            mPos = posIndex;
            // Position and entry are stored before the null check, so a null entry still replaces
            // the one a recycled row held.
            mRetDataDTO = retDataDTO;
            if(retDataDTO == null) return;

            mTvRankingIndex.setText(retDataDTO.getRanking());
            mTvTeamName.setText(retDataDTO.getPlayerName());
            // A white rounded background goes behind the logo before Glide draws a circle-cropped
            // image over it. The default header image shows while loading and on a failed load.
            mIvTeamLogo.setBackgroundDrawable(ContextCompat.getDrawable(itemView.getContext(),R.drawable.shape_cor45_white));
            // Glide is only started when CommonUtils.isActivityValid accepts the row's context.
            if(CommonUtils.isActivityValid(itemView.getContext())) {
                Glide.with(itemView.getContext()).load(retDataDTO.getPlayerLogo()).transform(new GlideCircleTransformGroup.GlideCircleTransform(itemView.getContext())).placeholder(R.drawable.my_default_header).error(R.drawable.my_default_header).dontAnimate().into(mIvTeamLogo);
            }
            // The ranking text is parsed only to reach setIndexStyle. A non-numeric value such as
            // "-" throws NumberFormatException, which is printed, and binding goes on with the
            // remaining columns.
            try {
                setIndexStyle(Integer.parseInt(retDataDTO.getRanking()));
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The age goes into the view whose id names a rank change, which serves as the age
            // column under the header.
            setRankingStyle(retDataDTO.getAge());

            // Position and market value fill the last two columns, matching the location and
            // player-value titles that the header row sets.
            mTvPreviousScores.setText(retDataDTO.getPosition());
            mTvScores.setText(retDataDTO.getMarketValue());
        }

        public void setIDataItemClickListener(IDataItemClickListener iDataItemClickListener) {
            mIDataItemClickListener = iDataItemClickListener;
        }


        private void setIndexStyle(int index) {
            // Clears any background and sets white text on the ranking number, whatever the parsed
            // value is.
            mTvRankingIndex.setBackground(null);
            mTvRankingIndex.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        }

        /**
         * When the age is empty, the age text is cleared, so a recycled row does not keep the
         * earlier age.
         */
        private void setRankingStyle(String rankingChanged) {
            if(!StringUtils.isEmpty(rankingChanged)) {
                mIvLogo.setVisibility(View.GONE);
                mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.white));
                mTvName.setText(rankingChanged);
            }else{
                mTvName.setText("");
            }
        }
    }

    public static class SpaceViewHolder extends RecyclerView.ViewHolder{

        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    public static class DataMarketRankingTitleViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvTeamName;
        private TextView mTvRankingChanges;
        private TextView mTvLastScores;
        private TextView mTvCurrentScores;

        public DataMarketRankingTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTeamName = itemView.findViewById(R.id.tv_team_name);
            mTvRankingChanges = itemView.findViewById(R.id.tv_ranking_changes);
            mTvLastScores = itemView.findViewById(R.id.tv_last_scores);
            mTvCurrentScores = itemView.findViewById(R.id.tv_current_scores);
        }

        /**
         * The header always shows the same four string resources in the same order as the player
         * row's columns: player, age, location and player value.
         */
        public void setData() {
            mTvTeamName.setText(itemView.getContext().getString(R.string.player));
            mTvRankingChanges.setText(itemView.getContext().getString(R.string.age));
            mTvLastScores.setText(itemView.getContext().getString(R.string.location));
            mTvCurrentScores.setText(itemView.getContext().getString(R.string.player_value));
        }
    }



    /**
     * A null or empty list leaves the adapter empty. notifyDataSetChanged redraws every row
     * because no finer change is computed.
     */
    public void setData(List<DataMarketRankingEntity.RetDataDTO> retDataDTOS,String type) {
        mRetData.clear();
        mType = type;
        if(!CommonUtils.isListEmpty(retDataDTOS)){
            mRetData.addAll(retDataDTOS);
        }
        notifyDataSetChanged();
    }

    public void setIDataItemClickListener(IDataItemClickListener iDataItemClickListener) {
        mIDataItemClickListener = iDataItemClickListener;
    }

}
