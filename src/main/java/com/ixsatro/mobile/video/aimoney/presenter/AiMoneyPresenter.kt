/*
 * Fetches the balance, withdraw options and Alipay binding state for an AiMoneyView, and submits
 * withdrawals. Every public method checks connectivity through RSNetUtils before sending; when
 * offline it only shows a toast and returns, so the view gets no callback at all. When online,
 * each method makes one HttpUtils request. Its callback unwraps the parsed entity and passes
 * either the payload to a show method or a message to the matching error method. That message is
 * resMessage, errMessage on transport failure, or null when the entity itself is null. The balance
 * query chains the withdraw-config request, and the Alipay calls read the user id from
 * SSPreference while the POST calls read it from SSApp.
 */
package com.ixsatro.mobile.video.aimoney.presenter

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.config.SSApp
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.entity.AccountMoneyEntity
import com.ixsatro.mobile.common.entity.AlipayInfoData
import com.ixsatro.mobile.common.entity.WithdrawConfigEntity
import com.ixsatro.mobile.common.entity.WithdrawMoneyEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.base.BasePresenter
import com.ixsatro.mobile.video.aimoney.view.AiMoneyView
import com.ixsatro.mobile.video.net.HttpUtils
import com.ixsatro.mobile.video.utils.ToastUtil

/**
 * mContext is used only to read the no-network string for the toast. The view comes from
 * BasePresenter as mvpView and is always called with a safe call, so a detached view silently
 * drops results.
 */
class AiMoneyPresenter(mvpView: AiMoneyView?, private val mContext: Context) : BasePresenter<AiMoneyView>(mvpView){

