/*
 * Drives a native download engine through one shared instance. init loads the Cube library,
 * creates its config and database folders, passes their paths and the network type to the engine
 * and starts it. Only after init succeeds does createTaskByUrl hand out tasks wrapped in
 * IQYCubeDownloaderTask; before that, or if the library fails to load, it returns null.
 * onConnectChanged keeps the engine's connection type current, destroyTask stops and frees a task
 * on a background thread, and release stops the engine.
 */
package com.ixsatro.mobile.video.net;

import android.content.Context;

import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.iqyplayer.utils.NetWorkUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.io.File;

public class IQYCubeDownloadManager {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that thread-safe.
     */
    private static final class InstanceHolder {
        static final IQYCubeDownloadManager _INSTANCE = new IQYCubeDownloadManager();
    }

    private final String PID="1_05025062351000000000";

    /**
     * Every task in this manager is created and destroyed through this one creator.
     */
    private final HCDNDownloaderCreator creator;

    public IQYCubeDownloadManager(){
        creator=new HCDNDownloaderCreator();
    }

    public static IQYCubeDownloadManager getInstance(){
        return InstanceHolder._INSTANCE;
    }

    /**
     * Set by init; onConnectChanged reads it, so that method needs init to have run first.
     */
    private Context mContext;
    /**
     * Becomes true only at the end of a successful init; createTaskByUrl checks it.
     */
    private boolean mIsInited;

    public void init(Context context){
        // Keeps the application context, so the stored reference doesn't hold an activity.
        mContext = context.getApplicationContext();

        try {
            // Without its native library the engine can't start: the manager stays uninited.
            System.loadLibrary("Cube");
        }catch (Throwable e){
            e.printStackTrace();
            Logcat.e("download_cube", "StartCube error " + e.getMessage());
            return;
        }
        // Both folders are created if missing; the mkdirs result is only logged, so init goes on
        // even if it fails.
        File HCDN_Basepath = SSFile.getDiskFilesDir(context, "/app" + "/download/config/");
        if (!HCDN_Basepath.exists()) {
            boolean und = HCDN_Basepath.mkdirs();
            Logcat.e("download_cube", "setCubeParam:HCDN_Basepath mkdir " + und);
        } else {
            Logcat.e("download_cube", "setCubeParam:HCDN_Basepath exist " + HCDN_Basepath.getAbsolutePath() + " isFold " + HCDN_Basepath.isDirectory());
        }
        File HCDN_Cachepath = SSFile.getDiskFilesDir(context, "/app" + "/download/cubeDB/");
        if (!HCDN_Cachepath.exists()) {
            boolean und = HCDN_Cachepath.mkdirs();
            Logcat.e("download_cube", "setCubeParam:HCDN_Cachepath mkdir " + und);
        } else {
            Logcat.e("download_cube", "setCubeParam:HCDN_Cachepath exist " + HCDN_Cachepath.getAbsolutePath() + " isFold " + HCDN_Cachepath.isDirectory());
        }
        // The paths passed to the engine end in a slash.
        String mHCDN_Basepath = HCDN_Basepath.getAbsolutePath() + "/";
        String mHCDN_Cachepath = HCDN_Cachepath.getAbsolutePath() + "/";
        setCubeParam("HCDN_Basepath", mHCDN_Basepath);
        setCubeParam("root_data_path", mHCDN_Cachepath);
        setCubeParam("hcdn_path", "/lib/arm64-v8a/libHCDNClientNet.so");
        setCubeParam("curl_path", "/lib/arm64/libmctocurl.so");


        // The connection type is set before the engine starts.
        onConnectChanged();
        startCube();

        mIsInited = true;


        Logcat.e("download_cube", "init setCubeParam:HCDN_Basepath " + mHCDN_Basepath + " cachePath  " + mHCDN_Cachepath);
    }

    private void startCube(){
        creator.StartCube();
        Logcat.e("download_cube", "StartCube");
    }

    private boolean checkInit(){
        Logcat.e("download_cube", "checkInit isInited " + mIsInited);
        return mIsInited;
    }

    /**
     * Returns null until init has succeeded. The task id is the name before its first dot, and the
     * task is tagged with a business-side parameter before it is wrapped.
     */
    public IQYCubeDownloaderTask createTaskByUrl(String url,String taskName,String destPath){
        if(!checkInit()){
            return null;
        }

        String fileNameWithoutSuffix=getFIdByFileName(taskName);
        Logcat.e("download_cube", "createTaskByUrl url " + url + " fileName " + taskName + " destPath " + destPath);
        HCDNDownloaderTask task = creator.CreateTaskByUrl(
                url,
                "0",
                destPath,
                RSDeviceUtil.shared().UUID,
                PID,
                fileNameWithoutSuffix);
        task.SetParam("bussiness_side", "downloader_41");

        return new IQYCubeDownloaderTask(task);

    }
    /**
     * Keeps the text before the first dot: movie.part.mp4 gives movie, and a name without a dot is
     * returned whole. A name starting with a dot gives an empty id, and any exception falls back
     * to the full name.
     */
    private String getFIdByFileName(String taskName){
        try {
            String str=taskName;
            if(str.contains(".")){
                String[] strs = str.split("\\.");
                if(null!=strs){
                    str=strs[0];
                }
            }
            return str;
        }catch (Exception e){
            e.printStackTrace();
        }
        return taskName;
    }

    /**
     * Maps the network state name to the engine's label, for example NT_4G to 4G and NT_WIFI2_4G
     * to wifi; any other value becomes UNKNOWN.
     */
    public void onConnectChanged() {
        String netType = NetWorkUtils.getNetworkState(mContext, type1 -> {
            switch (type1){

                case "NT_NONE":
                    return "NONE";
                case "NT_2G":
                    return "2G";
                case "NT_3G":
                    return "3G";
                case "NT_4G":
                    return "4G";
                case "NT_5G":
                    return "5G";
                case "NT_WIFI2_4G":
                    return "wifi";
                default:
                    return "UNKNOWN";
            }
        });

        setCubeParam("conntype", netType);

        Logcat.e("download_cube", "onConnectChanged: " + netType);
    }

    /**
     * Sets an engine-wide value, not one tied to a task.
     */
    private void setCubeParam(String key, String params) {
        HCDNDownloaderCreator.SetCubeParam(key, params);
    }




    /**
     * 获取Cube参数
     *
     * @param key
     * @return
     */
    public String getCubeParam(String key) {
        return creator.GetParam(key);
    }

    /**
     * 获取Cube版本号
     *
     * @return
     */
    public String getCubeVersion() {
        return HCDNDownloaderCreator.GetVersion();
    }

    /**
     * Ignores a null wrapper or one with no engine task. On a new thread it stops the task with
     * type, then destroys it, in that order; any exception there is caught and dropped.
     */
    public void destroyTask(IQYCubeDownloaderTask cubeDownloaderTask,int type){
        if(null==cubeDownloaderTask||null==cubeDownloaderTask.getHCDNDownloaderTask()){
            return;
        }
        Dispatcher.runOnNewThread(()->{
                    try {
                        cubeDownloaderTask.stop(type);
                        creator.DestroryTask(cubeDownloaderTask.getHCDNDownloaderTask());
                    }catch (Exception e){
                        String errorMsg = e.getMessage();
                    }
        });

    }

    /**
     * Stops the engine started in init.
     */
    public void release(){
        creator.StopCube();
        Logcat.e("download_cube", "release StopCube");
    }


}
