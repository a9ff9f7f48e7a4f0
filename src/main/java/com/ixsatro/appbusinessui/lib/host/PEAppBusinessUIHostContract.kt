/*
 * Combines the base host, UI host and business-UI host contracts into one type the app implements,
 * and adds getters for its PEDemandBaseContract and PEDlnaContract.
 */
package com.ixsatro.appbusinessui.lib.host

import com.ixsatro.business.lib.api.host.PEHost
import com.ixsatro.businessui.lib.host.PEBusinessUIHostContract
import com.ixsatro.businessui.lib.host.PEDemandBaseContract
import com.ixsatro.ui.lib.host.PEUIHostContract

interface PEAppBusinessUIHostContract : PEHost, PEUIHostContract, PEBusinessUIHostContract {

    fun getPEDemandBaseContract() : PEDemandBaseContract

    fun getPEDlnaContract() : PEDlnaContract
}
