/*
 * Shows a list of filter menu entries in a RecyclerView, using one layout and one holder class for
 * the whole list, chosen by the integer type passed to setData. The adapter gives each holder the
 * shared click listener and a callback that reports the currently selected item id. Holders decide
 * whether they are selected by comparing their entry's id with that id, not by position. Clicks go
 * straight from the item view to the click listener, carrying the type, position and entry last
 * bound. A new highlight appears only after a rebind, such as the one setData or
 * setCurrentSelected triggers, because holders read the callback only while binding.
 */
package com.ixsatro.mobile.video.FirstModule.video.adapter;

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

import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.IHomeVideoListItemClick;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoFilterAdapter extends RecyclerView.Adapter<HomeVideoFilterAdapter.BaseFilterViewHolder> {
    /**
     * The adapter's own list, filled by setData. getFilterEntityList exposes this same list, and
     * setFilterEntityList can swap in a caller's list in its place.
     */
    private List<HomeVideoMenuEntity.MenusDTO> mFilterEntityList = new ArrayList<>();
    /**
     * One view type for every row. onCreateViewHolder also uses it to pick the layout, and only
     * setData changes it.
     */
    private int mType;
    private HomeVideoFilterAdapter.IHomeVideoFilterCallBack mIHomeVideoFilterCallBack;
    private IHomeVideoListItemClick mIVideoCenterItemClick;
    private int mSelectedPosition;

    /**
     * Copies the entries rather than keeping the caller's list, so a null or empty input leaves
     * zero rows. The type is stored before the refresh so that holders are built for the new type.
     */
    public void setData(List<HomeVideoMenuEntity.MenusDTO> filterEntities, int type) {
        mFilterEntityList.clear();
        mType = type;
        if (!CommonUtils.isListEmpty(filterEntities)) {
            mFilterEntityList.addAll(filterEntities);
        }
        notifyDataSetChanged();
    }

    public void setIVideoCenterItemClick(IHomeVideoListItemClick itemClick) {
        mIVideoCenterItemClick = itemClick;
    }

    public void setICommonVideoFilterCallBack(IHomeVideoFilterCallBack IHomeVideoFilterCallBack) {
        this.mIHomeVideoFilterCallBack = IHomeVideoFilterCallBack;
    }
    public void setCurrentSelected(int position) {
        // With no entries there is nothing to redraw, so the position is not stored either.
        if (CommonUtils.isListEmpty(mFilterEntityList)) return;
        mSelectedPosition = position;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public BaseFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // the filter type picks the item layout
        if (3 == mType || 1 == mType || 9998 == mType) {
            return new SeasonViewHolder(inflater.inflate(R.layout.item_home_video_filter_season, parent, false));
        } else if (4 == mType) {
            return new TeamViewHolder(inflater.inflate(R.layout.item_home_video_filter_team, parent, false));
        } else if (5 == mType) {
            return new RoundViewHolder(inflater.inflate(R.layout.item_home_video_filter_round, parent, false));
        } else if (2 == mType) {
            // Type 2 reuses the round layout but binds through TypeViewHolder.
            return new TypeViewHolder(inflater.inflate(R.layout.item_home_video_filter_round, parent, false));
        }
        // Any other type gets an empty plain View. Its tv_content lookup finds nothing, and the
        // base holder copes with that because its setData never touches the text view.
        return new BaseFilterViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeVideoFilterAdapter.BaseFilterViewHolder holder, int position) {
        // Both callbacks are set before setData because each subclass setData calls isSelected,
        // which needs the selection callback in place. Holders are recycled, so this runs again on
        // every bind.
        holder.setICommonVideoFilterCallBack(mIHomeVideoFilterCallBack);
        holder.setIVideoCenterItemClick(mIVideoCenterItemClick);
        holder.setData(mFilterEntityList.get(position), position, mType);
    }

    @Override
    public int getItemCount() {
        return mFilterEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so after setData changes mType the refresh makes
        // RecyclerView create holders of the new kind instead of reusing holders pooled under the
        // old type.
        return mType;
    }



    public List<HomeVideoMenuEntity.MenusDTO> getFilterEntityList() {
        return mFilterEntityList;
    }

    /**
     * Stores the given list itself and does not refresh. After this call, setData clears and
     * refills that same caller-supplied list.
     */
    public void setFilterEntityList(List<HomeVideoMenuEntity.MenusDTO> filterEntityList) {
        this.mFilterEntityList = filterEntityList;
    }

    /**
     * Supplies the id of the entry to highlight. Holders query it each time they bind.
     */
    public interface IHomeVideoFilterCallBack {
        String getCurrentSelectedItemId();
    }

    public static class BaseFilterViewHolder extends RecyclerView.ViewHolder {
        protected TextView mTvContent;
        protected HomeVideoMenuEntity.MenusDTO mIFilterEntity;
        protected int mPosition;
        protected IHomeVideoListItemClick mIVideoCenterItemClick;
        protected int mType;
        private IHomeVideoFilterCallBack mIHomeVideoFilterCallBack;
        public BaseFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            // The listener reads the fields at click time, so it reports whatever setData last
            // bound to this recycled holder. Before the first bind mIFilterEntity is null, and
            // clicks are ignored.
            itemView.setOnClickListener(view -> {
                if (mIVideoCenterItemClick != null && mIFilterEntity != null)
                    mIVideoCenterItemClick.onItemClick(mType, mPosition, mIFilterEntity);
            });
        }

        public void setIVideoCenterItemClick(IHomeVideoListItemClick itemClick) {
            mIVideoCenterItemClick = itemClick;
        }

        public void setICommonVideoFilterCallBack(IHomeVideoFilterCallBack IHomeVideoFilterCallBack) {
            this.mIHomeVideoFilterCallBack = IHomeVideoFilterCallBack;
        }

        public void setData(HomeVideoMenuEntity.MenusDTO filterEntity, int position, int type) {
            mType = type;
            mIFilterEntity = filterEntity;
            mPosition = position;
        }

        /**
         * TextUtils.equals treats two nulls as equal, so an entry with a null id counts as
         * selected when the callback also returns null. With no callback or no entry, nothing is
         * selected.
         */
        protected boolean isSelected() {
            if (mIHomeVideoFilterCallBack != null && mIFilterEntity != null) {
                return TextUtils.equals(mIFilterEntity.getId(), mIHomeVideoFilterCallBack.getCurrentSelectedItemId());
            }
            return false;
        }
    }


    public static class SeasonViewHolder extends HomeVideoFilterAdapter.BaseFilterViewHolder {

        public SeasonViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData(HomeVideoMenuEntity.MenusDTO filterEntity, int position, int type) {
            super.setData(filterEntity, position, type);
            if (filterEntity != null) {
                // Both branches set colour, typeface and background because a recycled holder may
                // still carry the selected style from another entry.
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

    public static class TeamViewHolder extends HomeVideoFilterAdapter.BaseFilterViewHolder {
        private View mFlRoot;
        private ImageView mIvLogo;

        public TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            mFlRoot = itemView.findViewById(R.id.fl_root);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
        }

        @Override
        public void setData(HomeVideoMenuEntity.MenusDTO filterEntity, int position, int type) {
            super.setData(filterEntity, position, type);
            if (filterEntity != null) {
                // With no logo the name is shown as text, and with a logo only the image is shown.
                // The selected text colour therefore applies only to teams without a logo.
                if (StringUtils.isEmpty(filterEntity.getLogo())) {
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
                    GlideUtils.loadImage(itemView.getContext(), filterEntity.getLogo(), mIvLogo, R.drawable.def_team, R.drawable.def_team);
                }
                // The root background marks selection in both the text case and the logo case. It
                // is cleared otherwise so that recycled holders lose an old highlight.
                if (isSelected()) {
                    mFlRoot.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_common_video_filter_item_bg));
                } else {
                    mFlRoot.setBackground(null);
                }

            }
        }
    }

    public static class RoundViewHolder extends HomeVideoFilterAdapter.BaseFilterViewHolder {

        public RoundViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData(HomeVideoMenuEntity.MenusDTO filterEntity, int position, int type) {
            super.setData(filterEntity, position, type);
            if (filterEntity != null) {
                // Selected rows get green text and the shared filter item background; unselected
                // rows reset both.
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


    public static class TypeViewHolder extends HomeVideoFilterAdapter.BaseFilterViewHolder {

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setData(HomeVideoMenuEntity.MenusDTO filterEntity, int position, int type) {
            super.setData(filterEntity, position, type);
            if (filterEntity != null) {
                // Binds exactly like RoundViewHolder, on the same round layout.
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
