/*
 * Shows a row of filter choices in a RecyclerView, with one of four cell looks chosen by the
 * filter type passed to setData. setData copies the entries and the type, then redraws.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder gives each holder the
 * click listener, the selection callback and its entry. A holder decides whether it is highlighted
 * by comparing its entry id with the id the callback returns. The owner must therefore set the
 * callback before rows bind, and redraw after the selection changes. Clicks go back through
 * IVideoCenterItemClick with the type, the position and the entry.
 */
package com.ixsatro.mobile.video.videocenter.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.entity.IFilterEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoCenterItemClick;

import java.util.ArrayList;
import java.util.List;

public class CommonVideoFilterAdapter extends RecyclerView.Adapter<CommonVideoFilterAdapter.BaseFilterViewHolder> {

    /**
     * Lets the owner keep the selection outside the adapter. A holder asks for the selected id
     * each time it draws its state, so the answer must already be current when a redraw starts.
     */
    public interface ICommonVideoFilterCallBack {
        /**
         * 获取当前被选中的筛选项id
         */
        String getCurrentSelectedItemId();
    }

    /**
     * setData clears and refills this list rather than keeping the caller's list.
     */
    private List<IFilterEntity> mFilterEntityList = new ArrayList<>();
    /**
     * One type covers the whole list. It picks the layout of every holder and is passed along with
     * each click.
     */
    private int mType;
    private IVideoCenterItemClick mIVideoCenterItemClick;
    private ICommonVideoFilterCallBack mICommonVideoFilterCallBack;
    /**
     * Only setCurrentSelected writes this. The highlight itself comes from the callback's id, not
     * from this position.
     */
    private int mSelectedPosition;

    //season=赛季筛选 type=类型筛选 team=球队筛选 round=轮次筛选
    //int -> season=3 (或1) 赛季筛选  type=2 类型筛选  team = 4 球队筛选 round = 5 轮次筛选
    public void setData(List<? extends IFilterEntity> filterEntityList, int type) {
        // Clearing first means a null or empty list leaves the adapter empty instead of still
        // showing the old entries.
        mFilterEntityList.clear();
        mType = type;
        if (!CommonUtils.isListEmpty(filterEntityList)) {
            mFilterEntityList.addAll(filterEntityList);
        }
        notifyDataSetChanged();
    }

    public void setIVideoCenterItemClick(IVideoCenterItemClick iVideoCenterItemClick) {
        this.mIVideoCenterItemClick = iVideoCenterItemClick;
    }

    public void setICommonVideoFilterCallBack(ICommonVideoFilterCallBack iCommonVideoFilterCallBack) {
        this.mICommonVideoFilterCallBack = iCommonVideoFilterCallBack;
    }

    public void setCurrentSelected(int selectedPosition) {
        // Does nothing while the list is empty. Otherwise it stores the position and redraws every
        // row, and each row then reads the selected id from the callback again.
        if (!CommonUtils.isListEmpty(mFilterEntityList)) {
            mSelectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BaseFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 3 and 1 both give the season cell. Type 2 reuses the round layout through
        // TypeViewHolder.
        if (3 == mType || 1 == mType) {
            return new SeasonViewHolder(inflater.inflate(R.layout.item_common_video_filter_season, parent, false));
        } else if (4 == mType) {
            return new TeamViewHolder(inflater.inflate(R.layout.item_common_video_filter_team, parent, false));
        } else if (5 == mType) {
            return new RoundViewHolder(inflater.inflate(R.layout.item_common_video_filter_round, parent, false));
        } else if (2 == mType) {
            return new TypeViewHolder(inflater.inflate(R.layout.item_common_video_filter_round, parent, false));
        }
        // Any other type gets a bare View with no tv_content, so its holder only records data and
        // handles clicks.
        return new BaseFilterViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseFilterViewHolder holder, int position) {
        // The callback and the listener are set before setData on every bind. The subclasses'
        // setData calls isSelected, which needs the callback already in place.
        holder.setICommonVideoFilterCallBack(mICommonVideoFilterCallBack);
        holder.setIVideoCenterItemClick(mIVideoCenterItemClick);
        holder.setData(mFilterEntityList.get(position), position, mType);
    }

    @Override
    public int getItemCount() {
        return mFilterEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the list-wide type keeps RecyclerView from reusing a holder built for another
        // type after setData changes mType.
        return mType;
    }

    public List<IFilterEntity> getFilterEntityList() {
        return mFilterEntityList;
    }

    public void setFilterEntityList(List<IFilterEntity> filterEntityList) {
        // Replaces the list reference without notifying RecyclerView, so the caller must call
        // notifyDataSetChanged itself.
        mFilterEntityList = filterEntityList;
    }

    /**
     * Stores the entry, position and type from the latest bind. The one click listener set in the
     * constructor therefore reports the current row even after the holder is recycled.
     */
    public static class BaseFilterViewHolder extends RecyclerView.ViewHolder {
        protected TextView mTvContent;
        protected IVideoCenterItemClick mIVideoCenterItemClick;
        private ICommonVideoFilterCallBack mICommonVideoFilterCallBack;
        protected IFilterEntity mIFilterEntity;
        protected int mPosition;
        protected int mType;

        public BaseFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            // Registered once, this listener reads the fields at click time. It does nothing until
            // both a listener and an entry have been bound.
            itemView.setOnClickListener(v -> {
                if (mIVideoCenterItemClick != null && mIFilterEntity != null) {
                    mIVideoCenterItemClick.onItemClick(mType, mPosition, mIFilterEntity);
                }
            });
        }

        public void setIVideoCenterItemClick(IVideoCenterItemClick iVideoCenterItemClick) {
            this.mIVideoCenterItemClick = iVideoCenterItemClick;
        }

        public void setICommonVideoFilterCallBack(ICommonVideoFilterCallBack iCommonVideoFilterCallBack) {
            this.mICommonVideoFilterCallBack = iCommonVideoFilterCallBack;
        }

        public void setData(IFilterEntity filterEntity, int position, int type) {
            mType = type;
            mIFilterEntity = filterEntity;
            mPosition = position;
        }

        protected boolean isSelected() {
            // Returns true only when the callback and the entry are both present and their ids
            // match by TextUtils.equals, which also counts two null ids as equal.
            if (mICommonVideoFilterCallBack != null && mIFilterEntity != null) {
                return TextUtils.equals(mIFilterEntity.getId(), mICommonVideoFilterCallBack.getCurrentSelectedItemId());
            }
            return false;
        }
    }

