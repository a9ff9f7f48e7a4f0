/*
 * Loads the two pieces of data for the package purchase screen and hands them to a PayGoldView.
 * setTotal requests the user's balance using the stored user id and a fixed type of "2".
 * setPayGoldList requests the package catalogue from one of two addresses, chosen by the review
 * state. Every callback checks mvpView for null before using it, and both failure paths go to
 * showError.
 */
package com.ixsatro.mobile.video.activity.pay.paygold;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;

public class PayGoldPresenter extends BasePresenter<PayGoldView> {

    public PayGoldPresenter(PayGoldView mvpView) {
        super(mvpView);
    }

    /**
     * 获取总金币
     */
    public void setTotal() {
        // The placeholders are filled with String.replace. The user id is read from SSPreference
        // at call time, so it must already be stored before this runs.
        HttpUtils.httpGet("https://task.video-app.example/task_api/score/getTotal?userId={userId}&type={type}".replace("{userId}", SSPreference.getInstance().getUserId())
                        .replace("{type}", "2")
                , null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
                    @Override
                    public void onSuccess(PayGoldTotalEntity payGoldTotalEntity) {
                        if (mvpView != null) {
                            mvpView.setTotal(payGoldTotalEntity);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (mvpView != null) {
                            mvpView.showError(error);
                        }
                    }

                    @Override
                    public Class getClassType() {
                        // Returns the entity class that matches the callback's type argument.
                        return PayGoldTotalEntity.class;
                    }
                });
    }

    /**
     * 拉取爱豆合集
     */
    public void setPayGoldList() {
        HttpUtils.httpGet(getPayGoldListUrl(), null, new HttpUtils.RequestCallBack<PayGoldNumEntity>() {
            @Override
            public void onSuccess(PayGoldNumEntity payGoldNumEntity) {
                if (mvpView != null) {
                    // hide is called only on success, just before setData delivers the entity; the
                    // failure path calls only showError.
                    mvpView.hide();
                    mvpView.setData(payGoldNumEntity);
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.showError(error);
                }
            }

            @Override
            public Class getClassType() {
                return PayGoldNumEntity.class;
            }
        });
    }

    /**
     * 获得爱豆套餐地址
     */
    private String getPayGoldListUrl() {
        // When ExamineUtils.isAuditing() returns true, the review catalogue file is requested
        // instead of the regular one. The check runs on every call, so a change in that state
        // applies to the next request.
        if (ExamineUtils.isAuditing())
            return "https://json.video-app.example/json/shop2021/review_shopInfo_aiDou_3.json";
        else
            return "https://json.video-app.example/json/shop2021/shopInfo_aiDou_3.json";
    }
}
