/*
 * Eagerly created singleton that starts the ad SDK and then loads its two native libraries from
 * the app's data directory.
 */
package com.ixsatro.mobile.video.ad;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norvabex.cupid.Cupid;

import java.io.File;

public class AiqiyiAdInit {


    private static AiqiyiAdInit aiqiyiAdInit = new AiqiyiAdInit();

    public static AiqiyiAdInit getInstance() {
        return aiqiyiAdInit;
    }

    public void initLiarbry(Context context){
            //acip注横广告初始化
            Cupid.initialise(context);
            // Runs after the SDK initialise call. Load failures are only printed, so startup
            // continues without the libraries.
            initLibrarySo(context);

    }

    //从应用数据目录手动加载广告SDK所需的so库
    private void initLibrarySo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Resolves the data directory of the fixed package name. If that package is not found,
            // the NameNotFoundException is printed and nothing is loaded.
            String dir = pm.getApplicationInfo("com.ixsatro.mobile.video", 0).dataDir;
            String curlPath = dir + File.separator + "lib/libmctocurl.so";
            String cuPath = dir + File.separator + "lib/libcupid.so";
            // The curl library is loaded first. If that load throws, the second library is not
            // attempted.
            System.load(curlPath);
            System.load(cuPath);
            return;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


}