    /**
     * Loads the withdraw amount options from a static JSON file with a plain GET and no
     * parameters. A null entity, a non-OK entity, a null retData and a null retData.data each end
     * in showWithdrawConfigError.
     */
    fun getWithdrawConfig(){
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(mContext.getString(R.string.common_no_net))
            return
        }
        HttpUtils.httpGet(
            "https://json.video-app.example/json/recommend/pay/withdraw.json",
            null,
            object : HttpUtils.RequestCallBack<WithdrawConfigEntity?> {
                override fun onSuccess(withdrawConfigEntity: WithdrawConfigEntity?) {
                    if (withdrawConfigEntity != null) {
                        // resMessage is read once up front so that all three failure branches
                        // below can report the same server text.
                        val resMessage = withdrawConfigEntity.resMessage
                        if (withdrawConfigEntity.isOK) {
                            if (withdrawConfigEntity.retData != null) {
                                val withdrawConfig = withdrawConfigEntity.retData!!.data
                                if (withdrawConfig != null) {
                                    mvpView?.showWithdrawConfig(withdrawConfig)
                                } else {
                                    mvpView?.showWithdrawConfigError(resMessage)
                                }
                            } else {
                                mvpView?.showWithdrawConfigError(resMessage)
                            }
                        } else {
                            mvpView?.showWithdrawConfigError(resMessage)
                        }
                    } else {
                        // A null entity has no message to pass on, so the view receives null and
                        // has to supply its own text.
                        mvpView?.showWithdrawConfigError(null)
                    }
                }

                override fun onFailure(errMessage: String?) {
                    mvpView?.showWithdrawConfigError(errMessage)
                }

                // Returns the entity class that matches the callback's type parameter, which
                // HttpUtils receives alongside the response.
                override fun getClassType(): Class<*> {
                    return WithdrawConfigEntity::class.java
                }
            })
    }

    /**
     * Queries the withdrawable balance for channel 0 and the session user id.
     */
    fun getTotalMoney(){
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(mContext.getString(R.string.common_no_net))
            return
        }
        val map = JSONObject()
        map["channel"] = 0
        map["userId"] = SSApp.getInstance().userId
        HttpUtils.httpPost("https://recbiz.video-app.example/pay/queryWithdrawBalance", map, object : HttpUtils.RequestCallBack<AccountMoneyEntity> {
            override fun onSuccess(res: AccountMoneyEntity?) {
                res?.let {
                    if (it.isOK) {
                        if (it.resData != null ){
                            // The config request is fired only here, after a balance with resData
                            // comes back. A failed, non-OK or empty balance response therefore
                            // leaves the withdraw options unloaded, and the config result reaches
                            // the view through its own callbacks rather than this one.
                            getWithdrawConfig()
                            mvpView?.showTotalAndExpiredMoney(it.resData!!)
                        } else {
                            mvpView?.showTotalAndExpiredMoneyError(it.resMessage)
                        }
                    } else {
                        mvpView?.showTotalAndExpiredMoneyError(it.resMessage)
                    }
                } ?: run {
                    mvpView?.showTotalAndExpiredMoneyError(null)
                }
            }

            override fun onFailure(errMessage: String) {
                mvpView?.showTotalAndExpiredMoneyError(errMessage)
            }

            override fun getClassType(): Class<*> {
                return AccountMoneyEntity::class.java
            }
        })
    }

    /**
     * A null or empty id returns before the network check, so this case shows no toast and
     * triggers no view callback.
     */
    fun goWithdrawMoney(withdrawPriceId: String?){
        if (TextUtils.isEmpty(withdrawPriceId)){
            return
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(mContext.getString(R.string.common_no_net))
            return
        }
        // The request carries channel 0, the selected withdrawPriceId and the session user id.
        val map = JSONObject()
        map["channel"] = 0
        map["withdrawPriceId"] = withdrawPriceId
        map["userId"] = SSApp.getInstance().userId
        HttpUtils.httpPost("https://recbiz.video-app.example/pay/withdraw", map, object : HttpUtils.RequestCallBack<WithdrawMoneyEntity> {
            override fun onSuccess(res: WithdrawMoneyEntity?) {
                res?.let {
                    // This call compares resCode with the string "200" directly instead of using
                    // isOK. A "200" response without resData is still reported through
                    // showWithdrawMoneyDataError.
                    if ("200" == it.resCode) {
                        if (it.resData != null) {
                            mvpView?.showWithdrawMoneyData(it.resData!!)
                        } else {
                            mvpView?.showWithdrawMoneyDataError(it.resMessage)
                        }
                    } else if ("20706".equals(it.resCode)) {
                        mvpView?.showWithdrawMoneyAgainBinding(it.resMessage)
                    } else {
                        mvpView?.showWithdrawMoneyDataError(it.resMessage)
                    }
                } ?: run {
                    mvpView?.showWithdrawMoneyDataError(null)
                }
            }

            override fun onFailure(errMessage: String) {
                mvpView?.showWithdrawMoneyDataError(errMessage)
            }

            override fun getClassType(): Class<*> {
                return WithdrawMoneyEntity::class.java
            }
        })
    }

    /**
     * Reads the Alipay account info for the user id stored under PREF_USER_ID, which is placed
     * into the query string as it stands. An OK response without retData is reported with
     * resMessage.
     */
    fun getAlipayUserData(){
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(mContext.getString(R.string.common_no_net))
            return
        }
        HttpUtils.httpGet(
            "https://show.video-app.example/biz/third/info?plat=ali&user_id=${SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)}",
            null,
            object : HttpUtils.RequestCallBack<AlipayInfoData?> {
                override fun onSuccess(alipayUserData: AlipayInfoData?) {
                    alipayUserData?.let {
                        if (it.isOK) {
                            if (it.retData != null) {
                                mvpView?.showAlipayAccountData(it.retData!!)
                            } else {
                                mvpView?.showAlipayAccountError(it.resMessage)
                            }
                        } else {
                            mvpView?.showAlipayAccountError(it.resMessage)
                        }
                    } ?: run {
                        mvpView?.showAlipayAccountError(null)
                    }
                }

                override fun onFailure(errMessage: String) {
                    mvpView?.showAlipayAccountError(errMessage)
                }

                override fun getClassType(): Class<*> {
                    return AlipayInfoData::class.java
                }
            })
    }

    /**
     * Sends authCode and the stored user id as query parameters of a GET. On success retData goes
     * to showBindAlipayAccountData, and every failure path, including a null entity, goes to
     * showBindAlipayAccountError.
     */
    fun bindingAlipayAuth(authCode: String){
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(mContext.getString(R.string.common_no_net))
            return
        }
        HttpUtils.httpGet(
            "https://show.video-app.example/biz/third/bind?plat=ali&code=${authCode}&user_id=${SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)}",
            null,
            object : HttpUtils.RequestCallBack<AlipayInfoData?> {
                override fun onSuccess(alipayUserData: AlipayInfoData?) {
                    alipayUserData?.let {
                        if (it.isOK) {
                            if (it.retData != null) {
                                mvpView?.showBindAlipayAccountData(it.retData!!)
                            } else {
                                mvpView?.showBindAlipayAccountError(it.resMessage)
                            }
                        } else {
                            mvpView?.showBindAlipayAccountError(it.resMessage)
                        }
                    } ?: run {
                        mvpView?.showBindAlipayAccountError(null)
                    }
                }

                override fun onFailure(errMessage: String) {
                    mvpView?.showBindAlipayAccountError(errMessage)
                }

                override fun getClassType(): Class<*> {
                    return AlipayInfoData::class.java
                }
            })
    }

    /**
     * Requests an Alipay authorization link for the stored user id. Only retData.full is passed to
     * the view, and an OK response whose retData is null is reported with resMessage through
     * showAlipayAuthLinkError.
     */
    fun getAlipayAuthLink(){
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(mContext.getString(R.string.common_no_net))
            return
        }
        HttpUtils.httpGet(
            "https://show.video-app.example/biz/third/auth?plat=ali&user_id=${SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)}",
            null,
            object : HttpUtils.RequestCallBack<AlipayInfoData?> {
                override fun onSuccess(alipayUserData: AlipayInfoData?) {
                    alipayUserData?.let {
                        if (it.isOK) {
                            it.retData?.let { retData ->
                                mvpView?.showAlipayAuthLink(retData.full)
                            } ?: run {
                                mvpView?.showAlipayAuthLinkError(it.resMessage)
                            }
                        } else {
                            mvpView?.showAlipayAuthLinkError(it.resMessage)
                        }
                    } ?: run {
                        mvpView?.showAlipayAuthLinkError(null)
                    }
                }

                override fun onFailure(errMessage: String) {
                    mvpView?.showAlipayAuthLinkError(errMessage)
                }

                override fun getClassType(): Class<*> {
                    return AlipayInfoData::class.java
                }
            })
    }
}
