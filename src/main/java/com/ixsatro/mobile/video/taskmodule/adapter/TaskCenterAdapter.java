/*
 * Lists the tasks of one module. Each row has an icon, a name, progress text, an action button
 * and, when a description exists, an info icon that opens a rule dialog. The action button opens
 * the task's jump and reports a click. The page id of that report comes from type, and its module
 * id comes from the entity set by setTaskBeanEntity.
 */
package com.ixsatro.mobile.video.taskmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.common.entity.TaskItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.taskmodule.TaskUtils;
import com.ixsatro.mobile.video.taskmodule.view.TaskRuleDialog;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class TaskCenterAdapter extends CommonAdapter<TaskItemEntity> {
    /**
     * 1 reports clicks under page "424"; any other value uses page "423".
     */
    private int type;
    /**
     * Optional. Null, or any module type other than activityMissions, reports clicks under
     * "meirirenwu".
     */
    private TaskBeanEntity taskBeanEntity;

    public TaskCenterAdapter(Context context, List<TaskItemEntity> data, int type) {
        super(context, R.layout.item_task_center, data);
        this.type = type;
    }

    public void setTaskBeanEntity(TaskBeanEntity taskBeanEntity) {
        this.taskBeanEntity = taskBeanEntity;
    }

    @Override
    public void convert(ViewHolder holder, final TaskItemEntity t, final int position) {
        SimpleDraweeView iv_task_icon = (SimpleDraweeView) holder.getView(R.id.iv_task_icon);
        if (!TextUtils.isEmpty(t.iconUrl)) {
            iv_task_icon.setImageURI(t.iconUrl);
        }
        holder.setText(R.id.tv_task_title, Utils.parseNull(t.mName));
        String taskInfo;
        // The score counts only when it parses above zero. For score "10" with 2 of 5 done,
        // integral_info gets ("10", "2", "5"); for score "0" or empty, integral_info2 gets only
        // ("2", "5").
        if (!TextUtils.isEmpty(t.score) && Utils.parseInt(t.score) > 0) {
            taskInfo = mContext.getString(R.string.integral_info, Utils.parseNull(t.score), Utils.parseNull(t.completedCount), Utils.parseNull(t.needCount));
        } else {
            taskInfo = mContext.getString(R.string.integral_info2, Utils.parseNull(t.completedCount), Utils.parseNull(t.needCount));
        }
        holder.setText(R.id.tv_task_info, taskInfo);
        TextView tv_task_status = (TextView) holder.getView(R.id.tv_task_status);
        tv_task_status.setText(Utils.parseNull(t.jumpName));
        // Only completed == 0 enables the button; any other value disables it.
        if (t.completed == 0) {
            tv_task_status.setEnabled(true);
        } else {
            tv_task_status.setEnabled(false);
        }

        // The dialog shows des under the task_rule title. Without des the icon is hidden.
        if (!TextUtils.isEmpty(t.des)) {
            holder.setVisible(R.id.iv_task_info, true);
            holder.getView(R.id.iv_task_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskRuleDialog mDialog = new TaskRuleDialog(mContext, mContext.getResources().getString(R.string.task_rule), t.des);
                    mDialog.show();
                }
            });
        } else {
            holder.setVisible(R.id.iv_task_info, false);
        }

        // The report is sent even when jumpType is empty and nothing opens. The position is sent
        // 1-based.
        holder.getView(R.id.tv_task_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开action
                if (!TextUtils.isEmpty(t.jumpType)) {
                    SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(t.jumpType, t.jumpAction, t.jumpAttach));
                }
                //积分兑换打点
                String pageId = type == 1 ? "424" : "423";
                String moudleId = (taskBeanEntity != null && TaskCenterType.TYPE_ACTIVITY_MISSIONS.equals(taskBeanEntity.type)) ? "huodongrenwu" : "meirirenwu";
                UploadUtil.getInstance().integralTaskClick(pageId, moudleId, String.valueOf(position + 1), false);
            }
        });

    }

}
