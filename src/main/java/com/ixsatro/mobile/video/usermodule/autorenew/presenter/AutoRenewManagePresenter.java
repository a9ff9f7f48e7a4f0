/*
 * Fetches the user's auto-renew subscriptions and keeps only entries with status 1. The view reads
 * that list back through getDataList after refreshData is called. The presenter also parses two
 * cached JSON blocks from preferences and hands them to the view. Each view call is guarded by a
 * null check on the view.
 */
package com.ixsatro.mobile.video.usermodule.autorenew.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.usermodule.autorenew.listener.AutoRenewManageView;

import java.util.ArrayList;
import java.util.List;

public class AutoRenewManagePresenter extends BasePresenter<AutoRenewManageView>{

    /**
     * The same list instance is kept for the presenter's lifetime and is cleared and refilled in
     * place. Anyone holding the reference from getDataList therefore sees the new contents.
     */
    private List<AutoRenewEntity.Data> dataList = new ArrayList<>();
    public AutoRenewManagePresenter(AutoRenewManageView mvpView) {
        super(mvpView);
    }

    public void loadData() {
        try{
            String url = SSDasReq.AUTO_RENEW_MANAGE.getPath()+"?userId="+SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)+
                    "&device="+SSApp.getInstance().getDevice()+"&version="+SSApp.getInstance().getVersion();
            SSDas.getInstance().get(url, AutoRenewEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    if(mvpView != null){
                        mvpView.hide();
                    }
                    AutoRenewEntity entity = (AutoRenewEntity) resp.getEntity();
                    // A null entity, a not-OK result, or a null or empty list all count as empty.
                    // In that case dataList is left unchanged, because the return happens before
                    // the clear.
                    if(entity == null||!entity.isOK()||entity.retData == null || entity.retData.isEmpty()){
                        if(mvpView != null){
                            mvpView.showEmpty();
                        }
                        return;
                    }
                    // If no entry has status 1, the list ends up empty but refreshData is still
                    // called rather than showEmpty.
                    dataList.clear();
                    List<AutoRenewEntity.Data> datas =  entity.retData;
                    for(AutoRenewEntity.Data data:datas){
                        if(data.status == 1){//status=1正常状态
                            dataList.add(data);
                        }
                    }
                    if(mvpView != null){
                        mvpView.refreshData();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    if(mvpView != null){
                        mvpView.showError(null);
                    }
                }
            });

        } catch (Exception e){
            // An exception while building the URL or starting the request is reported the same way
            // as a failed response.
            if(mvpView != null){
                mvpView.showError(null);
            }
        }
    }

    public void loadRenewRightsAndServices() {
        // A parse failure in either block falls into the empty catch, so the view receives no call
        // at all.
        try{
            UpdateAppEntity.AutoRenewBean autoRenewRights = null;
            // Each block is parsed only when its stored string is non-empty. Otherwise it stays
            // null and is passed to the view as null.
            String rights = SSPreference.getInstance().getString(SSPreference.PrefID.AUTO_RENEW_RIGHTS);
            if(!TextUtils.isEmpty(rights)) {
                autoRenewRights = JSON.parseObject(rights, UpdateAppEntity.AutoRenewBean.class);
            }

            UpdateAppEntity.AutoRenewBean autoRenewPromise = null;
            String promise = SSPreference.getInstance().getString(SSPreference.PrefID.AUTO_RENEW_PROMISE);
            if(!TextUtils.isEmpty(promise)) {
                autoRenewPromise = JSON.parseObject(promise, UpdateAppEntity.AutoRenewBean.class);
            }
            if(mvpView != null){
                mvpView.loadRenewRightsAndServicesUI(autoRenewRights,autoRenewPromise);
            }
        } catch (Exception e){
        }
    }

    public List<AutoRenewEntity.Data> getDataList() {
        return dataList;
    }
}
