/*
 * Builds a JSON URL from the task source and type, fetches an aggregation entity, and hands its
 * retData to the view. If the response has a lead picture, that picture becomes an extra first
 * row. initArguments must run before requestTaskAggregations, because the URL placeholders are
 * filled from the fields it sets. The view learns the outcome only through its succeed and failed
 * callbacks.
 */
package com.ixsatro.mobile.video.aiBiTask.presenter

import com.alibaba.fastjson.JSONObject
import com.ixsatro.mobile.video.activity.base.BasePresenter
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskAggregationEntity
import com.ixsatro.mobile.video.aiBiTask.view.IAiBiTaskAggregationView
import com.ixsatro.mobile.video.config.ParamUtils
import com.ixsatro.mobile.video.net.HttpUtils
import com.ixsatro.mobile.video.utils.StringUtils

class AiBiTaskAggregationPresenter(mvpView: IAiBiTaskAggregationView) : BasePresenter<IAiBiTaskAggregationView>(mvpView) {
    var mTitle: String? = null
    var mType: String? = null
    var mSource: String? = null

    /**
     * A null bundle resets all three fields to null; it does not keep their earlier values.
     */
    fun initArguments(bundle: ParamUtils.Params?) {
        mTitle = bundle?.TITLE
        mType = bundle?.TASK_TYPE
        mSource = bundle?.TASK_SOURCE
    }

    fun requestTaskAggregations() {
        // Each placeholder is replaced by its field's text, so source "a" and type "b" give
        // .../a_b_aggre.json.
        var url = "https://json.videoapp.example/json/recommend/{source}_{type}_aggre.json"
        if(mSource != null) {
            url = url.replace("{source}", mSource!!)
        }
        if(mType != null) {
            url = url.replace("{type}", mType!!)
        }
        HttpUtils.httpGet(url, JSONObject(), object :
            HttpUtils.RequestCallBack<AiBiTaskAggregationEntity?> {
            override fun getClassType(): Class<AiBiTaskAggregationEntity> {
                return AiBiTaskAggregationEntity::class.java
            }

            override fun onSuccess(t: AiBiTaskAggregationEntity?) {
                // A null body, a not-OK flag or a missing retData all go to onFailure, and the
                // view never receives the message.
                if(t == null || !t.isOK || t.retData == null) {
                    onFailure(t?.resMessage)
                }else{
                    //添加首图
                    if(!StringUtils.isEmpty(t.retData?.focusPic)) {
                        val bean = AiBiTaskAggregationEntity.ListBean()
                        bean.focusPic = t.retData?.focusPic
                        bean.focusPicJumpUri = t.retData?.focusPicJumpUri
                        // viewType 1 marks this row as the lead picture; with three rows in
                        // retData.list the view gets four, with this one at index 0.
                        bean.viewType = 1
                        if(t.retData.list == null) {
                            t.retData.list = ArrayList()
                        }
                        t.retData.list.add(0, bean)
                    }

                    mvpView?.onRequestTaskAggregationSucceed(t.retData)
                }
            }

            override fun onFailure(error: String?) {
                mvpView?.onRequestTaskAggregationFailed()
            }
        })
    }
}
