/*
 * Wires one host object into the business, business-UI and UI libraries in a single init call. It
 * keeps the host for getHostApi, copies the host's debug flag into DEBUG, and registers activity
 * lifecycle callbacks on the host's application context.
 */
package com.ixsatro.appbusinessui.lib

import com.ixsatro.appbusinessui.lib.host.PEAppBusinessUIHostContract
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.base.PEPluginActivityLifecycleManger
import com.ixsatro.ui.lib.PEUILib

object PEAppBusinessUILib {

    var DEBUG : Boolean = true;

    private lateinit var mHostApi: PEAppBusinessUIHostContract


    /**
     * Must run before getHostApi, because the host field is lateinit and reading it earlier
     * throws.
     */
    fun init(hostAPI: PEAppBusinessUIHostContract) {
        PEBusinessLib.init(hostAPI)
        PEBusinessUILib.init(hostAPI)

        PEUILib.setHostProxy(hostAPI)

        mHostApi = hostAPI
        DEBUG = hostAPI.isDebug()

        //register PEPluginActivityLifecycleManger
        PEPluginActivityLifecycleManger.getInstance().registerLifecycleCallback(hostAPI.getAppContext())
    }

    /**
     * Reads the business library's flag, not the DEBUG field that init sets.
     */
    fun isDebug(): Boolean {
        return PEBusinessLib.isDebug()
    }

    fun isAiqiyi():Boolean {
        return  PEBusinessLib.isAiqiyi()
    }

    fun appVersion(): String {
        return PEBusinessLib.appVersion()
    }



    //是否测试服
    fun isMock():Boolean{
        return false
    }


    fun getHostApi(): PEAppBusinessUIHostContract {
        return mHostApi
    }


}
