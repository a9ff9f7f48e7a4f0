/*
 * Device capability flags read by the mask builders in CastM3u8Request. Every getter here returns
 * false, so with this class the H265, HDR, 4K, https and trial bits stay unset.
 */
package com.zenvilia;

public class QimoDevicesDesc {
    public boolean getDlnaDeviceRateTrialAbility() {
        return false;
    }

    public boolean getDlnaDeviceH265Ability() {  //能否播放265
        return false;
    }

    public boolean getShouldRequestDashHttps() {
        return false;
    }

    public boolean getDlnaDevice4kAbility() {  //能否播放4K
        return  false;
    }


    public boolean getDlnaPush4KAbilitySwitch() { // 获取是否允许投射4K设备能力开关
        return  false;
    }

    public boolean getDlnaDeviceHdrAbility() { //是否支持HDR
        return  false;
    }
}
