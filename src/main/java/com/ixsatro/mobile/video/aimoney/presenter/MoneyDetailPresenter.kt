/*
 * Loads one page of withdraw order history for a MoneyDetailView and classifies the answer as a
 * list, empty or error. Unlike the money presenter, it sends the request without a connectivity
 * check. The isRefresh flag passed in is handed back unchanged with every outcome, so the view can
 * tell which kind of load produced the result.
 */
package com.ixsatro.mobile.video.aimoney.presenter

import com.alibaba.fastjson.JSONObject
import com.ixsatro.mobile.common.config.SSApp
import com.ixsatro.mobile.common.entity.WithdrawOrderEntity
import com.ixsatro.mobile.video.activity.base.BasePresenter
import com.ixsatro.mobile.video.aimoney.view.MoneyDetailView
import com.ixsatro.mobile.video.net.HttpUtils

class MoneyDetailPresenter(mvpView: MoneyDetailView?) : BasePresenter<MoneyDetailView>(mvpView) {
    /**
     * pageNum is sent as pageNow and pageSize under its own name, alongside channel 0 and the
     * session user id. Neither value is range-checked before sending.
     */
    fun withdrawMoneyOrder(isRefresh: Boolean, pageNum: Int, pageSize: Int){
        val map = JSONObject()
        map["channel"] = 0
        map["userId"] = SSApp.getInstance().userId
        map["pageSize"] = pageSize
        map["pageNow"] = pageNum
        HttpUtils.httpPost("https://recbiz.video-app.example/pay/queryOrderList", map, object : HttpUtils.RequestCallBack<WithdrawOrderEntity> {
            override fun onSuccess(res: WithdrawOrderEntity?) {
                res?.let {
                    val errMessage = it.resMessage
                    if (it.isOK) {
                        // A null resData, a null list and an empty list all lead to
                        // showMoneyDetailEmpty. Only a non-empty list reaches showMoneyDetail,
                        // together with its size; for example, a page of 20 orders passes the list
                        // and 20.
                        it.resData?.let { resData ->
                            resData.list?.let { list ->
                                if (list.isNotEmpty()){
                                    mvpView?.showMoneyDetail(list, list.size, isRefresh)
                                } else {
                                    mvpView?.showMoneyDetailEmpty(isRefresh)
                                }
                            } ?: run {
                                mvpView?.showMoneyDetailEmpty(isRefresh)
                            }
                        } ?: run {
                            mvpView?.showMoneyDetailEmpty(isRefresh)
                        }
                    } else {
                        // A non-OK response reports the resMessage captured before the branch,
                        // while a null entity below reports null.
                        mvpView?.showMoneyDetailError(isRefresh, errMessage)
                    }
                } ?: run {
                    mvpView?.showMoneyDetailError(isRefresh, null)
                }
            }

            override fun onFailure(errMessage: String?) {
                mvpView?.showMoneyDetailError(isRefresh, errMessage)
            }

            override fun getClassType(): Class<*> {
                return WithdrawOrderEntity::class.java
            }
        })
    }
}
