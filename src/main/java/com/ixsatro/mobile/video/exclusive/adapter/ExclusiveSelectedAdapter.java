/*
 * Shows a list of ExclusiveItemEntity items as selectable cards in a RecyclerView, and draws an
 * item whose isLast() is true as an add-more button instead of a card. The adapter keeps its own
 * copy of the list plus two flags, add-button mode and whether selection is allowed, and hands all
 * of them to each holder on bind. Each holder stores the entity, its position and the flags so
 * that its click lambdas can report them to the shared OnExclusiveItemClickListener with an action
 * code. The code depends on whether the checkbox or the card root was tapped, on add-button mode,
 * and on whether the item is last.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专属选中列表Adapter
 */
public class ExclusiveSelectedAdapter extends RecyclerView.Adapter<ExclusiveSelectedAdapter.ExclusiveSelectedViewHolder> {

    /**
     * When true, holders report checkbox and card taps with the second code of each pair, and hide
     * the checkbox on the last item.
     */
    private boolean mIsShowAddButtonModel = false;
    /**
     * When false, holders hide the checkbox and give every card the unselected background.
     */
    private boolean mIsCanSelected = true;
    private OnExclusiveItemClickListener mItemClickListener;
    private List<ExclusiveItemEntity> mExclusiveEntityList;

    public ExclusiveSelectedAdapter() {
        mExclusiveEntityList = new ArrayList<>();
    }

    public ExclusiveSelectedAdapter(boolean isShowAddButtonModel) {
        this.mIsShowAddButtonModel = isShowAddButtonModel;
        mExclusiveEntityList = new ArrayList<>();
    }

    /**
     * Does not notify, so rows that are already bound keep the old value until they are bound
     * again; call it before setData or refresh afterwards.
     */
    public void setCanSelected(boolean isCanSelected) {
        mIsCanSelected = isCanSelected;
    }

