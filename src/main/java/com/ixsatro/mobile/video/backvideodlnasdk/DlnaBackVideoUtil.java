/*
 * Looks up a discovered renderer by name in the SDK's device list and wraps it in an RSDLNADevice
 * whose listener only logs action results, printing the service details when a transport-state
 * reply arrives.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import android.util.Log;

public class DlnaBackVideoUtil
{
    private static final String TAG = "DlnaBackVideoUtil";

    public DlnaBackVideoUtil()
    {

    }

    /**
     * Stays null until initDlnaDevice finds a model; a later successful call replaces it with a
     * new device.
     */
    private RSDLNADevice mDevice = null;

    /**
     * 设备注册及配置
     */
    public void initDlnaDevice(String devName)
    {
        // When nothing is stored under devName, the method returns without touching mDevice, so an
        // earlier device stays in place.
        RSDLNADMRModel model = RSDLNASdk.shared().deviceList.get(devName);
        if(model != null)
        {
            mDevice = new RSDLNADevice();
            mDevice.setOnActonResultInterface(new RSDLNADevice.OnDeviceActonInterface()
            {
                @Override
                public void onActionSucc(String acName, Object obj)
                {
                    Log.i(TAG, "onActionSucc: " + acName);
                    if((obj != null) && (obj instanceof RSDLNAPositionModel))
                    {
                    }
                    // Non-query actions deliver an empty string as obj, so these instanceof checks
                    // are what tell query replies apart.
                    if((obj != null) && (obj instanceof RSDLNATransportModel))
                    {
                        RSDLNATransportModel trans = (RSDLNATransportModel) obj;
                        trans.logService();
                    }
                    Log.i(TAG, "onActionSucc: ==========");
                }

                @Override
                public void onActionFaild(String acName)
                {
                    Log.i(TAG, "onActionFaild: " + acName);
                }
            });
            mDevice.setMapData(model);
        }
    }

    public void playUrl()
    {
    }

    public void pauseDlna()
    {
    }

    public void stopDlna()
    {
    }

    public void changeDlnaDev()
    {
    }
}
