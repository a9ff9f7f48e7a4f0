/*
 * Asks the server whether the user won a red-packet rain draw and passes the outcome to the view.
 * The request URL is built by filling its path placeholders from the user preference and the
 * RainEntity, and the phase number is sent as the lotteryNum parameter. Only a response that is OK
 * and carries is_prize "1" reaches showRainResult. A non-winning result, an empty body, a request
 * failure or an exception all call showRainResultError. Callback results are dropped once the
 * context is destroyed.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class RainBasePresenter extends BasePresenter<RainBaseView> {

    /**
     * The context is kept only to check, in callbacks, whether it has been destroyed.
     */
    private Context context;

    public RainBasePresenter(Context context, RainBaseView mvpView) {
        super(mvpView);
        this.context = context;
    }

    public void getRainResult(RainEntity rainEntity, int phaseNum) {
        try {
            String url = "https://lot.ixsatro.com/api/prize/redrain/user/{userId}/actid/{actId}/matchid/{matchId}/t/{t}/token/{token}/device/app?isIqiyi=0"
                    .replace("{userId}", SSPreference.getInstance().getUserId());
            url = url.replace("{actId}", StringUtils.defaultIfEmpty(rainEntity.activityId, ""));
            url = url.replace("{matchId}", StringUtils.defaultIfEmpty(rainEntity.matchId, ""));
            url = url.replace("{t}", String.valueOf(rainEntity.timestamp));
            url = url.replace("{token}", StringUtils.defaultIfEmpty(rainEntity.k, ""));

            JSONObject param = new JSONObject();
            param.put("lotteryNum", phaseNum);

            HttpUtils.httpGet(url, param, new HttpUtils.RequestCallBack<PrizeResultEntity>() {
                @Override
                public Class getClassType() {
                    // Declares PrizeResultEntity as the response type for this callback.
                    return PrizeResultEntity.class;
                }

                @Override
                public void onSuccess(PrizeResultEntity ssBaseEntity) {
                    // A response that arrives after the context is destroyed is ignored without
                    // touching the view.
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    if (ssBaseEntity != null && ssBaseEntity.getRetData() != null) {
                        // Both checks must pass. An OK response with is_prize "0" takes the error
                        // path, so to the view a loss looks the same as a failed request.
                        if (ssBaseEntity.isOK() && "1".equals(ssBaseEntity.getRetData().getIs_prize())) {
                            if (mvpView != null) {
                                mvpView.showRainResult(ssBaseEntity);
                            }
                        } else {
                            if (mvpView != null) {
                                mvpView.showRainResultError();
                            }
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.showRainResultError();
                        }
                    }

                }

                @Override
                public void onFailure(String error) {
                    // As in onSuccess, a failure after the context is destroyed is dropped
                    // silently.
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    if (mvpView != null) {
                        mvpView.showRainResultError();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the URL or issuing the request, such as a null
            // entity, are reported as an error result.
            if (mvpView != null) {
                mvpView.showRainResultError();
            }
        }
    }
}
