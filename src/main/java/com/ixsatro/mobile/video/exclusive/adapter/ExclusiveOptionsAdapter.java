/*
 * Drives a vertical list of exclusive-content sections, where each entry's item type picks one of
 * two row layouts: a selected-options row or a recommendation section with its own four-column
 * grid. The outer adapter holds the section list and, on each bind, passes the section, its
 * position and the shared click listener to the holder. The holder forwards that listener to a
 * nested ExclusiveSelectedAdapter. Both holder kinds report clicks through
 * OnExclusiveItemClickListener with an integer click type, the bound position and the section.
 * setData fills the rows, and updateSelectedData edits the first section in place.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.SpaceItemDecoration;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.divider.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned copy of the sections. setData replaces its contents rather than the reference, so the
     * list returned by getExclusiveDataList stays the same object across updates.
     */
    private List<ExclusiveRecommendEntity.ExclusiveData> mExclusiveDataList;
    private OnExclusiveItemClickListener mItemClickListener;
    /**
     * Defaults to true. Only recommendation rows receive it, through setCanSelected on every bind;
     * the selected-options row builds its inner adapter with true regardless.
     */
    private boolean mIsCanSelected = true;
    /**
     * View type value compared with each section's getItemType. Every other value, including
     * OPTIONS_RECOMMEND, falls through to the recommendation layout.
     */
    public static final int OPTIONS_SELECTED = 0x1001;
    public static final int OPTIONS_RECOMMEND = 0x1003;

    public ExclusiveOptionsAdapter() {
        mExclusiveDataList = new ArrayList<>();
    }

    public ExclusiveOptionsAdapter(boolean isCanSelected) {
        mIsCanSelected = isCanSelected;
        mExclusiveDataList = new ArrayList<>();
    }

    public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Copies the given sections into the owned list, so a null or empty argument clears the
     * adapter, then redraws every row. Later changes to the caller's list are not seen here.
     */
    public void setData(List<ExclusiveRecommendEntity.ExclusiveData> exclusiveDataList) {
        mExclusiveDataList.clear();
        if (!CommonUtils.isListEmpty(exclusiveDataList)) {
            mExclusiveDataList.addAll(exclusiveDataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Edits made through it do not appear on screen
     * until the adapter is notified.
     */
    public List<ExclusiveRecommendEntity.ExclusiveData> getExclusiveDataList() {
        return mExclusiveDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (OPTIONS_SELECTED == viewType) {
            NonExclusiveViewHolder viewHolder = new NonExclusiveViewHolder(LayoutInflater
                    .from(parent.getContext().getApplicationContext()).inflate(R.layout.item_exclusive_non, parent, false));
            return viewHolder;
        } else {
            ExclusiveRecommendViewHolder viewHolder = new ExclusiveRecommendViewHolder(LayoutInflater
                    .from(parent.getContext().getApplicationContext()).inflate(R.layout.item_exclusive_recomend, parent, false));
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; onCreateViewHolder maps each
        // type to one class, so the two agree for a position. The listener is reassigned on every
        // bind, so rows created before setItemClickListener was called still report clicks.
        if (holder instanceof NonExclusiveViewHolder) {
            NonExclusiveViewHolder viewHolder = (NonExclusiveViewHolder) holder;
            viewHolder.setData(mExclusiveDataList.get(position), position);
            viewHolder.setItemClickListener(mItemClickListener);
        } else {
            ExclusiveRecommendViewHolder viewHolder = (ExclusiveRecommendViewHolder) holder;
            viewHolder.setData(mExclusiveDataList.get(position), position);
            viewHolder.setItemClickListener(mItemClickListener);
            viewHolder.setCanSelected(mIsCanSelected);
        }
    }

    @Override
    public int getItemCount() {
        return mExclusiveDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so the lookup stays in range
        // while the list is changed only through setData.
        return mExclusiveDataList.get(position).getItemType();
    }

    /**
     * Shows one recommendation section: an optional heading above a title and a four-column grid
     * of the section's items.
     */
    public static class ExclusiveRecommendViewHolder extends RecyclerView.ViewHolder {
        private int mPosition;
        private View mVExclusiveTitleBg;
        private TextView mTvExclusiveRecommendTitle;
        private TextView mTvExclusiveTitle;
        private RecyclerView mRvExclusiveContent;
        private ExclusiveRecommendEntity.ExclusiveData mExclusiveData;
        private GridLayoutManager mGridLayoutManager;
        private ExclusiveSelectedAdapter mSelectedAdapter;
        private OnExclusiveItemClickListener mItemClickListener;

        public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
            mItemClickListener = itemClickListener;
            mSelectedAdapter.setItemClickListener(itemClickListener);
        }

        public ExclusiveRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            mVExclusiveTitleBg = itemView.findViewById(R.id.v_exclusive_title_bg);
            mTvExclusiveRecommendTitle = itemView.findViewById(R.id.tv_exclusive_recommend_title);
            mTvExclusiveTitle = itemView.findViewById(R.id.tv_exclusive_name);
            mRvExclusiveContent = itemView.findViewById(R.id.rv_exclusive_content);

            // The layout manager, the decoration and the inner adapter are created once per
            // holder; later binds only swap the inner adapter's data.
            mGridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
            mRvExclusiveContent.setLayoutManager(mGridLayoutManager);
            mRvExclusiveContent.addItemDecoration(new GridSpaceItemDecoration(ScreenUtils.dip2px(itemView.getContext(), 10), ContextCompat.getColor(itemView.getContext(), R.color.white)));
            mSelectedAdapter = new ExclusiveSelectedAdapter();
            mRvExclusiveContent.setAdapter(mSelectedAdapter);

            // Reads mExclusiveData and mPosition at click time, so it reports whichever section
            // was last bound. A jump URL of "-1" makes the title click do nothing.
            mTvExclusiveTitle.setOnClickListener(view -> {
                if (!"-1".equals(mExclusiveData.getJumpUrl())) {
                    if (mItemClickListener != null) {
                        // click type for the section title
                        mItemClickListener.onExclusiveItemClicked(4358, mPosition, mExclusiveData);
                    }
                }
            });
        }

        public void setData(ExclusiveRecommendEntity.ExclusiveData exclusiveData, int position) {
            mPosition = position;
            mExclusiveData = exclusiveData;
            if (exclusiveData != null) {
                // The heading background and heading text appear only on the section flagged
                // first, so the list shows one heading above its first recommendation section.
                mVExclusiveTitleBg.setVisibility(exclusiveData.isFirst() ? View.VISIBLE : View.GONE);
                mTvExclusiveRecommendTitle.setVisibility(exclusiveData.isFirst() ? View.VISIBLE : View.GONE);

                // The heading text is chosen from the IS_AI_REC preference on each bind, so a
                // changed preference shows up at the next rebind.
                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)) {
                    mTvExclusiveRecommendTitle.setText(itemView.getContext().getString(R.string.exclusive_recommend_title));
                } else {
                    mTvExclusiveRecommendTitle.setText(itemView.getContext().getString(R.string.exclusive_recommend_title_sec));
                }
                mTvExclusiveTitle.setText(exclusiveData.getTitle());
                // A "-1" jump URL also strips the title's compound drawables, matching the click
                // handler that ignores such titles.
                if ("-1".equals(exclusiveData.getJumpUrl())) {
                    mTvExclusiveTitle.setCompoundDrawables(null,null,null,null);
                }
                mSelectedAdapter.setData(exclusiveData.getData());
            }
        }

        public void setCanSelected(boolean canSelected) {
            mSelectedAdapter.setCanSelected(canSelected);
        }

    }

    /**
     * Replaces the item list of the first section in place without notifying the adapter, so the
     * row shows the new items only when position 0 is next bound. An empty adapter or a null first
     * entry leaves everything unchanged.
     */
    public void updateSelectedData(List<ExclusiveItemEntity> abstractExclusiveEntities) {
        if (mExclusiveDataList != null && !mExclusiveDataList.isEmpty()) {
            if (mExclusiveDataList.get(0) != null) {
                mExclusiveDataList.get(0).setData(abstractExclusiveEntities);
            }
        }
    }

    /**
     * Shows the first section's chosen options as a horizontal strip with a count and a generate
     * button. When there is nothing to show, it shows an add prompt or a login prompt instead.
     */
    public static class NonExclusiveViewHolder extends RecyclerView.ViewHolder {
        private int mPosition;
        private TextView mBtnAddExclusive;
        private View mVAddExclusiveHint;
        private View mVSelectedExclusiveTitle;
        private TextView mVSelectedCounts;
        private TextView mVSelectedFunHint;
        private RecyclerView mRvSelectedExclusiveOptions;
        private LinearLayoutManager mLinearLayoutManager;
        private ExclusiveSelectedAdapter mSelectedAdapter;
        private TextView mBtnGenExclusive;
        private ImageView mBtnNoLogin;
        private ExclusiveRecommendEntity.ExclusiveData mExclusiveData;
        private OnExclusiveItemClickListener mItemClickListener;

        public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
            mItemClickListener = itemClickListener;
            mSelectedAdapter.setItemClickListener(itemClickListener);
        }

        public NonExclusiveViewHolder(@NonNull View itemView) {
            super(itemView);
            mVAddExclusiveHint = itemView.findViewById(R.id.tv_add_exclusive_hint);
            mBtnAddExclusive = itemView.findViewById(R.id.btn_to_add_exclusive);
            mVSelectedExclusiveTitle = itemView.findViewById(R.id.tv_selected_exclusive_title);
            mVSelectedCounts = itemView.findViewById(R.id.tv_selected_counts);
            mVSelectedFunHint = itemView.findViewById(R.id.tv_selected_fun_hint);
            mRvSelectedExclusiveOptions = itemView.findViewById(R.id.rv_selected_exclusive_options);
            mBtnGenExclusive = itemView.findViewById(R.id.btn_gen_exclusive);
            mBtnNoLogin = itemView.findViewById(R.id.iv_exclusive_no_login);

            // On non-foldable screens, the generate button's text size is set in raw pixels from
            // SCREEN_VALUE(24), overriding the size from the layout.
            if (!RSScreenUtils.isFoldableScreen) {
                mBtnGenExclusive.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
            }

            mLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
            mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRvSelectedExclusiveOptions.setLayoutManager(mLinearLayoutManager);
            mRvSelectedExclusiveOptions.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(itemView.getContext(), 6)));

            // Built with true, so this strip's inner adapter does not follow the canSelected flag
            // given to the outer adapter.
            mSelectedAdapter = new ExclusiveSelectedAdapter(true);
            mRvSelectedExclusiveOptions.setAdapter(mSelectedAdapter);

            mBtnAddExclusive.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    // click type for adding an option
                    mItemClickListener.onExclusiveItemClicked(4353, mPosition, mExclusiveData);
                }
            });

            mBtnGenExclusive.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    // click type for generating the exclusive feed
                    mItemClickListener.onExclusiveItemClicked(4355, mPosition, mExclusiveData);
                }
            });

            mBtnNoLogin.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    // click type for the login prompt
                    mItemClickListener.onExclusiveItemClicked(4359, mPosition, mExclusiveData);
                }
            });
        }

        public void setData(ExclusiveRecommendEntity.ExclusiveData exclusiveData, int position) {
            mExclusiveData = exclusiveData;
            mPosition = position;
            // A null section is stored, but every view keeps its state from the previous bind.
            if (exclusiveData != null) {
                updateExclusiveSelectedUI(exclusiveData.getData());
            }

        }

        /**
         * Writes the list back into the bound section, then picks one of three view states. It
         * must run after mExclusiveData is set, because the first line dereferences it.
         */
        private void updateExclusiveSelectedUI(List<ExclusiveItemEntity> abstractExclusiveEntities) {
            mExclusiveData.setData(abstractExclusiveEntities);
            // Zero or one entries count as nothing chosen. Logged-in users then see the add hint
            // and add button, and logged-out users see only the login image.
            if (CommonUtils.isListEmpty(abstractExclusiveEntities) || abstractExclusiveEntities.size() == 1) {
                if (LoginUtils.isLogin()) {
                    mVAddExclusiveHint.setVisibility(View.VISIBLE);
                    mBtnAddExclusive.setVisibility(View.VISIBLE);
                    mVSelectedExclusiveTitle.setVisibility(View.GONE);
                    mVSelectedCounts.setVisibility(View.GONE);
                    mVSelectedFunHint.setVisibility(View.GONE);
                    mRvSelectedExclusiveOptions.setVisibility(View.GONE);
                    mBtnGenExclusive.setVisibility(View.GONE);
                    mBtnNoLogin.setVisibility(View.GONE);
                } else {
                    mVAddExclusiveHint.setVisibility(View.GONE);
                    mBtnAddExclusive.setVisibility(View.GONE);
                    mVSelectedExclusiveTitle.setVisibility(View.GONE);
                    mVSelectedCounts.setVisibility(View.GONE);
                    mVSelectedFunHint.setVisibility(View.GONE);
                    mRvSelectedExclusiveOptions.setVisibility(View.GONE);
                    mBtnGenExclusive.setVisibility(View.GONE);
                    mBtnNoLogin.setVisibility(View.VISIBLE);
                }
            } else {
                mVAddExclusiveHint.setVisibility(View.GONE);
                mBtnAddExclusive.setVisibility(View.GONE);
                mVSelectedExclusiveTitle.setVisibility(View.VISIBLE);
                mVSelectedCounts.setVisibility(View.VISIBLE);
                // In the non-empty state the count shown is size minus one. For example, six
                // entries show the hint with a count of 5, while four entries hide the hint and
                // show 3.
                mVSelectedFunHint.setVisibility(abstractExclusiveEntities.size() > 5 ? View.VISIBLE : View.GONE);
                mRvSelectedExclusiveOptions.setVisibility(View.VISIBLE);
                mBtnGenExclusive.setVisibility(View.VISIBLE);
                mSelectedAdapter.setData(abstractExclusiveEntities);
                mVSelectedCounts.setText(String.valueOf(abstractExclusiveEntities.size() - 1));
            }
        }
    }
}
