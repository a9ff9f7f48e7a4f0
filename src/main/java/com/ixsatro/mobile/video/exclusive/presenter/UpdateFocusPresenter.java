/*
 * Sends add/remove-focus requests and gives access to a selection list kept in
 * ExclusiveSelectedViewModel. The ViewModel comes from the view's global store owner, so every
 * presenter built with the same owner shares one selection list. Server updates and selection
 * edits are independent: requestUpdateFocus only reports the outcome to the view, and within this
 * class the list changes only through updateSelectedExclusiveData or updateSelectedList.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveReqEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IUpdateFocusPresenterView;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveSelectedViewModel;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.List;

public class UpdateFocusPresenter extends BasePresenter<IUpdateFocusPresenterView> {

    private ExclusiveSelectedViewModel mExclusiveSelectedViewModel;
    /**
     * True while a focus update is in flight, and cleared in both callbacks so the next call can
     * proceed.
     */
    private boolean isLoading;

    public UpdateFocusPresenter(IUpdateFocusPresenterView mvpView) {
        super(mvpView);
        mExclusiveSelectedViewModel = new ViewModelProvider(mvpView.getGlobalViewModelStoreOwner()).get(ExclusiveSelectedViewModel.class);
    }

    public void observeExclusiveSelectedViewModel(Observer<List<ExclusiveItemEntity>> observer) {
        mExclusiveSelectedViewModel.getEntityViewModel().observe(mvpView.getLifecycleOwner(), observer);
    }

    public MutableLiveData<List<ExclusiveItemEntity>> getExclusiveSelectedViewModel() {
        return mExclusiveSelectedViewModel.getEntityViewModel();
    }

    public void updateSelectedList(List<ExclusiveItemEntity> entityList) {
        mExclusiveSelectedViewModel.setEntityList(entityList);
    }

    public void updateSelectedExclusiveData(ExclusiveItemEntity data) {
        // Null data is ignored; otherwise data.isAdd() decides whether the item goes to setEntity
        // or removeEntity on the shared list.
        if (null == data) return;
        if (data.isAdd()) {
            mExclusiveSelectedViewModel.setEntity(data);
        } else {
            mExclusiveSelectedViewModel.removeEntity(data);
        }
    }

    public void requestUpdateFocus(final ExclusiveItemEntity oldEntity, final int isAdd, String focusId) {
        // A call made while another is pending returns at once with no callback, so rapid repeated
        // calls send only one request.
        if (isLoading) return;
        isLoading = true;
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("isAdd", isAdd);
        jsonObject.put("focusId", focusId);
        HttpUtils.httpPost("https://recbiz.app.example/focus/updateFocus", jsonObject, new HttpUtils.RequestCallBack<ExclusiveReqEntity>() {
            @Override
            public void onSuccess(ExclusiveReqEntity exclusiveReqEntity) {
                if (null != mvpView){
                    if (null == exclusiveReqEntity || !exclusiveReqEntity.isOK() || null == exclusiveReqEntity.getResData()){
                        // An isAdd of 1 picks the add-failure fallback text and any other value
                        // the cancel-failure text. This path resets isLoading inside onFailure and
                        // again below.
                        onFailure(SSBaseEntity.getErrorMsg(exclusiveReqEntity, isAdd == 1 ? "添加关注失败" : "取消关注失败"));
                    }else {
                        // The view receives the entity it passed in together with the server's
                        // result data.
                        mvpView.requestUpdateFocusSucceed(oldEntity, exclusiveReqEntity.getResData());
                    }
                }
                isLoading = false;
            }

            @Override
            public void onFailure(String error) {
                if (null != mvpView){
                    mvpView.requestUpdateFocusFailed(error);
                }
                isLoading = false;
            }

            @Override
            public Class getClassType() {
                return ExclusiveReqEntity.class;
            }
        });
    }

    public List<ExclusiveItemEntity> getNoAppendDefaultData() {
        return mExclusiveSelectedViewModel.getNoAppendDefaultData();
    }
}
