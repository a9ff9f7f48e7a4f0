/*
 * Fills a RecyclerView with a ranking list that is either country based or player based. setData
 * replaces the shared row list and type string, getItemViewType reads each entity's own view type,
 * and onCreateViewHolder maps that number to one of four row holders or a blank spacer.
 * onBindViewHolder dispatches on the holder's class: the header row gets only the type string, and
 * the entry rows get the entity, its position, the type and the click listener. The entry holders
 * keep their entity and position, so their logo and name click handlers can report them later.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.text.TextUtils;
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
import com.ixsatro.mobile.video.data.entity.DataCountryRankingEntity;
import com.ixsatro.mobile.video.data.entity.DataGenderRankingEntity;
import com.ixsatro.mobile.video.data.entity.IEntity;
import com.ixsatro.mobile.video.data.listener.IDataItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideCircleTransformGroup;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataCountryOrGenderRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order, owned by the adapter. setData copies entries into it rather than
     * keeping the caller's list, so later changes to that list are not seen until setData runs
     * again.
     */
    private List<IEntity> mRetData;
    private IDataItemClickListener mIDataItemClickListener;
    /**
     * Type string handed to every holder on bind; the header row compares it to "countryRank" to
     * choose its column titles.
     */
    private String mType;

    public DataCountryOrGenderRankingAdapter() {
        mRetData = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps entity view types to row layouts: 513 and 514 share the header layout, 515 gets the
        // publication row, 257 the country entry and 258 the player entry. Any other value gets an
        // empty View, so an unknown type still yields a holder instead of failing.
        if (viewType == 513 || viewType == 514) {
            return new DataCountryRankingTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_country_or_gender_ranking_title, parent, false));
        } else if (viewType == 515) {
            return new DataCountryPubTimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_pub_time, parent, false));
        } else if (viewType == 257) {
            return new DataCountryRankingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_tennis_country_ranking, parent, false));
        } else if (viewType == 258) {
            return new DataGenderRankingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_tennis_gender_ranking, parent, false));
        } else {
            return new SpaceViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by view type, so a spacer holder falls
        // through every branch and is left unbound.
        if (holder instanceof DataCountryRankingTitleViewHolder){
            DataCountryRankingTitleViewHolder viewHolder = (DataCountryRankingTitleViewHolder) holder;
            // The header needs only the type, not the entity at this position.
            viewHolder.setData(mType);
        }
        else if (holder instanceof DataCountryPubTimeViewHolder) {
            DataCountryPubTimeViewHolder viewHolder = (DataCountryPubTimeViewHolder) holder;
            viewHolder.setData(mRetData.get(position), position, mType);
        }
        else if (holder instanceof DataCountryRankingViewHolder){
            DataCountryRankingViewHolder viewHolder = (DataCountryRankingViewHolder) holder;
            viewHolder.setData(mRetData.get(position), position, mType);
            // The listener is passed again on each bind because a recycled holder may now show
            // another row. A null listener makes clicks do nothing, since both click handlers
            // check for null.
            viewHolder.setIDataItemClickListener(mIDataItemClickListener);
        }
        else if (holder instanceof DataGenderRankingViewHolder){
            DataGenderRankingViewHolder viewHolder = (DataGenderRankingViewHolder) holder;
            viewHolder.setData(mRetData.get(position), position, mType);
            viewHolder.setIDataItemClickListener(mIDataItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mRetData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entity decides its own view type, so one list can mix header, publication and entry
        // rows. An entity whose type matches none of the known values shows as a blank spacer.
        return mRetData.get(position).getViewType();
    }

    /**
     * Clears the old rows before checking the new list, so passing null or an empty list empties
     * the adapter. The type is stored even then, and notifyDataSetChanged redraws every row.
     */
    public void setData(List<? extends IEntity> retData, String type) {
        mRetData.clear();
        this.mType = type;
        if (!CommonUtils.isListEmpty(retData)) {
            mRetData.addAll(retData);
        }
        notifyDataSetChanged();
    }

    public void setIDataItemClickListener(IDataItemClickListener IDataItemClickListener) {
        mIDataItemClickListener = IDataItemClickListener;
    }

    /**
     * Header row whose column titles depend only on the type string, never on an entity.
     */
    public static class DataCountryRankingTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTeamName;
        private TextView mTvRankingChanges;
        private TextView mTvCurrentScores;


        public DataCountryRankingTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTeamName = itemView.findViewById(R.id.tv_team_name);
            mTvRankingChanges = itemView.findViewById(R.id.tv_ranking_changes);
            mTvCurrentScores = itemView.findViewById(R.id.tv_current_scores);
        }

        public void setData(String type) {
            // Only the exact string "countryRank" selects the team and ranking change titles. Null
            // or any other type gets the player and country titles, and the score title is set in
            // both cases.
            if (TextUtils.equals(type, "countryRank")){
                mTvRankingChanges.setText(itemView.getContext().getString(R.string.ranking_changes));
                mTvRankingChanges.setGravity(Gravity.CENTER);
                mTvTeamName.setText(itemView.getContext().getString(R.string.team));
            }
            else {
                mTvTeamName.setText(itemView.getContext().getString(R.string.player));
                mTvRankingChanges.setText(itemView.getContext().getString(R.string.country));
            }
            mTvCurrentScores.setText(itemView.getContext().getString(R.string.score));
        }

    }

    public static class DataCountryPubTimeViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvPubTime;

        public DataCountryPubTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvPubTime = itemView.findViewById(R.id.tv_pub_time);
        }

        /**
         * Shows the country name of a country entity in the time text view. For any other entity
         * type the text is left as it was.
         */
        public void setData(IEntity iEntity, int position, String type) {
            if (iEntity instanceof DataCountryRankingEntity.RetDataDTO){
                DataCountryRankingEntity.RetDataDTO retDataDTO = (DataCountryRankingEntity.RetDataDTO) iEntity;
                mTvPubTime.setText(retDataDTO.getCountryName());
            }
        }

        /**
         * Hides the whole row with GONE when the time is empty, so the row takes no space.
         * Otherwise it makes the row visible again, which matters when a holder is reused.
         */
        public void setData(String publicTime) {
            if (!StringUtils.isEmpty(publicTime)) {
                itemView.setVisibility(View.VISIBLE);
                mTvPubTime.setText(publicTime);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps the bare View made for unknown view types; it has no content and onBindViewHolder
     * never binds it.
     */
    public static class SpaceViewHolder extends RecyclerView.ViewHolder{
        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Entry row for a country ranking. It keeps the bound entity and position so the logo and name
     * click handlers can report them.
     */
    public static class DataCountryRankingViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvRankingIndex;
        private View mFlTagContainer;
        private ImageView mIvTeamLogo;
        private TextView mTvTeamName;
        private ImageView mIvLogo;
        private TextView mTvName;
        private TextView mTvScores;
        private DataCountryRankingEntity.RetDataDTO mRetDataDTO;
        private String mType;
        private int mPos;
        private IDataItemClickListener mIDataItemClickListener;
        private View mDivider;

        public DataCountryRankingViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRankingIndex = itemView.findViewById(R.id.ranking_tv);
            mFlTagContainer = itemView.findViewById(R.id.fl_tag_container);
            mIvTeamLogo = itemView.findViewById(R.id.team_img);
            mTvTeamName = itemView.findViewById(R.id.team_name_tv);
            mIvLogo = itemView.findViewById(R.id.iv_rank_state);
            mTvName = itemView.findViewById(R.id.tv_rank_changed_value);
            mTvScores = itemView.findViewById(R.id.tv_current_scores);

            // Sets the logo size once, from 20 by 13 dp, when the holder is created. The size then
            // applies to every row this holder shows.
            ViewGroup.LayoutParams layoutParams = mIvTeamLogo.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(itemView.getContext(), 20);
            layoutParams.height = ScreenUtils.dip2px(itemView.getContext(), 13);

            // Logo and name clicks both report the entity's view type, the stored position and the
            // entity itself. The fields are read at click time, so a click reports whichever row
            // the holder was last bound to.
            mIvTeamLogo.setOnClickListener(v->{
                if (mIDataItemClickListener != null) {
                    mIDataItemClickListener.onItemClick(mRetDataDTO.getViewType(), mPos,mRetDataDTO);
                }
            });

            mTvTeamName.setOnClickListener(v->{
                if (mIDataItemClickListener != null) {
                    mIDataItemClickListener.onItemClick(mRetDataDTO.getViewType(), mPos,mRetDataDTO);
                }
            });

            mDivider = itemView.findViewById(R.id.middle_line_ll);
        }

        /**
         * Only country entities update the row; for any other entity, just the position is
         * recorded.
         */
        public void setData(IEntity iEntity, int pos, String type) {
            this.mPos = pos;
            if (iEntity instanceof DataCountryRankingEntity.RetDataDTO) {
                mRetDataDTO = (DataCountryRankingEntity.RetDataDTO) iEntity;
                mType = type;
                mTvRankingIndex.setText(mRetDataDTO.getRanking());
                mTvTeamName.setText(mRetDataDTO.getCountryName());
                setLogoStyle(mRetDataDTO.getCountryLogo());

                // The ranking is parsed only to pick the text color. A non-numeric ranking such as
                // "" is caught and logged, the color step is skipped, and the ranking text set
                // above still shows.
                try {
                    int ranking = Integer.parseInt(mRetDataDTO.getRanking());
                    setIndexStyle(ranking);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                setRankingStyle(mRetDataDTO.getPointsChanged());
                mTvScores.setText(mRetDataDTO.getPoints());
                // Top entries get a 12 dp divider and the others get 0.5 dp. The height is set on
                // every bind, so a reused holder does not keep the previous row's height.
                mDivider.getLayoutParams().height = ScreenUtils.dip2px(itemView.getContext(), mRetDataDTO.isTop() ? 12f : 0.5f);
            }
        }

        /**
         * Clears any background, then loads the logo with Glide with the default icon as
         * placeholder. The load runs only when CommonUtils.isActivityValid accepts the context;
         * otherwise the image view keeps its old content.
         */
        private void setLogoStyle(String teamLogo) {
            mIvTeamLogo.setBackground(null);
            if (CommonUtils.isActivityValid(itemView.getContext())){
                Glide.with(itemView.getContext())
                        .load(teamLogo)
                        .placeholder(R.drawable.default_icon_qi)
                        .placeholder(R.drawable.default_icon_qi)
                        .dontAnimate()
                        .into(mIvTeamLogo);
            }
        }

        public void setIDataItemClickListener(IDataItemClickListener IDataItemClickListener) {
            mIDataItemClickListener = IDataItemClickListener;
        }

        private void setIndexStyle(int ranking) {
            mTvRankingIndex.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        }

        /**
         * Turns a signed change string into the change column. For "3", it shows the up icon and
         * the text 3 in color_E43D24. For "-2", it shows the down icon in color_05AD4D and, after
         * the first character is cut off, the text 2. For "0" or an unparsable string such as "x",
         * ranking stays 0, so the tag is hidden and a centered dash is shown. An empty string only
         * clears the text.
         */
        private void setRankingStyle(String rankChange) {
            if (!StringUtils.isEmpty(rankChange)){
                int ranking = 0;
                try {
                    ranking = Integer.parseInt(rankChange);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (ranking == 0){
                    mFlTagContainer.setVisibility(View.GONE);
                    mTvName.setGravity(Gravity.CENTER);
                    mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                    mTvName.setText("-");
                }
                else {
                    mFlTagContainer.setVisibility(View.VISIBLE);
                    mTvName.setGravity(Gravity.START);
                    if (ranking > 0) {
                        mIvLogo.setImageResource(R.mipmap.ic_data_up);
                        mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_E43D24));
                    }
                    else {
                        // drop the leading minus sign
                        rankChange = rankChange.substring(1);
                        mIvLogo.setImageResource(R.mipmap.ic_data_down);
                        mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_05AD4D));
                    }
                    mTvName.setText(rankChange);
                }
            }
            else {
                mTvName.setText("");
            }

        }
    }

    /**
     * Entry row for a player ranking: player name with a round logo, a country flag and name in
     * the change column, and the points.
     */
    public static class DataGenderRankingViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvRankingIndex;
        private ImageView mIvTeamLogo;
        private TextView mTvTeamName;
        private ImageView mIvLogo;
        private TextView mTvName;
        private TextView mTvScores;
        private DataGenderRankingEntity.RetDataDTO mRetDataDTO;
        private String mType;
        private int mPos;
        private IDataItemClickListener mIDataItemClickListener;

        public DataGenderRankingViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRankingIndex = itemView.findViewById(R.id.ranking_tv);
            mIvTeamLogo = itemView.findViewById(R.id.team_img);
            mTvTeamName = itemView.findViewById(R.id.team_name_tv);
            mIvLogo = itemView.findViewById(R.id.iv_rank_state);
            mTvName = itemView.findViewById(R.id.tv_rank_changed_value);
            mTvScores = itemView.findViewById(R.id.tv_current_scores);

            // Same click contract as the country row: the view type, position and entity are read
            // when the click happens.
            mIvTeamLogo.setOnClickListener(v->{
                if (mIDataItemClickListener != null) {
                    mIDataItemClickListener.onItemClick(mRetDataDTO.getViewType(), mPos,mRetDataDTO);
                }
            });
            mTvTeamName.setOnClickListener(v->{
                if (mIDataItemClickListener != null) {
                    mIDataItemClickListener.onItemClick(mRetDataDTO.getViewType(), mPos,mRetDataDTO);
                }
            });
        }

        /**
         * Only player entities update the row. The ranking text is written inside setIndexStyle,
         * which runs only when the ranking parses as an integer.
         */
        public void setData(IEntity iEntity, int pos, String type) {
            this.mPos = pos;
            if (iEntity instanceof DataGenderRankingEntity.RetDataDTO) {
                mRetDataDTO = (DataGenderRankingEntity.RetDataDTO) iEntity;
                mType = type;
                mTvTeamName.setText(mRetDataDTO.getPlayerName());
                setLogoStyle(mRetDataDTO.getPlayerLogo());

                try {
                    int ranking = Integer.parseInt(mRetDataDTO.getRanking());
                    setIndexStyle(ranking);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                setCountryStyle(mRetDataDTO.getCountryLogo(), mRetDataDTO.getCountryName());
                mTvScores.setText(mRetDataDTO.getPoints());
            }
        }

        /**
         * Puts the shape_cor45_white background behind the image. It then loads the player logo
         * through GlideCircleTransform, with the default header as placeholder, only when
         * CommonUtils.isActivityValid accepts the context.
         */
        private void setLogoStyle(String teamLogo) {
            mIvTeamLogo.setBackgroundResource(R.drawable.shape_cor45_white);
            if (CommonUtils.isActivityValid(itemView.getContext())){
                Glide.with(itemView.getContext())
                        .load(teamLogo)
                        .transform(new GlideCircleTransformGroup.GlideCircleTransform(itemView.getContext()))
                        .placeholder(R.drawable.my_default_header)
                        .placeholder(R.drawable.my_default_header)
                        .dontAnimate()
                        .into(mIvTeamLogo);
            }
        }

        public void setIDataItemClickListener(IDataItemClickListener IDataItemClickListener) {
            mIDataItemClickListener = IDataItemClickListener;
        }

        private void setIndexStyle(int ranking) {
            String rankingText = mRetDataDTO.getRanking();
            mTvRankingIndex.setText(rankingText);
            mTvRankingIndex.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        }

        /**
         * A non-empty country name shows the flag and the name. An empty name hides the flag with
         * INVISIBLE, so its space is kept and the column stays aligned, and shows a dash.
         */
        private void setCountryStyle(String countryLogo, String countryName) {
            if (!StringUtils.isEmpty(countryName)){
                mIvLogo.setVisibility(View.VISIBLE);
                if (CommonUtils.isActivityValid(itemView.getContext())){
                    Glide.with(itemView.getContext())
                            .load(countryLogo)
                            .placeholder(R.drawable.default_icon_qi)
                            .placeholder(R.drawable.default_icon_qi)
                            .dontAnimate()
                            .into(mIvLogo);
                }
                mTvName.setText(countryName);

            }
            else {
                mIvLogo.setVisibility(View.INVISIBLE);
                mTvName.setText("-");
            }
        }

    }

}
