/*
 * Posts the task list request with the stored user id and keeps the returned groups in dataList.
 * The view reads them through getDataList after refreshData. A non-empty successful response
 * replaces the list contents; empty or failed responses keep the old contents and show the empty
 * or error state.
 */
package com.ixsatro.mobile.video.taskmodule.presenter;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.common.entity.TaskCenterEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;
import com.ixsatro.mobile.video.activity.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterPresenter extends BasePresenter<BaseMvpView> {
    private List<TaskBeanEntity> dataList = new ArrayList<>();

    public TaskCenterPresenter(BaseMvpView mvpView) {
        super(mvpView);
    }

    public void loadData() {
        HttpParams httpParams = SSHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

        try {
            SSDas.getInstance().newPost(SSDasReq.TASK_LIST, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    if (mvpView != null) {
                        // Loading ends before the response is validated, so both the empty and the
                        // data paths start from a hidden loading state.
                        mvpView.hide();
                    }

                    TaskCenterEntity taskCenterEntity = (TaskCenterEntity) sresp.getEntity();
                    if (taskCenterEntity == null || !taskCenterEntity.isOK() || taskCenterEntity.retData == null || taskCenterEntity.retData.isEmpty()) {
                        if (mvpView != null) {
                            mvpView.showEmpty();
                        }
                        return ;
                    }

                    // The same list object is cleared and refilled, so a reference the view
                    // obtained from getDataList stays valid.
                    dataList.clear();
                    dataList.addAll(taskCenterEntity.retData);

                    if (mvpView != null) {
                        mvpView.refreshData();
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    if (mvpView != null) {
                        mvpView.showError(null);
                    }
                }
            });
        } catch (Exception e) {
            if (mvpView != null) {
                mvpView.showError(null);
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TaskBeanEntity> getDataList() {
        return dataList;
    }
}
