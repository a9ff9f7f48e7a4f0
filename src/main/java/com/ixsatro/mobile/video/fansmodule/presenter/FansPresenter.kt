/*
 * Builds the fans-list request for one page and passes the result to the refresh base class. An
 * entity that passes isOK goes to setDataList. A failed check, a network failure or a thrown
 * exception all end in showError(null). The caller must set sport and userId before any load.
 */
package com.ixsatro.mobile.video.fansmodule.presenter

import com.ixsatro.mobile.common.entity.FansEntity
import com.ixsatro.mobile.video.activity.base.RefreshBasePresenter
import com.ixsatro.mobile.video.fansmodule.view.FansView
import com.ixsatro.mobile.video.net.HttpUtils

class FansPresenter(mvpView: FansView) : RefreshBasePresenter<FansView, FansEntity.RetDataBean>(mvpView) {
    var sport: String? = null
    var userId: String? = null


    override fun loadData() {
        // Each placeholder is filled through toString, so a null sport or userId is sent as the
        // literal text null. pageIndex comes from the base class, and the page size is fixed at
        // 20.
        val fansURL =
            "https://user.video-app.example/api/follow/myFans?sportNo={sportNo}&userId={userId}&pageNo={pageNo}&pageSize=20"
                .replace("{sportNo}", sport.toString() + "").replace("{userId}", userId.toString() + "")
                .replace("{pageNo}", pageIndex.toString())
        try {
            HttpUtils.httpGet(fansURL, null, object : HttpUtils.RequestCallBack<FansEntity> {

                override fun onSuccess(entity: FansEntity) {
                    if (!entity.isOK()) {
                        showError(null)
                        return
                    }
                    val dataList = entity.retData
                    setDataList(dataList)
                }

                override fun onFailure(error: String) {
                    showError(null)
                }

                override fun getClassType(): Class<*> = FansEntity::class.java
            })
        } catch (e: Exception) {
            showError(null)
            return
        }
    }
}
