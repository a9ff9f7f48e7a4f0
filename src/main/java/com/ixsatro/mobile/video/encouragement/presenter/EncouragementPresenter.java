/*
 * Sends one cheer report to a server and relays the outcome to a view. reqReport builds a JSON
 * body from the stored user id, match, activity, chosen side and count, then posts it with a JSON
 * content-type header. The callback turns the parsed response into onEncouragementReportSuccess
 * with its data, or into onEncouragementReportFailed with a message. The view is fixed at
 * construction and is the only receiver of results.
 */
package com.ixsatro.mobile.video.encouragement.presenter;

import com.ixsatro.business.StringUtils;
import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.encouragement.component.IEncouragementContract;
import com.ixsatro.mobile.video.encouragement.entity.EncouragementReportEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 助威上报数据提供类
 */
public class EncouragementPresenter implements IEncouragementContract.IPresenter {
    private IEncouragementContract.IView mIView;

    public EncouragementPresenter(IEncouragementContract.IView iView){
        this.mIView = iView;
    }

    @Override
    public void reqReport(String url, String actId, int actStatus, long addCount,String matchId,boolean isHome) {
        // Without a view there is nowhere to report, so nothing is sent; a blank url instead fails
        // at once, before any network call.
        if (mIView == null) return;
        if(StringUtils.isEmptyOrNull(url)){
            mIView.onEncouragementReportFailed("请求错误");
            return;
        }
        try {
            HashMap<String, String> heads = new HashMap<>();
            heads.put("Content-Type", "application/json");
            JSONObject params = new JSONObject();
            params.put("userId", SSPreference.getInstance().getUserId());
            // channel is always the constant string "2", and supportTeam maps isHome true to
            // "home" and false to "guest".
            params.put("channel", "2");
            params.put("matchId",matchId);
            params.put("activityId",actId);
            params.put("supportTeam",isHome?"home":"guest");
            params.put("addCount",addCount);
            params.put("activityStatus",actStatus);

            TYBusinessApi.getInstance().getHttpApi().post(url,heads,params, EncouragementReportEntity.class, new TYHttpCallback<EncouragementReportEntity>() {
                @Override
                public void onSuccess(EncouragementReportEntity response) {
                    try {
                        if (mIView != null) {
                            // Success needs both a non-null data object and isOK; anything else
                            // forwards the server's own message, which may itself be null.
                            if (response.getResData() != null && response.isOK() && response.getResData() != null) {
                                mIView.onEncouragementReportSuccess(response.getResData());
                            } else {
                                mIView.onEncouragementReportFailed(response.getResMessage());
                            }
                        }
                    }catch (Exception e){
                        // A null response, or any exception raised while handling it, ends in the
                        // same generic failure text as a blank url.
                        e.printStackTrace();
                        mIView.onEncouragementReportFailed("请求错误");
                    }
                }
                @Override
                public void onError(TYHttpError error) {
                    // Transport-level errors pass the error's own message straight to the view.
                    mIView.onEncouragementReportFailed(error.getErrMsg());
                }
            });
        } catch (Exception e) {
            // Errors while building the JSON body or starting the post are reported with the
            // generic failure text.
            e.printStackTrace();
            mIView.onEncouragementReportFailed("请求错误");
        }
    }
}
