/*
 * Loads the native downloader library and wraps its creator-level native calls: creating and
 * destroying tasks, initialising, starting and stopping the cube, and getting and setting
 * parameters. A library must be loaded through LoadCubeSharedLib or SystemLoadCube first, since
 * every wrapper calls the native GetVersion through GetInterfaceVersion before anything else. Each
 * wrapper compares that interface version with a minimum of 2.2, 2.3 or 2.4. Below the minimum it
 * returns a fixed default, such as null, false, an empty string or -1, or does nothing, instead of
 * calling native code. CompareVersion is the dotted-number comparison behind these gates and those
 * in CheckQSV and HCDNDownloaderTask.
 */
package com.velreren.hcdndownloader;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class HCDNDownloaderCreator
{
    private Context mcontext = null;
    public static final boolean CALL_CLEAN_ASSISTANT = true;
    /**
     * Set only in SystemLoadCube, under the class lock that method holds.
     */
    private static boolean isCubeLoaded = false;
    private native HCDNDownloaderTask CreateTaskNative(String url, String savepath, String filename, String referer, String cookie, String md5, String deviceid, String userdata, boolean byUrl);
    private native HCDNDownloaderTask CreateTaskByUrlNative(String url, String savepath, String filename, String referer, String cookie, String md5);
    private native HCDNDownloaderTask CreateNormalTaskNative(String url, String savepath, String filename, String referer, String cookie, String md5, boolean byUrl);
    private native HCDNDownloaderTask CreateTaskWithADNative(String url, String savepath, String filename, String referer, String cookie, String md5, String deviceid, String userdata, boolean byUrl,
                                                             int nADType, int nADWidth, int nADHeight, boolean showADcontrols, boolean useADEnterBuffer, int minLength, int showDelayMaxSec, int pid
    );
    private native boolean DestroryTaskNative(HCDNDownloaderTask downloaderTask);

    private native boolean InitHCDNDownloaderCreatorNative(int t5,int create,int task, String deviceid,String md5,String agent);
    private native boolean InitCubeCreatorNative(int t5,int deviceid_create,int maxNum, String tasks,String bssid, String ssid, String mac, String agent, String profile);
    private native boolean DestroyHCDNDownloaderCreatorNative();
    private native boolean StartCubeNative();
    private native boolean StopCubeNative();
    private native String GetParamNative(String param);
    private native int SetParamNative(String param, String val);
    private static native void SetCubeParamNative(String param, String val);
    public static native String GetVersion();
    private static native String GetInterfaceVersionNative(); //ret "2.0" ,"2.1" etc.

    private static String strCubeSupportVersion = "16.1.1.56";

    /**
     * Returns false without loading anything when linkLibPath is null or empty. Otherwise it loads
     * mainLibPath, then auxLibPath (each only if non-empty), and linkLibPath last, so it either
     * returns true or throws.
     */
    public static boolean LoadCubeSharedLib(String linkLibPath,String auxLibPath,String mainLibPath) throws UnsatisfiedLinkError {
        boolean isLoad = false;
        if((linkLibPath == null) || linkLibPath.isEmpty())
            return isLoad;

        try
        {
            if((mainLibPath != null) && !mainLibPath.isEmpty()){
                System.load(mainLibPath);
            }
            if((auxLibPath != null) && !auxLibPath.isEmpty()){
                System.load(auxLibPath);
            }
            System.load(linkLibPath);
            isLoad = true;

        }catch (UnsatisfiedLinkError e){
            // Rethrown unchanged; libraries loaded before the failing one stay loaded.
            throw e;
        }

        return isLoad;
    }

    /**
     * Synchronized on the class so two threads cannot both pass the isCubeLoaded check and load
     * twice.
     */
    public static synchronized void SystemLoadCube(String strCubeFullname)
    {
        Log.e("HCDNDownloaderCreator", "SystemLoadCube, isCubeLoaded: " + isCubeLoaded);

        // A null or empty name throws NullPointerException; a path to a missing file throws
        // UnsatisfiedLinkError, and that check runs even when a library is already loaded.
        if ((strCubeFullname == null) || strCubeFullname.isEmpty()) {
            throw new NullPointerException();
        }

        File cubefile = new File(strCubeFullname);
        if ( cubefile.exists()) {
            Log.e("HCDNDownloaderCreator", "SystemLoadCube, filename: " + strCubeFullname);
            // Once a library is loaded, later calls with any existing file only log, so the first
            // library stays in use.
            if (!isCubeLoaded) {
                System.load(strCubeFullname);
                isCubeLoaded = true;
            }
        } else {
            throw new UnsatisfiedLinkError();
        }
    }

    public HCDNDownloaderTask CreateTask(String url, String savepath, String filename, String referer, String cookie, String md5, String deviceid, String userdata, boolean byUrl)
    {
        String strInterfaceVersion = GetInterfaceVersion();

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion, "2.3") < 0)
            return null;

        return CreateTaskNative(url, savepath, filename, referer, cookie, md5, deviceid, userdata, byUrl);
    }
    public HCDNDownloaderTask CreateTaskByUrl(String url, String savepath, String filename, String referer, String cookie, String md5)
    {
        String strInterfaceVersion = GetInterfaceVersion();

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return null;

        return CreateTaskByUrlNative(url, savepath, filename, referer, cookie, md5);
    }
    /**
     * Needs interface 2.4, one step above the other task factories, so on a 2.3 library this
     * returns null while CreateTask works.
     */
    public HCDNDownloaderTask CreateNormalTask(String url, String savepath, String filename, String referer, String cookie, String md5, boolean byUrl)
    {
        String strInterfaceVersion = GetInterfaceVersion();

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.4") < 0)
            return null;

        return CreateNormalTaskNative(url, savepath, filename, referer, cookie, md5, byUrl);
    }
    public HCDNDownloaderTask CreateTaskWithAD(String url, String savepath, String filename, String referer, String cookie, String md5, String deviceid, String userdata, boolean byUrl,
                                               int nADType, int nADWidth, int nADHeight, boolean showADcontrols, boolean useADEnterBuffer, int minLength, int showDelaySec, int pid
    )
    {
        String strInterfaceVersion = GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return null;

        return CreateTaskWithADNative(url, savepath, filename, referer, cookie, md5, deviceid, userdata, byUrl,
                                      nADType,  nADWidth,  nADHeight,  showADcontrols,  useADEnterBuffer,  minLength,  showDelaySec,  pid
        );
    }

    public boolean DestroryTask(HCDNDownloaderTask downloaderTask)
    {
        String strInterfaceVersion = GetInterfaceVersion();

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return false;

        return DestroryTaskNative(downloaderTask);
    }
    /**
     * Logs the interface version on every call, then returns false below 2.3 and the native result
     * otherwise.
     */
    public boolean InitHCDNDownloaderCreator(int t5,int  create,int task,String deviceid,String md5,String agent)
    {
        boolean istrue = false;
        String strInterfaceVersion = GetInterfaceVersion();

        Log.e("HCDNDownloaderCreator", "version:" + strInterfaceVersion);

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return istrue;

        istrue = InitHCDNDownloaderCreatorNative(t5,create,task,deviceid,md5,agent);

        return istrue;
    }
    public boolean InitCubeCreator(int nMaxDownloadThread, int nMaxP2PUploadThread, int nMemSize, String nRate, String nCpuType, String nNetType, String nPlayStatus, String nNotifylevel, String nType)
    {
        boolean istrue = false;
        String strInterfaceVersion = GetInterfaceVersion();

        Log.e("HCDNDownloaderCreator", "version:" + strInterfaceVersion);

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return istrue;

        istrue = InitCubeCreatorNative(nMaxDownloadThread, nMaxP2PUploadThread, nMemSize, nRate, nCpuType, nNetType, nPlayStatus, nNotifylevel, nType);

        return istrue;
    }
    public boolean DestroyHCDNDownloaderCreator()
    {
        String strInterfaceVersion = GetInterfaceVersion();

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return false;

        return DestroyHCDNDownloaderCreatorNative();
    }
    /**
     * StartCube and StopCube need only 2.2, the same minimum as CheckQSV.
     */
    public boolean StartCube()
    {
        boolean istrue = false;
        String strInterfaceVersion = GetInterfaceVersion();

        Log.e("HCDNDownloaderCreator", "version:" + strInterfaceVersion);

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.2") < 0 )
            return istrue;

        istrue = StartCubeNative();

        return istrue;
    }
    public boolean StopCube()
    {
        String strInterfaceVersion = GetInterfaceVersion();

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.2") < 0)
            return false;

        return StopCubeNative();
    }
    public String GetParam(String param)
    {
        String strInterfaceVersion = GetInterfaceVersion();

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return "";

        return GetParamNative(param);
    }
    public int SetParam(String param, String val)
    {
        String strInterfaceVersion = GetInterfaceVersion();

        // Here -1 marks the version gate, while HCDNDownloaderTask.SetParam returns 0 in the same
        // case.
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return -1;

        return SetParamNative(param, val);
    }
    /**
     * Static, so no creator instance is needed; below 2.3 the value is dropped without notice.
     */
    public static void SetCubeParam(String param, String val)
    {
        String strInterfaceVersion = GetInterfaceVersion();

        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return;

        SetCubeParamNative(param, val);
    }
    public static String GetInterfaceVersion()
    {
        String strCubeVersion = GetVersion();
        if (HCDNDownloaderCreator.CompareVersion(strCubeVersion,"10.1.1.41") <= 0)
            return "2.0";	//compatible old cube

        return GetInterfaceVersionNative();
    }

    /**
     * Compares dotted versions part by part as integers over the shorter length and returns the
     * first nonzero difference, or 0. For example, ("2.3","2.2") gives 1, ("2.10","2.3") gives 7,
     * and ("2","2.3") gives 0 because extra parts are ignored. A non-numeric part throws
     * NumberFormatException, and a null argument throws NullPointerException.
     */
    public static int CompareVersion(String strVer1, String strVer2)
    {
        String v1[] = strVer1.split("\\.");
        String v2[] = strVer2.split("\\.");
        int minLen = Math.min(v1.length, v2.length);
        int diff = 0;
        for (int i = 0 ; i < minLen ; i++)
        {
            diff = Integer.parseInt(v1[i]) - Integer.parseInt(v2[i]);
            if (diff != 0 )
               break;
        }
        return diff;
    }

    public void SetContext(Context context)
    {
        this.mcontext =  context;
    }

    public static String GetCubeSupportVersion()
    {
        return strCubeSupportVersion;
    }
}
