/*
 * Forwards QSV check start, stop and callback registration to native methods, but returns 0
 * without reaching native code when the interface version from HCDNDownloaderCreator is below 2.2.
 */
package com.velreren.hcdndownloader;

public class CheckQSV
{
    private native int StartCheckQSVNative(int taskid, String filepath);
    private native int StopCheckQSVNative(int taskid, String filepath);
    private native int RegisterCheckCallbackNative(ICubeCheckQSVCallBack pCallBack);


    /**
     * GetInterfaceVersion runs on every call and itself calls the native GetVersion, so the
     * library must already be loaded.
     */
    public int StartCheckQSV(int taskid, String filepath)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.2") < 0)
            return 0;

        // The native side receives taskid plus 2. StopCheckQSV uses the same offset, so the two
        // calls pass the same value for one task.
        return StartCheckQSVNative(taskid + 2, filepath);
    }

    public int StopCheckQSV(int taskid, String filepath)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.2") < 0)
            return 0;

        return StopCheckQSVNative(taskid + 2, filepath);
    }

    public int RegisterCheckCallback(ICubeCheckQSVCallBack pCallBack)
    {
        String strInterfaceVersion = HCDNDownloaderCreator.GetInterfaceVersion();
        if (HCDNDownloaderCreator.CompareVersion(strInterfaceVersion,"2.2") < 0)
            return 0;

        return  RegisterCheckCallbackNative(pCallBack);
    }
}
