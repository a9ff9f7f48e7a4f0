/*
 * Wraps the topic vote payload in resData, which is null until set.
 */
package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

class PEQueryTopicVoteListEntity(var resData: PEQueryTopicVoteListBean? = null) : IPEBaseEntity()
