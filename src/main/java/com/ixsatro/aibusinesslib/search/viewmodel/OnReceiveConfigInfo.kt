/*
 * Hands the received config to dealConfig unchanged, without the USER_STOP check that chat ids
 * get.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.ai.entity.PEAiSearchResultConfigEntity

internal fun PEAiSearchViewModel.onReceiveConfigInfo(configInfo: PEAiSearchResultConfigEntity) {
    dealConfig(configInfo)
}
