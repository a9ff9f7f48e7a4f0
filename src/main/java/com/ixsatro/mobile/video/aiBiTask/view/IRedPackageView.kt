/*
 * Callbacks reporting two request outcomes, opening a red package and fetching its cover: success
 * passes the response data, failure passes nothing.
 */
package com.ixsatro.mobile.video.aiBiTask.view

import com.ixsatro.mobile.video.aiBiTask.bean.RedPackageCoverEntity
import com.ixsatro.mobile.video.aiBiTask.bean.RedPackageInfoEntity

interface IRedPackageView {

    fun onRequestOpenRedPackageSucceed(resData: RedPackageInfoEntity.ResDataDTO)

    fun onRequestOpenRedPackageFailed()

    fun onRequestRedPackageCoverSucceed(resData: RedPackageCoverEntity.ResDataDTO)

    fun onRequestRedPackageCoverFailed()
}
