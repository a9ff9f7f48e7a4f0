/*
 * Fetches the task status for one focus item by posting the stored user id and the focus id. It
 * publishes either the response or an error entity with code "-1" through one LiveData. setFocusId
 * must be called before requestTaskList, because the focus id is read when the request body is
 * built.
 */
package com.ixsatro.mobile.video.exclusive.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.base.mvvm.BaseViewModel;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTaskEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

public class ExclusiveTaskViewModel extends BaseViewModel {

    private MutableLiveData<ExclusiveTaskEntity> mTaskEntityMutableLiveData = new MutableLiveData<>();
    private String mFocusId;

    public ExclusiveTaskViewModel() {
    }

    public MutableLiveData<ExclusiveTaskEntity> getTaskEntityMutableLiveData() {
        return mTaskEntityMutableLiveData;
    }

    public void setFocusId(String focusId) {
        this.mFocusId = focusId;
    }

    public void requestTaskList() {
        // The body is built at call time, so a later setFocusId affects only the next request.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("focusId", mFocusId);
        HttpUtils.httpPost("https://recbiz.videohub.example/focus/queryTaskStatus", jsonObject, new HttpUtils.RequestCallBack<ExclusiveTaskEntity>() {
            @Override
            public Class getClassType() {
                return ExclusiveTaskEntity.class;
            }

            @Override
            public void onSuccess(ExclusiveTaskEntity exclusiveTaskEntity) {
                // A reply is accepted when it is OK and has data with at least one of the daily or
                // weekly task groups. If both groups are null, it goes to onFailure with the
                // server's message or the default text.
                if (exclusiveTaskEntity != null && exclusiveTaskEntity.isOK() && exclusiveTaskEntity.getResData() != null
                        && (exclusiveTaskEntity.getResData().getDailyTask() != null || exclusiveTaskEntity.getResData().getWeeklyTask() != null)) {
                    mTaskEntityMutableLiveData.setValue(exclusiveTaskEntity);
                } else {
                    onFailure(SSBaseEntity.getErrorMsg(exclusiveTaskEntity, "获取任务列表失败"));
                }
            }

            @Override
            public void onFailure(String msg) {
                // A new entity is built each time and set on the LiveData, so observers get a
                // failure value rather than keeping the last success.
                ExclusiveTaskEntity exclusiveTaskEntity = new ExclusiveTaskEntity();
                exclusiveTaskEntity.setCode("-1");
                exclusiveTaskEntity.setResMessage(msg);
                mTaskEntityMutableLiveData.setValue(exclusiveTaskEntity);
            }
        });
    }

}
