package com.ixsatro.businessui.lib.pages.schedule.model;

import androidx.lifecycle.MutableLiveData;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEScheduleFilterRetEntity;
import com.ixsatro.ui.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 赛程筛选：筛选项数据，弹窗与各筛选页共享的已选项，以及确认（true）或取消（false）
 */
public class PEScheduleFilterViewModel extends BaseViewModel {

    /**
     * Filter options. ERROR when the answer is not OK, EMPTY when it is OK but has no retData,
     * CONTENT otherwise.
     */
    public final MutableLiveData<PEScheduleFilterRetEntity> mMatchMenuRetEntity = new MutableLiveData<>();
    /** Selected options per filter tab. */
    public final MutableLiveData<Map<String, ArrayList<PEMatchFollowTagEntity>>> listData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> confirmClicked = new MutableLiveData<>();

    private final PEMatchFollowModel mModel = new PEMatchFollowModel();

    public void getFilterList(String loadUrl) {
        mModel.getFilterList(loadUrl, new PEHttpCallback<PEScheduleFilterRetEntity>() {
            @Override
            public void onSuccess(PEScheduleFilterRetEntity entity) {
                if (!entity.isOK()) {
                    entity.setDataState(IPEBaseEntity.DataState.ERROR);
                } else {
                    // Unlike the match menu, a missing retData counts here as EMPTY, not ERROR.
                    entity.setDataState(entity.retData == null ? IPEBaseEntity.DataState.EMPTY : IPEBaseEntity.DataState.CONTENT);
                }
                mMatchMenuRetEntity.setValue(entity);
            }

            @Override
            public void onError(PEHttpError error) {
                PEScheduleFilterRetEntity entity = new PEScheduleFilterRetEntity();
                // The constant is on the left of equals, so a null errCode gives false. Any
                // non-network failure, or a null error, becomes ERROR.
                entity.setDataState(error != null && PEHttpError.Component.ERROR_CODE_NET.equals(error.getErrCode())
                        ? IPEBaseEntity.DataState.NETWORK_ERROR : IPEBaseEntity.DataState.ERROR);
                mMatchMenuRetEntity.setValue(entity);
            }
        });
    }
}
