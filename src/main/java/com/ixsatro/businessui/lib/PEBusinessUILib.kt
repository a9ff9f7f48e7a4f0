/*
 * Singleton that wires one host contract into the business and UI libraries. Call init before
 * anything else: it passes the host to PEBusinessLib and PEUILib, keeps it for getHostApi, copies
 * its debug flag into DEBUG and registers activity lifecycle callbacks on its app context.
 */
package com.ixsatro.businessui.lib

import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.businessui.lib.components.base.PEPluginActivityLifecycleManger
import com.ixsatro.businessui.lib.host.PEBusinessUIHostContract
import com.ixsatro.ui.lib.PEUILib

object PEBusinessUILib {

    private lateinit var mHostApi: PEBusinessUIHostContract

    var DEBUG: Boolean = true

    /**
     * Throws UninitializedPropertyAccessException if called before init, because mHostApi is
     * lateinit.
     */
    fun getHostApi(): PEBusinessUIHostContract {
        return mHostApi
    }

    fun init(hostAPI: PEBusinessUIHostContract) {
        PEBusinessLib.init(hostAPI)
        PEUILib.setHostProxy(hostAPI)
        mHostApi = hostAPI
        DEBUG = hostAPI.isDebug()
        PEPluginActivityLifecycleManger.getInstance().registerLifecycleCallback(hostAPI.getAppContext())
    }

    fun isDebug(): Boolean {
        return PEBusinessLib.isDebug
    }

    /**
     * 爱奇艺
     */
    fun isAiqiyi(): Boolean {
        return PEBusinessLib.isAiqiyi
    }

    fun isMock(): Boolean {
        return false
    }

    fun appVersion(): String {
        return PEBusinessLib.appVersion()
    }
}
