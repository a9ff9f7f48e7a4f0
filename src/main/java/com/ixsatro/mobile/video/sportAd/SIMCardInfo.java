/*
 * Maps the SIM operator code from the system TelephonyManager to a short type string: "1" to "3"
 * for the listed codes and "4" for anything else. The constructor stores a TelephonyManager from
 * the given context, but getOperatorType fetches its own through the application instance.
 */
package com.ixsatro.mobile.video.sportAd;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixsatro.mobile.video.SSApplication;

public class SIMCardInfo {
    private TelephonyManager telephonyManager;
    private String IMSI;

    public SIMCardInfo(Context ctx) {
        telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }
    /**
     *
     * 电信	46003
     * 联通	46001
     * 移动	46000
     * 移动	46002
     * 移动	46007
     * 1:移动
     * 2：联通
     * 3:电信
     * 4:其他
     *
     * */
    public String getOperatorType() {

        TelephonyManager tm = (TelephonyManager) SSApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String iccNo = tm.getSimOperator();          //取出MCC （国家代码）和MNC （网络ID）
        // A null code falls through the empty branch to "4", as does any code not matched below.
        if (iccNo == null) {
        } else
        if (iccNo.equals("46000") || iccNo.equals("46002") || iccNo.equals("46007")) {
           return "1";//中国移动
        } else
        if (iccNo.equals("46001")) {
           return "2";//中国联通
        } else
        if (iccNo.equals("46003")) {
            return "3";//中国电信
        }

        return "4";

    }



}
