/*
 * Renders a mixed list of section titles and task rows in one RecyclerView. getItemViewType
 * chooses the layout from each element's runtime class: a CommonTitleEntity maps to 4113 and
 * anything else to 4114. onBindViewHolder then casts by holder class, so every element that is not
 * a title must be an ExclusiveTaskEntity.TaskEntity or null, otherwise binding throws
 * ClassCastException. Task rows show a logo, a name with an optional completed/needed count, a
 * reward name, and a finished or unfinished label coloured by the completion flag.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.CommonTitleEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTaskEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的专属/任务中心Adapter
 */
public class ExclusiveTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds titles and task entries in display order; it is typed Object so that both kinds can
     * share one list.
     */
    private List<Object> mEntityList;

    public ExclusiveTaskAdapter() {
        mEntityList = new ArrayList<>();
    }

    /**
     * Copies the entries, so later edits to the caller's list are not seen; null or empty input
     * clears the list, and every row is rebound.
     */
    public void setData(List<Object> entityList) {
        mEntityList.clear();
        if (!CommonUtils.isListEmpty(entityList)) {
            mEntityList.addAll(entityList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These codes must match the values getItemViewType returns.
        switch (viewType) {
            case 4113:
                return new ExclusiveTaskTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_exclusive_task_title, parent, false));
            case 4114:
                return new ExclusiveTaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_task, parent, false));
            // getItemViewType returns only 4113 or 4114, so with the current mapping this branch
            // is not reached.
            default:
                //默认类型
                return new ViewHolder(parent.getContext(), null);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch depends on the holder's class rather than the view type; any other holder is
        // left unbound.
        if (holder instanceof ExclusiveTaskTitleViewHolder) {
            ((ExclusiveTaskTitleViewHolder) holder).setData((CommonTitleEntity) mEntityList.get(position));
        } else if (holder instanceof ExclusiveTaskViewHolder) {
            ((ExclusiveTaskViewHolder) holder).setData((ExclusiveTaskEntity.TaskEntity) mEntityList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null element is not a CommonTitleEntity, so it gets 4114; the cast of null then
        // succeeds and setData skips it.
        return mEntityList.get(position) instanceof CommonTitleEntity ?
                4113 : 4114;
    }


    public static class ExclusiveTaskTitleViewHolder extends RecyclerView.ViewHolder {

        private View mVDivider;
        private TextView mTvTaskTitle;

        public ExclusiveTaskTitleViewHolder(View itemView) {
            super(itemView);
            mVDivider = itemView.findViewById(R.id.v_divider);
            mTvTaskTitle = itemView.findViewById(R.id.tv_task_title);
        }

        public void setData(CommonTitleEntity entity) {
            // With a null entity, the divider and title keep what the previous bind set.
            if (entity != null) {
                mVDivider.setVisibility(entity.isShowTopDivider() ? View.VISIBLE : View.GONE);
                mTvTaskTitle.setText(entity.getTitle());
            }
        }
    }

    public static class ExclusiveTaskViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvTaskLogo;
        private TextView mTvTaskName;
        private TextView mTvTaskValue;
        private TextView mBtnTaskStatus;

        public ExclusiveTaskViewHolder(View itemView) {
            super(itemView);
            mIvTaskLogo = itemView.findViewById(R.id.iv_task_logo);
            mTvTaskName = itemView.findViewById(R.id.tv_task_name);
            mTvTaskValue = itemView.findViewById(R.id.tv_task_value);
            mBtnTaskStatus = itemView.findViewById(R.id.btn_task_state);
        }

        /**
         * Example name: needed "3", completed "1" gives "Name（1/3）"; if either count is empty, or
         * needed is exactly "0", only the display name is shown. Completion counts as finished
         * only when isCompleted is exactly "1"; null or any other value shows unfinished in grey.
         */
        public void setData(ExclusiveTaskEntity.TaskEntity entity) {
            if (entity != null) {
                GlideUtils.loadImage(itemView.getContext(), entity.getLogo(), mIvTaskLogo, R.mipmap.ic_exclusive_tab_default, R.mipmap.ic_exclusive_tab_default);

                //设置名称和完成进度
                String taskName = StringUtils.isEmpty(entity.getNeedCompleteCount()) || StringUtils.isEmpty(entity.getCompletedCount())
                        || TextUtils.equals(entity.getNeedCompleteCount(), "0") ? entity.getDisplayName() : entity.getDisplayName() + "（" + entity.getCompletedCount() + "/" + entity.getNeedCompleteCount() + "）";
                mTvTaskName.setText(taskName);
                //设置奖励名称
                mTvTaskValue.setText(entity.getRewardName());
                //是否完成状态设置
                if (TextUtils.equals(entity.getIsCompleted(), "1")) {
                    mBtnTaskStatus.setText(itemView.getContext().getString(R.string.finished));
                    mBtnTaskStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00c000));
                } else {
                    mBtnTaskStatus.setText(itemView.getContext().getString(R.string.unfinished));
                    mBtnTaskStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_666));
                }
            }
        }
    }
}
