/*
 * Loads the user's level for one focus item and the level definitions in two chained requests,
 * then exposes the combined result as one list for an adapter. requestMyLevelList first fetches
 * the level through ExclusiveMyLevelModel and keeps its data in mMyLevelEntityDTO. Only after that
 * succeeds does it post userId and focusId to fetch the definitions, whose remarks are copied into
 * the kept DTO before the definition entity is published. A failure at either step publishes an
 * entity with code "-1" through the same LiveData. setFocusId must be called before
 * requestMyLevelList, because both requests read mFocusId.
 */
package com.ixsatro.mobile.video.exclusive.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.base.mvvm.BaseViewModel;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveLevelDefinitionEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveMyLevelEntity;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveMyLevelModel;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveLevelDefinitionViewModel extends BaseViewModel {

    /**
     * Set by the first request and later changed in place with the description texts. It stays
     * null until that request succeeds.
     */
    private ExclusiveMyLevelEntity.ResDataDTO mMyLevelEntityDTO;
    private MutableLiveData<ExclusiveLevelDefinitionEntity> mLevelDefinitionEntityMutableLiveData = new MutableLiveData<>();
    private ExclusiveMyLevelModel mExclusiveMyLevelModel = new ExclusiveMyLevelModel();
    private String mFocusId;

    public ExclusiveLevelDefinitionViewModel() {
    }

    public ExclusiveMyLevelEntity.ResDataDTO getMyLevelEntityDTO() {
        return mMyLevelEntityDTO;
    }

    public MutableLiveData<ExclusiveLevelDefinitionEntity> getLevelDefinitionEntityMutableLiveData() {
        return mLevelDefinitionEntityMutableLiveData;
    }

    public void setFocusId(String focusId) {
        this.mFocusId = focusId;
    }

    public String getFocusId() {
        return mFocusId;
    }

    public void requestMyLevelList() {
        mExclusiveMyLevelModel.requestMyLevel(mFocusId, new HttpUtils.RequestCallBack<ExclusiveMyLevelEntity>() {
            @Override
            public Class getClassType() {
                return ExclusiveMyLevelEntity.class;
            }

            @Override
            public void onSuccess(ExclusiveMyLevelEntity exclusiveMyLevelEntity) {
                // The definition request starts only from here, so it runs only after the level
                // request succeeds. If the level response has no data, the DTO becomes null and
                // the chain still continues.
                mMyLevelEntityDTO = exclusiveMyLevelEntity.getResData();
                requestLevelDefinitionList();
            }

            @Override
            public void onFailure(String msg) {
                onRequestFailed(msg);
            }

        });
    }

    private void requestLevelDefinitionList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("focusId", mFocusId);
        HttpUtils.httpPost("https://recbiz.videohub.example/focus/getLevelDesc", jsonObject, new HttpUtils.RequestCallBack<ExclusiveLevelDefinitionEntity>() {
            @Override
            public Class getClassType() {
                return ExclusiveLevelDefinitionEntity.class;
            }

            @Override
            public void onSuccess(ExclusiveLevelDefinitionEntity levelDefinitionEntity) {
                if (levelDefinitionEntity != null && levelDefinitionEntity.isOK() && levelDefinitionEntity.getResData() != null && !CommonUtils.isListEmpty(levelDefinitionEntity.getResData().getList())) {
                    // The DTO may be null when the level response had no data, and then only the
                    // definition entity is published. levelDesc receives the rule remark and
                    // upgradeDesc receives the level remark.
                    if (mMyLevelEntityDTO != null) {
                        mMyLevelEntityDTO.setLevelDesc(levelDefinitionEntity.getResData().getRuleRemark());
                        mMyLevelEntityDTO.setUpgradeDesc(levelDefinitionEntity.getResData().getLevelRemark());
                    }
                    mLevelDefinitionEntityMutableLiveData.setValue(levelDefinitionEntity);
                } else {
                    // An OK reply with an empty definition list is also treated as a failure.
                    onFailure("获取球队信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                onRequestFailed(msg);
            }
        });
    }

    /**
     * Both steps share this method, so observers can tell the two failures apart only by the
     * message.
     */
    private void onRequestFailed(String msg) {
        ExclusiveLevelDefinitionEntity levelDefinitionEntity = new ExclusiveLevelDefinitionEntity();
        levelDefinitionEntity.setCode("-1");
        levelDefinitionEntity.setResMessage(msg);
        mLevelDefinitionEntityMutableLiveData.setValue(levelDefinitionEntity);
    }

    /**
     * Meant to be read after the LiveData fires. The first element is the level DTO (null if none
     * was loaded), followed by every definition item; for example, a DTO and three definitions
     * give a list of four. After a failure entity the list holds only the DTO.
     */
    public List<Object> getAdapterData() {
        List<Object> listData = new ArrayList<>();
        listData.add(mMyLevelEntityDTO);
        ExclusiveLevelDefinitionEntity levelDefinitionEntity = mLevelDefinitionEntityMutableLiveData.getValue();
        if (levelDefinitionEntity != null && levelDefinitionEntity.getResData() != null && !CommonUtils.isListEmpty(levelDefinitionEntity.getResData().getList())) {
            listData.addAll(levelDefinitionEntity.getResData().getList());
        }
        return listData;
    }

}
