/*
 * Holds one DLNA renderer's description data. Through setupDmr it derives the base URL, host and
 * service shortcuts and decides whether the device is usable. RSDLNADescThread fills the fields
 * from the parsed XML and then calls setupDmr.
 */
package com.velvirel.base.rsdlna;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RSDLNADMRModel
{
    private static final String TAG = "-----RSDLNADMRModel----";

    public String uuid = "";//uuid
    public String descUrl = "";//描述路径
    public String baseUrl = "";//跟路径
    public String deviceName = "";//设备名称
    public String host = "";//ip+端口
    public boolean canUse = false;//可用

    public List<RSDLNAServiceModel> serviceList = new ArrayList<>();
    public RSDLNAServiceModel transportModel = null;
    public RSDLNAServiceModel renderModel = null;

    public boolean isXM = false;//是小米

    /**
     * 获取DMR所需要的信息
     * @return
     */
    public boolean setupDmr(){
        if(baseUrl == null || baseUrl.equals("")){
            String pre = "http://";
            if(descUrl.contains("https://")){
                pre = "https://";
            }
            String cutPre = descUrl.replace("http://","");
            cutPre = cutPre.replace("https://","");
            String[] strParts = cutPre.split("/");
            if(strParts.length > 0){
                baseUrl = pre + strParts[0];
            }
        }
        if(baseUrl != null && baseUrl.length() > 0){
            host = baseUrl.replace("http://","");
            host = host.replace("https://","");
            host = host.replace("/","");
            canUse = true;
        }else{
            canUse = false;
        }
        if(baseUrl.endsWith("/")){
            baseUrl = baseUrl.substring(0,baseUrl.length() - 1);
        }
        // Later matching services overwrite earlier ones, so the last AVTransport and
        // RenderingControl entries are the ones kept.
        for (int i = 0; i < serviceList.size(); i++) {
            RSDLNAServiceModel obj = serviceList.get(i);
            if(obj.serviceType.contains("service:AVTransport")){
                transportModel = obj;
            }
            if(obj.serviceType.contains("service:RenderingControl")){
                renderModel = obj;
            }
        }
        // A device without an AVTransport service is never usable, even with a valid base URL. A
        // missing RenderingControl service does not affect canUse.
        if(transportModel == null){
            canUse = false;
        }
        return canUse;
    }

    public void logDMR(){
        Log.i(TAG,"设备: " + deviceName);
        Log.i(TAG,"跟路径: " + baseUrl);
        Log.i(TAG,"描述路径: " + descUrl);
    }
}
