/*
 * Keeps the current casting device's identifiers in SSPreference and the current match id in
 * memory, all through static companion members.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.ixsatro.mobile.common.config.SSPreference

/**
 * 描述：投屏设备存储(单例ID，同时只存在一个投屏设备)
 */
class DLNAStorage {

    companion object{
        //当前投屏的赛程ID
        var dlnaMatchId = ""

        /**
         * The second argument is stored under the device-name key, so getDeviceName returns
         * whatever was passed as ipAddress.
         */
        fun setUUID(uuid:String,ipAddress: String){
            SSPreference.getInstance().putString(SSPreference.PrefID.DLNA_DEV_ID,uuid)
            SSPreference.getInstance().putString(SSPreference.PrefID.DLAN_DEV_NAME,ipAddress)
        }

        /**
         * 获取投屏设备Id
         */
        fun getDeviceUUID():String? {
            return SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID)
        }

        fun getDeviceName():String? {
            return SSPreference.getInstance().getString(SSPreference.PrefID.DLAN_DEV_NAME)
        }
    }

}
