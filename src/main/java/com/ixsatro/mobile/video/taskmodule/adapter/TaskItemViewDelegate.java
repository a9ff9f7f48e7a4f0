/*
 * Binds one task group row in a multi-type list. It picks a layout from a mode flag, shows the
 * group title and, in mode 0, a "more" link. It then fills a nested vertical list with the group's
 * items through TaskCenterAdapter. isForViewType accepts every group whose type is neither "func"
 * nor "shopItem".
 */
package com.ixsatro.mobile.video.taskmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.taskmodule.TaskUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class TaskItemViewDelegate implements ItemViewDelegate<TaskBeanEntity> {
    private Context mContext;
    /**
     * 0 selects the list layout with a "more" link; any other value selects the title layout,
     * skips the link logic and is passed on to TaskCenterAdapter.
     */
    private int type = 0;

    public TaskItemViewDelegate(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        if (type == 0) {
            return R.layout.item_task_list;
        }
        return R.layout.item_task_center_title;
    }

    @Override
    public boolean isForViewType(TaskBeanEntity item, int position) {
        // Null or empty types are accepted, because equals returns false for null. Example: "task"
        // gives true, "func" gives false and null gives true.
        return (!"func".equals(item.type) && !"shopItem".equals(item.type)) || TextUtils.isEmpty(item.type);
    }

    @Override
    public void convert(ViewHolder holder, final TaskBeanEntity t, int position) {
        holder.setText(R.id.tv_task_type_title, Utils.parseNull(t.moduleName));

        if (type == 0) {
            if (!TextUtils.isEmpty(t.jumpName)) {
                holder.setVisible(R.id.tv_task_type_more, true);
                TextView textViewMore = (TextView) holder.getView(R.id.tv_task_type_more);
                TaskUtils.setCenterTextAndIcon(mContext, textViewMore, t.jumpName, R.drawable.black_more_2x);
                // The listener sits on the whole item container. The jump opens only when jumpType
                // is non-empty, but the click report is sent on every tap.
                holder.setOnClickListener(R.id.ll_task_center_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(t.jumpType)) {
                            SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(t.jumpType, t.jumpAction, t.jumpAttach));
                        }
                        UploadUtil.getInstance().integralTaskClick("423", "gengduorenwu", null, false);
                    }
                });
            } else {
                // Holders are recycled, so the link must be hidden explicitly or it could keep the
                // visibility from an earlier row.
                holder.setVisible(R.id.tv_task_type_more, false);
            }
        }

        RecyclerView rv_task = (RecyclerView) holder.getView(R.id.rv_task);
        if (t.items != null && t.items.size() > 0) {
            rv_task.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind, so the nested list is
            // always rebuilt from the current t.items. The adapter also receives the parent group.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_task.setLayoutManager(manager);
            TaskCenterAdapter taskCenterAdapter = new TaskCenterAdapter(mContext, t.items, type);
            taskCenterAdapter.setTaskBeanEntity(t);
            rv_task.setAdapter(taskCenterAdapter);
        } else {
            // Null or empty items collapse the nested list completely.
            rv_task.setVisibility(View.GONE);
        }

    }
}
