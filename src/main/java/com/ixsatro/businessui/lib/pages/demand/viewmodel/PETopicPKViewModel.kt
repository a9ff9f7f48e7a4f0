/*
 * Loads vote (PK) details through IPETopicModel and publishes them through the voteInfo LiveData.
 * loadData records articleId, qpid and voteId before it requests, so the callback can compare its
 * qpid with the latest one stored. When loadData is called again, replies from the earlier request
 * are dropped. FastSendList reads the prompt list from whatever voteInfo currently holds.
 */
package com.ixsatro.businessui.lib.pages.demand.viewmodel

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.comment.entity.PEVoteDetailEntity
import com.ixsatro.business.lib.comment.entity.PEVoteInfoEntry
import com.ixsatro.business.lib.comment.model.IPETopicModel
import com.ixsatro.business.lib.comment.model.IPETopicModelImpl
import com.ixsatro.ui.base.BaseViewModel
import java.lang.ref.WeakReference

open class PETopicPKViewModel  : BaseViewModel() {

    var TAG = "PETopicPKViewModel"
    var voteInfo: MutableLiveData<PEVoteInfoEntry> = MutableLiveData()
    /**
     * Held weakly so the view model does not keep the context alive; it is set through setContext.
     */
    private var cxt: WeakReference<Context>? = null
    var topicModel : IPETopicModel? = null
    var articleId: String? = null  //列表页 articleId
    var qpid: String? = null   //投票 pk实体空间id
    var voteId: String? = null

    init {
        topicModel = IPETopicModelImpl()
    }
    override fun initParams(intent: Intent) {

    }

    fun setContext(context: Context) {
        cxt = WeakReference(context)
    }

    /**
     * The fields must be assigned before loadPkDetail, because the callback checks them against
     * its own qpid.
     */
    fun loadData(articleId: String?, qpid: String?, voteId: String) {
        this.articleId = articleId
        this.qpid = qpid
        this.voteId = voteId
        loadPkDetail(articleId, qpid)
    }

    private fun loadPkDetail(articleId: String?, qipuid: String?) {
        topicModel?.queryVoteDetailRequest(articleId, qipuid, object : PEHttpCallback<PEVoteDetailEntity> {
            override fun onSuccess(result: PEVoteDetailEntity) {
                // A reply for another qpid is logged and dropped so it does not update voteInfo.
                if (!TextUtils.equals(qipuid, this@PETopicPKViewModel.qpid)) {
                    PELogUtils.d(TAG, "不是当前内容")
                    return
                }
                // A non-OK reply and onError both publish null, so observers see the same value
                // for failure and for no data.
                if (result.isOK()) {
                    voteInfo.value = result.resData?.data
                } else {
                    voteInfo.value = null
                }
            }

            override fun onError(error: PEHttpError?) {
                voteInfo.value = null
            }

        })
    }

    /**
     * Returns null until a load succeeds, and again after any later failure clears voteInfo.
     */
    fun FastSendList(): List<String>? {
        return if (voteInfo == null || voteInfo?.value == null) {
            null
        } else voteInfo?.value?.promptList


    }

}
