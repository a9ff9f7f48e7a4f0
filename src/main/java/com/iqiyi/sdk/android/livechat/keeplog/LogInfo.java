/*
 * Keeps a serializable list of server host strings and a list of AppInfo records. It looks records
 * up by exact package name, by package-name substring, by app id alone, or by the app id, device
 * id and version together. Every lookup scans the list in order and returns the first match, so
 * earlier entries win when several share a key. addAppInfo drops records with the same app id
 * before appending a new one when the version changes, and toString dumps both lists for logging.
 */
package com.iqiyi.sdk.android.livechat.keeplog;

import com.iqiyi.sdk.android.livechat.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户端保存的Info信息的实体类，功能：存储包信息、服务器列表信息
 *
 */
public class LogInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 服务器列表，用于存储服务器信息
     */
    private List<String> hostList;
    /**
     * 客户端的包信息
     */
    private List<AppInfo> appList;

    /**
     * Both lists start empty rather than null, so lookups on a fresh instance return false or
     * null.
     */
    public LogInfo(){
        hostList = new ArrayList<String>();
        appList = new ArrayList<AppInfo>();
    }

    public List<String> getHostList() {
        return hostList;
    }

    public void setHostList(List<String> hostList) {
        this.hostList = hostList;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }

    /**
     * 判断包名是否已经存在
     */
    public boolean isExistPackageName(String packageName){
        for(AppInfo appinfo:this.appList){
            if(appinfo.getPackageName().equals(packageName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when a single record matches app id, device id and version together. A
     * stored record whose version is null never matches, even when appVer is also null.
     */
    public boolean isExistAppid(short appid,String deviceId,String appVer){
        for(AppInfo appinfo:this.appList){
            if(appinfo.getAppid() == appid && appinfo.getDeviceId().equals(deviceId) && appinfo.getAppVer()!=null&& appinfo.getAppVer().equals(appVer)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the flag of the first record with this app id, and false when there is none, so an
     * unknown app reads as unregistered.
     */
    public boolean isRegister(short appid){
        for(AppInfo appinfo:this.appList){
            if(appinfo.getAppid() == appid){
                return appinfo.isRegister();
            }
        }
        return false;
    }

    /**
     * 添加一个app信息到appList中，同一appid的旧记录会被删除
     */
    public void addAppInfo(short appid, String app_key, String deviceId, String packageName,String appVer){
        // Example: with (5, devA, "1.0") stored, adding (5, devA, "1.0") changes nothing. Adding
        // (5, devA, "1.1") instead removes the records with app id 5, logs each removal, and
        // appends a fresh unregistered record.
        if(!isExistAppid(appid,deviceId,appVer)){
            // Any exception raised while removing inside this loop is caught and ignored, and the
            // new record is still appended below.
            try{
                if(appList.size()>0){
                    for(AppInfo info:appList){
                        if(info!=null && info.getAppid()==appid){
                            appList.remove(info);
                            Debug.messageLog("iQiyiLiveChatSDK","版本发生变化，从日志里面删除掉 app_id:"+appid+" appVer:"+info.getAppVer()+" 记录");
                        }
                    }
                }
            }catch (Exception e){
            }

            AppInfo appinfo = new AppInfo(appid, app_key, deviceId, packageName,appVer);
            appList.add(appinfo);
        }
    }

    /**
     * 根据包名获取包信息
     */
    public AppInfo getAppInfo(String packageName){
        for(AppInfo appinfo:this.appList){
            if(appinfo.getPackageName().equals(packageName)){
                return appinfo;
            }
        }
        return null;
    }

    /**
     * 搜寻包名中包含seatch字段的部分
     */
    public AppInfo getAppInfoSame(String seatch){
        // This is a substring match: searching "chat" returns a record whose package is
        // a.b.chat.app. The first such record in list order wins.
        for(AppInfo appinfo:this.appList){
            if(appinfo.getPackageName().contains(seatch)){
                return appinfo;
            }
        }
        return null;
    }


    /**
     * 根据appid、deviceId和版本获取包信息
     */
    public AppInfo getAppInfoByAppid(short appid,String deviceId,String appVer){
        for(AppInfo appinfo:this.appList){
            if(appinfo.getAppid()==appid && appinfo.getDeviceId().equals(deviceId) && appinfo.getAppVer()!=null && appinfo.getAppVer().equals(appVer)){
                return appinfo;
            }
        }
        return null;
    }

    /**
     * 获取在缓存中的第一个AppInfo信息
     */
    public AppInfo getFirstAppInfo(){
        // Returns the oldest record still in the list, because addAppInfo appends new records at
        // the end.
        if(appList!=null&&appList.size()>0){
            return appList.get(0);
        }
        return null;
    }

    /**
     * 删除AppInfo信息
      * @param appid 根据appid进行删除
     */
    public void removeAppInfo(short appid){
        // Only the first record with the given app id is removed; any later record with the same
        // id stays.
        AppInfo appinfo = null;
        for(AppInfo res:this.appList){
            if(res.getAppid()==appid){
                appinfo= res;
                break;
            }
        }
        if(appinfo!=null){
            appList.remove(appinfo);
        }
    }

    @Override
    public String toString(){
        // The output looks like "hostList: h1, h2, " and a newline, then "appList: " and one line
        // per record listing every field. A list that is null is left out entirely.
        StringBuilder builder = new StringBuilder();
        if(hostList!=null){
            builder.append("hostList: ");
            for(String host:hostList){
                builder.append(host);
                builder.append(", ");
            }
            builder.append("\n");
        }
        if(appList!=null){
            builder.append("appList: \n");
            for(AppInfo appinfo:appList){
                builder.append("appid=" + appinfo.getAppid());
                builder.append(", app_key=" + appinfo.getApp_key());
                builder.append(", deviceID=" + appinfo.getDeviceId());
                builder.append(", packageName=" + appinfo.getPackageName());
                builder.append(", appVer=" + appinfo.getAppVer());
                builder.append(", isRegister=" + appinfo.getIsRegister());
                builder.append("\n");
            }
        }
        return builder.toString();
    }
}
