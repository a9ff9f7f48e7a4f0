/*
 * Mixes two row kinds in one list: task modules drawn by TaskItemViewDelegate and shop modules
 * drawn by GoodItemViewDelegate, keyed 0 and 1. The type argument is only forwarded to the task
 * delegate.
 */
package com.ixsatro.mobile.video.taskmodule.adapter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;

import java.util.List;

public class IntegralOrTaskCenterAdapter extends MultiItemTypeAdapter<TaskBeanEntity> {

    public IntegralOrTaskCenterAdapter(Context context, List<TaskBeanEntity> data,int type) {
        super(context, data);
        addItemViewDelegate(TaskCenterType.INTEGRAL_T_TYPE_TASK, new TaskItemViewDelegate(mContext,type));
        addItemViewDelegate(TaskCenterType.INTEGRAL_T_TYPE_SHOP, new GoodItemViewDelegate(mContext));
    }
}
