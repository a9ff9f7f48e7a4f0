/*
 * Shows a ranking list in a RecyclerView, where each entry's own view type decides its row: 512 is
 * a header of fixed column labels, 256 is a team row, and any other code gets an empty View.
 * setData replaces the whole list and stores a type string. Team rows read the entry, position and
 * type on each bind and use the type to pick the logo placeholder and size. Taps on a row's logo
 * or name go to the listener last passed to the adapter, with that row's entry.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.data.entity.DataClubOrGenderRankingEntity;
import com.ixsatro.mobile.video.data.listener.IDataItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataClubOrGenderRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header entries live in this list alongside team entries, so adapter positions index it
     * directly and getItemCount counts header rows too.
     */
    private List<DataClubOrGenderRankingEntity.RetDataDTO> mRetData ;
    private String mType;
    private IDataItemClickListener mIDataItemClickListener;

    public DataClubOrGenderRankingAdapter() {
        mRetData = new ArrayList<>();
    }

    /**
     * The view type comes from the entity, not the position; an unknown code gets a bare View,
     * which onBindViewHolder then leaves unbound.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 512: 标题行, 256: 数据行
        if(viewType == 512) {
            return new DataClubOrGenderRankingTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_club_or_gender_ranking_title, parent, false));
        } else if(viewType == 256) {
            return new DataClubOrGenderRankingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_club_or_gender_ranking, parent, false));
        }

        return new SpaceViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DataClubOrGenderRankingTitleViewHolder) {
            ((DataClubOrGenderRankingTitleViewHolder)holder).setData();
        } else if(holder instanceof DataClubOrGenderRankingViewHolder) {
            DataClubOrGenderRankingViewHolder dataClubOrGenderRankingViewHolder = ((DataClubOrGenderRankingViewHolder)holder);
            // The position includes any header entries before it, so with a header at 0 the first
            // team row reports pos 1 to the listener.
            dataClubOrGenderRankingViewHolder.setData(mRetData.get(position), position, mType);
            // The listener is handed over on every bind, so one set later reaches a row only once
            // that row is bound again.
            dataClubOrGenderRankingViewHolder.setIDataItemClickListener(mIDataItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mRetData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRetData.get(position).getViewType();
    }

    public void setData(List<DataClubOrGenderRankingEntity.RetDataDTO> retData, String type) {
        // The list is cleared and mType replaced even when retData is null or empty, which leaves
        // the adapter showing nothing.
        mRetData.clear();
        mType = type;

        if(!CommonUtils.isListEmpty(retData)) {
            mRetData.addAll(retData);
        }

        // Every row is rebound, so each holder picks up the new mType and listener.
        notifyDataSetChanged();
    }

    public void setIDataItemClickListener(IDataItemClickListener IDataItemClickListener) {
        mIDataItemClickListener = IDataItemClickListener;
    }

    /**
     * Holds the empty View made for view types other than 512 and 256.
     */
    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class DataClubOrGenderRankingTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTeamName;
        private TextView mTvRankingChanges;
        private TextView mTvLastScores;
        private TextView mTvCurrentScores;

        public DataClubOrGenderRankingTitleViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvTeamName = itemView.findViewById(R.id.tv_team_name);
            mTvRankingChanges = itemView.findViewById(R.id.tv_ranking_changes);
            mTvLastScores = itemView.findViewById(R.id.tv_last_scores);
            mTvCurrentScores = itemView.findViewById(R.id.tv_current_scores);
        }

        /**
         * The header ignores its entry and always shows the four string resources.
         */
        public void setData() {
            mTvTeamName.setText(itemView.getContext().getString(R.string.team));
            mTvRankingChanges.setText(itemView.getContext().getString(R.string.ranking_changes));
            mTvLastScores.setText(itemView.getContext().getString(R.string.last_scores));
            mTvCurrentScores.setText(itemView.getContext().getString(R.string.current_scores));
        }
    }

    public static class DataClubOrGenderRankingViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvRankingIndex;
        private ImageView mIvTeamLogo;
        private TextView mTvTeamName;
        private ImageView mIvLogo; // 排名增量的图标，up(image)、down(image)
        private TextView mTvName; // 排名增量
        // 上一轮积分
        private TextView mTvPreviousScores;
        // 当前积分
        private TextView mTvScores;
        /**
         * These fields are overwritten on each bind so that a recycled holder's click handlers
         * report the entry it currently shows, not an earlier one.
         */
        private int mPos;
        private DataClubOrGenderRankingEntity.RetDataDTO mRetDataDTO;
        private IDataItemClickListener mIDataItemClickListener;
        private String mType;
        private View mFlTagContainer;
        private View mDivider;

        public DataClubOrGenderRankingViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvRankingIndex = itemView.findViewById(R.id.ranking_tv);
            mIvTeamLogo = itemView.findViewById(R.id.team_img);
            mFlTagContainer = itemView.findViewById(R.id.fl_tag_container);

            mTvTeamName = itemView.findViewById(R.id.team_name_tv);
            mIvLogo = itemView.findViewById(R.id.iv_rank_state);
            mTvName = itemView.findViewById(R.id.tv_rank_changed_value);
            mTvPreviousScores = itemView.findViewById(R.id.tv_previous_scores);
            mTvScores = itemView.findViewById(R.id.tv_current_scores);
            // The listener and entry are read when the click happens, not when the handler is set;
            // for a team row the first argument is the entry's view type, 256.
            mIvTeamLogo.setOnClickListener(view -> {
                if(mIDataItemClickListener != null) {
                    mIDataItemClickListener.onItemClick(mRetDataDTO.getViewType(), mPos, mRetDataDTO);
                }
            });
            mTvTeamName.setOnClickListener(view -> {
                if(mIDataItemClickListener != null) {
                    mIDataItemClickListener.onItemClick(mRetDataDTO.getViewType(), mPos, mRetDataDTO);
                }
            });

            mDivider = itemView.findViewById(R.id.middle_line_ll);
        }

        public void setData(DataClubOrGenderRankingEntity.RetDataDTO retDataDTO, int pos, String type) {
            mPos = pos;
            mRetDataDTO = retDataDTO;
            mType = type;

            if(retDataDTO != null) {
                mTvRankingIndex.setText(retDataDTO.getRanking());
                mTvTeamName.setText(retDataDTO.getTeamName());
                setLogoStyle(retDataDTO.getTeamLogo());

                // A non-numeric ranking is only logged; its text is already shown, and
                // setIndexStyle sets white whatever the number is.
                try {
                    setIndexStyle(Integer.parseInt(retDataDTO.getRanking()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // 根据排名的变化，更新相应UI
                setRankingStyle(retDataDTO.getRankChange());

                mTvPreviousScores.setText(retDataDTO.getPreviousPoints());
                mTvScores.setText(retDataDTO.getPoints());
            }

            // The divider under the row is 12dp tall for entries flagged top and 0.5dp otherwise;
            // this reads mRetDataDTO outside the null check above.
            mDivider.getLayoutParams().height = ScreenUtils.dip2px(itemView.getContext(), mRetDataDTO.isTop() ? 12 : 0.5f);
        }

        private void setLogoStyle(String teamLogo) {
            // Any background left from an earlier bind is removed before the logo is loaded.
            mIvTeamLogo.setBackground(null);
            // Only the exact string "club" takes this branch; any other type, null included, uses
            // the other placeholder and the 20x14dp logo size.
            if(TextUtils.equals(mType, "club")) {
                // Glide is started only while isActivityValid accepts the holder's context;
                // otherwise the image view keeps whatever it showed before.
                if (CommonUtils.isActivityValid(itemView.getContext())) {
                    Glide.with(itemView.getContext()).load(teamLogo).placeholder(R.drawable.team_icon).placeholder(R.drawable.team_icon).dontAnimate().into(mIvTeamLogo);
                }
            } else {
                if (CommonUtils.isActivityValid(itemView.getContext())) {
                    Glide.with(itemView.getContext()).load(teamLogo).placeholder(R.drawable.default_icon_qi).placeholder(R.drawable.default_icon_qi).dontAnimate().into(mIvTeamLogo);
                }

                setCountryStyle();
            }
        }

        // 设置国家信息样式
        private void setCountryStyle() {
            // The cast requires the logo's parent to be a LinearLayout; the new size is written
            // into the existing params and never reset for "club" rows.
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams)mIvTeamLogo.getLayoutParams());

            layoutParams.width = ScreenUtils.dip2px(itemView.getContext(), 20);
            layoutParams.height = ScreenUtils.dip2px(itemView.getContext(), 14);
            layoutParams.rightMargin = ScreenUtils.dip2px(itemView.getContext(), 4);
        }

        public void setIDataItemClickListener(IDataItemClickListener IDataItemClickListener) {
            mIDataItemClickListener = IDataItemClickListener;
        }

        /**
         * The ranking argument is unused; every rank number is drawn in white.
         */
        private void setIndexStyle(int ranking) {
            // 统一样式
            mTvRankingIndex.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        }

        // 有上升，下降和没有变化三种情况
        private void setRankingStyle(String rankChange) {
            // An empty or null change only clears the text; the tag container and icon keep
            // whatever a previous bind set.
            if (!StringUtils.isEmpty(rankChange)) {
                int ranking = 0;

                try {
                    // A value that fails to parse leaves ranking at 0, so it is shown like no
                    // change, as "-".
                    ranking = Integer.parseInt(rankChange);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // For zero, the icon container is hidden and the text is centered so the dash sits
                // alone.
                if (ranking == 0) {
                    mFlTagContainer.setVisibility(View.GONE);

                    mTvName.setGravity(Gravity.CENTER);

                    mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));

                    mTvName.setText("-");
                } else {
                    mFlTagContainer.setVisibility(View.VISIBLE);
                    mTvName.setGravity(Gravity.START);

                    // For example "5" parses to 5, gets the up icon in color_E43D24 and shows "5";
                    // "+2" also parses as positive and keeps its plus sign.
                    if (ranking > 0) { // 排名升
                        mIvLogo.setImageResource(R.mipmap.ic_data_up);

                        mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_E43D24));
                    } else { // 排名降
                        // A negative value starts with a minus sign, which is dropped so the down
                        // icon carries the direction: "-3" is shown as "3" in color_05AD4D.
                        rankChange = rankChange.substring(1);
                        mIvLogo.setImageResource(R.mipmap.ic_data_down);

                        mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_05AD4D));
                    }

                    mTvName.setText(rankChange);
                }
            } else {
                mTvName.setText("");
            }
        }
    }
}
