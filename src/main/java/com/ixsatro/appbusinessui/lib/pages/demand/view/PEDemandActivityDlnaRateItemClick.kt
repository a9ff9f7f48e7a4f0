/*
 * A callback that does nothing when invoked, used for DLNA rate item clicks.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

/**
 *DLNA清晰度弹窗点击后的空回调
 *
 */
 internal object PEDemandActivityDlnaRateItemClick:()-> Unit{

    override  fun invoke() {
    }
}
