/*
 * Reports the network as "wifi", "4G" or "none", checking Wi-Fi first so that it wins when both
 * Wi-Fi and mobile data are present.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;

public class IntenetUtil {

    public static String geIQItNetworkState(Context context){
           if(NetWorkUtils.hasWifi(context)){
               return "wifi";
           }else if(NetWorkUtils.hasMobileNetwork(context)){
               // Any mobile network found by hasMobileNetwork is reported as "4G".
               return "4G";
           }else {
               return "none";
           }
    }

}
