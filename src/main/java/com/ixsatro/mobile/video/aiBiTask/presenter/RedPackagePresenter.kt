/*
 * Reads activity parameters from a Bundle, then fetches the red packet cover and opens the packet
 * over HTTP, reporting each outcome to the view. initParams must run first, because both requests
 * send the activity type and id it stores. The open request is guarded by a three-state flag: only
 * one can be in flight, a success blocks further opens, and a failure re-arms it. The opened
 * packet data is kept for getRewardViewUrl.
 */
package com.ixsatro.mobile.video.aiBiTask.presenter

import android.os.Bundle

import com.alibaba.fastjson.JSONObject
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.video.activity.base.BasePresenter
import com.ixsatro.mobile.video.aiBiTask.bean.RedPackageCoverEntity
import com.ixsatro.mobile.video.aiBiTask.bean.RedPackageInfoEntity
import com.ixsatro.mobile.video.aiBiTask.view.IRedPackageView
import com.ixsatro.mobile.video.config.MessageEvent
import com.ixsatro.mobile.video.net.HttpUtils
import com.ixsatro.mobile.video.utils.StringUtils
import com.ixsatro.mobile.video.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

class RedPackagePresenter : BasePresenter<IRedPackageView> {
    private var mActivityType: String? = null
    var mActivityId: String? = null
    var mFromPage: String? = null
    var mSourceParams: String? = null
    /**
     * Moves 0→1 when the open request is sent, 1→2 on success, and back to 0 on any failure.
     */
    var mIsRequestOpen: Int = 0//0没有请求OpenRedPackage 1正在请求OpenRedPackage 2请求OpenRedPackage成功
    var mRedPackageInfo: RedPackageInfoEntity.ResDataDTO? = null

    constructor(mvpView: IRedPackageView) : super(mvpView) {

    }

    /**
     * Posts userId, channel 1 and the activity ids; the view gets either the cover data or a bare
     * failure callback, with no toast.
     */
    fun requestRedPackageCover() {
        val param1 = JSONObject()
        param1["userId"] = SSPreference.getInstance().getUserId()
        param1["channel"] = 1
        param1["activityType"] = mActivityType
        param1["activityId"] = mActivityId

        HttpUtils.httpPost("https://api.redpacket.example/getRedCover", param1, object : HttpUtils.RequestCallBack<RedPackageCoverEntity> {
            override fun getClassType(): Class<*> {
                return RedPackageCoverEntity::class.java
            }

            override fun onSuccess(t: RedPackageCoverEntity?) {
                // Failure whenever resData is missing, even on an OK response. A non-OK response
                // that carries resData still counts as success.
                if (t?.resData == null) {
                    onFailure(t?.resMessage)
                    return
                }

                mvpView?.onRequestRedPackageCoverSucceed(t!!.resData)
            }

            override fun onFailure(error: String?) {
                mvpView?.onRequestRedPackageCoverFailed()
            }
        })
    }

    fun requestOpenRedPackage() {
        // Returns both while a request is pending (1) and after a success (2), so a packet opens
        // at most once per presenter.
        if (mIsRequestOpen > 0) {
            return
        }
        mIsRequestOpen = 1
        val param1 = JSONObject()
        param1["userId"] = SSPreference.getInstance().getUserId()
        param1["channel"] = 1
        param1["activityType"] = mActivityType
        param1["activityId"] = mActivityId

        HttpUtils.httpPost("https://api.redpacket.example/openRed", param1, object : HttpUtils.RequestCallBack<RedPackageInfoEntity> {
            override fun getClassType(): Class<*> {
                return RedPackageInfoEntity::class.java
            }

            override fun onSuccess(t: RedPackageInfoEntity?) {
                // Missing resData goes to onFailure with the server message, which resets the flag
                // and shows the toast.
                if (t?.resData == null) {
                    onFailure(t?.resMessage)
                    return
                }
                mIsRequestOpen = 2
                mRedPackageInfo = t!!.resData
                mvpView?.onRequestOpenRedPackageSucceed(t.resData)
                // Tells EventBus subscribers to refresh the task entrance; posted after the view
                // callback.
                EventBus.getDefault().post(MessageEvent("refresh_task_entrance", 0));
            }

            override fun onFailure(error: String?) {
                mIsRequestOpen = 0
                mvpView?.onRequestOpenRedPackageFailed()
                // A null or empty message, such as one from a response without resMessage, falls
                // back to the fixed Chinese text.
                ToastUtil.showToast(if (StringUtils.isEmpty(error)) "红包开启失败，请稍后再试" else error)
            }
        })
    }

    /**
     * Null until an open request has succeeded.
     */
    fun getRewardViewUrl(): String? {
        return mRedPackageInfo?.rewardViewUrl
    }

    /**
     * A null Bundle sets all four fields to null; the activity type and id then go out as null in
     * both requests.
     */
    fun initParams(param: Bundle?) {
        mActivityType = param?.getString("activityType")
        mActivityId = param?.getString("activityId")
        mFromPage = param?.getString("fromPage")
        mSourceParams = param?.getString("sourceParams")
    }
}
