/*
 * Loads the grab list for one red packet and keeps a copy of its entries for the view.
 * getRedResult posts redId, matchId and the signed user id. On an OK reply with data, it replaces
 * dataList with grabRedItemList and then calls hideLoading followed by refreshData with the whole
 * response data. A non-OK status, missing data, a transport failure or an exception while sending
 * each go to showError with a null message.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedInfoEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包打开
 */
public class RedOpenResultPresenter extends BasePresenter<RedOpenResultView> {

    private Context context;
    /**
     * Refilled in place rather than reassigned, so a reference obtained from getDataList keeps
     * seeing the rows from the latest successful load.
     */
    private List<RedInfoEntity.GrabRedResult> dataList = new ArrayList<>();

    public RedOpenResultPresenter(Context context, RedOpenResultView mvpView) {
        super(mvpView);
        this.context = context;
    }

    public List<RedInfoEntity.GrabRedResult> getDataList() {
        return dataList;
    }

    public void getRedResult(String redId, String matchId) {
        try {
            JSONObject params = new JSONObject();
            params.put("redId", redId);
            params.put("matchId", matchId);
            params.put("uid", SSPreference.getInstance().getUserId());
            params.put("sign", Utils.getSign(SSPreference.getInstance().getUserId()));
            HttpUtils.httpPost("https://red.videoapp.example/getGrabListById", params, new HttpUtils.RequestCallBack<RedInfoEntity>() {
                @Override
                public Class getClassType() {
                    return RedInfoEntity.class;
                }

                @Override
                public void onSuccess(RedInfoEntity redRecordEntity) {
                    if (redRecordEntity == null || !redRecordEntity.isOK() || redRecordEntity.resData == null) {
                        showError(null);
                        return;
                    }
                    if (Utils.isDestroyContext(context)) return;

                    RedInfoEntity.Data data = redRecordEntity.resData;
                    // Cleared even when grabRedItemList is null or empty, so such a reply leaves
                    // zero rows rather than the previous result.
                    dataList.clear();
                    if (data.grabRedItemList != null && !data.grabRedItemList.isEmpty()) {
                        dataList.addAll(data.grabRedItemList);
                    }
                    if (mvpView != null) {
                        mvpView.hideLoading();
                        mvpView.refreshData(data);
                    }
                }

                @Override
                public void onFailure(String error) {
                    showError(null);
                }
            });
        } catch (Exception e) {
            showError(null);
        }
    }

    /**
     * Every caller in this class passes null, so the view chooses its own error text.
     */
    private void showError(String errorMsg) {
        if (mvpView != null) {
            mvpView.showError(errorMsg);
        }
    }
}
