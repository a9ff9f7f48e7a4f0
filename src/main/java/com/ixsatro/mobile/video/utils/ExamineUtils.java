/*
 * Returns a boolean from comparing the app's version code with a version string picked from static
 * configuration for the current channel.
 */
package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.SSApplication;

import java.util.Map;

/**
 * 审核状态管理
 */
public class ExamineUtils {

    //判断是否处于审核期间
    public static boolean isAuditing() {

        String developStatus = "";
        NewStaticConfigEntity.RetDataBean.DevelopVersionBean developVersion = SSApplication.developVersionBean;
        // The status comes from the map entry for the current channel; if that is empty, from the
        // "ixsatro" entry when the map has that key, otherwise from getValue(). With no config
        // bean the status stays empty and the result is true for a version code of 0 or above.
        if (developVersion != null) {

            //取渠道
            String channelName = RSDeviceUtil.shared().CHANNEL_NAME;

            //取map
            Map<String,String> map = developVersion.getMap();

            try {
                if (map != null) {
                    developStatus = map.get(channelName);
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                // Runs in finally, so the fallback applies even if the map lookup throws.
                if(TextUtils.isEmpty(developStatus)){
                    if(map != null && !map.isEmpty() && map.containsKey("ixsatro")){
                        developStatus = map.get("ixsatro");
                    }else{
                        developStatus = developVersion.getValue();
                    }
                }
            }
        }
        return compareVersion(SSApplication.versionCode,developStatus);
    }

    /**
     * Returns false only when versionCode is 0 with a non-empty status, or when it is lower than
     * the status read as a number; every other case, including a status that cannot be parsed,
     * returns true.
     */
    public static boolean compareVersion(int versionCode,String developStatus){

        try {

            if(versionCode == 0 && StringUtils.isEmpty(developStatus)){
                return true;
            }else if(versionCode == 0 && !StringUtils.isEmpty(developStatus)){
                return false;
            }else if(versionCode > 0 && StringUtils.isEmpty(developStatus)){
                return true;
            }else{


                int dsCode= -1;
                if(developStatus.contains(".")){
                    // Dots are removed rather than split on, so "1.2.3" becomes 123: a versionCode
                    // of 122 gives false, while 123 gives true.
                    String verString = developStatus.replaceAll("\\.","");
                    dsCode = Integer.parseInt(verString);
                }else{
                    dsCode = Integer.parseInt(developStatus);
                }

                return versionCode < dsCode ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