    public void setItemClickListener(OnExclusiveItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list are not
     * seen; null or empty input leaves the adapter empty, and the full refresh rebinds every row.
     */
    public void setData(List<ExclusiveItemEntity> exclusiveEntityList) {
        mExclusiveEntityList.clear();
        if (!CommonUtils.isListEmpty(exclusiveEntityList)) {
            mExclusiveEntityList.addAll(exclusiveEntityList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ExclusiveSelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExclusiveSelectedViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_exclusive_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ExclusiveSelectedViewHolder holder, int position) {
        // The listener is set again on every bind because holders are recycled and may have been
        // created before setItemClickListener was called.
        holder.setData(mExclusiveEntityList.get(position), position, mIsShowAddButtonModel, mIsCanSelected);
        holder.setItemClickListener(mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mExclusiveEntityList.size();
    }

    public static class ExclusiveSelectedViewHolder extends RecyclerView.ViewHolder {

        private View mClRoot;
        private ImageView mCheckBox;
        private ImageView mIvExclusiveLogo;
        private TextView mTvExclusiveTitle;
        private View mBtnAddMoreExclusive;
        private TextView mTvAddMoreExclusiveHint;
        private OnExclusiveItemClickListener mItemClickListener;
        /**
         * Captured at bind time and read later by the click lambdas, so it is the adapter position
         * from the last bind.
         */
        private int position;
        private ExclusiveItemEntity obj;
        private boolean mIsShowModel = false;
        private boolean mIsCanSelected = true;

        public ExclusiveSelectedViewHolder(View itemView) {
            super(itemView);
            mClRoot = itemView.findViewById(R.id.cl_exclusive_option_root);
            mCheckBox = itemView.findViewById(R.id.cb_exclusive_checkbox);
            mIvExclusiveLogo = itemView.findViewById(R.id.iv_exclusive_logo);
            mTvExclusiveTitle = itemView.findViewById(R.id.tv_exclusive_name);
            mBtnAddMoreExclusive = itemView.findViewById(R.id.btn_add_more_exclusive);
            mTvAddMoreExclusiveHint = itemView.findViewById(R.id.tv_add_more_exclusive_hint);

            // On non-foldable screens the hint size is replaced by the pixel value
            // RSScreenUtils.SCREEN_VALUE(20) returns; foldable screens keep the layout's size.
            if (!RSScreenUtils.isFoldableScreen) {
                mTvAddMoreExclusiveHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
            }

            // The checkbox tap picks its code only from mIsShowModel and passes obj as bound,
            // which is null if the holder was last bound with a null entity.
            mCheckBox.setOnClickListener(view -> {

                if (mItemClickListener != null) {
                    mItemClickListener.onExclusiveItemClicked(mIsShowModel ? 4360 : 4356, position, obj);
                }
            });
            // Root taps are ignored until a non-null entity is bound; a last item sends 4354 in
            // either mode, while other items send one of two codes chosen by mIsShowModel.
            mClRoot.setOnClickListener(view -> {
                //最后一项为添加按钮，否则进行取消关注/选中
                if (mItemClickListener != null && obj != null) {
                    if (!obj.isLast()) {
                        mItemClickListener.onExclusiveItemClicked(mIsShowModel ? 4361 : 4357, position, obj);
                    } else {
                        mItemClickListener.onExclusiveItemClicked(4354, position, obj);
                    }
                }
            });
        }

        public void setItemClickListener(OnExclusiveItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        /**
         * A null entity is stored, but position, flags and every view keep what the previous bind
         * set.
         */
        public void setData(ExclusiveItemEntity entity, int position, boolean isShowModel, boolean isCanSelected) {
            this.obj = entity;
            if (entity != null) {
                this.position = position;
                mIsShowModel = isShowModel;
                mIsCanSelected = isCanSelected;
                //设置底部按钮展示控制状态
                updateState(entity.isLast());
                //根据是否选中设置选中UI
                selectedChanged(entity.isAdd(), entity.isLast());

                // The logo is loaded only when CommonUtils.isActivityValid accepts the item's
                // context; otherwise the image view keeps whatever the recycled row showed.
                if (CommonUtils.isActivityValid(itemView.getContext())) {
                    Glide.with(itemView.getContext())
                            .load(entity.getLogo())
                            .placeholder(R.drawable.ic_exclusive_optiions_placeholder)
                            .error(R.drawable.ic_exclusive_optiions_placeholder)
                            .into(mIvExclusiveLogo);
                }

                mTvExclusiveTitle.setText(entity.getName());
                // Runs after updateState, so this line decides the checkbox's final visibility:
                // visible only when selection is allowed and the item is not last in add-button
                // mode. Example: canSelected true, isShowModel true, isLast true gives GONE.
                mCheckBox.setVisibility(mIsCanSelected && !(isShowModel && entity.isLast()) ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * 设置添加按钮一些控制状态
         *
         * @param isLast
         */
        private void updateState(boolean isLast) {
            //隐藏选中框
            mCheckBox.setVisibility(isLast ? View.GONE : View.VISIBLE);
            //隐藏Logo
            mIvExclusiveLogo.setVisibility(isLast ? View.GONE : View.VISIBLE);
            //隐藏选项标题
            mTvExclusiveTitle.setVisibility(isLast ? View.GONE : View.VISIBLE);
            //展示添加按钮
            mBtnAddMoreExclusive.setVisibility(isLast ? View.VISIBLE : View.GONE);
            //展示添加按钮的Hint
            mTvAddMoreExclusiveHint.setVisibility(isLast ? View.VISIBLE : View.GONE);
        }


        /**
         * When selection is off or the item is last, only the background is reset to unselected
         * and the checkbox icon is left as it was; otherwise both the background and the checkbox
         * icon follow isCheck.
         */
        public void selectedChanged(boolean isCheck, boolean isLast) {
            if (!mIsCanSelected || isLast) {
                mClRoot.setBackgroundResource(R.drawable.shape_exclusive_option_unselected);
            } else {
                mClRoot.setBackgroundResource(isCheck ? R.drawable.shape_exclusive_option_selected : R.drawable.shape_exclusive_option_unselected);
                mCheckBox.setImageResource(isCheck ? R.mipmap.ic_exclusive_selected : R.mipmap.ic_exclusive_unselected);
            }

        }

    }
}
