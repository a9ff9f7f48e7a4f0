/*
 * Declares the topic vote calls: listing an article's hosted topics, fetching one vote's detail,
 * and casting a vote, each with a nullable callback.
 */
package com.ixsatro.business.lib.comment.model

import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.comment.entity.PEVoteDetailEntity
import com.ixsatro.business.lib.demand.entity.PEQueryTopicVoteListEntity

/**
 * IPETopicModelImpl sends each of these calls as a JSON POST.
 */
interface IPETopicModel {
    /**
     * 查询文章内的托管话题
     */
    fun queryArticleTopicVoteListV1(articleId: String?, qpid: String?, cb: PEHttpCallback<PEQueryTopicVoteListEntity>?)

    /**
     * 查询话题详情
     */
    fun queryVoteDetailRequest(articleId: String?, qpid: String?, callback: PEHttpCallback<PEVoteDetailEntity>?)
    //投票
    fun voteRequest(articleId: String?, voteItemId: String?, callback: PEHttpCallback<PEVoteDetailEntity>?)
}
