/*
 * Fetches the list of exclusive category tabs from a static JSON endpoint and publishes the result
 * through one LiveData. Observers receive either the server entity or a locally built entity
 * carrying code "-1" and an error message. It also keeps a separate list of earlier chosen
 * exclusive items, which callers fill and read.
 */
package com.ixsatro.mobile.video.exclusive.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.base.mvvm.BaseViewModel;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTabReqEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveClassifyViewModel extends BaseViewModel {

    private MutableLiveData<ExclusiveTabReqEntity> mTabReqEntityLiveData = new MutableLiveData<>();
    /**
     * This list only grows, because setMyExclusiveOld appends. For example, calls with [A] and
     * then [B] leave it holding [A, B].
     */
    private List<ExclusiveItemEntity> mMyExclusiveOld = new ArrayList<>();

    public ExclusiveClassifyViewModel() {
    }

    public MutableLiveData<ExclusiveTabReqEntity> getTabReqEntityLiveData() {
        return mTabReqEntityLiveData;
    }

    public List<ExclusiveItemEntity> getMyExclusiveOld() {
        return mMyExclusiveOld;
    }

    public void setMyExclusiveOld(List<ExclusiveItemEntity> tmpMyExclusiveOld) {
        // Null or empty input is ignored and the current contents stay as they are.
        if (!CommonUtils.isListEmpty(tmpMyExclusiveOld)) {
            mMyExclusiveOld.addAll(tmpMyExclusiveOld);
        }
    }

    public void requestExclusiveTab() {
        String url = "https://json.videohub.example/json/recommend/focus/focus_type_tag.json";
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ExclusiveTabReqEntity>() {
            @Override
            public Class getClassType() {
                return ExclusiveTabReqEntity.class;
            }

            @Override
            public void onSuccess(ExclusiveTabReqEntity exclusiveTabReqEntity) {
                // A reply counts only when it is OK and carries a non-empty tab list. An OK reply
                // with an empty list is routed to onFailure, the same way as a network error.
                if (exclusiveTabReqEntity != null && exclusiveTabReqEntity.isOK() && exclusiveTabReqEntity.getRetData() != null && !CommonUtils.isListEmpty(exclusiveTabReqEntity.getRetData().getList())) {
                    mTabReqEntityLiveData.setValue(exclusiveTabReqEntity);
                } else {
                    onFailure(SSBaseEntity.getErrorMsg(exclusiveTabReqEntity, "获取专属分类Tab失败"));
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures set a new entity on the LiveData instead of leaving the last value in
                // place, so observers also receive a value when the request fails.
                ExclusiveTabReqEntity exclusiveTabReqEntity = new ExclusiveTabReqEntity();
                exclusiveTabReqEntity.setCode("-1");
                exclusiveTabReqEntity.setResMessage(msg);
                mTabReqEntityLiveData.setValue(exclusiveTabReqEntity);
            }
        });
    }

}
