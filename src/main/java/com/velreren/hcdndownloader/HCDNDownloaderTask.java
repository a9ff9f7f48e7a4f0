/*
 * Wraps one native download task, forwarding start and stop, callback registration, additional
 * info, speed and size queries, file checks and parameters to native methods. Each wrapper asks
 * HCDNDownloaderCreator.GetInterfaceVersion first. Below 2.3 it returns false, 0 or an empty
 * string, or does nothing, without calling native code. The native library must already be loaded,
 * because that version check itself calls native code.
 */
package com.velreren.hcdndownloader;

public class HCDNDownloaderTask
{
    /**
     * A label kept only on the Java side through SetIdentifyMsg and GetIdentifyMsg; no native
     * method here receives it.
     */
    private String m_identifymsg;
    private native boolean StartNative();
    private native boolean StopNative(int mode);
    private native boolean RegisterTaskCallbackNative(IHCDNDownloaderTaskCallBack mOriHCDNDownloaderTaskCallBack);
    private native boolean SetAddtionalInfoNative(String jsonInfo);
    private native long GetSpeedNative(int type);
    private native long GetFileSizeNative();
    private native long GetDownloadSizeNative();
    private native void SetSpeedLimitNative(int speedKBytes);
    private native boolean IsFilerExistNative();
    private native void DeleteDownloaderFileNative();
    private native String GetParamNative(String param);
    private native int SetParamNative(String param, String val);
    public long jtaskptr = 0;

    public void init() {
    }

    public boolean Start()
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return false;

        return StartNative();
    }


    public boolean Stop(int mode)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return false;

        return StopNative(mode);
    }

    /**
     * Below 2.3, false is returned and the callback never reaches native code.
     */
    public boolean RegisterTaskCallback(IHCDNDownloaderTaskCallBack oriHCDNDownloaderTaskCallBack)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return false;

        return  RegisterTaskCallbackNative(oriHCDNDownloaderTaskCallBack);

    }


    /**
     * jsonInfo is forwarded as given; the Java side does not parse or check it.
     */
    public boolean SetAddtionalInfo(String jsonInfo)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return false;

        return  SetAddtionalInfoNative(jsonInfo);
    }

    /**
     * Below 2.3 this returns 0, which a caller cannot tell apart from a real speed of zero.
     */
    public long GetSpeed(int type)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        long longSpeed = 0;
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return longSpeed;

        return  GetSpeedNative( type);
    }

    /**
     * Same 0 default as GetSpeed, so a size of 0 may also mean the version gate was hit.
     */
    public long GetFileSize()
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        long longFileSize = 0;
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return longFileSize;

        return  GetFileSizeNative();
    }

    public long GetDownloadSize()
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        long longDownloadSize = 0;
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return longDownloadSize;

        return  GetDownloadSizeNative();
    }

    /**
     * speedKBytes goes to native code unchanged; below 2.3 no limit is applied.
     */
    public void SetSpeedLimit(int speedKBytes)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return;

        SetSpeedLimitNative(speedKBytes);
    }


    /**
     * false below 2.3, so on its own it cannot tell a missing file from an old library.
     */
    public boolean IsFilerExist()
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return false;

        return IsFilerExistNative();
    }



    public void DeleteDownloaderFile()
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return;

        DeleteDownloaderFileNative();
    }

    public String GetParam(String param)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return "";

        return GetParamNative(param);
    }

    /**
     * Below 2.3 this returns 0, unlike the creator's SetParam, which returns -1.
     */
    public int SetParam(String param, String val)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.3") < 0)
            return 0;

        return SetParamNative(param, val);
    }
    public void SetIdentifyMsg(String str)
    {
        m_identifymsg = str;
    }
    public String GetIdentifyMsg()
    {
        return m_identifymsg;
    }

}
