/*
 * Holds what discovery and the description download learn about one renderer, and setupDmr turns
 * it into usable control data. It derives baseUrl from the description URL when no URLBase was
 * given, takes host from baseUrl, and picks the AVTransport and RenderingControl services out of
 * serviceList. A device counts as usable only when baseUrl is non-empty and an AVTransport service
 * was found.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备原始参数
 * **/
public class RSDLNADMRModel
{
    private static final String TAG = "-----RSDLNADMRModel----";
    /**
     * 设备自带id
     */
    public String uuid = "";
    /**
     * 设备描述地址
     */
    public String descUrl = "";

    //以下参数在描述文件下载完成后赋值

    /**
     * 操作命令的基础url，RelativeURL是指和baseUrl复合成完整url时，使用的相对路径。只有完成参数的设置后，才有效
     **/
    public String baseUrl = "";
    /**
     * 设备标签名
     **/
    public String deviceName = "";
    /**
     * 设备ip:port
     **/
    public String host = "";
    /**
     * 是否可用
     */
    public boolean canUse = false;
    /**
     * 可用服务列表
     */
    public List<RSDLNAServiceModel> serviceList = new ArrayList<RSDLNAServiceModel>();
    /**
     * 声明开放transport服务
     **/
    public RSDLNAServiceModel transportModel = null;
    /**
     * 声明开放rendering服务
     **/
    public RSDLNAServiceModel renderModel = null;
    /**
     * 小米盒子标志，去掉stop需要适配小米盒子
     */
    public boolean isXM = false;

    /**
     * 配置参数
     */
    public boolean setupDmr()
    {
        //修复baseUrl
        if(baseUrl == null || baseUrl.equals(""))
        {
            String header = "http://";
            if(descUrl.contains("https://"))
            {
                header = "https://";
            }
            String temp = descUrl.replace("http://", "").replace("https://", "");
            String[] arrays = temp.split("/");
            if(arrays.length > 0)
            {
                baseUrl = header + arrays[0];
            }
        }
        //baseUrl可用性判断
        if(baseUrl != null && baseUrl.length() > 0)
        {
            host = baseUrl.replace("http://", "");
            host = host.replace("https://", "");
            host = host.replace("/", "");
            canUse = true;
        }
        else
        {
            canUse = false;
        }

        //修剪baseUrl
        if(baseUrl.endsWith("/"))
        {
            // Only one trailing slash is dropped; RSDLNADevice appends "/" plus a control path
            // already stripped of its leading slash, so this keeps the separator from doubling.
            baseUrl = baseUrl.substring(0,baseUrl.length() -1);
        }

        //服务拼接
        for(int i = 0; i < serviceList.size(); i++)
        {
            RSDLNAServiceModel temp = serviceList.get(i);
            // If several services match a type, the last one in the list wins; the rendering
            // service is optional, and only mute and volume depend on it.
            if(temp.serviceType.contains("service:AVTransport"))
            {
                transportModel = temp;
            }

            if(temp.serviceType.contains("service:RenderingControl"))
            {
                renderModel = temp;
            }
        }

        //服务有效性判断
        if(transportModel == null)
        {
            canUse = false;
        }

        return canUse;
    }

    public void logDMR()
    {
        Log.i(TAG, "设备: " + deviceName);
        Log.i(TAG, "跟路径: " + baseUrl);
        Log.i(TAG, "描述路径: " + descUrl);
    }
}