    /**
     * 赛季 筛选
     */
    public static class SeasonViewHolder extends BaseFilterViewHolder {
        public SeasonViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData(IFilterEntity filterEntity, int position, int type) {
            super.setData(filterEntity, position, type);
            // A null entry leaves the previous row's text and styling in place.
            if (filterEntity != null) {
                // Selected cells get white bold text on the green rounded background. Other cells
                // get the muted color, normal weight and no background. Both branches set all
                // three properties so a recycled holder keeps none of its old styling.
                if (isSelected()) {
                    mTvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                    mTvContent.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_cor4_00bf50));
                    mTvContent.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mTvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_80212121));
                    mTvContent.setTypeface(Typeface.DEFAULT);
                    mTvContent.setBackground(null);
                }
                mTvContent.setText(filterEntity.getName());
            }
        }
    }

    /**
     * 球队筛选
     */
    public static class TeamViewHolder extends BaseFilterViewHolder {
        private View mFlRoot;
        private ImageView mIvLogo;

        public TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            mFlRoot = itemView.findViewById(R.id.fl_root);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
        }

        @Override
        public void setData(IFilterEntity filterEntity, int position, int type) {
            super.setData(filterEntity, position, type);
            if (filterEntity != null) {
                // Without an image URL, the name is shown and colored by selection. With one, the
                // text is hidden and the logo loads through Glide, using def_team as both
                // placeholder and error image. Visibility is set in both branches because holders
                // are reused.
                if (StringUtils.isEmpty(filterEntity.getImgUrl())) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mIvLogo.setVisibility(View.GONE);
                    if (isSelected()) {
                        mTvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00b34a));
                    } else {
                        mTvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333));
                    }
                    mTvContent.setText(filterEntity.getName());
                } else {
                    mTvContent.setVisibility(View.GONE);
                    mIvLogo.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(itemView.getContext(), filterEntity.getImgUrl(), mIvLogo, R.drawable.def_team, R.drawable.def_team);
                }
                // The selection frame goes on the root, so it surrounds either the text or the
                // logo.
                if (isSelected()) {
                    mFlRoot.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_common_video_filter_item_bg));
                } else {
                    mFlRoot.setBackground(null);
                }
            }
        }
    }

    /**
     * 轮次筛选
     */
    public static class RoundViewHolder extends BaseFilterViewHolder {
        public RoundViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData(IFilterEntity filterEntity, int position, int type) {
            super.setData(filterEntity, position, type);
            if (filterEntity != null) {
                // Selection shows as the text color and a background on the text view itself.
                if (isSelected()) {
                    mTvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00b34a));
                    mTvContent.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_common_video_filter_item_bg));
                } else {
                    mTvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333));
                    mTvContent.setBackground(null);
                }
                mTvContent.setText(filterEntity.getName());
            }
        }
    }

    /**
     * 类型筛选
     */
    public static class TypeViewHolder extends BaseFilterViewHolder {
        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData(IFilterEntity filterEntity, int position, int type) {
            super.setData(filterEntity, position, type);
            if (filterEntity != null) {
                // Uses the same styling as RoundViewHolder, on the same layout.
                if (isSelected()) {
                    mTvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00b34a));
                    mTvContent.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_common_video_filter_item_bg));
                } else {
                    mTvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333));
                    mTvContent.setBackground(null);
                }
                mTvContent.setText(filterEntity.getName());
            }
        }
    }
}
