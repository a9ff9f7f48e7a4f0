/*
 * Forwards jump info unchanged to dealJump without checking answer status.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.ai.entity.PEAiSearchJumpEntity

internal fun PEAiSearchViewModel.onReceiveJump(jumpInfo: PEAiSearchJumpEntity) {
    dealJump(jumpInfo)
}
